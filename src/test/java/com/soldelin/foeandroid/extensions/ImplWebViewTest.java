/*
 * Drives the web view overlay in a Robolectric activity: display, position and size, a URL load
 * with the session cookie, back navigation, the page's file input answered through the activity
 * result, and removal.
 */
package com.soldelin.foeandroid.extensions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.soldelin.monstropia.monstropia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ImplWebViewTest {

    @Test
    public void webViewOverlayLoadsWithTheCookieAndHandsThePickedFileToThePage() throws Exception {
        // Create and start give the overlay an activity to attach to, and the test takes the
        // instance from getImplWebView rather than building one.
        monstropia activity = Robolectric.buildActivity(monstropia.class).create().start().get();
        ImplWebView implWebView = (ImplWebView) ImplWebView.getImplWebView();

        implWebView.displayWebView();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The overlay is expected as the last child added to the content view, with the WebView as
        // the layout's first child.
        LinearLayout layout = (LinearLayout) content.getChildAt(content.getChildCount() - 1);
        WebView webView = (WebView) layout.getChildAt(0);

        // The four numbers come back as left margin, top margin, width and height, in that order.
        implWebView.updatePositioning(10, 20, 300, 400);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) webView.getLayoutParams();
        assertEquals(Arrays.asList(10, 20, 300, 400),
                Arrays.asList(params.leftMargin, params.topMargin, params.width, params.height));

        // The arguments are page URL, cookie name, cookie value and cookie domain. The cookie is
        // expected both as a Cookie header on the load and in the CookieManager, as name=value.
        implWebView.updateURL("https://game.example.com/news", "sid", "abc", "https://game.example.com");
        assertEquals("https://game.example.com/news", shadowOf(webView).getLastLoadedUrl());
        assertEquals("sid=abc", shadowOf(webView).getLastAdditionalHttpHeaders().get("Cookie"));
        assertEquals("sid=abc", CookieManager.getInstance().getCookie("https://game.example.com"));

        // The shadow reports history so that a single goBack call can be counted.
        shadowOf(webView).setCanGoBack(true);
        implWebView.previousPage();
        assertEquals(1, shadowOf(webView).getGoBackInvocations());

        // The page's file input, as the WebView calls it.
        List<Uri> picked = new ArrayList<Uri>();
        WebChromeClient chromeClient = shadowOf(webView).getWebChromeClient();
        // getMethod finds only public methods, so the client's class must declare openFileChooser
        // public, with this one-argument form.
        Method openFileChooser = chromeClient.getClass().getMethod("openFileChooser", ValueCallback.class);
        openFileChooser.setAccessible(true);
        // The callback adds each Uri it gets to picked, so the list records every response in
        // order.
        openFileChooser.invoke(chromeClient, (ValueCallback<Uri>) picked::add);
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ImplWebView.FILECHOOSER_REQUESTCODE, chooser.requestCode);
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());

        Uri photo = Uri.parse("content://media/external/images/1");
        // Two results for the same request: a picked photo, then a cancel with no data.
        // foeandroid.onActivityResult turns these into the photo and null.
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(photo));
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_CANCELED, null);
        assertEquals(Arrays.asList(photo, null), picked);

        // Removal is expected to empty the layout and destroy the WebView.
        implWebView.removeWebView();
        assertEquals(0, layout.getChildCount());
        assertTrue(shadowOf(webView).wasDestroyCalled());
    }
}
