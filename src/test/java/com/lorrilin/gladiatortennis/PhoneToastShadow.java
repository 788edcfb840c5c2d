package com.lorrilin.gladiatortennis;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/**
 * Gives a text toast the view a phone gives it below target SDK 30, with its android.R.id.message
 * text, since the app styles toasts through getView().
 */
@Implements(Toast.class)
public class PhoneToastShadow extends ShadowToast {
    @Implementation
    @Override
    protected View getView() {
        if (super.getView() == null) {
            LinearLayout layout = new LinearLayout(RuntimeEnvironment.getApplication());
            TextView message = new TextView(RuntimeEnvironment.getApplication());
            message.setId(android.R.id.message);
            layout.addView(message);
            setView(layout);
        }
        return super.getView();
    }
}
