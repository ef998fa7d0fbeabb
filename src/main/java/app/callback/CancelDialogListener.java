/*
 * Dialog button listener that cancels the dialog and then fires the activity's dialog callback
 * confirmation.
 */
package app.callback;

import android.content.DialogInterface;

import com.welbetec.lgrstudy.activity.BaseActivity;

public class CancelDialogListener implements DialogInterface.OnClickListener {
    public final BaseActivity activity;

    public CancelDialogListener(BaseActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();

        // dialogCallback must be set on the activity before the button is tapped, since it is
        // dereferenced here.
        activity.dialogCallback.onConfirm();
    }

}
