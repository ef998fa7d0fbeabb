/*
 * Fills the result category list from the category reply. It clears the activity's category list
 * and keeps only entries whose c_id is "7", with their "childs" array when present. When any are
 * kept, it attaches the adapter. The progress bar is hidden afterwards, and errors also hide it
 * and show the message in the error text.
 */
package app.callback;

import android.view.View;

import com.welbetec.lgrstudy.R;
import com.welbetec.lgrstudy.activity.ResultCategoryActivity;

import app.model.CategoryItem;
import app.network.ResponseListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResultCategoryCallback implements ResponseListener {
    public final ResultCategoryActivity activity;

    public ResultCategoryCallback(ResultCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(String error) {
        this.activity.progressBar.setVisibility(View.GONE);
        this.activity.errorText.setVisibility(View.VISIBLE);
        this.activity.errorText.setText(error);
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject obj = new JSONObject(response);
            JSONArray category = obj.getJSONArray("category");

            JSONObject newsObj;
            JSONArray subArray;
            CategoryItem item;

            // Cleared first so a reload replaces earlier entries rather than appending to them.
            this.activity.categories.clear();
            for (int i = 0; i < category.length(); i++) {
                newsObj = category.getJSONObject(i);
                // Every other c_id is skipped, so a reply with no "7" entry leaves the list empty.
                if (newsObj.getString("c_id").equals("7")) {
                    if (newsObj.has("childs")) {
                        subArray = newsObj.getJSONArray("childs");
                    } else {
                        // An entry without "childs" is built with a null child array.
                        subArray = null;
                    }
                    item = new CategoryItem(newsObj.getString("c_id"),
                            newsObj.getString("category"),
                            newsObj.getString("image"),
                            newsObj.getString("parent"),
                            newsObj.getString("menu"),
                            subArray);

                    this.activity.categories.add(item);
                }
            }

            // With no kept entries the adapter is neither updated nor attached here.
            if (this.activity.categories.size() > 0) {
                // The adapter is given the activity's own list object, not a copy.
                this.activity.adapter.items = this.activity.categories;
                this.activity.categoryList.setAdapter(this.activity.adapter);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            // Parse failures show the parse-error text through onError, and the progress bar is
            // hidden again below.
            onError(this.activity.context.getString(R.string.parse_error));
        }

        this.activity.progressBar.setVisibility(View.GONE);
    }
}
