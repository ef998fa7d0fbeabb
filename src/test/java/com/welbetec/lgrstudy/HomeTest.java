/*
 * Drives the app's splash, home, category, slider and notification screens under Robolectric
 * against the server configured by the "lgr.server" system property, and checks which screen each
 * action starts and with what extras. Helpers build activities, wait for lists and dialogs, force
 * a tall layout so every row is bound, and turn a started intent into a short screen name for
 * comparison. Several tests point "lgr.server" at an unreachable or empty-reply server to reach
 * error paths, then set it back so the rest of the flow reaches the normal server. Login state set
 * through the inherited login helper changes which screen a tap opens.
 */
package com.welbetec.lgrstudy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import app.adapter.NotificationAdapter;
import app.adapter.SliderAdapter;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.sun.net.httpserver.HttpServer;
import com.welbetec.lgrstudy.activity.CategoryActivity;
import com.welbetec.lgrstudy.activity.HomeActivity;
import com.welbetec.lgrstudy.activity.NotificationActivity;
import com.welbetec.lgrstudy.activity.PostCategoryActivity;
import com.welbetec.lgrstudy.activity.ResultCategoryActivity;
import com.welbetec.lgrstudy.activity.SplashActivity;
import com.welbetec.lgrstudy.activity.VideoCategoryActivity;

import java.net.InetSocketAddress;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Splash, home feed, tabs and menu, slider, category screens and notifications (jobs 1-5, 11). */
public class HomeTest extends AppTest {

    /**
     * Loopback port 1; the tests that use it expect the no-connection error text, so requests to
     * it fail to connect.
     */
    private static final String DEAD_SERVER = "http://127.0.0.1:1";

    private static void loginAsha() {
        login("1", "Asha Verma", "9876543210", "asha@example.com");
    }

