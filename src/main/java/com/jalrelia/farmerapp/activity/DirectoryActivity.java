package com.jalrelia.farmerapp.activity;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.jalrelia.farmerapp.R;
import com.jalrelia.farmerapp.utils.NetworkChecker;
import com.jalrelia.farmerapp.utils.SharedPrefs;

/**
 * Shows the contact-for-assistance web page inside a WebView.
 */
public class DirectoryActivity extends AppCompatActivity {

    WebView web_directory;
    NetworkChecker networkChecker;
    SharedPrefs shareprefs;
    String getfarmerId, lang;
    final String urlEnglish = "http://assist.portal.example/Scouts/ContactForAssistance";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_directory);

        networkChecker = new NetworkChecker(this);
        shareprefs = new SharedPrefs(this);
        getfarmerId = shareprefs.getFarmerID();


       web_directory = (WebView)findViewById(R.id.web_allt_Sell_Offer);
        web_directory.getSettings().setJavaScriptEnabled(true);
        web_directory.getSettings().setUseWideViewPort(true);
        web_directory.getSettings().setLoadWithOverviewMode(true);
        // Offline, only a toast is shown and the page is not loaded later.
        if(networkChecker.isConnectingNetwork()){
            web_directory.loadUrl(urlEnglish);
        }else {
            Toast.makeText(getApplicationContext(),"Please check internet connection."
                    ,Toast.LENGTH_SHORT).show();
        }

        web_directory.setWebViewClient(new myWebClient());




    }


    public class myWebClient
            extends WebViewClient {
        ProgressDialog pdia;

        @Override
        public void onPageStarted(WebView view, String url,
                                  Bitmap favicon) {
            // Links followed from the page stay in the history for back. Loading the contact page
            // itself starts the history afresh.
            if (url.equals(urlEnglish)) web_directory.clearHistory();

            // A new dialog is created for every page start, after closing the one before, and
            // onPageFinished dismisses the latest one.
            if (pdia != null) pdia.dismiss();
            pdia = new ProgressDialog(DirectoryActivity.this);
            pdia.setMessage("Loading...");
            pdia.show();
            super.onPageStarted(view,url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // Links open inside this WebView instead of an external browser.
            view.loadUrl(url);
            return true;

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            pdia.dismiss();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the WebView history. When there is no earlier page, the WebView
        // is destroyed before the default handling closes the activity. Other keys leave it alone.
        if (keyCode == KeyEvent.KEYCODE_BACK && web_directory.canGoBack()) {
            web_directory.goBack();
            return true;
        } else {
            if (keyCode == KeyEvent.KEYCODE_BACK) web_directory.destroy();

            return super.onKeyDown(keyCode, event);
        }
    }
}
