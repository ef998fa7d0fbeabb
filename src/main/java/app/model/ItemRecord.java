package app.model;

/**
 * Keeps category and categoryName apart, as the ebook and quiz cart tables do; price stays text.
 */
public class ItemRecord {

    public String id;
    public String title;
    public String price;
    public String category;
    public String categoryName;
    public String imageUrl;

    public ItemRecord(String id, String title, String price, String category, String categoryName, String imageUrl) {
        this.id = id;
        this.title = title;
        this.price = price;
        this.category = category;
        this.categoryName = categoryName;
        this.imageUrl = imageUrl;
    }
}
