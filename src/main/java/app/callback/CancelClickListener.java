/*
 * Dialog button listener that only cancels the dialog; the activity passed to the constructor is
 * not kept.
 */
package app.callback;

import android.content.DialogInterface;

import com.welbetec.lgrstudy.activity.BaseActivity;

public class CancelClickListener implements DialogInterface.OnClickListener {

    public CancelClickListener(BaseActivity activity){

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
