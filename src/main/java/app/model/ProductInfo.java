package app.model;

/**
 * Same four fields as ItemRef, with price kept as text.
 */
public class ProductInfo {

    public String id;
    public String title;
    public String price;
    public String category;

    public ProductInfo(String id, String title, String price, String category) {
        this.id = id;
        this.title = title;
        this.price = price;
        this.category = category;
    }
}
