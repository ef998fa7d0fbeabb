/*
 * Starts SplashActivity under Robolectric and walks up to three screens. For each one it lets time
 * pass and queued work finish, prints the visible text and a picture of the window, then asks the
 * inherited nextStarted for the intent that activity started. It builds the next activity from
 * that intent, so its extras reach it. The walk ends early when no intent with a component was
 * started.
 */
package com.welbetec.lgrstudy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welbetec.lgrstudy.activity.SplashActivity;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (not a test): starts the launcher activity under Robolectric as Android
 * would, against the backend replacement, follows the activities it starts and prints what each
 * screen shows, with a PNG of it in target/ where native graphics work.
 * Run: mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {

    @Test
    public void start() {
        // setup() runs the activity through create, start and resume and makes it visible, so its
        // window holds the inflated views before anything is printed.
        Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The walk is capped at three screens even if the third activity starts another one.
        for (int screen = 1; screen <= 3; screen++) {
            // Advances the paused main looper's clock by two seconds, running any delayed messages
            // that fall due in that time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            settle();
            show(screen, activity);
            Intent next = nextStarted(activity);
            // An implicit intent has no component and so no class to build, which ends the walk
            // like no intent at all.
            if (next == null || next.getComponent() == null) {
                break;
            }
            try {
                // asSubclass throws ClassCastException if the started class is not an Activity.
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                activity = Robolectric.buildActivity(type, next).setup().get();
            } catch (ClassNotFoundException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Lets the requests that the screen sent come back. */
    private static void settle() {
        // The wait is measured in real time, not looper time: idle() runs only what is already
        // due, and the 50 ms sleeps give other threads time to post their results back, about 60
        // rounds in the 3000 ms.
        long end = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // An interrupt ends the wait early.
                return;
            }
        }
    }

    private static void show(int screen, Activity activity) {
        System.out.println("=== screen " + screen + ": " + activity.getClass().getSimpleName());
        View root = activity.getWindow().getDecorView();
        print(root, "  ");
        try {
            // The window is measured and laid out at a fixed 720 by 1280 pixels before drawing, so
            // the bitmap has a definite size whatever the emulated display reports.
            root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 720, 1280);
            Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
            root.draw(new android.graphics.Canvas(bitmap));
            // Writing fails if target/ does not exist; the catch below then reports it.
            String file = "target/screen" + screen + "-" + activity.getClass().getSimpleName() + ".png";
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("  (picture: " + file + ")");
        } catch (Throwable e) {
            System.out.println("  (no picture: " + e + ")");
        }
    }

    private static void print(View view, String indent) {
        // An INVISIBLE or GONE view is skipped together with everything under it.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and edit fields are TextViews too, so their text is printed; empty text is left
        // out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        // A RecyclerView is also a ViewGroup, so the row views it has laid out are printed below
        // this count.
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null) {
            System.out.println(indent + "[list of " + ((RecyclerView) view).getAdapter().getItemCount() + " rows]");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Each level of nesting indents by two more spaces.
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
