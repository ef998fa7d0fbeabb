package app.model;

/**
 * Fields line up with the quiz_cart columns without their "quiz_" prefix.
 */
public class CartEntry {

    public String id;
    public String title;
    public String price;
    public String category;
    public String categoryName;

    public CartEntry(String quizId, String id, String title, String price, String category, String categoryName) {
        this.id = id;
        this.title = title;
        this.price = price;
        this.category = category;
        this.categoryName = categoryName;
    }
}
