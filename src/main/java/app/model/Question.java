package app.model;

import java.io.Serializable;

/**
 * One quiz question with its answer state, also called QuizQuestion. attemptStatus is 0 when not
 * answered, 1 correct, 2 wrong (a report's answer_status); selectedOption is the checked radio
 * button's id, -1 for none; answerStatus is the picked option 1..4, 0 for none (a report's
 * user_answer).
 */
public class Question implements Serializable {

    public String id;
    public String question;
    public String image;
    public String option1;
    public String option2;
    public String option3;
    public String option4;
    public String answer;
    public String instruction;
    public String explanation;
    public int attemptStatus;
    public int selectedOption;
    public int answerStatus;

    public Question(String id, String question, String image, String option1, String option2, String option3,
                    String option4, String answer, String instruction, String explanation,
                    int attemptStatus, int selectedOption, int answerStatus) {
        this.id = id;
        this.question = question;
        this.image = image;
        this.option1 = option1;
        this.option2 = option2;
        this.option3 = option3;
        this.option4 = option4;
        this.answer = answer;
        this.instruction = instruction;
        this.explanation = explanation;
        this.attemptStatus = attemptStatus;
        this.selectedOption = selectedOption;
        this.answerStatus = answerStatus;
    }
}
