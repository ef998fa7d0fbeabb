package app.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welbetec.lgrstudy.R;

import app.adapter.MockQuestionNumberAdapter;
import app.model.MockQuestion;

import java.util.ArrayList;

/**
 * The question-number sheet of a mock test, laid over the whole screen. Its grid is
 * MockQuestionNumberAdapter over the "questionList" argument; a tap jumps to that question and
 * removes this sheet.
 */
public class QuestionListFragment extends Fragment {

    public View rootView;
    public RecyclerView questionNumberView;
    public MockQuestionNumberAdapter adapter;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_question_list, container, false);
        questionNumberView = rootView.findViewById(R.id.rvQuestionNumber);
        questionNumberView.setLayoutManager(new GridLayoutManager(getContext(), 5));
        adapter = new MockQuestionNumberAdapter(getActivity());
        adapter.questions = (ArrayList<MockQuestion>) getArguments().getSerializable("questionList");
        questionNumberView.setAdapter(adapter);
        return rootView;
    }
}
