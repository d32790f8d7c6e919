/*
 * Shows one WebView over the activity's existing content and drives it from any thread by posting
 * every view change to the UI thread. Call displayWebView first: it creates the full-screen layout
 * and the WebView that updatePositioning, updateURL, previousPage and removeWebView act on.
 * updateURL sets a session cookie and loads a page with it. When a page asks for a file, the
 * chrome client opens an image picker with FILECHOOSER_REQUESTCODE. The activity must pass the
 * chosen Uri to onOpenFileResponse, which hands it back to the page.
 */
package com.soldelin.foeandroid.extensions;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * Native WebView added on top of the activity's content.
 */
public class ImplWebView {

    private final static String FILECHOOSER_TAG = "FileChooser";

    /**
     * Static, so each new ImplWebView replaces the activity for every instance; getImplWebView
     * likewise returns only the most recently constructed object.
     */
    private static Activity m_activity;
    private LinearLayout m_webLayout;
    private WebView m_webView;
    private static ImplWebView m_instance;

    /**
     * The activity's result handler must compare against this code to know that a result belongs
     * to the file chooser and should go to onOpenFileResponse.
     */
    public static int FILECHOOSER_REQUESTCODE = 1;
    /**
     * Set by openFileChooser each time a page requests a file; until then it is null.
     */
    public ValueCallback<Uri> m_UploadMessage;

    public ImplWebView( Activity main )
    {
        m_activity = main;
        m_instance = this;
    }

    public static Object getImplWebView()
    {
        return m_instance;
    }

    /**
     * Does nothing if no chooser has been opened yet.
     */
    public void onOpenFileResponse(Uri uri) {
        if( m_UploadMessage != null ) {
            m_UploadMessage.onReceiveValue(uri);
        }
    }

    public void displayWebView()
    {
        m_activity.runOnUiThread( new Runnable() {

            @Override
            public void run() {

                // The layout is created and attached only once and is kept after removeWebView, so
                // a later call only adds a new WebView to it.
                if(m_webLayout == null ) {
                    m_webLayout = new LinearLayout(m_activity);
                    m_activity.addContentView(m_webLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                }

                if( m_webView == null ) {
                    m_webView = new WebView(m_activity);
                    m_webLayout.addView(m_webView);
                }

                // These settings are applied again on every call, so calling this after updateURL
                // turns the app cache off again.
                m_webView.setBackgroundColor(Color.TRANSPARENT);
                m_webView.getSettings().setCacheMode( WebSettings.LOAD_NO_CACHE );
                m_webView.getSettings().setAppCacheEnabled(false);
                // Returning false lets the WebView load every link itself instead of handing it to
                // another app.
                m_webView.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        return false;
                    }
                });
                m_webView.setWebChromeClient(new WebChromeClient() {

                    // The shorter overloads pass empty strings down to the three-argument form.
                    public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                        openFileChooser(uploadMsg, "");
                    }

                    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                        openFileChooser(uploadMsg, acceptType, "");
                    }

                    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                        m_UploadMessage = uploadMsg;
                        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                        i.addCategory(Intent.CATEGORY_OPENABLE);
                        // The picker always asks for images, whatever acceptType the page
                        // requested.
                        i.setType("image/*");
                        m_activity.startActivityForResult(Intent.createChooser(i, "File Chooser"),
                                FILECHOOSER_REQUESTCODE);
                    }
                });
            }
        });
    }

    /**
     * Values are pixel margins from the layout's top-left corner plus a pixel size. The call is
     * skipped silently if displayWebView has not created the view yet.
     */
    public void updatePositioning( final int x, final int y, final int width, final int height )
    {
        m_activity.runOnUiThread( new Runnable() {

            @Override
            public void run() {
                if( m_webView != null ) {
                    // The cast holds because the WebView's parent is always m_webLayout.
                    LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) m_webView.getLayoutParams();
                    linearParams.leftMargin = x;
                    linearParams.topMargin = y;
                    linearParams.width = width;
                    linearParams.height = height;
                    m_webView.setLayoutParams(linearParams);
                }
            }
        });
    }

    public void updateURL( final String url, final String cookieName, final String cookieValue, final String cookieDomain )
    {
        Log.v( FILECHOOSER_TAG, "updateUrl: " + url );

        m_activity.runOnUiThread( new Runnable() {

            @Override
            public void run() {
                WebSettings webSettings = m_webView.getSettings();
                webSettings.setJavaScriptEnabled(true);
                webSettings.setAppCacheEnabled(true);
                webSettings.setBuiltInZoomControls(true);
                webSettings.setPluginState(WebSettings.PluginState.ON);

                // createInstance must run before the getInstance call below. Removing session
                // cookies first drops cookies that have no expiry before the new one is stored.
                CookieSyncManager.createInstance(m_activity);
                CookieManager cookieManager = CookieManager.getInstance();
                cookieManager.removeSessionCookie();

                // For example, name "sid" and value "abc" give "sid=abc", stored for cookieDomain.
                String cookie = cookieName + "=" + cookieValue;
                cookieManager.setCookie( cookieDomain, cookie );
                CookieSyncManager.getInstance().sync();

                // The cookie is also sent as a request header
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Cookie", cookie);

                m_webView.loadUrl( url, headers );
            }
        });
    }

    /**
     * The null check runs on the calling thread. Going back is a no-op when the page has no
     * history.
     */
    public void previousPage()
    {
        if( m_webLayout != null && m_webView != null ) {
            m_activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (m_webView.canGoBack()) {
                        m_webView.goBack();
                    }
                }
            });
        }
    }

    /**
     * The WebView is destroyed and nulled so the next displayWebView builds a fresh one. The
     * layout stays attached.
     */
    public void removeWebView()
    {
        if( m_webLayout != null && m_webView != null ) {
            m_activity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    m_webLayout.removeView(m_webView);
                    m_webView.destroy();
                    m_webView = null;
                }
            });
        }
    }

}
