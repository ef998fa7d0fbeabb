/*
 * Lists past quiz reports by name and date. Tapping a row asks the server for that report's
 * solution and hands the reply to QuizResultCallback, which opens the result screen. The adapter
 * holds the progress dialog, message helper, session and context. The callback works through those
 * fields on the same adapter that sent the request.
 */
package app.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.welbetec.lgrstudy.R;

import java.util.ArrayList;
import java.util.HashMap;

import common.util.AppUtils;
import app.ui.dialog.ProgressDialogFactory;
import app.model.Quiz;
import app.network.ApiRequest;
import app.network.MessageHelper;
import app.network.SessionManager;

public class QuizReportAdapter extends RecyclerView.Adapter {
    public ArrayList<Quiz> reports = new ArrayList<>();
    public Context context;
    public LayoutInflater inflater;
    /**
     * Given to AppUtils.createParams when request parameters are built. QuizResultCallback
     * dismisses it on error and after handling a reply.
     */
    public ProgressDialog progressDialog;
    public MessageHelper messageHelper;
    public SessionManager session;

    public QuizReportAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        progressDialog = ProgressDialogFactory.create(context);
        messageHelper = new MessageHelper();
        session = new SessionManager(context);
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.custom_quiz_report, parent, false);
        return new ReportViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ReportViewHolder quizReportViewHolder = (ReportViewHolder) holder;
        Quiz item = reports.get(position);
        quizReportViewHolder.nameView.setText(item.quizName);
        quizReportViewHolder.dateView.setText(item.quizDate);
    }

    @Override
    public int getItemCount() {
        return reports.size();
    }

    public class ReportViewHolder extends RecyclerView.ViewHolder {
        public AppCompatTextView nameView;
        public AppCompatTextView dateView;
        public RelativeLayout reportLayout;

        public ReportViewHolder(@NonNull View itemView) {
            super(itemView);

            nameView = itemView.findViewById(R.id.txtQuizName);
            dateView = itemView.findViewById(R.id.txtDate);
            reportLayout = itemView.findViewById(R.id.rlViewReport);

            reportLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The report is looked up from the current position at tap time. It is also
                    // given to the callback, which needs its totals, times and date.
                    Quiz item = outerAdapter().reports.get(getAdapterPosition());

                    HashMap<String, String> params = AppUtils.createParams(progressDialog);
                    // The request names the user, the report and the quiz; the user id comes from
                    // the stored session details.
                    params.put("userid", session.getUserDetails().get("userid"));
                    params.put("report_id", item.reportId);
                    params.put("quiz_id", item.quizId);
                    // The request runs with this adapter's context, and the reply goes to
                    // QuizResultCallback together with the tapped report.
                    new ApiRequest(context, "http://admin.learnhub.example/mobileapp1/getQuizSolutionNew", params, new QuizResultCallback(QuizReportAdapter.this, item)).sendRequest();


                }
            });
        }

        final QuizReportAdapter outerAdapter() {
            return QuizReportAdapter.this;
        }
    }
}
