/*
 * A ViewBase whose content is the introitemview layout, giving the card that holds an intro icon
 * and title.
 */
package com.lorrilin.gladiatortennis.screens.introduction;

import android.content.Context;

import com.lorrilin.gladiatortennis.Base.ViewBase;
import com.lorrilin.gladiatortennis.R;

public class IntroViews extends ViewBase
{
    public IntroViews(Context context) {
        super(context);
        setContentView(R.layout.introitemview, context);
    }
}
