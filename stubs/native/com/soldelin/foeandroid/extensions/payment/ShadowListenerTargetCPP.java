// Stand-in for the native game's payment listener (C++, not built here): a Robolectric shadow of
// ListenerTargetCPP's native methods that logs each callback with its arguments.
package com.soldelin.foeandroid.extensions.payment;

import android.util.Log;

import com.soldelin.androidpayment.IGPayment;
import com.soldelin.androidpayment.IGRemoteProduct;
import com.soldelin.androidpayment.IGRestorablePayment;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;

@Implements(ListenerTargetCPP.class)
public class ShadowListenerTargetCPP {

    private static final String TAG = "NativeGame";

    @Implementation
    protected void onProductList(ArrayList<IGRemoteProduct> products) {
        Log.i(TAG, "onProductList " + products);
    }

    @Implementation
    protected void onDidPurchased(IGPayment payment) {
        Log.i(TAG, "onDidPurchased " + payment);
    }

    @Implementation
    protected void onPendingPurchasesUpdated(ArrayList<IGRestorablePayment> restorablePayments,
            ArrayList<IGPayment> failedPayments) {
        Log.i(TAG, "onPendingPurchasesUpdated " + restorablePayments + " " + failedPayments);
    }

    @Implementation
    protected void onDidCancelled() {
        Log.i(TAG, "onDidCancelled");
    }

    @Implementation
    protected void onPaymentDidFail(IGPayment payment, String error) {
        Log.i(TAG, "onPaymentDidFail " + payment + " " + error);
    }

    @Implementation
    protected void onDidFailedAsRestoreable(IGPayment payment) {
        Log.i(TAG, "onDidFailedAsRestoreable " + payment);
    }

    @Implementation
    protected void onPaymentDidFinish(IGPayment payment) {
        Log.i(TAG, "onPaymentDidFinish " + payment);
    }

    @Implementation
    protected void onProductListUnavailable() {
        Log.i(TAG, "onProductListUnavailable");
    }

    @Implementation
    protected void onUnkownEvent() {
        Log.i(TAG, "onUnkownEvent");
    }

    @Implementation
    protected void onUnkownProductFound(ArrayList<IGRemoteProduct> products) {
        Log.i(TAG, "onUnkownProductFound " + products);
    }

    @Implementation
    protected void onConnectedToService() {
        Log.i(TAG, "onConnectedToService");
    }

    @Implementation
    protected void onFailedToConnectToService(String error) {
        Log.i(TAG, "onFailedToConnectToService " + error);
    }
}
