/*
 * Loads the mock test questions for the instruction screen. It appends each question in the reply
 * to the activity's list. When at least one arrives, it sets the per-question and whole-test
 * times, renders the launching intent's description as styled HTML and shows the start button. An
 * empty list shows the no-question view instead. Network errors and parse failures put the message
 * in the screen's error view.
 */
package app.callback;

import android.view.View;

import com.welbetec.lgrstudy.R;
import com.welbetec.lgrstudy.activity.MockInstructionActivity;

import app.model.MockQuestion;
import app.network.ResponseListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MockInstructionCallback implements ResponseListener {
    public final MockInstructionActivity activity;

    public MockInstructionCallback(MockInstructionActivity activity) {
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
            MockQuestion question;

            JSONArray questionArray = obj.getJSONArray("quiz_question");
            for (int i = 0; i < questionArray.length(); i++) {
                JSONObject jsonObject = questionArray.getJSONObject(i);
                // Every question gets the same fixed trailing values -1, 0, -1; only the first ten
                // arguments come from the reply.
                question = new MockQuestion(jsonObject.getString("id"),
                        jsonObject.getString("question"),
                        jsonObject.getString("image"),
                        jsonObject.getString("option1"),
                        jsonObject.getString("option2"),
                        jsonObject.getString("option3"),
                        jsonObject.getString("option4"),
                        jsonObject.getString("answer"),
                        jsonObject.getString("instruction"),
                        jsonObject.getString("explanation"),
                        -1, 0, -1);
                // Questions are appended to the existing list, so a second load would add to the
                // earlier questions rather than replace them.
                this.activity.questions.add(question);
            }

            if (this.activity.questions.size() > 0) {
                // Both times are parsed as ints: ques_time from the reply and quiz_time from the
                // launching intent. A non-numeric value throws NumberFormatException, which the
                // JSONException handler below does not catch.
                this.activity.questionTime = Integer.parseInt(obj.getString("ques_time"));
                this.activity.quizTime = Integer.parseInt(this.activity.getIntent().getStringExtra("quiz_time"));

                // The description extra is inserted as raw HTML. The page around it scales images
                // to full width and sets a bundled font, black justified text, 15px type and 20px
                // line height.
                String instruction = "<html><head><style type=\"text/css\">img{display: inline;height: auto !important;" +
                        "width: 100%;max-width: 100%;}@font-face{font-family: Laila;" +
                        "src: url(\"file:///android_res/font/montserrat.ttf\")}body{font-family: Laila; " +
                        "color: #000000; text-align: justify; line-height:20px; font-size:15px;}</style></head><body>" +
                        this.activity.getIntent().getStringExtra("description") +
                        "</body></html>";
                // The HTML is loaded as UTF-8 text/html with no base URL. The font is referenced
                // by its own file path inside the style block.
                this.activity.instructionView.loadDataWithBaseURL(null, instruction, "text/html", "utf-8", null);

                this.activity.startButton.setVisibility(View.VISIBLE);
            } else {
                this.activity.noQuestionView.setVisibility(View.VISIBLE);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            onError(this.activity.context.getString(R.string.parse_error));
        }

        this.activity.progressDialog.dismiss();
    }
}
