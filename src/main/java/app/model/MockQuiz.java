package app.model;

/**
 * One mock test of a category list. purchaseDate holds the server's is_paid: the text "null" when
 * the user has not bought it.
 */
public class MockQuiz {

    public String id;
    public String title;
    public String description;
    public String imageUrl;
    public String quizTime;
    public String negativeMark;
    public String positiveMark;
    public String price;
    public String purchaseDate;

    public MockQuiz(String id, String title, String description, String imageUrl, String quizTime, String negativeMark, String positiveMark, String price, String purchaseDate) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.imageUrl = imageUrl;
        this.quizTime = quizTime;
        this.negativeMark = negativeMark;
        this.positiveMark = positiveMark;
        this.price = price;
        this.purchaseDate = purchaseDate;
    }
}
