/*
 * Shows one category from the shared category endpoint as a vertical list with pull-to-refresh.
 * onCreateView wires the views and calls loadPdfCategories. That method shows the progress bar,
 * sends a request with no parameters and, on success, keeps only entries whose c_id is the string
 * "4" before binding them to PdfCategoryAdapter. Both callbacks hide the bar and post
 * PdfCategoryRefreshRunnable to stop the spinner, and failures put their message in errorTextView.
 */
package app.home;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welbetec.lgrstudy.R;

import app.adapter.PdfCategoryAdapter;
import app.model.CategoryItem;
import app.network.ApiRequest;
import app.network.ResponseListener;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PdfCategoryFragment extends Fragment {
    public Context context;

    public ProgressBar progressBar;
    public SwipeRefreshLayout swipeRefreshLayout;
    public AppCompatTextView errorTextView;

    public RecyclerView categoryRecyclerView;
    public RecyclerView.LayoutManager layoutManager;
    public ArrayList<CategoryItem> categories;
    public PdfCategoryAdapter categoryAdapter;

    public View rootView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_home_pdf, container, false);
        context = getContext();
        progressBar = rootView.findViewById(R.id.progressBar);
        swipeRefreshLayout = rootView.findViewById(R.id.refreshLayout);
        errorTextView = rootView.findViewById(R.id.errorTextView);

        categoryRecyclerView = rootView.findViewById(R.id.rvPdfCategory);
        categoryRecyclerView.setNestedScrollingEnabled(false);
        layoutManager = new LinearLayoutManager(getContext());
        categoryRecyclerView.setLayoutManager(layoutManager);
        // Built once, with custom_category_horizontal as its item layout; each successful load
        // hands it the list and rebinds it.
        categoryAdapter = new PdfCategoryAdapter(getContext(), R.layout.custom_category_horizontal);
        categories = new ArrayList<>();

        // Pull-to-refresh reruns the full load.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                PdfCategoryFragment.this.loadPdfCategories();
            }
        });
        loadPdfCategories();
        return rootView;
    }

    public final void loadPdfCategories() {
        // Shown on every call, including pulls that already show the refresh spinner; both
        // callbacks hide it again.
        progressBar.setVisibility(View.VISIBLE);
        HashMap<String, String> params = new HashMap<>();
        new ApiRequest(context, "http://admin.learnhub.example/mobileapp1/getQuizCategory", params, new ResponseListener() {
            @Override
            public void onError(String s) {
                progressBar.setVisibility(View.GONE);
                swipeRefreshLayout.post(new PdfCategoryRefreshRunnable(PdfCategoryFragment.this));
                errorTextView.setVisibility(View.VISIBLE);
                errorTextView.setText(s);
            }

            @Override
            public void onSuccess(String success) {
                // Hides any earlier error before parsing; a parse failure makes it visible again
                // through onError.
                errorTextView.setVisibility(View.GONE);
                try {
                    JSONObject response = new JSONObject(success);
                    JSONArray categoryArray = response.getJSONArray("category");
                    // Cleared only after the array is found, so a response without "category"
                    // leaves the previous list untouched.
                    categories.clear();

                    for (int i = 0; i < categoryArray.length(); i++) {
                        JSONObject byobj = categoryArray.getJSONObject(i);

                        // Compared as text, so an entry is kept only when its c_id is exactly "4".
                        // Every other category is skipped, and several entries with that id would
                        // all be added.
                        if (byobj.getString("c_id").equals("4")) {
                            JSONArray childsArray = null;

                            // childs may be absent; the item then carries null.
                            if (byobj.has("childs")) {
                                childsArray = byobj.getJSONArray("childs");
                            }

                            CategoryItem item = new CategoryItem(byobj.getString("c_id"), byobj.getString("category"),
                                    byobj.getString("image"), byobj.getString("parent"), byobj.getString("menu"), childsArray);

                            categories.add(item);
                        }
                    }

                    if (categories.size() > 0) {
                        // Hands over the fragment's own list rather than a copy. With no match the
                        // adapter is not rebound, and the screen keeps its previous rows.
                        categoryAdapter.categories = categories;
                        categoryRecyclerView.setAdapter(categoryAdapter);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // On malformed JSON the parse-error text is shown, then execution continues to
                    // the lines below, which stop the spinner and hide the bar a second time.
                    onError(context.getString(R.string.parse_error));
                }
                // Reached after success or a parse failure, so the spinner stops in both cases.
                swipeRefreshLayout.post(new PdfCategoryRefreshRunnable(PdfCategoryFragment.this));
                progressBar.setVisibility(View.GONE);
            }
        }).sendRequest();
    }
}
