/*
 * Declares the callbacks through which payment events reach the game's native code. Every method
 * is native, so no Java logic runs here: each call needs the native library loaded and its
 * function bound, or the JVM throws UnsatisfiedLinkError.
 */
package com.soldelin.foeandroid.extensions.payment;

import com.soldelin.androidpayment.IGPayment;
import com.soldelin.androidpayment.IGRemoteProduct;
import com.soldelin.androidpayment.IGRestorablePayment;

import java.util.ArrayList;

/**
 * The game's payment listener; each callback is implemented in native code.
 */
public class ListenerTargetCPP {

    public native void onProductList(ArrayList<IGRemoteProduct> products);

    public native void onDidPurchased(IGPayment payment);

    /**
     * Both lists come in one call: the payments that can still be restored and those that failed.
     */
    public native void onPendingPurchasesUpdated(ArrayList<IGRestorablePayment> restorablePayments,
            ArrayList<IGPayment> failedPayments);

    public native void onDidCancelled();

    public native void onPaymentDidFail(IGPayment payment, String error);

    public native void onDidFailedAsRestoreable(IGPayment payment);

    public native void onPaymentDidFinish(IGPayment payment);

    public native void onProductListUnavailable();

    public native void onUnkownEvent();

    public native void onUnkownProductFound(ArrayList<IGRemoteProduct> products);

    public native void onConnectedToService();

    public native void onFailedToConnectToService(String error);
}
