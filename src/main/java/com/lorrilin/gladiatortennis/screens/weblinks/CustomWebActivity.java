/*
 * Shows a web page inside a WebView with a progress bar; its address and toolbar title arrive as
 * the "WebUrl" and "Title" intent extras. onCreate wires the toolbar and views, then renderWebPage
 * installs two clients: the WebViewClient shows the bar when a page starts, and the
 * WebChromeClient feeds load progress into it. On an HTTP error, or once progress reaches 100, the
 * bar is hidden and GTApp.showNetworkAlert(infoTV) decides whether infoTV or the WebView stays
 * visible. The toolbar Up arrow closes the screen, and the back key first walks back through the
 * WebView's history.
 */
package com.lorrilin.gladiatortennis.screens.weblinks;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.lorrilin.gladiatortennis.App.GTApp;
import com.lorrilin.gladiatortennis.R;

public class CustomWebActivity extends AppCompatActivity {
    TextView infoTV;
    ProgressBar web_progressbar;
    WebView webView;
    String Weburl="", Title = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_web);
        Toolbar toolbar =  findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Must follow setSupportActionBar so that the toolbar is the action bar being configured
        // here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        Intent intent = getIntent();
        // getStringExtra returns null when the extra is absent, which replaces the empty-string
        // defaults of these fields.
        Weburl=intent.getStringExtra("WebUrl");
        Title=intent.getStringExtra("Title");


        getSupportActionBar().setTitle(Title);
        infoTV=findViewById(R.id.infoTV);


        webView=findViewById(R.id.gt_webview);
        web_progressbar=(ProgressBar)findViewById(R.id.web_progressbar);
        webView.getSettings().setAllowFileAccess(true);
        // renderWebPage replaces this client with its own right after.
        webView.setWebViewClient(new WebViewClient());
        renderWebPage(Weburl);
    }

    /**
     * Must run only after webView and web_progressbar are bound, since the clients installed here
     * use both fields.
     */
    protected void renderWebPage(String urlToRender) {

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                web_progressbar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                web_progressbar.setVisibility(View.GONE);

                // Show the info text instead of the page when there is no network
                if(GTApp.showNetworkAlert(infoTV)){
                    webView.setVisibility(View.GONE);
                    infoTV.setVisibility(View.VISIBLE);
                }else{
                    webView.setVisibility(View.VISIBLE);
                    infoTV.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
            }
        });


        webView.setWebChromeClient(new WebChromeClient(){
            public void onProgressChanged(WebView view, int progress) {
                web_progressbar.setProgress(progress);
                // Lower values only move the bar (for example, 40 leaves everything visible as
                // is); 100 is where the load is treated as done and the final visibility is
                // chosen.
                if (progress==100){
                    web_progressbar.setVisibility(View.GONE);

                    if(GTApp.showNetworkAlert(infoTV)){
                        webView.setVisibility(View.GONE);
                        infoTV.setVisibility(View.VISIBLE);
                    }else{
                        webView.setVisibility(View.VISIBLE);
                        infoTV.setVisibility(View.GONE);
                    }
                }
            }
        });
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(urlToRender);
    }

    /**
     * Sets the bar directly, outside the WebChromeClient progress path.
     */
    public void setValue(int progress) {
        this.web_progressbar.setProgress(progress);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the Up arrow enabled in onCreate; the call still falls through to
        // super afterwards.
        if (item.getItemId()== android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through the WebView's history first and closes the activity only when there
        // is none; returning true stops the system from also handling the key.
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK)) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
