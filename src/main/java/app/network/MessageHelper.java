/*
 * Shows a message for the long duration, either as a Snackbar attached near a given view or as a
 * Toast from a context; holds no state.
 */
package app.network;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.google.android.material.snackbar.Snackbar;

public class MessageHelper {

    public void showSnackbar(View rootView, String message){
        Snackbar.make(rootView, message, Snackbar.LENGTH_LONG).show();
    }

    public void showToast(final Context mContext, String message){
        Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
    }
}
