/*
 * Launches the in-app web page with WebUrl and Title extras and checks the title and the loaded
 * URL. It then tests the back key: while the web view reports history, back must call goBack and
 * keep the activity open; once it reports none, back must finish the activity.
 */
package com.lorrilin.gladiatortennis.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.lorrilin.gladiatortennis.AppTestBase;
import com.lorrilin.gladiatortennis.R;
import com.lorrilin.gladiatortennis.screens.weblinks.CustomWebActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

import leaguestub.AppHost;

public class WebPageTest extends AppTestBase {

    @Test
    public void showsThePageAndBackWalksItsHistory() throws Exception {
        Intent intent = new Intent().putExtra("WebUrl", "https://league.example/home/faq").putExtra("Title", "FAQ");
        Activity web = AppHost.launch(CustomWebActivity.class, intent);
        assertEquals("FAQ", ((AppCompatActivity) web).getSupportActionBar().getTitle());
        WebView webView = web.findViewById(R.id.gt_webview);
        ShadowWebView shadow = shadowOf(webView);
        assertEquals("https://league.example/home/faq", shadow.getLastLoadedUrl());
        // setCanGoBack only fixes what canGoBack answers under Robolectric; no real page history
        // exists, so the test switches it to steer how the back key is handled.
        shadow.setCanGoBack(true);
        web.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, shadow.getGoBackInvocations());
        assertFalse(web.isFinishing());
        shadow.setCanGoBack(false);
        web.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(web.isFinishing());
    }
}
