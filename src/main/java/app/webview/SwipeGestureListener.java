/*
 * Turns a fling into a vertical swipe signal for the payment fragment: up when the finger ends
 * higher than it started, otherwise down.
 */
package app.webview;

import android.view.GestureDetector;
import android.view.MotionEvent;

import paymentsdk.core.EasypayFragment;

public class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {
    public EasypayFragment callback;

    public SwipeGestureListener(EasypayFragment fragment){
        callback = fragment;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Screen y grows downward, so a start of 500 and an end of 200 give diffY 300, an upward
        // swipe; equal y values count as down.
        float diffY = e1.getY() - e2.getY();
        if (diffY>0){
            callback.onSwipeUp();
        }
        else {
            callback.onSwipeDown();
        }

        // Returning false leaves the fling unconsumed after the fragment has been notified.
        return false;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }
}
