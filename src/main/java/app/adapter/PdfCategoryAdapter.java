/*
 * Shows PDF categories as tiles and decides where a tap leads. Each row is inflated from a layout
 * the caller gives, with its image set from the category's path appended to a fixed host and its
 * name set as text. A tap on a category whose childs is non-null opens PdfCategoryActivity with
 * those children as text. A leaf opens PdfActivity when the session is logged in, and
 * SocialLoginActivity otherwise. Login is checked when tapped, not when bound.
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
import com.welbetec.lgrstudy.activity.PdfActivity;
import com.welbetec.lgrstudy.activity.PdfCategoryActivity;
import com.welbetec.lgrstudy.activity.SocialLoginActivity;

import java.util.ArrayList;

public class PdfCategoryAdapter extends RecyclerView.Adapter {

    public Context context;
    public LayoutInflater inflater;
    /**
     * Inflated for every row, so the layout must contain imgCategory, txtCategory and llCategory.
     * The holder calls setOnClickListener on llCategory, so a layout without it throws.
     */
    public int layoutId;
    public SessionManager session;

    public ArrayList<CategoryItem> categories = new ArrayList<>();

    public PdfCategoryAdapter(Context context, int layoutId) {
        this.context = context;
        this.layoutId = layoutId;
        inflater = LayoutInflater.from(context);
        session = new SessionManager(context);
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(layoutId, parent, false);
        CategoryHolder holder = new CategoryHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates CategoryHolder.
        CategoryHolder h = (CategoryHolder) holder;

        CategoryItem item = categories.get(position);

        h.image.setImageURI(Uri.parse(ApiRequest.serverUrl("http://admin.studyportal.example/" + item.image)));
        h.name.setText(item.name);
    }

    public class CategoryHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView image;
        public AppCompatTextView name;
        public LinearLayout layout;

        public CategoryHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.imgCategory);
            name = itemView.findViewById(R.id.txtCategory);
            layout = itemView.findViewById(R.id.llCategory);

            // The listener is set once per holder and reads categories at getAdapterPosition when
            // tapped, so a recycled holder opens the item it currently shows.
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CategoryItem item = categories.get(getAdapterPosition());

                    Intent intent;

                    // Any non-null childs, even an empty one, makes this a parent category. Its
                    // toString text is passed on as the childs extra.
                    if (item.childs != null) {
                        intent = new Intent(context, PdfCategoryActivity.class);
                        intent.putExtra("childs", item.childs.toString());
                    } else {

                        if (session.isLoggedIn()) {
                            intent = new Intent(context, PdfActivity.class);
                            intent.putExtra("category", item.id);
                            intent.putExtra("category_name", item.name);
                        } else {
                            // The login screen gets menu as well as the category id and name that
                            // PdfActivity would have received.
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
