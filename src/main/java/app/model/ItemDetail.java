package app.model;

import java.io.Serializable;

/**
 * Serializable, so it fits in Intent extras; the fuller form, adding description and imageUrl, all
 * Strings.
 */
public class ItemDetail implements Serializable {

    public String id;
    public String title;
    public String price;
    public String category;
    public String categoryName;
    public String description;
    public String imageUrl;

    public ItemDetail(String id, String title, String price, String category, String categoryName, String description, String imageUrl) {
        this.id = id;
        this.title = title;
        this.price = price;
        this.category = category;
        this.categoryName = categoryName;
        this.description = description;
        this.imageUrl = imageUrl;
    }
}
