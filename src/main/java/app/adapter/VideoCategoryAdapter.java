/*
 * Shows CategoryItem entries with an image and a name, inflating whatever layout id the caller
 * passes, and sends a tap to one of three screens. A category with childs opens
 * VideoCategoryActivity with those children as text. A category without childs opens
 * VideoListActivity when the SessionManager reports a login, and otherwise SocialLoginActivity,
 * which also gets the item's menu value. The session object is created once in the constructor and
 * queried on each tap.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welbetec.lgrstudy.R;
import com.welbetec.lgrstudy.activity.SocialLoginActivity;
import com.welbetec.lgrstudy.activity.VideoCategoryActivity;
import com.welbetec.lgrstudy.activity.VideoListActivity;

import java.util.ArrayList;

import app.model.CategoryItem;
import app.network.ApiRequest;
import app.network.SessionManager;

public class VideoCategoryAdapter extends RecyclerView.Adapter {

    /**
     * Both binding and clicks read this list by position; callers fill it and then notify the
     * adapter.
     */
    public ArrayList<CategoryItem> categories = new ArrayList<>();

    public LayoutInflater inflater;
    public Context context;
    public SessionManager session;
    /**
     * Any layout passed in must contain imgCategory, txtCategory and llCategory, because the
     * holder looks up all three and sets its click listener on llCategory.
     */
    public int layoutResId;



    public class CategoryHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public LinearLayout categoryLayout;
        public SimpleDraweeView imageView;
        public AppCompatTextView titleText;

        public CategoryHolder(View itemView) {
            super(itemView);

            imageView = (SimpleDraweeView) itemView.findViewById(R.id.imgCategory);
            titleText = (AppCompatTextView) itemView.findViewById(R.id.txtCategory);

            categoryLayout = (LinearLayout) itemView.findViewById(R.id.llCategory);
            categoryLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {

            // The item is fetched when the tap happens, from the holder's current position.
            CategoryItem item = categories.get(getAdapterPosition());

            Intent openIntent;

            // A category with children opens the sub-category list
            if (item.childs != null) {

                openIntent = new Intent(context, VideoCategoryActivity.class);
                // item.childs is sent as its toString() text, not as an object.
                openIntent.putExtra("childs", item.childs.toString());
            }
            else if (session.isLoggedIn()) {

                openIntent = new Intent(context, VideoListActivity.class);
                // The list screen and the login screen get the id and the name under the same
                // keys, "category" and "category_name".
                openIntent.putExtra("category", item.id);
                openIntent.putExtra("category_name", item.name);
            }
            else {

                openIntent = new Intent(context, SocialLoginActivity.class);
                openIntent.putExtra("menu", item.menu);
                openIntent.putExtra("category", item.id);
                openIntent.putExtra("category_name", item.name);
            }

            context.startActivity(openIntent);
        }
    }

    public VideoCategoryAdapter(Context context, int layoutId) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.layoutResId = layoutId;

        session = new SessionManager(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = inflater.inflate(layoutResId, parent, false);
        CategoryHolder holder = new CategoryHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        CategoryHolder categoryHolder = (CategoryHolder) holder;

        CategoryItem temp = categories.get(position);
        // temp.image is treated as a path on the admin server: it is prefixed with the base,
        // passed through ApiRequest.serverUrl and parsed into a Uri before loading.
        categoryHolder.imageView.setImageURI(Uri.parse(ApiRequest.serverUrl(new StringBuilder("http://admin.studyportal.example/").append(temp.image).toString())));
        categoryHolder.titleText.setText(temp.name);
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }
}
