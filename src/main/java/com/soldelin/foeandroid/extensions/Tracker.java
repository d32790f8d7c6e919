/*
 * Reports game milestones and login-flow actions as events with fixed tokens to the Adjust SDK,
 * and purchases to Nanigans as well. setUserForTrackingSDKs stores the user id that events attach
 * as their "user" parameter and that once-only event keys include, so it should be called before
 * those events. Once-only events and the paid flag are persisted through UserDefaults under
 * m_currentPlayerId, and everPayed reads that flag back.
 */
package com.soldelin.foeandroid.extensions;

import android.util.Log;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.nanigans.android.sdk.NanigansEventManager;
import com.nanigans.android.sdk.NanigansEventParameter;

public class Tracker
{
    /**
     * Stays empty until setUserForTrackingSDKs runs. Earlier events send an empty user, and their
     * once-only keys look like "Tracking__" followed by the token.
     */
    private static String m_userForTracking = "";
    /**
     * Never reassigned, so every per-player value here lives under account "1". UserDefaults keeps
     * these writes only if that account has an entry, so it is added before each write.
     */
    private static String m_currentPlayerId = "1";

    public static void setUserForTrackingSDKs(String user)
    {
        Log.i("FOE", "Tracker:setUserForTrackingSDKs " + user);
        m_userForTracking = user;
        NanigansEventManager.getInstance().setUserId(user);
    }

    /**
     * Only logs; neither argument is used.
     */
    public static void trackMarketSelected(String market_id, boolean causedByUserAction)
    {
        Log.i("FOE", "Tracker:trackMarketSelected");
    }

    public static void trackEventRetention10()
    {
        Log.i("FOE", "Tracker:trackEventRetention10");

        // The same token serves as the event token and as part of the once-only key.
        trackEventOnlyOnce(new AdjustEvent("9xl6ku"), "9xl6ku");
    }

    public static void trackEventMaxProvinceConquered(int provinceNumber)
    {
        Log.i("FOE", "Tracker:trackEventMaxProvinceConquered");

        AdjustEvent event = new AdjustEvent("f3jr53");
        // Sent on every call, with no check for repeats.
        event.addCallbackParameter("Max_Province_Conquered", Integer.toString(provinceNumber));
        Adjust.trackEvent(event);
    }

    public static void trackEventMaxEraReached(int eraNumber)
    {
        Log.i("FOE", "Tracker:trackEventMaxEraReached");

        AdjustEvent event = new AdjustEvent("koa85y");
        event.addCallbackParameter("Max_Era_Reached", Integer.toString(eraNumber));
        Adjust.trackEvent(event);
    }

    public static void trackPurchase(String purchase, int value, String currency,
            int quantity, String transactionId)
    {
        Log.i("FOE", "Tracker:trackPurchase "
                + purchase + " : " + Integer.toString(value) + " : " + currency + " : " + Integer.toString(quantity));

        UserDefaults.Shared().AddUser(m_currentPlayerId);
        // This stored flag is what everPayed returns.
        UserDefaults.Shared().AddBoolValue(m_currentPlayerId, UserDefaults.DID_PAY_ALREADY, true);
        // Nanigans takes parallel arrays; here each has one element. For example, value 499,
        // purchase "gems" and quantity 1 give {499.0f}, {"gems"}, {1.0}.
        NanigansEventManager
                .getInstance()
                .trackPurchase(new Float[] {(float)value}, new String[] {purchase}, new Double[] {(double)quantity}, new NanigansEventParameter("currency", currency));

        AdjustEvent event = new AdjustEvent("besyft");
        // This sends the raw user id, not the market-prefixed id used by the login and register
        // events.
        event.addCallbackParameter("user", m_userForTracking);
        Adjust.trackEvent(event);
    }

    public static void trackForgetPasswordPressed()
    {
        Log.i("FOE", "Tracker:trackForgetPasswordPressed");

        AdjustEvent event = new AdjustEvent("6exoau");
        Adjust.trackEvent(event);
    }

    public static void trackGuestPressed()
    {
        Log.i("FOE", "Tracker:trackGuestPressed");

        AdjustEvent event = new AdjustEvent("iato8z");
        Adjust.trackEvent(event);
    }