    /**
     * Sets the component on the given intent so an intent captured from another screen can be
     * replayed into a real activity of the wanted class, then runs it through setup.
     */
    private static <T extends Activity> T start(Class<T> screen, Intent intent) {
        intent.setClassName("com.welbetec.lgrstudy", screen.getName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Waits for the next activity that the given one starts. */
    private static Intent next(Activity activity) {
        // One-element array because the lambda cannot assign a local; each poll stores the last
        // result so the non-null one can be returned.
        Intent[] started = {null};
        waitFor(() -> (started[0] = nextStarted(activity)) != null);
        return started[0];
    }

    /**
     * For a component intent, the short class name of an activity in the app's activity subpackage
     * begins with ".activity." (10 characters), so ".activity.HomeActivity" becomes
     * "HomeActivity". Intents without a component, such as a browser view, are named by their
     * action instead.
     */
    private static String screen(Intent intent) {
        return intent.getComponent() == null ? intent.getAction() : intent.getComponent().getShortClassName().substring(10);
    }

    private static RecyclerView list(Activity activity, int id) {
        // Waits until the list exists and has an adapter, since adapters are set after the
        // screen's data arrives.
        waitFor(() -> activity.findViewById(id) != null && ((RecyclerView) activity.findViewById(id)).getAdapter() != null);
        return activity.findViewById(id);
    }

    /** Lays the list out tall enough for every row and returns the row at the position. */
    private static View row(RecyclerView list, int position) {
        // Exact 1080 by 8000 pixel specs make the RecyclerView bind as many rows as fit in 8000
        // pixels; findViewHolderForAdapterPosition only finds rows that were laid out, so the
        // position must fit in that height.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Taps the row and returns what it starts. */
    private static Intent tap(Activity activity, RecyclerView list, int position) {
        // Lays the list out first so the row exists, then clicks it and waits for the started
        // intent.
        row(list, position).performClick();
        return next(activity);
    }

    private static ActivityController<SplashActivity> splash() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        // Advances the main looper one second so the splash screen's delayed work runs before the
        // test looks at what it started or showed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return controller;
    }

    private static Dialog dialogAfter(Dialog previous) {
        // Waits for a dialog that is a different object from the previous one and is showing;
        // passing null accepts the first showing dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() != previous && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private static View find(View view, String text) {
        // Depth-first search for the first TextView whose text equals the given string exactly;
        // returns null when none matches.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        // The instanceof check in the loop condition makes a view that is not a group skip the
        // loop and return null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void splashGoesHomeOffersTheUpdateOrBlocks() {
        // With the default installed version, the splash goes straight to Home and finishes
        // itself.
        SplashActivity current = splash().get();
        assertEquals("HomeActivity", screen(next(current)));
        assertTrue(current.isFinishing());

        // An install older than the server's version code gets the update dialog.
        shadowOf(current.getPackageManager()).getInternalMutablePackageInfo(current.getPackageName()).versionCode = 0;
        // A fresh splash with the lowered version code, kept as a controller so its lifecycle can
        // be driven below.
        ActivityController<SplashActivity> controller = splash();
        SplashActivity old = controller.get();
        Dialog first = dialogAfter(null);
        // Left and come back to while the dialog shows, it shows the new dialog alone.
        controller.pause().stop().restart().resume();
        // Idles again because the restart runs the version check anew and its dialog is shown
        // later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Waiting for a dialog other than the first proves a new one was shown; the next assertion
        // proves the earlier one was dismissed.
        Dialog update = dialogAfter(first);
        assertFalse(first.isShowing());
        assertEquals("New Update Available", text(update.getWindow().getDecorView(), R.id.title));
        update.findViewById(R.id.positiveButton).performClick();
        // The positive button opens the store page for the app's package as a plain view intent.
        assertEquals("https://play.google.com/store/apps/details?id=com.welbetec.lgrstudy", next(old).getDataString());
        // Back from the store page (restart also starts it), the check runs again; "Later" goes on to Home.
        controller.pause().stop().restart().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The check after the return from the store shows yet another dialog, whose negative
        // button reads "Later".
        Dialog again = dialogAfter(update);
        assertEquals("Later", text(again.getWindow().getDecorView(), R.id.negativeButton));
        again.findViewById(R.id.negativeButton).performClick();
        assertEquals("HomeActivity", screen(next(old)));

        // The server's blocked user gets only the exit button.
        login("2", "Ravi Kumar", "9876500002", "ravi@example.com");
        SplashActivity blocked = splash().get();
        // Passing the last dialog ensures the blocked dialog is a new one and not a leftover.
        Dialog dialog = dialogAfter(again);
        assertEquals("Blocked User", text(dialog.getWindow().getDecorView(), R.id.title));
        assertEquals(View.GONE, dialog.findViewById(R.id.negativeButton).getVisibility());
        dialog.findViewById(R.id.positiveButton).performClick();
        assertTrue(blocked.isFinishing());
        // Exiting only finishes the splash; no other screen is started.
        assertNull(nextStarted(blocked));
    }

    @Test
    public void splashErrorOffersRetry() {
        String server = System.getProperty("lgr.server");
        // Saved first so the real server can be put back before retrying.
        System.setProperty("lgr.server", DEAD_SERVER);
        SplashActivity activity = splash().get();
        View root = activity.getWindow().getDecorView();
        waitFor(() -> find(root, "RETRY") != null);
        assertTrue(find(root, activity.getString(R.string.no_connection_error)) != null);
        // Restored before the tap so the retry reaches the real server and goes on to Home.
        System.setProperty("lgr.server", server);
        find(root, "RETRY").performClick();
        assertEquals("HomeActivity", screen(next(activity)));
    }

    @Test
    public void homeFeedShowsErrorThenSliderSectionsAndMockTilesOnRefresh() throws Exception {
        String server = System.getProperty("lgr.server");
        System.setProperty("lgr.server", DEAD_SERVER);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitFor(() -> home.findViewById(R.id.errorTextView).getVisibility() == View.VISIBLE);
        assertEquals(home.getString(R.string.no_connection_error), text(home.findViewById(R.id.refreshLayout), R.id.errorTextView));

        // A reply with an empty body is reported too.
        HttpServer empty = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        empty.createContext("/", exchange -> {
            // A response length of -1 means no body, so the app receives a successful reply with
            // nothing in it.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        empty.start();
        System.setProperty("lgr.server", "http://127.0.0.1:" + empty.getAddress().getPort());
        SwipeRefreshLayout refresh = home.findViewById(R.id.refreshLayout);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(refresh, "mListener")).onRefresh();
        waitFor(() -> "Something went wrong.".equals(text(refresh, R.id.errorTextView)));
        // Stopped once the empty-reply error is seen; the next refresh uses the real server again.
        empty.stop(0);

        System.setProperty("lgr.server", server);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(refresh, "mListener")).onRefresh();
        RecyclerView sections = list(home, R.id.rvHome);
        // The home feed has six sections; the first is "Posts", whose tiles are checked by
        // position.
        assertEquals(6, sections.getAdapter().getItemCount());
        View posts = row(sections, 0);
        assertEquals("Posts", text(posts, R.id.txtTitle));
        RecyclerView tiles = posts.findViewById(R.id.rvCategory);
        assertEquals("Study Notes", text(row(tiles, 1), R.id.txtCategory));
        assertEquals(View.VISIBLE, home.findViewById(R.id.llMock).getVisibility());
        assertEquals("SSC Exams", text(row(list(home, R.id.rvMock), 0), R.id.txtTitle));

        // The slider holds every slide and pages on by itself.
        ViewPager slider = home.findViewById(R.id.viewPager);
        // Thirteen slides are expected; the slider test below opens one screen for each of them.
        assertEquals(13, slider.getAdapter().getCount());
        waitFor(() -> {
            // Each poll advances the main looper by half a second, so the slider's timed paging
            // can move past the first slide.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return slider.getCurrentItem() > 0;
        });

        // Left for another tab, it stops paging.
        ((BottomNavigationView) home.findViewById(R.id.bottomNavigation)).setSelectedItemId(R.id.navQuiz);
        list(home, R.id.rvQuizCategory);
        int shown = slider.getCurrentItem();
        // Three seconds of wall-clock time; the item shown must be unchanged afterwards, so paging
        // stopped when the tab changed.
        long end = System.currentTimeMillis() + 3000;
        waitFor(() -> System.currentTimeMillis() > end);
        assertEquals(shown, slider.getCurrentItem());
    }

    @Test
    public void bottomTabsShowTheirRootsAndTheMenuOpensScreens() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        BottomNavigationView navigation = home.findViewById(R.id.bottomNavigation);
        // The three arrays are parallel: each tab item, the list it shows and the title of that
        // list's single root row.
        int[] items = {R.id.navQuiz, R.id.navPost, R.id.navPdf};
        int[] lists = {R.id.rvQuizCategory, R.id.rvPostCategory, R.id.rvPdfCategory};
        String[] roots = {"Quiz", "Posts", "PDF"};
        for (int i = 0; i < items.length; i++) {
            navigation.setSelectedItemId(items[i]);
            RecyclerView tab = list(home, lists[i]);
            assertEquals(1, tab.getAdapter().getItemCount());
            assertEquals(roots[i], text(row(tab, 0), R.id.txtCategory));
        }
        navigation.setSelectedItemId(R.id.navHome);
        list(home, R.id.rvHome);

        // Logged out, the notifications entry asks for a login first.
        shadowOf(home).clickMenuItem(R.id.menuNotification);
        // The login screen is given "notification" as its menu extra, from which login can go on
        // to the notifications screen.
        Intent login = next(home);
        assertEquals("SocialLoginActivity", screen(login));
        assertEquals("notification", login.getStringExtra("menu"));

        // The videos entry hands the category tree to the video categories.
        shadowOf(home).clickMenuItem(R.id.menuVideo);
        Intent videos = next(home);
        assertEquals("VideoCategoryActivity", screen(videos));
        // The intent from the menu is replayed into a real screen, whose first row opens a nested
        // category screen of the same class.
        VideoCategoryActivity root = start(VideoCategoryActivity.class, videos);
        VideoCategoryActivity lessons = start(VideoCategoryActivity.class, tap(root, list(root, R.id.rvCategory), 0));
        // Logged in before the leaf is tapped, so the tap goes to the video list rather than to
        // login.
        loginAsha();
        Intent leaf = tap(lessons, list(lessons, R.id.rvCategory), 0);
        assertEquals("VideoListActivity", screen(leaf));
        assertEquals("51", leaf.getStringExtra("category"));
    }

    @Test
    public void sliderOpensEachKindOfSlide() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitFor(() -> ((ViewPager) home.findViewById(R.id.viewPager)).getAdapter() != null);
        SliderAdapter adapter = (SliderAdapter) ((ViewPager) home.findViewById(R.id.viewPager)).getAdapter();
        // A throwaway container: instantiateItem builds each slide's page into it without
        // scrolling the real pager.
        FrameLayout pages = new FrameLayout(home);

        // Logged out, an in-app slide only says so.
        ((View) adapter.instantiateItem(pages, 0)).findViewById(R.id.imgSlider).performClick();
        // Logged out, a tap on the first slide only shows this toast and starts nothing.
        assertEquals("You are not login account.", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(home));

        loginAsha();
        // One expected screen per slide, in slide order, thirteen in all to match the slider's
        // count; the last slide opens an outside page by a view intent.
        String[] expected = {"VideoListActivity", "VideoPlayerActivity",
                "AudioListActivity", "AudioListActivity",
                "PostActivity", "PostDetailActivity",
                "QuizInstructionActivity", "QuizInstructionActivity",
                "PdfActivity", "PdfWebActivity",
                "ResultListActivity", "ResultWebActivity", Intent.ACTION_VIEW};
        // Kept so the extras of chosen slides can be checked after the loop.
        Intent[] started = new Intent[expected.length];
        for (int i = 0; i < expected.length; i++) {
            ((View) adapter.instantiateItem(pages, i)).findViewById(R.id.imgSlider).performClick();
            started[i] = next(home);
            assertEquals("slide " + (i + 1), expected[i], screen(started[i]));
        }
        assertEquals("51", started[0].getStringExtra("category"));
        // Paths are joined to the running server's base URL, so the expected values follow
        // whatever server the tests use.
        assertEquals(server.baseUrl() + "/video/lesson1.mp4", started[1].getStringExtra("video_link"));
        assertEquals("Audio Lesson 1", started[3].getStringExtra("title"));
        assertEquals("Budget 2026 highlights", started[5].getStringExtra("title"));
        assertEquals("Quiz", started[7].getStringExtra("category_name"));
        assertEquals("Latest Result", started[10].getStringExtra("category_name"));
        assertEquals("Class 10 Results", started[11].getStringExtra("title"));
        assertEquals(server.baseUrl() + "/pages/offer.html", started[12].getDataString());
    }

