package com.welbetec.lgrstudy.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Holds what a confirm dialog's buttons call back: CancelDialogListener runs dialogCallback's
 * onConfirm after cancelling the dialog.
 */
public class BaseActivity extends AppCompatActivity {

    public DialogCallback dialogCallback;

    public interface DialogCallback {
        void onConfirm();
    }
}
