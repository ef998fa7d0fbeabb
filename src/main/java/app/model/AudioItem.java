package app.model;

/**
 * One audio row: its title and its file path on the server (played by AudioAdapter).
 */
public class AudioItem {

    public String title;
    public String url;

    public AudioItem(String title, String url) {
        this.title = title;
        this.url = url;
    }
}