    @Test
    public void subCategoryGridsOpenTheListOfALeafBehindTheLoginGate() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Row 1 of the home feed holds the quiz tiles; tile 1 opens a category grid marked as
        // coming from home.
        RecyclerView quizTiles = row(list(home, R.id.rvHome), 1).findViewById(R.id.rvCategory);
        Intent mathematics = tap(home, quizTiles, 1);
        assertEquals("home", mathematics.getStringExtra("from_come"));
        CategoryActivity grid = start(CategoryActivity.class, mathematics);

        // Logged out, a leaf asks for a login that then goes on by the tile's menu.
        Intent login = tap(grid, list(grid, R.id.rvCategory), 0);
        assertEquals("SocialLoginActivity", screen(login));
        // Logged out, the leaf's login intent carries the tile's menu value and the leaf's
        // category id so the flow can continue after login.
        assertEquals("3", login.getStringExtra("menu"));
        assertEquals("321", login.getStringExtra("category"));

        loginAsha();
        // The same leaf tapped again after login opens the quiz instructions directly.
        Intent algebra = tap(grid, list(grid, R.id.rvCategory), 0);
        assertEquals("QuizInstructionActivity", screen(algebra));
        assertEquals("Algebra", algebra.getStringExtra("category_name"));

        // Started with an empty intent to show the root result categories; its first row opens a
        // nested grid of the same class.
        ResultCategoryActivity results = start(ResultCategoryActivity.class, new Intent());
        ResultCategoryActivity exams = start(ResultCategoryActivity.class, tap(results, list(results, R.id.rvCategory), 0));
        Intent examResults = tap(exams, list(exams, R.id.rvCategory), 1);
        assertEquals("ResultListActivity", screen(examResults));
        assertEquals("72", examResults.getStringExtra("category"));

