package app.model;

import java.io.Serializable;

/**
 * Serializable, so instances can go into Intent extras or Bundles; every field is a String.
 */
public class TitledItem implements Serializable {

    public String title;
    public String price;
    public String category;

    public TitledItem(String title, String price, String category) {
        this.title = title;
        this.price = price;
        this.category = category;
    }
}
