// Stand-in for the maker's billing library (com.soldelin.androidpayment), which is not served:
// the purchase controller, with no store behind it. It answers as a store does for a player who
// has not paid: it connects, lists the products asked for, fails every purchase and holds no
// restorable payment. Nothing here makes a purchase paid.
package com.soldelin.androidpayment.controller;

import android.app.Activity;
import android.content.Intent;

import com.soldelin.androidpayment.IGPayment;
import com.soldelin.androidpayment.IGPaymentConfig;
import com.soldelin.androidpayment.IGPaymentObservable;
import com.soldelin.androidpayment.IGProductIdentifier;
import com.soldelin.androidpayment.IGRemoteProduct;
import com.soldelin.androidpayment.IGRestorablePayment;

import java.util.ArrayList;

public class IGPurchaseController extends IGPaymentObservable<IGPurchaseController.IGPurchaseEvent, Object> {

    public enum IGPurchaseEvent {
        IGPurchaseEventPurchasableProductsUpdated,
        IGPurchaseEventPurchased,
        IGPurchaseEventPendingPurchasesUpdated,
        IGPurchaseEventFailed,
        IGPurchaseEventCancelled,
        IGPurchaseEventFailedAsRestorable,
        IGPurchaseEventFinished,
        IGPurchaseEventRequestingProductsFailed,
        IGPurchaseEventUnknown,
        IGPurchaseEventUnknownProductsFound,
        IGPurchaseEventConnectedToService,
        IGPurchaseEventFailedToConnectToService
    }

    private static IGPurchaseController purchaseController;

    public static void registerPurchaseController(Activity activity, IGPaymentConfig config) {
        purchaseController = new IGPurchaseController();
    }

    public static IGPurchaseController getPurchaseController() {
        return purchaseController;
    }

    public void connect() {
        fire(IGPurchaseEvent.IGPurchaseEventConnectedToService, null);
    }

    public void requestPurchasableProductsForLocalProducts(ArrayList<IGLocalProduct> localProducts) {
        ArrayList<IGProduct> products = new ArrayList<IGProduct>();
        for (IGLocalProduct localProduct : localProducts) {
            IGProductIdentifier identifier = new IGProductIdentifier(localProduct.getProductId());
            products.add(new IGProduct(localProduct, new IGRemoteProduct(identifier)));
        }
        fire(IGPurchaseEvent.IGPurchaseEventPurchasableProductsUpdated, products);
    }

    /** Unpaid: the payment asked for is reported failed. */
    public void purchaseProduct(IGProduct product, String developerPayload, IGPurchaseConfig config) {
        IGPayment payment = new IGPayment(new IGProductIdentifier(product.getLocalProduct().getProductId()),
                null, config.getMarket(), config.getWorld(), config.getPlayerId(), 0, developerPayload);
        fire(IGPurchaseEvent.IGPurchaseEventFailed, payment);
    }

    public void requestPendingPurchases() {
        fire(IGPurchaseEvent.IGPurchaseEventPendingPurchasesUpdated, getRestorablePayments());
    }

    /** No purchase was ever paid, so none is left to restore. */
    public ArrayList<IGRestorablePayment> getRestorablePayments() {
        return new ArrayList<IGRestorablePayment>();
    }

    /** No store activity is started here, so no result is this controller's own. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    // With no paid purchase there is nothing interrupted to continue or cancel, and nothing
    // delivered to consume.
    public void continueInterruptedPurchase() {
    }

    public void cancelInterruptedPurchase() {
    }

    public void didReceivePremiumCurrencyForProductWithExternalProductIdentifier(String externalProductIdentifier) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause() {
    }
}
