package app.model;

/**
 * One past quiz attempt of the user (a report row); times are whole seconds, as text.
 */
public class Quiz {

    public String reportId;
    public String quizId;
    public String quizName;
    public String quizDate;
    public String totalTime;
    public String remainTime;
    public String correct;
    public String wrong;
    public String skipped;

    public Quiz(String reportId, String quizId, String quizName, String quizDate, String totalTime, String remainTime, String correct, String wrong, String skipped) {
        this.reportId = reportId;
        this.quizId = quizId;
        this.quizName = quizName;
        this.quizDate = quizDate;
        this.totalTime = totalTime;
        this.remainTime = remainTime;
        this.correct = correct;
        this.wrong = wrong;
        this.skipped = skipped;
    }
}
