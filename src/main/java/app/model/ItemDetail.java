package app.model;

import java.io.Serializable;

/**
 * Serializable, so it fits in Intent extras; one PDF of a list, all Strings, with its page images
 * kept as JSON text.
 */
public class ItemDetail implements Serializable {

    public String pdfId;
    public String title;
    public String filePath;
    public String category;
    public String price;
    public String purchaseStatus;
    public String images;

    public ItemDetail(String pdfId, String title, String filePath, String category, String price, String purchaseStatus, String images) {
        this.pdfId = pdfId;
        this.title = title;
        this.filePath = filePath;
        this.category = category;
        this.price = price;
        this.purchaseStatus = purchaseStatus;
        this.images = images;
    }
}
