package setup;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Window setup of a test screen, done before its views are bound: the screen stays on while the
 * timer runs, and FLAG_SECURE keeps the questions out of screenshots, as on the video player.
 */
public class ActivitySetup {

    public static void init(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
    }
}
