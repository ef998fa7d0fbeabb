package app.model;

/**
 * One video row: its id, cover photo path, title and link.
 */
public class VideoItem {

    public String id;
    public String coverPhoto;
    public String title;
    public String link;

    public VideoItem(String id, String coverPhoto, String title, String link) {
        this.id = id;
        this.coverPhoto = coverPhoto;
        this.title = title;
        this.link = link;
    }
}
