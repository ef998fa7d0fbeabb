/*
 * Reports a tap when a finger lifts within 200 ms of touching down and has not moved more than 15
 * dp in between. DOWN records the time and position and marks a tap pending, a long enough MOVE
 * cancels it, and UP checks both conditions. Only MOVE events return true, so DOWN and UP still
 * reach the view's own handling.
 */
package app.network;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

public class TapDetector implements View.OnTouchListener {
    private static final int TAP_TIMEOUT = 200;
    private static final int TAP_MOVEMENT_THRESHOLD_DP = 15;

    public Context context;
    public long downTime = 0;
    public float downX = 0;
    public float downY = 0;
    public boolean tapPending = false;

    public interface TapListener {
        public void onTap();
    }

    public TapListener listener;

    public TapDetector(Context context, TapListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // getAction includes pointer bits for multi-touch events, so those and ACTION_CANCEL fall
        // to the default branch and change no state.
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                onDown(motionEvent);
                return false;
            case MotionEvent.ACTION_UP:
                onUp();
                return false;
            case MotionEvent.ACTION_MOVE:
                onMove(motionEvent);
                return true;
            default:
                return false;
        }
    }

    private void onDown(MotionEvent event) {
        downTime = System.currentTimeMillis();
        downX = event.getX();
        downY = event.getY();
        tapPending = true;
    }

    private void onMove(MotionEvent event) {
        if (tapPending) {
            double dx = downX - event.getX();
            double dy = downY - event.getY();
            double distance = Math.sqrt((dy * dy) + (dx * dx));
            // Converts pixels to dp by dividing by screen density. At density 2.0 a 40 px drag is
            // 20 dp, over 15, so the tap is cancelled.
            float distanceInDp = (float) (distance / context.getResources().getDisplayMetrics().density);
            if (distanceInDp > TAP_MOVEMENT_THRESHOLD_DP) {
                tapPending = false;
            }
        }
    }

    private void onUp() {
        // Uses wall-clock time: lifting 150 ms after touching down passes, while 250 ms does not.
        boolean isQuickTap = (System.currentTimeMillis() - downTime) < TAP_TIMEOUT;
        if (isQuickTap && tapPending) {
            listener.onTap();
        }
    }
}
