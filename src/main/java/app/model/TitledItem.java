/*
 * Holds an id, title and price as plain strings; Serializable, so the whole object can be written
 * out as one value.
 */
package app.model;

import java.io.Serializable;

public class TitledItem implements Serializable {

    public String pdfId;
    public String title;
    public String price;

    public TitledItem(String pdfId, String title, String price) {
        this.pdfId = pdfId;
        this.title = title;
        this.price = price;
    }
}
