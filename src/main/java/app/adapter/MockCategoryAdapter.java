/*
 * Lists categories as image-and-title cards and routes a tap either deeper into the category tree
 * or to a description screen. The constructor keeps the caller's list and opens a SessionManager,
 * which the click handler set in onBindViewHolder consults at tap time. A card whose payload has
 * children reopens MockCategoryActivity with those children. A leaf card goes to
 * MockCategoryDescriptionActivity when logged in, or to SocialLoginActivity otherwise.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import app.model.ItemPayload;
import app.network.ApiRequest;
import app.network.SessionManager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welbetec.lgrstudy.R;
import com.welbetec.lgrstudy.activity.MockCategoryActivity;
import com.welbetec.lgrstudy.activity.MockCategoryDescriptionActivity;
import com.welbetec.lgrstudy.activity.SocialLoginActivity;

import java.util.ArrayList;

import common.util.AppUtils;

public class MockCategoryAdapter extends RecyclerView.Adapter {

    public Context context;
    /**
     * This is the same list object the caller passed in, not a copy, so the caller's later changes
     * to it are seen on the next bind.
     */
    public ArrayList<ItemPayload> items;
    public SessionManager session;

    public MockCategoryAdapter(Context context, ArrayList<ItemPayload> items) {
        this.context = context;
        this.items = items;
        session = new SessionManager(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.custom_mock_category,parent,false);
        return new MockCategoryHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MockCategoryHolder mockCategoryHolder = (MockCategoryHolder)holder;
        final ItemPayload payload = items.get(position);
        mockCategoryHolder.title.setText(payload.categoryName);
        // The image path is appended to the fixed host and passed through ApiRequest.serverUrl,
        // and the resulting string goes straight to setImageURI.
        String path = ApiRequest.serverUrl(AppUtils.startBuilder("http://admin.learnhub.example/").append(payload.image).toString());
        mockCategoryHolder.image.setImageURI(path);

        // The listener is set again on every bind, so a recycled card always acts on the payload
        // of its current position.
        mockCategoryHolder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent categoryIntent;
                // Non-null children marks an inner node. The children travel as their
                // String.valueOf text, together with the category name.
                if(payload.children != null){
                    categoryIntent = new Intent(context, MockCategoryActivity.class);
                    categoryIntent.putExtra("child", String.valueOf(payload.children));
                    categoryIntent.putExtra("category", payload.categoryName);

                } else{
                    // Login is read when the card is tapped, not when it is bound, so logging in
                    // while the list is open takes effect on the next tap.
                    if(session.isLoggedIn()){
                        categoryIntent = new Intent(context, MockCategoryDescriptionActivity.class);
                        categoryIntent.putExtra("c_id", payload.categoryId);
                        categoryIntent.putExtra("category", payload.categoryName);
                        categoryIntent.putExtra("description", payload.description);
                        categoryIntent.putExtra("amount", payload.price);

                    }else{
                        categoryIntent = new Intent(context, SocialLoginActivity.class);
                        categoryIntent.putExtra("c_id", payload.categoryId);
                        categoryIntent.putExtra("category", payload.categoryName);
                        categoryIntent.putExtra("amount", payload.price);
                        categoryIntent.putExtra("description", payload.description);
                        // Carries the same four extras as the logged-in branch, plus a menu value
                        // of "-2" that the logged-in branch does not send.
                        categoryIntent.putExtra("menu", "-2");

                    }
                }
                // Every branch assigns categoryIntent before this point, and the adapter's context
                // is what starts the screen.
                context.startActivity(categoryIntent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class MockCategoryHolder extends RecyclerView.ViewHolder {

        public AppCompatTextView title;
        public SimpleDraweeView image;
        public RelativeLayout container;

        public MockCategoryHolder(View view) {
            super(view);
            container = view.findViewById(R.id.rlMock);
            title = view.findViewById(R.id.txtTitle);
            image = view.findViewById(R.id.imgMock);
        }
    }
}