    public static void trackGuestLoginSuccessfull(String marketId, String worldId)
    {
        Log.i("FOE", "Tracker:trackGuestLoginSuccessfull");

        AdjustEvent event = new AdjustEvent("vbrksc");
        // For example, market "de" and user "42" give "monstropolis_de_42".
        String trackingId = trackingIdentifierFromMarket(marketId, m_userForTracking);
        event.addCallbackParameter("user", trackingId);
        Adjust.trackEvent(event);
    }

    public static void trackLoginContinuePressed()
    {
        Log.i("FOE", "Tracker:trackLoginContinuePressed");

        AdjustEvent event = new AdjustEvent("hnivdw");
        Adjust.trackEvent(event);
    }

    public static void trackLoginPressed()
    {
        Log.i("FOE", "Tracker:trackLoginPressed");

        AdjustEvent event = new AdjustEvent("cdrf3u");
        Adjust.trackEvent(event);
    }

    public static void trackWrongCredentials()
    {
        Log.i("FOE", "Tracker:trackWrongCredentials");

        AdjustEvent event = new AdjustEvent("mo1llx");
        Adjust.trackEvent(event);
    }

    public static void trackLoginSuccessfull(String marketId, String worldId)
    {
        Log.i("FOE", "Tracker:trackLoginSuccessfull");

        AdjustEvent event = new AdjustEvent("ijyl2c");
        String trackingId = trackingIdentifierFromMarket(marketId, m_userForTracking);
        event.addCallbackParameter("user", trackingId);
        Adjust.trackEvent(event);
    }

    public static void trackChangeMarketPressed()
    {
        Log.i("FOE", "Tracker:trackChangeMarketPressed");

        AdjustEvent event = new AdjustEvent("glox59");
        Adjust.trackEvent(event);
    }

    public static void trackNewAccountPressed()
    {
        Log.i("FOE", "Tracker:trackNewAccountPressed");

        AdjustEvent event = new AdjustEvent("40zzj5");
        Adjust.trackEvent(event);
    }

    public static void trackRegisterPressed()
    {
        Log.i("FOE", "Tracker:trackRegisterPressed");

        AdjustEvent event = new AdjustEvent("g55kbe");
        Adjust.trackEvent(event);
    }

    public static void trackRegisterSuccessfull(String marketId)
    {
        Log.i("FOE", "Tracker:trackRegisterSuccessfull");

        AdjustEvent event = new AdjustEvent("nfr7bv");
        String trackingId = trackingIdentifierFromMarket(marketId, m_userForTracking);
        event.addCallbackParameter("user", trackingId);
        Adjust.trackEvent(event);
    }

    public static void trackTutorialFinished()
    {
        Log.i("FOE", "Tracker:trackTutorialFinished");

        trackEventOnlyOnce(new AdjustEvent("z8ajpj"), "z8ajpj");
    }

    /**
     * Returns false when the flag was never stored.
     */
    public static boolean everPayed()
    {
        return UserDefaults.Shared().getBoolValue(m_currentPlayerId, UserDefaults.DID_PAY_ALREADY);
    }

    private static String trackingIdentifierFromMarket(String marketId, String userId)
    {
        return "monstropolis_" + marketId + "_" + userId;
    }

    private static void trackEventOnlyOnce(AdjustEvent event, String token)
    {
        // The key combines user id and token, so each event is sent once per user id on this
        // device. For user "42" and token "z8ajpj", the key is "Tracking_42_z8ajpj", persisted as
        // preference "1-Tracking_42_z8ajpj".
        String key = "Tracking_" + m_userForTracking + "_" + token;

        // getBoolValue returns false for a missing key, so the first call for a key sends the
        // event.
        boolean alreadyTracked = UserDefaults.Shared().getBoolValue(m_currentPlayerId, key);
        if (!alreadyTracked) {
            Log.i("FOE", "Tracker:trackEventOnlyOnce: " + key);
            UserDefaults.Shared().AddUser(m_currentPlayerId);
            UserDefaults.Shared().AddBoolValue(m_currentPlayerId, key, true);

            Adjust.trackEvent(event);
        }
    }
}
