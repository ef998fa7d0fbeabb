package app.model;

import java.io.Serializable;

/**
 * One mock-test question and the user's answer to it. answerStatus is -1 unseen, 0 skipped,
 * 1 correct or 2 wrong; userAnswer is 0 for none or 1..4; selectedOptionId is the checked radio
 * button's id, or -1.
 */
public class MockQuestion implements Serializable {

    public String questionId;
    public String question;
    public String questionImage;
    public String option1;
    public String option2;
    public String option3;
    public String option4;
    public String answer;
    public String instruction;
    public String explanation;
    public int answerStatus;
    public int userAnswer;
    public int selectedOptionId;

    public MockQuestion(String questionId, String question, String questionImage, String option1, String option2, String option3, String option4, String answer, String instruction, String explanation, int answerStatus, int userAnswer, int selectedOptionId) {
        this.questionId = questionId;
        this.question = question;
        this.questionImage = questionImage;
        this.option1 = option1;
        this.option2 = option2;
        this.option3 = option3;
        this.option4 = option4;
        this.answer = answer;
        this.instruction = instruction;
        this.explanation = explanation;
        this.answerStatus = answerStatus;
        this.userAnswer = userAnswer;
        this.selectedOptionId = selectedOptionId;
    }
}
