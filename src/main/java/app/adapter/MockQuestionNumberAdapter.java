/*
 * Shows one numbered cell per question of a mock test, styled by whether the question has been
 * answered. Tapping a cell while a fragment sits in android.R.id.content drives
 * MockQuestionActivity to that question. The handler sets the activity's currentIndex and
 * currentQuestion, then the navigation buttons. It reloads the question, instruction, image and
 * option views and restores the saved radio choice. Last, it removes the fragment with a slide
 * animation. The click path casts context to MockQuestionActivity, so the adapter must be built
 * with that activity.
 */
package app.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.welbetec.lgrstudy.R;
import com.welbetec.lgrstudy.activity.MockQuestionActivity;

import app.model.MockQuestion;
import app.network.ApiRequest;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import common.util.AppUtils;

import java.util.ArrayList;
import java.util.Objects;

public class MockQuestionNumberAdapter extends RecyclerView.Adapter<MockQuestionNumberAdapter.QuestionNumberViewHolder> {

    public LayoutInflater inflater;
    /**
     * Used only for numbering and styling. A tapped question is loaded from the activity's
     * questionList at the same index, so the two lists must line up.
     */
    public ArrayList<MockQuestion> questions = new ArrayList<>();
    public Context context;

    public MockQuestionNumberAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public class QuestionNumberViewHolder extends RecyclerView.ViewHolder {

        public AppCompatTextView numberText;

        public QuestionNumberViewHolder(View itemView) {
            super(itemView);
            numberText = itemView.findViewById(R.id.txtQuestionNumber);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // All cells share one layout and so are recycled freely, which is why binding always sets
        // both background and text colour.
        return 0;
    }

    @Override
    public QuestionNumberViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.custom_question_number, parent, false);
        QuestionNumberViewHolder questionNumberViewHolder = new QuestionNumberViewHolder(view);
        return questionNumberViewHolder;
    }

    @Override
    public void onBindViewHolder(final QuestionNumberViewHolder holder, int position) {
        MockQuestion mockQuestion = questions.get(position);

        // Labels are 1-based: position 0 shows "1".
        holder.numberText.setText(String.valueOf(position + 1));

        // An answerStatus of -1 or 0 counts as not attempted; any other value uses the attempted
        // style. Both branches set background and colour, so a recycled cell never keeps an
        // earlier style.
        if (mockQuestion.answerStatus == -1 || mockQuestion.answerStatus == 0) {
            holder.numberText.setBackgroundResource(R.drawable.shape_not_attempt);
            holder.numberText.setTextColor(context.getResources().getColor(R.color.text_color));
        } else {
            holder.numberText.setBackgroundResource(R.drawable.shape_attempt);
            holder.numberText.setTextColor(context.getResources().getColor(R.color.white));
        }

        // A fresh listener is set on each bind. It reads the position when clicked, through
        // getAdapterPosition, rather than keeping the bound position.
        holder.numberText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // only while the question sheet is shown: jump to the tapped question and close the sheet
                if (((MockQuestionActivity)context).getSupportFragmentManager().findFragmentById(android.R.id.content) != null) {

                    MockQuestionActivity mockQuestionActivity = (MockQuestionActivity) context;

                    int position = holder.getAdapterPosition();

                    // The check compares the timer's text with "00:00:00". When it matches, the
                    // time-over dialog is shown, yet the jump below still runs.
                    if (mockQuestionActivity.txtLeftTime.getText().equals("00:00:00")) {
                        mockQuestionActivity.showTimeOverDialog();
                    }

                    mockQuestionActivity.currentIndex = position;


                    // The last question hides Next and shows Submit and Previous, and the first
                    // question hides Previous. With questionCount 1, index 0 matches the first
                    // test, so Previous stays visible.
                    if (mockQuestionActivity.currentIndex + 1 == mockQuestionActivity.questionCount) {
                        mockQuestionActivity.btnNext.setVisibility(View.GONE);
                        mockQuestionActivity.btnSubmit.setVisibility(View.VISIBLE);
                        mockQuestionActivity.btnPrevious.setVisibility(View.VISIBLE);
                    } else if (mockQuestionActivity.currentIndex == 0) {
                        mockQuestionActivity.btnPrevious.setVisibility(View.GONE);
                        mockQuestionActivity.btnNext.setVisibility(View.VISIBLE);
                        mockQuestionActivity.btnSubmit.setVisibility(View.GONE);
                    } else {
                        mockQuestionActivity.btnNext.setVisibility(View.VISIBLE);
                        mockQuestionActivity.btnSubmit.setVisibility(View.GONE);
                        mockQuestionActivity.btnPrevious.setVisibility(View.VISIBLE);
                    }

                    mockQuestionActivity.currentQuestion = mockQuestionActivity.questionList.get(mockQuestionActivity.currentIndex);

                    mockQuestionActivity.wvQuestion.loadDataWithBaseURL(null, mockQuestionActivity.htmlHeader + mockQuestionActivity.currentQuestion.question + mockQuestionActivity.htmlFooter, "text/html", "utf-8", null);
                    // Every jump collapses the instruction panel and resets the toggle text. The
                    // toggle itself is hidden when the question has an empty instruction.
                    mockQuestionActivity.wvInstruction.setVisibility(View.GONE);
                    mockQuestionActivity.instructionHidden = true;
                    mockQuestionActivity.txtShowInstruction.setText("Show Instruction");

                    if (mockQuestionActivity.currentQuestion.instruction.equals("")) {
                        mockQuestionActivity.txtShowInstruction.setVisibility(View.GONE);
                    } else {
                        mockQuestionActivity.wvInstruction.loadDataWithBaseURL(null, mockQuestionActivity.boldHtmlHeader + mockQuestionActivity.currentQuestion.instruction + mockQuestionActivity.htmlFooter, "text/html", "utf-8", null);
                        mockQuestionActivity.txtShowInstruction.setVisibility(View.VISIBLE);
                    }

                    // An empty questionImage hides the image view. Otherwise the path is appended
                    // to the admin host and passed through ApiRequest.serverUrl.
                    if (!mockQuestionActivity.currentQuestion.questionImage.equals("")) {
                        mockQuestionActivity.imgQuestion.setImageURI(Uri.parse(ApiRequest.serverUrl(AppUtils.startBuilder("http://admin.studyhub.example/").append(mockQuestionActivity.currentQuestion.questionImage).toString())));
                        mockQuestionActivity.imgQuestion.setVisibility(View.VISIBLE);
                    } else {
                        mockQuestionActivity.imgQuestion.setVisibility(View.GONE);
                    }

                    mockQuestionActivity.wvOption1.loadDataWithBaseURL(null, mockQuestionActivity.htmlHeader + mockQuestionActivity.currentQuestion.option1 + mockQuestionActivity.htmlFooter, "text/html", "utf-8", null);
                    mockQuestionActivity.wvOption2.loadDataWithBaseURL(null, mockQuestionActivity.htmlHeader + mockQuestionActivity.currentQuestion.option2 + mockQuestionActivity.htmlFooter, "text/html", "utf-8", null);
                    mockQuestionActivity.wvOption3.loadDataWithBaseURL(null, mockQuestionActivity.htmlHeader + mockQuestionActivity.currentQuestion.option3 + mockQuestionActivity.htmlFooter, "text/html", "utf-8", null);
                    mockQuestionActivity.wvOption4.loadDataWithBaseURL(null, mockQuestionActivity.htmlHeader + mockQuestionActivity.currentQuestion.option4 + mockQuestionActivity.htmlFooter, "text/html", "utf-8", null);

                    // selectedOptionId holds -1 for no answer, or the id of the chosen radio button.
                    int optionId = mockQuestionActivity.currentQuestion.selectedOptionId;
                    // With no saved answer, all four radios are cleared and selectOption(-1) is
                    // called. Otherwise only the matching radio is checked, and an id matching
                    // none of the four changes nothing.
                    if (optionId == -1) {
                        mockQuestionActivity.option1Radio.setChecked(false);
                        mockQuestionActivity.option2Radio.setChecked(false);
                        mockQuestionActivity.option3Radio.setChecked(false);
                        mockQuestionActivity.option4Radio.setChecked(false);
                        mockQuestionActivity.selectOption(-1);
                    } else {

                        if (optionId == R.id.rbOption1) {
                            mockQuestionActivity.option1Radio.setChecked(true);
                        } else if (optionId == R.id.rbOption2) {
                            mockQuestionActivity.option2Radio.setChecked(true);
                        } else if (optionId == R.id.rbOption3) {
                            mockQuestionActivity.option3Radio.setChecked(true);
                        } else if (optionId == R.id.rbOption4) {
                            mockQuestionActivity.option4Radio.setChecked(true);
                        }
                    }


                    // This removes the same fragment that the check at the top found in
                    // android.R.id.content, closing the question sheet. requireNonNull throws if
                    // the manager is null.
                    FragmentManager fragmentManager = ((MockQuestionActivity)context).getSupportFragmentManager();
                    Objects.requireNonNull(fragmentManager);
                    FragmentTransaction transection = fragmentManager.beginTransaction();
                    transection.setCustomAnimations(R.anim.slide_in_up, R.anim.slide_out_down);
                    transection.remove(((MockQuestionActivity)context).getSupportFragmentManager().findFragmentById(android.R.id.content));
                    transection.commit();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return questions.size();
    }

}
