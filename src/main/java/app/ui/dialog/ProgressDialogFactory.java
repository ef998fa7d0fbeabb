package app.ui.dialog;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Builds, without showing, the progress dialog that a screen shows while its request runs.
 */
public class ProgressDialogFactory {

    public static ProgressDialog create(Context context) {
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        return progressDialog;
    }
}
