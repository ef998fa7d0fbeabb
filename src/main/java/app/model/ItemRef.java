package app.model;

/**
 * A PDF order row: title holds the PDF count, price the amount and category the date.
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
