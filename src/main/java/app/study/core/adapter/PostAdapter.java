/*
 * RecyclerView adapter for a list of posts: each row shows a post's title and date text. Tapping a
 * row opens PostDetailActivity with that post's title, three description fields and pdf as intent
 * extras. The caller fills the public posts list, and rows read it by position both when binding
 * and when clicked.
 */
package app.study.core.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import app.model.PostItem;
import com.welbetec.lgrstudy.R;
import com.welbetec.lgrstudy.activity.PostDetailActivity;

import java.util.ArrayList;

/**
 * Rows of PostActivity. Each PostItem holds a post as PostActivity builds it.
 */
public class PostAdapter extends RecyclerView.Adapter {

    public Context context;
    public LayoutInflater inflater;

    /**
     * Filled by the caller; getItemCount reads its size each time, so RecyclerView must be
     * notified after the list changes.
     */
    public ArrayList<PostItem> posts = new ArrayList<>();

    public PostAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return posts.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.custom_post, parent, false);
        return new PostHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PostHolder h = (PostHolder) holder;
        PostItem item = posts.get(position);
        h.title.setText(item.title);
        // The date is shown as stored, with no formatting.
        h.date.setText(item.date);
    }

    public class PostHolder extends RecyclerView.ViewHolder {
        public AppCompatTextView title;
        public AppCompatTextView date;
        public LinearLayout postLayout;

        public PostHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.txtTitle);
            date = itemView.findViewById(R.id.txtDate);
            postLayout = itemView.findViewById(R.id.llPost);

            // The listener is attached once, when the holder is created, and looks the item up at
            // click time. A recycled holder therefore opens the post it currently shows.
            postLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PostItem item = posts.get(getAdapterPosition());

                    // The same extras as the slider's and the notification's post lookups.
                    Intent intent = new Intent(context, PostDetailActivity.class);
                    intent.putExtra("title", item.title);
                    intent.putExtra("description1", item.description1);
                    intent.putExtra("description2", item.description2);
                    intent.putExtra("description3", item.description3);
                    // The date is not passed on; the detail screen gets only the title, the three
                    // descriptions and the pdf.
                    intent.putExtra("pdf", item.pdf);
                    context.startActivity(intent);
                }
            });
        }
    }
}
