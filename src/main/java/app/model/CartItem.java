package app.model;

/**
 * Price stays text; parse it where a number is needed, as getPdfCartTotal does.
 */
public class CartItem {

    public String id;
    public String title;
    public String price;
    public String category;
    public String categoryName;
    public String imageUrl;

    public CartItem(String itemId, String id, String title, String price, String category, String categoryName, String imageUrl) {
        this.id = id;
        this.title = title;
        this.price = price;
        this.category = category;
        this.categoryName = categoryName;
        this.imageUrl = imageUrl;
    }
}
