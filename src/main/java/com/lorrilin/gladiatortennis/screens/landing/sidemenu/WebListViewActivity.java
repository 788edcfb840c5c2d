/*
 * An empty ListActivity subclass that adds no behavior.
 */
package com.lorrilin.gladiatortennis.screens.landing.sidemenu;

import android.app.ListActivity;

public class WebListViewActivity extends ListActivity {
}
