package app.model;

import org.json.JSONArray;

/**
 * Plain holder; items keeps the caller's JSONArray reference, so later changes to that array show
 * here.
 */
public class ItemPayload {

    public String title;
    public String description;
    public String category;
    public String price;
    public String imageUrl;
    public JSONArray items;

    public ItemPayload(String title, String description, String category, String price, String imageUrl, JSONArray items) {
        this.title = title;
        this.description = description;
        this.category = category;
        this.price = price;
        this.imageUrl = imageUrl;
        this.items = items;
    }
}
