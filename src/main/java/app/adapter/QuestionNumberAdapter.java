/*
 * Shows a numbered list of quiz questions inside QuizActivity, marks which ones were attempted,
 * and moves the quiz pager to a question when its number is tapped. Numbers are 1-based, taken
 * from the adapter position. A tap only acts while a fragment fills the activity's content
 * container, and that fragment is removed with a slide animation after the pager moves. The
 * context must be a QuizActivity, because the click handler casts it.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.welbetec.lgrstudy.R;
import com.welbetec.lgrstudy.activity.QuizActivity;

import java.util.ArrayList;

import app.model.Question;

public class QuestionNumberAdapter extends RecyclerView.Adapter {
    public ArrayList<Question> questions = new ArrayList<>();
    public Context context;
    public LayoutInflater inflater;

    public QuestionNumberAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.custom_question_number, parent, false);
        return new QuestionNumberViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        QuestionNumberViewHolder viewHolder = (QuestionNumberViewHolder) holder;
        Question item = questions.get(position);
        // Position 0 shows as 1, position 9 as 10.
        viewHolder.numberView.setText(String.valueOf(position + 1));

        // An attemptStatus of 0 means not attempted; any non-zero value gets the attempted shape
        // and white text.
        if (item.attemptStatus == 0) {
            viewHolder.numberView.setBackgroundResource(R.drawable.shape_not_attempt);
            viewHolder.numberView.setTextColor(context.getResources().getColor(R.color.text_color));
        } else {
            viewHolder.numberView.setBackgroundResource(R.drawable.shape_attempt);
            viewHolder.numberView.setTextColor(context.getResources().getColor(R.color.white));
        }

        // A new listener is set on every bind, replacing the old one on a reused view. It reads
        // the holder's position at click time.
        viewHolder.numberView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only when a fragment is shown over the content area, and that same fragment
                // is the one this tap removes.
                if (((QuizActivity) context).getSupportFragmentManager().findFragmentById(android.R.id.content) != null) {
                    QuizActivity activity = (QuizActivity) context;
                    int pageIndex = viewHolder.getAdapterPosition();
                    // A timer reading of exactly 00:00:00 shows the time-over dialog, but the
                    // pager still moves and the fragment is still removed.
                    if (activity.timerView.getText().equals("00:00:00")) {
                        activity.showTimeOverDialog();
                    }
                    activity.viewPager.setCurrentItem(pageIndex);

                    FragmentTransaction ft = ((QuizActivity) context).getSupportFragmentManager().beginTransaction();
                    ft.setCustomAnimations(R.anim.slide_in_up, R.anim.slide_out_down);
                    ft.remove(((QuizActivity) context).getSupportFragmentManager().findFragmentById(android.R.id.content));
                    ft.commit();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return questions.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the same single view type.
        return 0;
    }

    public class QuestionNumberViewHolder extends RecyclerView.ViewHolder {
        public AppCompatTextView numberView;

        public QuestionNumberViewHolder(@NonNull View itemView) {
            super(itemView);
            numberView = itemView.findViewById(R.id.txtQuestionNumber);
        }
    }
}
