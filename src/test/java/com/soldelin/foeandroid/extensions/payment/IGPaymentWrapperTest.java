/*
 * Runs the payment wrapper in a Robolectric activity and reads what the native listener heard from
 * log lines under the NativeGame tag. It covers connecting, the product list, a refused purchase,
 * the order of events, rebuilding payments from receipts and reconnecting after a failure.
 */
package com.soldelin.foeandroid.extensions.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.soldelin.androidpayment.IGRestorablePayment;
import com.soldelin.androidpayment.controller.IGPurchaseController.IGPurchaseEvent;
import com.soldelin.monstropia.monstropia;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class IGPaymentWrapperTest {

    private IGPaymentWrapper wrapper;

    @Before
    public void startAppAndConnect() {
        Robolectric.buildActivity(monstropia.class).create().start();
        // The instance is expected to exist once the activity is created, and to be an
        // IGPaymentWrapper.
        wrapper = (IGPaymentWrapper) IGPaymentWrapper.getInstance();
        // The arguments are world, market and player, as they reappear in each payment the
        // listener gets: world=w1, market=en, player=42.
        wrapper.setPurchaseConfig("w1", "en", "42");
        wrapper.connect();
        // Callbacks are posted to the main looper, so it idles before any test checks what
        // arrived.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What the native game heard, in order, since the last call. */
    private static List<String> nativeHeard() {
        // Idling runs the posted callbacks before the log is read.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> heard = ShadowLog.getLogsForTag("NativeGame").stream()
                .map(item -> item.msg).collect(Collectors.toList());
        // clear drops the lines of every tag, not only NativeGame, so later checks on the
        // IGPaymentWrapper tag see only newer lines.
        ShadowLog.clear();
        return heard;
    }

    @Test
    public void connectListAndRefusedPurchaseReachTheNativeListener() {
        assertEquals(Arrays.asList("onConnectedToService"), nativeHeard());

        // Each id becomes one remote product, in the order given.
        wrapper.reuestPurchaseableProductsForLocalProducts(new ArrayList<String>(Arrays.asList("gems_10", "gems_50")));
        assertEquals(Arrays.asList("onProductList [IGRemoteProduct{gems_10}, IGRemoteProduct{gems_50}]"), nativeHeard());

        // The purchase is refused, so the listener gets a failure with transaction=null and the
        // error text at the end, not a purchase.
        wrapper.purchaseProduct("gems_50", "payload");
        List<String> heard = nativeHeard();
        assertEquals(1, heard.size());
        // Only the start and the end are fixed. Whatever lies between them is not checked.
        assertTrue(heard.get(0), heard.get(0).startsWith(
                "onPaymentDidFail IGPayment{product=gems_50, transaction=null, market=en, world=w1, player=42,"));
        assertTrue(heard.get(0), heard.get(0).endsWith(" error"));
    }

    @Test
    public void eventsFiredBeforeTheGlThreadRunsArriveEachOnceInOrder() {
        // Drops the connection message from setup, so only the fired events are compared.
        nativeHeard();
        // Both events are fired before the looper runs. Each must arrive once, in the order fired.
        wrapper.fireEvent(IGPurchaseEvent.IGPurchaseEventCancelled, null);
        wrapper.fireEvent(IGPurchaseEvent.IGPurchaseEventRequestingProductsFailed, null);
        assertEquals(Arrays.asList("onDidCancelled", "onProductListUnavailable"), nativeHeard());
    }

    @Test
    public void restorablePaymentsAreRebuiltFromTheirReceipt() {
        nativeHeard();
        // The receipt is JSON with a productId, from which the payment's product is read.
        wrapper.fireEvent(IGPurchaseEvent.IGPurchaseEventPurchased,
                new IGRestorablePayment("{\"productId\":\"gems_10\"}", "signature"));
        // A receipt that is not JSON still yields a payment. Each field it lacks appears as a
        // single space in the expected strings.
        wrapper.fireEvent(IGPurchaseEvent.IGPurchaseEventPurchased, new IGRestorablePayment("not json", "signature"));
        wrapper.fireEvent(IGPurchaseEvent.IGPurchaseEventFinished, new IGRestorablePayment("not json", "signature"));
        assertEquals(Arrays.asList(
                "onDidPurchased IGPayment{product=gems_10, transaction= , market=en, world=w1, player=42, state=0, payload= }",
                "onDidPurchased IGPayment{product= , transaction= , market=en, world=w1, player=42, state=0, payload= }",
                "onPaymentDidFinish IGPayment{product= , transaction= , market=en, world=w1, player=42, state=0, payload= }"),
                nativeHeard());
    }

    @Test
    public void connectAfterAFailedConnectionConnectsAgain() {
        nativeHeard();
        // The failure's message reaches the listener as its error text.
        wrapper.fireEvent(IGPurchaseEvent.IGPurchaseEventFailedToConnectToService, "no service");
        assertEquals(Arrays.asList("onFailedToConnectToService no service"), nativeHeard());

        wrapper.connect();
        // The service itself answers, not a replay.
        assertTrue(ShadowLog.getLogsForTag("IGPaymentWrapper").stream()
                .anyMatch(item -> item.msg.equals("FireEventIGPurchaseEventConnectedToService")));
        // A single connection message arrives, answering the new connect.
        assertEquals(Arrays.asList("onConnectedToService"), nativeHeard());
    }
}
