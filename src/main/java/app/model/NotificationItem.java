/*
 * Plain data holder for one notification: twenty string fields, each set once by a single
 * positional constructor, with no logic of its own.
 */
package app.model;

/**
 * One row of getNotificationsNew.
 */
public class NotificationItem {

    public String id;
    /**
     * Each content kind has its own pair of fields: a link, id or category, then a title. The
     * general title, message, image and link come after them.
     */
    public String videoLink;
    public String videoTitle;
    public String audioId;
    public String audioTitle;
    public String postId;
    public String postTitle;
    public String pdfId;
    public String pdfTitle;
    public String quizCategory;
    public String quizCategoryName;
    public String resultId;
    public String resultTitle;
    public String title;
    public String message;
    public String image;
    public String link;
    /**
     * type, menu and date are stored exactly as given; nothing here checks or parses them.
     */
    public String type;
    public String menu;
    public String date;

    /**
     * All twenty parameters are Strings in one fixed order, so two swapped arguments still
     * compile; callers must match this order exactly.
     */
    public NotificationItem(String id, String videoLink, String videoTitle, String audioId, String audioTitle,
                            String postId, String postTitle, String pdfId, String pdfTitle, String quizCategory,
                            String quizCategoryName, String resultId, String resultTitle, String title, String message,
                            String image, String link, String type, String menu, String date) {
        this.id = id;
        this.videoLink = videoLink;
        this.videoTitle = videoTitle;
        this.audioId = audioId;
        this.audioTitle = audioTitle;
        this.postId = postId;
        this.postTitle = postTitle;
        this.pdfId = pdfId;
        this.pdfTitle = pdfTitle;
        this.quizCategory = quizCategory;
        this.quizCategoryName = quizCategoryName;
        this.resultId = resultId;
        this.resultTitle = resultTitle;
        this.title = title;
        this.message = message;
        this.image = image;
        this.link = link;
        this.type = type;
        this.menu = menu;
        this.date = date;
    }
}
