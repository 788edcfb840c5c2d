/*
 * Shows a non-cancelable, dimmed and blurred spinner dialog sized to three quarters of the screen
 * width. Both show methods build the same dialog and store it in one static field.
 * ShowProgressDialog also hands the dialog back so the caller can close it with
 * HideProgressDialog, while HideProgressDimBar closes whatever the field last held.
 */
package com.lorrilin.gladiatortennis.common;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.lorrilin.gladiatortennis.R;

public class ProgressDimBar {

    /**
     * Holds only the most recent dialog from either show method; an earlier dialog still on screen
     * can then be closed only through its own reference.
     */
    static Dialog dialog;
    public static void ShowProgressDimBar(Context mContext) {

        //Use for dimming effect and spinner
        dialog = new Dialog(mContext, R.style.MyDialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        int width = mContext.getResources().getDisplayMetrics().widthPixels;
        dialog.setContentView(R.layout.progressdim);
        // For example, a display 1080 pixels wide gives a dialog 810 pixels wide; the cast drops
        // any fraction.
        int newWidth = (int) (width * 0.75);
        dialog.getWindow().setLayout(newWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.dimAmount = 0.7f;   // Dim level. 0.0 - no dim, 1.0 - completely opaque
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
        dialog.show();
    }

    public static Dialog ShowProgressDialog(Context mContext) {

        //Use for dimming effect and spinner
        dialog = new Dialog(mContext, R.style.MyDialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        int width = mContext.getResources().getDisplayMetrics().widthPixels;
        dialog.setContentView(R.layout.progressdim);
        int newWidth = (int) (width * 0.75);
        dialog.getWindow().setLayout(newWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.dimAmount = 0.7f;   // Dim level. 0.0 - no dim, 1.0 - completely opaque
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
        dialog.show();
        return dialog;
    }

    /**
     * A null dialog is ignored.
     */
    public static void HideProgressDialog(Dialog objProgressDialog) {

        if(objProgressDialog != null) {
            objProgressDialog.dismiss();
        }
    }


    public static void HideProgressDimBar() {
        if(dialog != null) {
            dialog.dismiss();
        }
    }
}
