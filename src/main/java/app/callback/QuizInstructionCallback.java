/*
 * Prepares the quiz instruction screen from the quiz reply. Result "1" is a direct quiz: questions
 * come from "quiz_question", and the total time is the question count times the per-question
 * seconds. Result "2" is a reattempt: questions come from "questions", and the name and total time
 * come from a "detail" object. Both branches append questions to the activity's list, record the
 * quiz type, and show the info layout and start button when any questions exist, or the
 * no-question view when none do.
 */
package app.callback;

import android.view.View;

import com.welbetec.lgrstudy.activity.QuizInstructionActivity;

import app.model.Question;
import app.network.ResponseListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuizInstructionCallback implements ResponseListener {
    public final QuizInstructionActivity activity;

    public QuizInstructionCallback(QuizInstructionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(String error) {
        this.activity.progressDialog.dismiss();
        this.activity.errorView.setText(error);
        this.activity.errorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject obj = new JSONObject(response);
            // optString returns an empty string for a missing key, so these two reads do not
            // throw, unlike the getString reads below.
            this.activity.quizId = obj.optString("quiz_id");
            this.activity.quizName = obj.optString("quiz_name");
            // Any result other than "1" or "2" leaves the screen unchanged apart from closing the
            // dialog.
            if (obj.getString("result").equals("1")) {
                this.activity.quizType = "direct";

                Question quizQuestion;
                JSONObject quizObj;
                JSONArray quizArray = obj.getJSONArray("quiz_question");

                for (int i = 0; i < quizArray.length(); i++) {
                    quizObj = quizArray.getJSONObject(i);
                    // Every question gets the same fixed trailing values 0, -1, 0, in both the
                    // direct and the reattempt branch.
                    quizQuestion = new Question(quizObj.getString("id"),
                            quizObj.getString("question"),
                            quizObj.getString("image"),
                            quizObj.getString("option1"),
                            quizObj.getString("option2"),
                            quizObj.getString("option3"),
                            quizObj.getString("option4"),
                            quizObj.getString("answer"),
                            quizObj.getString("instruction"),
                            quizObj.getString("explanation"),
                            0, -1, 0);
                    this.activity.questions.add(quizQuestion);
                }

                if (this.activity.questions.size() > 0) {

                    this.activity.categoryNameView.setText(this.activity.getIntent().getStringExtra("category_name"));
                    this.activity.questionCountView.setText(String.valueOf(this.activity.questions.size()));

                    int questionTime = Integer.parseInt(obj.getString("ques_time"));
                    // Total time in milliseconds. For example, 20 questions at 30 seconds gives 20
                    // * 30 * 1000 = 600000. The product is computed in int arithmetic before it is
                    // stored.
                    this.activity.totalTime = this.activity.questions.size() * questionTime * 1000;
                    this.activity.timeView.setText(QuizInstructionActivity.formatDuration(this.activity, this.activity.totalTime));

                    this.activity.infoLayout.setVisibility(View.VISIBLE);
                    this.activity.startButton.setVisibility(View.VISIBLE);

                } else {
                    this.activity.noQuestionView.setVisibility(View.VISIBLE);
                }
            } else if (obj.getString("result").equals("2")) {
                this.activity.quizType = "reattempt";

                Question quizQuestion;
                JSONObject quizObj, jsonDetails;
                JSONArray quizArray = obj.getJSONArray("questions");

                // Read before the loop, so a reply without "detail" throws before any question is
                // added.
                jsonDetails = obj.getJSONObject("detail");

                for (int i = 0; i < quizArray.length(); i++) {
                    quizObj = quizArray.getJSONObject(i);
                    quizQuestion = new Question(quizObj.getString("id"),
                            quizObj.getString("question"),
                            quizObj.getString("image"),
                            quizObj.getString("option1"),
                            quizObj.getString("option2"),
                            quizObj.getString("option3"),
                            quizObj.getString("option4"),
                            quizObj.getString("answer"),
                            quizObj.getString("instruction"),
                            quizObj.getString("explanation"),
                            0, -1, 0);
                    this.activity.questions.add(quizQuestion);
                }

                if (this.activity.questions.size() > 0) {
                    // A reattempt shows the name from the reply's detail object, not the
                    // category_name extra used for a direct quiz.
                    this.activity.categoryNameView.setText(jsonDetails.getString("quiz_name"));
                    this.activity.questionCountView.setText(String.valueOf(this.activity.questions.size()));

                    // Here the server gives the total in seconds instead of it being derived from
                    // the question count. For example, "900" becomes 900000 ms.
                    this.activity.totalTime = Long.parseLong(jsonDetails.getString("total_time")) * 1000L;
                    this.activity.timeView.setText(QuizInstructionActivity.formatDuration(this.activity, this.activity.totalTime));

                    this.activity.infoLayout.setVisibility(View.VISIBLE);
                    this.activity.startButton.setVisibility(View.VISIBLE);
                } else {
                    this.activity.noQuestionView.setVisibility(View.VISIBLE);
                }
            }
        } catch (JSONException e) {
            // Parse failures are only printed. The error view is not shown, and questions added
            // before the failure stay in the list.
            e.printStackTrace();
        }
        // Closed after either result branch, after any other result and after a parse failure.
        this.activity.progressDialog.dismiss();
    }
}