        BottomNavigationView navigation = home.findViewById(R.id.bottomNavigation);
        // The post tab's single root opens the post category screen, whose second row is a leaf
        // opening the post list.
        navigation.setSelectedItemId(R.id.navPost);
        Intent postRoot = tap(home, list(home, R.id.rvPostCategory), 0);
        assertEquals("PostCategoryActivity", screen(postRoot));
        PostCategoryActivity posts = start(PostCategoryActivity.class, postRoot);
        Intent studyNotes = tap(posts, list(posts, R.id.rvCategory), 1);
        assertEquals("PostActivity", screen(studyNotes));
        assertEquals("22", studyNotes.getStringExtra("category"));
    }

    @Test
    public void notificationsListAndOpenEachKind() {
        loginAsha();
        NotificationActivity screen = start(NotificationActivity.class, new Intent());
        RecyclerView list = list(screen, R.id.rvNotification);
        NotificationAdapter adapter = (NotificationAdapter) list.getAdapter();
        // Eight notifications are listed; the loop below opens the first row of each kind from 1
        // to 7.
        assertEquals(8, adapter.getItemCount());
        String[] expected = {"VideoPlayerActivity", "PostDetailActivity",
                "QuizInstructionActivity", "You are not pay for this pdf.", Intent.ACTION_VIEW,
                "AudioListActivity", "ResultWebActivity"};
        for (int menu = 1; menu <= 7; menu++) {
            int position = 0;
            // Finds the first row whose id equals the kind number; a kind absent from the list
            // would run past the end of the items.
            while (!adapter.items.get(position).id.equals(String.valueOf(menu))) {
                position++;
            }
            View row = row(list, position);
            if (menu == 1) {
                assertEquals("New Video - Lesson 1: Fractions", text(row, R.id.txtTitle));
            } else if (menu == 5) {
                assertEquals("The exam calendar is published.", text(row, R.id.txtMessage));
            }
            row.performClick();
            // Kind 4 shows the toast text in expected[3] instead of starting a screen, so the test
            // waits for that toast.
            if (menu == 4) {
                waitFor(() -> expected[3].equals(ShadowToast.getTextOfLatestToast()));
            } else {
                assertEquals("kind " + menu, expected[menu - 1], screen(next(screen)));
            }
        }
        // After the rows have been opened, the stored notification count is "0".
        assertEquals("0", screen.sessionManager.getUserDetails().get("notif_count"));
    }
}
