package app.model;

/**
 * Same fields as ProductInfo; price is kept as text, not a number.
 */
public class ItemRef {

    public String id;
    public String title;
    public String price;
    public String category;

    public ItemRef(String id, String title, String price, String category) {
        this.id = id;
        this.title = title;
        this.price = price;
        this.category = category;
    }
}
