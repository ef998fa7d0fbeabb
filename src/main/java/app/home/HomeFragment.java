/*
 * Builds the home screen from one JSON response: a slider that advances on its own, a vertical
 * list of categories and a two-column grid of quizzes, with pull-to-refresh reloading everything.
 * onCreateView wires the views and starts loadHomeData. Its success callback refills the three
 * shared lists and rebinds each adapter, and when slider entries arrive it calls setupSlider,
 * which attaches the pager and calls startAutoScroll. Auto-scrolling uses a Timer whose background
 * ticks post sliderRunnable through handler, while SliderPageChangeListener rewrites currentSlide
 * and restarts the cycle on drag. onDestroyView cancels the timer and any queued tick.
 */
package app.home;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welbetec.lgrstudy.R;
import com.welbetec.lgrstudy.utils.WrapContentViewPager;

import app.adapter.HomeAdapter;
import app.adapter.MockCategoryAdapter;
import app.adapter.SliderAdapter;
import app.model.CategoryItem;
import app.model.ItemPayload;
import app.model.SliderItem;
import app.network.ApiRequest;
import app.network.DepthPageTransformer;
import app.network.ResponseListener;

import app.ui.dialog.ProgressDialogFactory;
import common.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends Fragment {
    public Context context;

    public ProgressDialog progressDialog;
    public SwipeRefreshLayout swipeRefreshLayout;
    public AppCompatTextView errorTextView;

    public RecyclerView categoryRecyclerView;
    public RecyclerView.LayoutManager categoryLayoutManager;
    public ArrayList<CategoryItem> categories;
    public HomeAdapter categoryAdapter;

    public View rootView;

    public RecyclerView quizRecyclerView;
    public RecyclerView.LayoutManager quizLayoutManager;
    public ArrayList<ItemPayload> quizzes;
    public MockCategoryAdapter quizAdapter;
    public LinearLayout quizLayout;

    public ArrayList<SliderItem> sliders;
    public Handler handler;
    public Runnable sliderRunnable;
    public Timer sliderTimer;

    /**
     * Index the next auto-scroll tick shows; sliderRunnable advances and wraps it, and
     * SliderPageChangeListener overwrites it with the position the pager reports while scrolling.
     */
    public int currentSlide = 0;

    /**
     * Timing for startAutoScroll, in milliseconds, judged by use: the first tick is posted
     * sliderDelayMs after start, the Timer's first tick fires after sliderPeriodMs, then one every
     * sliderIntervalMs. With these values, ticks come at 2000, 4000, 6000, 8000 ms and so on.
     */
    public int sliderDelayMs = 2000;
    public int sliderPeriodMs = 4000;
    public int sliderIntervalMs = 2000;
    public WrapContentViewPager viewPager;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_home, container, false);
        context = getContext();
        progressDialog = ProgressDialogFactory.create(context);
        swipeRefreshLayout = rootView.findViewById(R.id.refreshLayout);
        errorTextView = rootView.findViewById(R.id.errorTextView);

        categoryRecyclerView = rootView.findViewById(R.id.rvHome);
        categoryRecyclerView.setNestedScrollingEnabled(false);
        categoryLayoutManager = new LinearLayoutManager(getContext());
        categoryRecyclerView.setLayoutManager(categoryLayoutManager);
        categoryAdapter = new HomeAdapter(getContext());
        sliders = new ArrayList<>();
        categories = new ArrayList<>();
        quizzes = new ArrayList<>();
        quizLayout = rootView.findViewById(R.id.llMock);

        quizRecyclerView = rootView.findViewById(R.id.rvMock);
        quizRecyclerView.setNestedScrollingEnabled(false);
        // Quizzes are laid out two per row.
        quizLayoutManager = new GridLayoutManager(getContext(), 2);
        quizRecyclerView.setLayoutManager(quizLayoutManager);

        // A pull reruns the same load; HomeRefreshRunnable clears the spinner once the request
        // ends, whether it succeeded or failed.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                HomeFragment.this.loadHomeData();
            }
        });
        // Runs on every view creation, so coming back to this fragment after its view was
        // destroyed fetches fresh data.
        loadHomeData();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the background Timer and drops any tick already queued on handler, so
        // sliderRunnable no longer touches viewPager after the view is torn down.
        if (sliderTimer != null) {
            sliderTimer.cancel();
        }
        if (handler != null && sliderRunnable != null) {
            handler.removeCallbacks(sliderRunnable);
        }
    }

    public final void loadHomeData() {
        // progressDialog is dismissed in both callbacks below.
        HashMap<String, String> params = AppUtils.createParams(progressDialog);
        new ApiRequest(context, "http://admin.learnhub.example/mobileapp1/getHomeData", params, new ResponseListener() {
            @Override
            public void onError(String error) {
                progressDialog.dismiss();
                // View.post queues the spinner reset on the UI thread's message queue instead of
                // running it inside this callback.
                swipeRefreshLayout.post(new HomeRefreshRunnable(HomeFragment.this));
                errorTextView.setVisibility(View.VISIBLE);
                errorTextView.setText(error);
            }

            @Override
            public void onSuccess(String response) {
                // Hidden first so an earlier failure's message disappears; if parsing then fails,
                // onError shows it again with the parse-error text.
                errorTextView.setVisibility(View.GONE);
                try {
                    JSONObject object = new JSONObject(response);

                    JSONArray sliderArray;
                    SliderItem sliderItem;
                    // Each list is cleared before refilling, so a refresh replaces entries rather
                    // than appending them. getJSONArray throws JSONException when a key is absent,
                    // which sends control to the catch and skips every section after it.
                    sliders.clear();
                    sliderArray = object.getJSONArray("slider");

                    for (int i = 0; i < sliderArray.length(); i++) {
                        JSONObject byobj = sliderArray.getJSONObject(i);
                        // All six keys are required; getString throws on any missing one, ending
                        // the parse.
                        sliderItem = new SliderItem(byobj.getString("id"), byobj.getString("image"), byobj.getString("category_id"),
                                byobj.getString("menu"), byobj.getString("menu_id"), byobj.getString("link"));
                        sliders.add(sliderItem);
                    }
                    // With no entries setupSlider is not called, and an existing pager is left as
                    // it was.
                    if (sliders.size() > 0) {
                        setupSlider(HomeFragment.this);
                    }

                    JSONArray categoryArray;
                    categories.clear();
                    categoryArray = object.getJSONArray("category");

                    for (int i = 0; i < categoryArray.length(); i++) {
                        JSONObject byobj = categoryArray.getJSONObject(i);
                        JSONArray childsArray = null;
                        // childs is optional; when it is absent the item gets null instead of an
                        // array.
                        if (byobj.has("childs")) {
                            childsArray = byobj.getJSONArray("childs");
                        }
                        CategoryItem item = new CategoryItem(byobj.getString("c_id"), byobj.getString("category"),
                                byobj.getString("image"), byobj.getString("parent"), byobj.getString("menu"), childsArray);

                        categories.add(item);
                    }

                    if (categories.size() > 0) {
                        // The adapter receives the fragment's own list object, not a copy, so the
                        // clear on the next load empties what it holds as well. When no categories
                        // arrive the adapter is not rebound, and the list keeps what it showed
                        // before.
                        categoryAdapter.categories = categories;
                        categoryRecyclerView.setAdapter(categoryAdapter);
                    }

                    JSONArray mockArray;
                    quizzes.clear();
                    mockArray = object.getJSONArray("quiz");

                    for (int i = 0; i < mockArray.length(); i++) {
                        JSONObject byobj = mockArray.getJSONObject(i);
                        JSONArray childsArray = null;
                        if (byobj.has("childs")) {
                            childsArray = byobj.getJSONArray("childs");
                        }
                        ItemPayload item = new ItemPayload(byobj.getString("c_id"), byobj.getString("category"),
                                byobj.getString("image"), byobj.getString("price"), byobj.getString("description"), childsArray);

                        quizzes.add(item);
                    }

                    if (quizzes.size() > 0) {
                        // A new adapter is built on each load; the whole quiz section is hidden
                        // when the array is empty.
                        quizAdapter = new MockCategoryAdapter(context, quizzes);
                        quizRecyclerView.setAdapter(quizAdapter);
                        quizLayout.setVisibility(View.VISIBLE);
                    } else {
                        quizLayout.setVisibility(View.GONE);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // Reuses the error path for malformed JSON. Control then falls through to the
                    // two lines below, which repeat the spinner reset and dismissal that onError
                    // already did.
                    onError(context.getString(R.string.parse_error));
                }
                // Reached after both success and parse failure, so the spinner and dialog clear
                // either way.
                swipeRefreshLayout.post(new HomeRefreshRunnable(HomeFragment.this));
                progressDialog.dismiss();
            }
        }).sendRequest();
    }

    /**
     * Static and given the fragment explicitly. onSuccess calls it each time slider data arrives,
     * so every such load rebinds the pager with a new SliderAdapter over the shared sliders list.
     */
    public static void setupSlider(HomeFragment fragment) {
        fragment.viewPager = fragment.rootView.findViewById(R.id.viewPager);

        SliderAdapter adapter = new SliderAdapter(fragment.context);
        adapter.items = fragment.sliders;

        fragment.viewPager.setPageTransformer(true, new DepthPageTransformer(true));
        fragment.viewPager.setAdapter(adapter);
        // Keeps three pages on each side of the current one built. Turning off child clipping lets
        // pages draw outside their own bounds.
        fragment.viewPager.setOffscreenPageLimit(3);
        fragment.viewPager.setClipChildren(false);
        // Clearing first stops repeated setups from stacking listeners, each of which would
        // restart auto-scroll on every drag.
        fragment.viewPager.clearOnPageChangeListeners();
        fragment.viewPager.addOnPageChangeListener(new SliderPageChangeListener(fragment));
        fragment.startAutoScroll();
    }

    /**
     * Cancels any earlier Timer and queued tick before starting new ones, so repeated calls from
     * setupSlider and from drags leave a single cycle running.
     */
    public final void startAutoScroll() {
        if (sliderTimer != null) {
            sliderTimer.cancel();
        }
        if (handler != null && sliderRunnable != null) {
            handler.removeCallbacks(sliderRunnable);
        }
        // A Handler created this way binds to the calling thread's looper. The Timer ticks on its
        // own background thread and only posts sliderRunnable here, so every pager change runs on
        // that looper thread.
        handler = new Handler();
        handler.postDelayed(sliderRunnable = new Runnable() {
            public void run() {
                // Shows currentSlide, then advances it and wraps it to 0 past the end. With three
                // slides the index runs 0, 1, 2, 0, unless the page listener has rewritten it in
                // between; an empty list also resets it to 0.
                viewPager.setCurrentItem(currentSlide, true);
                currentSlide++;
                if (currentSlide >= sliders.size()) {
                    currentSlide = 0;
                }
            }
        }, sliderDelayMs);

        sliderTimer = new Timer();
        sliderTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(sliderRunnable);
            }
        }, sliderPeriodMs, sliderIntervalMs);
    }
}
