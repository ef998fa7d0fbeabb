package app.model;

/**
 * A PDF order row: its id, the PDF count, the amount and the date.
 */
public class PdfOrder {

    public String id;
    public String totalPdf;
    public String totalAmount;
    public String date;

    public PdfOrder(String id, String totalPdf, String totalAmount, String date) {
        this.id = id;
        this.totalPdf = totalPdf;
        this.totalAmount = totalAmount;
        this.date = date;
    }
}
