package app.model;

/**
 * A post as PostActivity reads it from the server; the date stays text.
 */
public class PostItem {

    public String title;
    public String description1;
    public String description2;
    public String description3;
    public String pdf;
    public String date;

    public PostItem(String postId, String title, String description1, String description2, String description3, String pdf, String date) {
        this.title = title;
        this.description1 = description1;
        this.description2 = description2;
        this.description3 = description3;
        this.pdf = pdf;
        this.date = date;
    }
}
