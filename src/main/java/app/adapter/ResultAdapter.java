/*
 * Lists result links from key/value pairs, showing each key as a row title. Tapping a row opens
 * ResultWebActivity with the value as the link, but only when the value is non-empty and starts
 * with http. Any other value makes the tap do nothing.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.welbetec.lgrstudy.R;
import com.welbetec.lgrstudy.activity.ResultWebActivity;

import java.util.ArrayList;

import app.model.KeyValuePair;

public class ResultAdapter extends RecyclerView.Adapter {
    /**
     * In each pair, key is the title shown and value is the link to open.
     */
    public ArrayList<KeyValuePair> results = new ArrayList<>();
    public Context context;

    public ResultAdapter(Context context) {
        this.context = context;
        LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_result, parent, false);
        return new ResultViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ResultViewHolder resultViewHolder = (ResultViewHolder) holder;
        KeyValuePair item = results.get(position);
        resultViewHolder.titleView.setText(item.key);
    }

    @Override
    public int getItemCount() {
        return results.size();
    }

    public class ResultViewHolder extends RecyclerView.ViewHolder {
        public AppCompatTextView titleView;
        public RelativeLayout resultLayout;

        public ResultViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.txtTitle);
            resultLayout = itemView.findViewById(R.id.rlResult);

            resultLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both the link and the title are read from the row's current position at tap
                    // time.
                    String url = outerAdapter().results.get(getAdapterPosition()).value;
                    String title = outerAdapter().results.get(getAdapterPosition()).key;
                    // An empty value does nothing; so does a value without the http prefix, such
                    // as a relative path.
                    if (!url.equals("")) {
                        // Every https value also starts with http, so the first test alone
                        // decides; a value beginning with ftp is skipped.
                        if (url.startsWith("http") || url.startsWith("https")) {
                            // The link and the title go to the web screen as extras.
                            Intent intent = new Intent(context, ResultWebActivity.class);
                            intent.putExtra("link", url);
                            intent.putExtra("title", title);
                            context.startActivity(intent);
                        }
                    }
                }
            });
        }

        final ResultAdapter outerAdapter() {
            return ResultAdapter.this;
        }
    }
}
