/*
 * Builds and shows three dim-backed, untitled popups, each a Dialog themed with MyDialogTheme and
 * sized to 80% of the screen width. The three static methods repeat the same steps and differ only
 * in layout and text: a fixed score-updated message, a fixed rain-check-cleared message, or text
 * supplied by the caller. No reference is kept after show(), so each call creates a fresh Dialog
 * that the user dismisses with Back or an outside tap.
 */
package com.lorrilin.gladiatortennis.screens.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.lorrilin.gladiatortennis.R;

public class Gt_Popups {

    public static void show_ScoreUpdated(Context context){
        final Dialog MyDialog = new Dialog(context,  R.style.MyDialogTheme);
        // requestWindowFeature must come before setContentView, or the framework throws, so this
        // call has to stay above the layout step.
        MyDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        MyDialog.setCancelable(true);
        MyDialog.setCanceledOnTouchOutside(true);
        Resources res = context.getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        double x = dm.widthPixels;
        MyDialog.setContentView(R.layout.score_updated);
        // The width is 80% of the display's pixel width, truncated: a 1080 px wide screen gives
        // (int)(864.0) = 864 px. The height wraps the layout content.
        MyDialog.getWindow().setLayout((int)(x * 0.8), WindowManager.LayoutParams.WRAP_CONTENT);
        // This id must exist in score_updated, otherwise findViewById returns null and setText
        // throws.
        TextView score_updated_txt = MyDialog.findViewById(R.id.scoreupdated_msg);
        score_updated_txt.setText(context.getResources().getString(R.string.score_updated));
        WindowManager.LayoutParams lp = MyDialog.getWindow().getAttributes();
        // A dim of 0.9 darkens the screen behind almost to black, but it only takes effect once
        // FLAG_DIM_BEHIND is added below.
        lp.dimAmount = 0.9f;
        MyDialog.getWindow().setAttributes(lp);
        MyDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        MyDialog.show();
    }

    public static void show_MsgSent(Context context){
        final Dialog MyDialog = new Dialog(context,  R.style.MyDialogTheme);
        MyDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        MyDialog.setCancelable(true);
        MyDialog.setCanceledOnTouchOutside(true);
        Resources res = context.getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        double x = dm.widthPixels;
        MyDialog.setContentView(R.layout.msg_sent);
        MyDialog.getWindow().setLayout((int)(x * 0.8), WindowManager.LayoutParams.WRAP_CONTENT);
        TextView msg_sent_txt = MyDialog.findViewById(R.id.msg_sent);
        // The view in msg_sent shows the raincheckcleared string.
        msg_sent_txt.setText(context.getResources().getString(R.string.raincheckcleared));
        WindowManager.LayoutParams lp = MyDialog.getWindow().getAttributes();
        lp.dimAmount = 0.9f;
        MyDialog.getWindow().setAttributes(lp);
        MyDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        MyDialog.show();
    }
    /**
     * Builds the same popup from rain_updated and shows the caller's score string as given; a null
     * score leaves the TextView empty.
     */
    public static void show_ScoreRainCheck(Context context,String score){
        final Dialog MyDialog = new Dialog(context,  R.style.MyDialogTheme);
        MyDialog.setCancelable(true);
        MyDialog.setCanceledOnTouchOutside(true);
        MyDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        Resources res = context.getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        double x = dm.widthPixels;
        MyDialog.setContentView(R.layout.rain_updated);
        MyDialog.getWindow().setLayout((int)(x * 0.8), WindowManager.LayoutParams.WRAP_CONTENT);
        TextView score_updated_txt = MyDialog.findViewById(R.id.scoreupdated_msg);
        score_updated_txt.setText(score);
        WindowManager.LayoutParams lp = MyDialog.getWindow().getAttributes();
        lp.dimAmount = 0.9f;
        MyDialog.getWindow().setAttributes(lp);
        MyDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        MyDialog.show();
    }
}
