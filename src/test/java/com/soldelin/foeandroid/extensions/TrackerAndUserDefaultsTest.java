/*
 * Covers Tracker's paid flag and its once-only events, and UserDefaults' per-user values. restart
 * clears the UserDefaults singleton by reflection before each test and in the middle of tests, so
 * each check reads what was saved rather than what was held in memory.
 */
package com.soldelin.foeandroid.extensions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.soldelin.monstropia.monstropia;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class TrackerAndUserDefaultsTest {

    @Before
    public void startApp() throws Exception {
        // The activity is created before the first use of Tracker or UserDefaults.
        Robolectric.buildActivity(monstropia.class).create();
        restart();
    }

    /** As after a new start of the app: the values are loaded again from the preferences. */
    private static void restart() throws Exception {
        // The field is looked up by the name instance, so renaming it makes getDeclaredField throw
        // NoSuchFieldException here.
        Field instance = UserDefaults.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // A null target writes the static field, and the next Shared() call is expected to build a
        // fresh instance.
        instance.set(null, null);
    }

    @Test
    public void trackingKeepsThePaidFlagAndSendsOnceOnlyEventsOnce() {
        // Tracker is bound to user 42, whose id appears in the once-only key checked below.
        Tracker.setUserForTrackingSDKs("42");
        assertFalse(Tracker.everPayed());
        Tracker.trackPurchase("gems_10", 199, "EUR", 1, "t1");
        assertTrue(Tracker.everPayed());

        Tracker.trackTutorialFinished();
        Tracker.trackTutorialFinished();
        // The key is Tracking_, then the user id, then a fixed suffix. The line must appear once,
        // although the event was tracked twice.
        assertEquals(1, ShadowLog.getLogsForTag("FOE").stream()
                .filter(item -> item.msg.equals("Tracker:trackEventOnlyOnce: Tracking_42_z8ajpj")).count());
    }

    @Test
    public void storageKeepsValuesAcrossARestartUntilTheUserIsRemoved() throws Exception {
        UserDefaults defaults = UserDefaults.Shared();
        defaults.AddUser("7");
        defaults.AddIntValue("7", "level", 12);
        defaults.AddStringValue("7", "name", "Ann");
        // A key in the same form as Tracker's once-only keys is kept as an ordinary bool.
        defaults.AddBoolValue("7", "Tracking_a-b_z8ajpj", true);
        defaults.AddIntValue("8", "level", 3); // no such account: dropped

        restart();
        defaults = UserDefaults.Shared();
        assertEquals(12, defaults.getIntValue("7", "level"));
        assertEquals("Ann", defaults.getStringValue("7", "name"));
        assertTrue(defaults.getBoolValue("7", "Tracking_a-b_z8ajpj"));
        // A value for an unknown user does not create that user, so 8 is still absent after the
        // restart.
        assertFalse(defaults.ContainsUser("8"));

        // Removal must be saved as well: the user stays gone after another restart.
        defaults.RemoveUser("7");
        assertFalse(defaults.ContainsUser("7"));
        restart();
        assertFalse(UserDefaults.Shared().ContainsUser("7"));
    }
}
