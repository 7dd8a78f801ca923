/*
 * Loads the URL passed in the PAYMENT_URL extra into an in-app WebView with JavaScript enabled,
 * and keeps link navigation inside that WebView. The progressBar field links the page callbacks: a
 * non-null value means a loading dialog is on screen. Page starts and overridden links create the
 * dialog only when it is null, and page finishes dismiss it and reset it to null. Load errors
 * replace the content with a bundled error page. Both the Up arrow and the hardware back key step
 * back through WebView history before closing the activity.
 */
package com.evmeren.tienwogikabkanisa;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class MakePayment extends AppCompatActivity {
    /**
     * Null means no loading dialog is showing; every callback relies on this to avoid stacking
     * dialogs.
     */
    private ProgressDialog progressBar;
    private WebView webview;
    private String paymentURL;
    private static final String TAG = "MakePayment";

    public MakePayment() {
        paymentURL = "";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_make_payment);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        webview = (WebView) findViewById(R.id.webViewPayment);
        // This is null if the activity was started without the extra.
        paymentURL = getIntent().getStringExtra("PAYMENT_URL");
        try {
            WebSettings webSettings = webview.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webview.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
            AlertDialog alertDialog = new AlertDialog.Builder(this).create();
            // Set progress dialog
            progressBar = ProgressDialog.show(this, "Kalenjin Hymns", "Loading...");
            webview.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    if (progressBar == null) {
                        progressBar = new ProgressDialog(MakePayment.this);
                        progressBar.setMessage("Loading...");
                        progressBar.show();
                    }

                    view.loadUrl(url);
                    return true;
                }


                public void onPageFinished(WebView view, String url) {
                    Log.i(TAG, "Finished loading URL: " + url);
                    super.onPageFinished(view, url);
                    // Resetting to null after dismissing lets the next navigation create a fresh
                    // dialog.
                    if (progressBar != null && progressBar.isShowing()) {
                        progressBar.dismiss();
                        progressBar = null;
                    }
                }

                @Override
                public void onLoadResource(WebView view, String url) {
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    if (progressBar == null) {
                        progressBar = new ProgressDialog(MakePayment.this);
                        progressBar.setMessage("Loading...");
                        progressBar.show();
                    }
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    try {
                        // The bundled error page is itself a page load, so it also passes through
                        // onPageStarted and onPageFinished.
                        webview.loadUrl("file:///android_asset/errorpage.html");
                        Log.e(TAG, "Error: " + description);
                    } catch (Exception e) {
                    }
                }

            });
            webview.loadUrl(paymentURL);
        } catch (Exception e) {
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up goes back one page while history exists; for example, after two in-app link
            // clicks, two presses go back and a third closes the screen.
            if (webview.canGoBack()) {
                webview.goBack();
            } else {
                finish();
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key follows the same history-first rule; with no history left, it
        // falls through to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webview.canGoBack()) {
            webview.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
