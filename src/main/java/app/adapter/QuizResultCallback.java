/*
 * Turns the server's quiz-solution reply into a list of Question objects and opens
 * QuizResultActivity with them, plus the summary figures from the tapped report. onError dismisses
 * the adapter's progress dialog and shows the message. onSuccess parses the reply, starts the
 * activity and then dismisses the dialog. A JSON error is routed through onError with a
 * parse-error string.
 */
package app.adapter;

import android.content.Intent;

import com.welbetec.lgrstudy.R;
import com.welbetec.lgrstudy.activity.QuizResultActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.model.Question;
import app.model.Quiz;
import app.network.ResponseListener;

public class QuizResultCallback implements ResponseListener {
    private final QuizReportAdapter adapter;
    private final Quiz item;

    public QuizResultCallback(QuizReportAdapter adapter, Quiz item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onError(String message) {
        adapter.progressDialog.dismiss();
        adapter.messageHelper.showToast(adapter.context, message);
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject object = new JSONObject(response);
            ArrayList<Question> questions = new ArrayList<>();
            // Each question's fields are read as strings, and answer_status and user_answer are
            // then parsed as integers. A missing key throws JSONException, which drops the whole
            // reply and no screen opens.
            JSONArray array = object.getJSONArray("questions");
            for (int i = 0; i < array.length(); i++) {
                JSONObject questionObject = array.getJSONObject(i);
                // This local item shadows the report field only inside the loop; the extras after
                // the loop read the report.
                Question item = new Question(
                        questionObject.getString("id"),
                        questionObject.getString("question"),
                        questionObject.getString("image"),
                        questionObject.getString("option1"),
                        questionObject.getString("option2"),
                        questionObject.getString("option3"),
                        questionObject.getString("option4"),
                        questionObject.getString("answer"),
                        questionObject.getString("instruction"),
                        questionObject.getString("explanation"),
                        Integer.parseInt(questionObject.getString("answer_status")),
                        -1,
                        Integer.parseInt(questionObject.getString("user_answer")));

                questions.add(item);
            }
            Intent intent = new Intent(adapter.context, QuizResultActivity.class);
            // The list is sent as a Serializable extra, so Question has to stay serializable for
            // the intent to be delivered.
            intent.putExtra("questionList", questions);
            intent.putExtra("quiz_id", item.quizId);
            intent.putExtra("quiz_name", item.quizName);
            // totalTime is multiplied by 1000 before being sent as a string; "600" becomes
            // "600000".
            intent.putExtra("quiz_time", String.valueOf((Integer.parseInt(item.totalTime) * 1000)));
            // The total is the number of parsed questions, not a figure from the report.
            intent.putExtra("total", String.valueOf(questions.size()));
            intent.putExtra("total_time", item.totalTime);
            intent.putExtra("remain_time", item.remainTime);
            intent.putExtra("correct", item.correct);
            intent.putExtra("wrong", item.wrong);
            intent.putExtra("skipped", item.skipped);
            intent.putExtra("leader_total_users", object.getString("total_user"));
            intent.putExtra("leader_rank", object.getString("rank"));
            // The leaderboard points repeat the correct count, and the leaderboard times repeat
            // the report's times.
            intent.putExtra("leader_point", item.correct);
            intent.putExtra("leader_total_time", item.totalTime);
            intent.putExtra("leader_remain_time", item.remainTime);
            try {
                // Reformats the stored timestamp, read in the yyyy-MM-dd hh:mm:ss pattern, to
                // dd-MM-yyyy. If it does not parse, the quiz_date extra is left out and the
                // activity still opens.
                intent.putExtra("quiz_date", new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(new SimpleDateFormat("yyyy-MM-dd hh:mm:ss", Locale.ENGLISH).parse(item.quizDate)));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            adapter.context.startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
            onError(adapter.context.getString(R.string.parse_error));
        }
        // Reached both after a successful start and after the parse-error path.
        adapter.progressDialog.dismiss();
    }
}
