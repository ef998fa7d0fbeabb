/*
 * Lists categories with an image and a name, and routes a tap either to a nested category screen
 * or to a screen for the category's content. Items with child categories open CategoryActivity
 * with the children passed as a string extra. For items without children, a logged-in session
 * opens the content screen picked by the item's menu code. Without a login, the login screen opens
 * instead and the menu code is passed along. The caller supplies the row layout, so the same
 * adapter can serve different list styles.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welbetec.lgrstudy.R;
import com.welbetec.lgrstudy.activity.AudioListActivity;
import com.welbetec.lgrstudy.activity.CategoryActivity;
import com.welbetec.lgrstudy.activity.PdfActivity;
import com.welbetec.lgrstudy.activity.PostActivity;
import com.welbetec.lgrstudy.activity.QuizInstructionActivity;
import com.welbetec.lgrstudy.activity.ResultListActivity;
import com.welbetec.lgrstudy.activity.SocialLoginActivity;
import com.welbetec.lgrstudy.activity.VideoListActivity;

import java.util.ArrayList;

import app.model.CategoryItem;
import app.network.ApiRequest;
import app.network.SessionManager;

public class CategoryAdapter extends RecyclerView.Adapter {
    public ArrayList<CategoryItem> categories = new ArrayList<>();
    public Context context;
    public LayoutInflater inflater;
    public SessionManager session;
    /**
     * Row layout supplied by the caller. It must contain imgCategory, txtCategory and llCategory,
     * because the holder looks them up and attaches its click listener to llCategory.
     */
    public int layoutId;
    /**
     * Passed on unchanged as the from_come extra whenever a nested category list is opened.
     */
    public String fromScreen;

    public CategoryAdapter(Context context, int layoutId, String fromScreen) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.layoutId = layoutId;
        this.fromScreen = fromScreen;
        session = new SessionManager(context);
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(layoutId, parent, false);
        return new CategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CategoryViewHolder viewHolder = (CategoryViewHolder) holder;
        CategoryItem item = categories.get(position);
        // The stored image path gets a fixed server base prefixed, then goes through
        // ApiRequest.serverUrl before it is loaded into the image view.
        String imagePath = "http://admin.learnhub.example/" + item.image;
        viewHolder.imageView.setImageURI(Uri.parse(ApiRequest.serverUrl(imagePath)));
        viewHolder.nameView.setText(item.name);
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView imageView;
        public AppCompatTextView nameView;
        public LinearLayout categoryLayout;

        public CategoryViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imgCategory);
            nameView = itemView.findViewById(R.id.txtCategory);
            categoryLayout = itemView.findViewById(R.id.llCategory);

            categoryLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent;

                    // The item is looked up from the holder's position at click time rather than
                    // at bind time, so the item is found by where the row sits now.
                    CategoryItem item = categories.get(getAdapterPosition());
                    // A non-null childs field marks a parent category. Its children are sent in
                    // their string form for the next CategoryActivity to read.
                    if (item.childs != null) {
                        intent = new Intent(context, CategoryActivity.class);
                        intent.putExtra("childs", item.childs.toString());
                        intent.putExtra("from_come", fromScreen);
                    } else {
                        if (session.isLoggedIn()) {
                            // Menu codes 2 to 6 pick the posts, quiz instructions, PDF, video list
                            // and audio list screens, in that order. Any other code falls through
                            // to the result list.
                            if (item.menu.equals("2")) {
                                intent = new Intent(context, PostActivity.class);
                            } else if (item.menu.equals("3")) {
                                intent = new Intent(context, QuizInstructionActivity.class);
                            } else if (item.menu.equals("4")) {
                                intent = new Intent(context, PdfActivity.class);
                            } else if (item.menu.equals("5")) {
                                intent = new Intent(context, VideoListActivity.class);
                            } else if (item.menu.equals("6")) {
                                intent = new Intent(context, AudioListActivity.class);
                            } else {
                                intent = new Intent(context, ResultListActivity.class);
                            }
                            // Every content screen receives the same category id and name extras.
                            intent.putExtra("category", item.id);
                            intent.putExtra("category_name", item.name);
                        } else {
                            // Without a login the menu code is added to the usual extras, because
                            // no content screen has been picked yet.
                            intent = new Intent(context, SocialLoginActivity.class);
                            intent.putExtra("menu", item.menu);
                            intent.putExtra("category", item.id);
                            intent.putExtra("category_name", item.name);
                        }
                    }
                    context.startActivity(intent);
                }
            });
        }
    }
}
