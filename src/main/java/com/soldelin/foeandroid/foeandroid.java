package com.soldelin.foeandroid;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.soldelin.androidpayment.IGPaymentConfig;
import com.soldelin.foeandroid.extensions.ImplWebView;
import com.soldelin.foeandroid.extensions.payment.IGPaymentWrapper;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's activity on the engine's: it gives the native side the current activity, creates the
 * web view overlay and hands the activity's life cycle and results to the payment wrapper.
 */
public class foeandroid extends Cocos2dxActivity {

    private static Activity activity;
    /**
     * True between onResume and onPause; pushes that arrive meanwhile show no notification.
     */
    private static boolean appIsInForeground = false;

    private ImplWebView webView;

    public static Activity getActivity() {
        return activity;
    }

    public static Context getContext() {
        return activity;
    }

    public static boolean getAppIsInForeground() {
        return appIsInForeground;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        webView = new ImplWebView(this);
        IGPaymentWrapper.getWrapper().init(this, new IGPaymentConfig());
    }

    @Override
    protected void onResume() {
        super.onResume();
        appIsInForeground = true;
        IGPaymentWrapper.getWrapper().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        appIsInForeground = false;
        IGPaymentWrapper.getWrapper().onPause();
    }

    /**
     * The file chooser's result goes to the web view (the picked file, or null when cancelled);
     * every other result goes to the payment wrapper.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ImplWebView.FILECHOOSER_REQUESTCODE) {
            Uri uri = (resultCode == RESULT_OK && data != null) ? data.getData() : null;
            webView.onOpenFileResponse(uri);
        } else {
            IGPaymentWrapper.getWrapper().handleActivityResult(requestCode, resultCode, data);
        }
    }
}
