/*
 * Drives ControllerGooglePlayGames through Robolectric's AccountManager and GoogleApiClient.
 * Signing in with a device account hands its token to the game. With no account, the chooser opens
 * and its cancel or error result is reported. Account values stay null until connected. The Tag
 * Manager install event is pushed once the container loads.
 */
package com.soldelin.tools.google;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.os.Looper;

import com.soldelin.foeandroid.extensions.GoogleTagManagerHelper;
import com.soldelin.monstropia.monstropia;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class ControllerGooglePlayGamesTest {

    /**
     * GoogleAuthUtil.getToken peeks the token stored for this exact account and scope, so any
     * other string finds none.
     */
    private static final String GAMES_SCOPE = "oauth2:https://www.googleapis.com/auth/games";
    /**
     * The type must be com.google, the type that GoogleApiClient and GoogleAuthUtil look up.
     */
    private static final Account ACCOUNT = new Account("player@example.com", "com.google");

    private monstropia activity;
    private ControllerGooglePlayGames controller;

    @Before
    public void startApp() {
        // The token task runs where it is started, so its outcome is known when the looper idles.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        activity = Robolectric.buildActivity(monstropia.class).create().start().get();
        // The controller is expected to exist once the activity is created.
        controller = (ControllerGooglePlayGames) ControllerGooglePlayGames.getInstance();
    }

    private static List<String> heard(String tag) {
        // GoogleApiClient posts its outcome to the main looper, so idling delivers it before the
        // log is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The log is never cleared, so a later call also returns earlier lines, as the chooser
        // test expects.
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    @Test
    public void signInWithTheDeviceAccountHandsItsTokenToTheGame() {
        shadowOf(AccountManager.get(activity)).addAccount(ACCOUNT);
        // Both the account and its token exist before connecting, so the connect finds the account
        // and getToken finds the token.
        AccountManager.get(activity).setAuthToken(ACCOUNT, GAMES_SCOPE, "token-1");

        controller.connectToGoogle();
        assertEquals(List.of("onUserAuthenticated token-1"), heard("NativeGame"));
    }

    @Test
    public void signInWithoutAnAccountOpensTheChooserAndReportsItsResult() {
        // With no com.google account the connection fails with a resolution, and the chooser is
        // expected to start with RC_RESOLVE.
        controller.connectToGoogle();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ControllerGooglePlayGames.RC_RESOLVE, chooser.requestCode);

        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_CANCELED, null);
        assertEquals(List.of("onAuthenticationCanceled"), heard("NativeGame"));

        controller.connectToGoogle();
        shadowOf(Looper.getMainLooper()).idle();
        chooser = shadowOf(activity).getNextStartedActivityForResult();
        // RESULT_FIRST_USER has the value 1, which shows as responseCode=1.
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_FIRST_USER, null);
        // The first line is still listed because heard does not clear the log.
        assertEquals(List.of("onAuthenticationCanceled", "onAuthenticationError responseCode=1"),
                heard("NativeGame"));
    }

    @Test
    public void accountValuesAreNullUntilConnectedThenTheAccounts() {
        shadowOf(AccountManager.get(activity)).addAccount(ACCOUNT);

        // The connection already requested has not yet run its posted callback, so values are null
        // and isConnected is false.
        assertNull(controller.getAccountName());
        assertFalse(controller.isConnected());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(controller.isConnected());
        // The name is expected to be the address before the @, while id and email are the full
        // address.
        assertEquals("player", controller.getAccountName());
        assertEquals("player@example.com", controller.getAccountId());
        assertEquals("player@example.com", controller.getAccountEmail());

        controller.signOut();
        assertFalse(controller.isConnected());
        // connect needs another idle to finish, because the client posts its work.
        controller.connect();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(controller.isConnected());
        // disconnect takes effect at once, with no idle.
        controller.disconnect();
        assertFalse(controller.isConnected());
    }

    @Test
    public void installEventIsPushedOnceTheContainerLoads() {
        GoogleTagManagerHelper.fireInstallEvent();
        // The event is expected as one DataLayer push carrying its map.
        assertEquals(List.of("pushEvent event_install {foo=bar}"), heard("DataLayer"));
    }
}
