/*
 * Renders result categories as tiles and chooses the next screen on tap. Each bind takes the
 * CategoryItem at the position, builds its image address with AppUtils.startBuilder from a fixed
 * host plus the image path, and sets the name. Tapping a parent opens ResultCategoryActivity with
 * the children as text. A leaf opens ResultListActivity for a logged-in session and
 * SocialLoginActivity otherwise. Each branch builds and starts its own Intent.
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

import app.model.CategoryItem;
import app.network.ApiRequest;
import app.network.SessionManager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welbetec.lgrstudy.R;
import com.welbetec.lgrstudy.activity.ResultCategoryActivity;
import com.welbetec.lgrstudy.activity.ResultListActivity;
import com.welbetec.lgrstudy.activity.SocialLoginActivity;

import java.util.ArrayList;

import common.util.AppUtils;

public class ResultCategoryAdapter extends RecyclerView.Adapter {

    public Context context;
    public LayoutInflater inflater;

    /**
     * The caller's layout resource, inflated for every row. It must hold imgCategory, txtCategory
     * and llCategory for the holder's lookups and click listener.
     */
    public int layoutRes;
    /**
     * Created once here and checked on every leaf tap rather than at bind time.
     */
    public SessionManager session;

    public ArrayList<CategoryItem> items = new ArrayList<>();

    public ResultCategoryAdapter(Context context, int layoutRes) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.layoutRes = layoutRes;
        session = new SessionManager(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(layoutRes,parent,false);
        return new CategoryHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only returns CategoryHolder, so the cast holds.
        CategoryHolder categoryHolder = (CategoryHolder) holder;
        final CategoryItem item = items.get(position);
        // The image path is appended as given, and the result is passed through
        // ApiRequest.serverUrl before parsing.
        Uri uri = Uri.parse(ApiRequest.serverUrl(AppUtils.startBuilder("http://admin.learnhub.example/").append(item.image).toString()));
        categoryHolder.image.setImageURI(uri);
        categoryHolder.name.setText(item.name);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class CategoryHolder extends RecyclerView.ViewHolder {

        public SimpleDraweeView image;
        public AppCompatTextView name;
        public LinearLayout container;

        public CategoryHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.imgCategory);
            name = itemView.findViewById(R.id.txtCategory);
            container = itemView.findViewById(R.id.llCategory);

            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Looked up when tapped, so the item matches the row this holder currently
                    // displays.
                    CategoryItem item = items.get(getAdapterPosition());

                    // A non-null childs, empty or not, counts as a parent. Its toString text
                    // becomes the childs extra.
                    if(item.childs != null){
                        Intent categoryIntent = new Intent(context, ResultCategoryActivity.class);
                        categoryIntent.putExtra("childs",item.childs.toString());
                        context.startActivity(categoryIntent);

                    } else{
                        if(session.isLoggedIn()){
                            Intent listIntent = new Intent(context, ResultListActivity.class);
                            listIntent.putExtra("category", item.id);
                            listIntent.putExtra("category_name", item.name);
                            context.startActivity(listIntent);

                        }else{
                            // The login screen gets menu besides the category id and name that
                            // ResultListActivity would receive.
                            Intent loginIntent = new Intent(context, SocialLoginActivity.class);
                            loginIntent.putExtra("menu", item.menu);
                            loginIntent.putExtra("category", item.id);
                            loginIntent.putExtra("category_name", item.name);
                            // No new-task flag is added to the intent, so context must be an
                            // Activity.
                            context.startActivity(loginIntent);

                        }
                    }
                }
            });
        }
    }
}
