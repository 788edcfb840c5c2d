/*
 * LinearLayout base for custom views that fill themselves from a layout resource through
 * setContentView, which inflates the layout and adds it as a full-size child.
 */
package com.lorrilin.gladiatortennis.Base;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

public class ViewBase extends LinearLayout {

    public ViewBase(Context context) {
        super(context);
        init();
    }

    public ViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
    }

    protected View setContentView(int id, Context context) {
        LayoutInflater mInflater = LayoutInflater.from(context);
        final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Inflated with no parent, so the match-parent size has to be set by hand on the next
        // line.
        View v = mInflater.inflate(id, null, false);
        v.setLayoutParams(lp);
        this.addView(v);
        return v;
    }

    /**
     * Throws ClassCastException if the view was created with a context that is not an Activity.
     */
    protected Activity getActivity() {
        return (Activity) getContext();
    }

}
