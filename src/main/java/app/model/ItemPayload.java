package app.model;

import org.json.JSONArray;

/**
 * Plain holder; children keeps the caller's JSONArray reference, so later changes to that array show
 * here.
 */
public class ItemPayload {

    public String categoryId;
    public String categoryName;
    public String image;
    public String price;
    public String description;
    public JSONArray children;

    public ItemPayload(String categoryId, String categoryName, String image, String price, String description, JSONArray children) {
        this.categoryId = categoryId;
        this.categoryName = categoryName;
        this.image = image;
        this.price = price;
        this.description = description;
        this.children = children;
    }
}
