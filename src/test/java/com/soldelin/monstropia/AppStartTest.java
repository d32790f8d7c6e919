/*
 * Checks the app start. Robolectric builds GlobalApplication, which logs that the build is not for
 * the Play Store. A created monstropia activity is what foeandroid's static accessors return.
 */
package com.soldelin.monstropia;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.soldelin.foeandroid.foeandroid;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void appStartsThroughTheApplicationAndTheLauncherActivity() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof GlobalApplication);
        assertTrue(ShadowLog.getLogsForTag("FOE").stream()
                .anyMatch(item -> item.msg.equals("GlobalApplication isPlayStoreBuild: false")));

        ActivityController<monstropia> controller = Robolectric.buildActivity(monstropia.class).create().start();
        // foeandroid.onCreate stores the activity, so both accessors return this very instance.
        assertSame(controller.get(), foeandroid.getActivity());
        assertSame(controller.get(), foeandroid.getContext());

        // The foreground flag follows resume and pause.
        controller.resume();
        assertTrue(foeandroid.getAppIsInForeground());
        controller.pause();
        assertFalse(foeandroid.getAppIsInForeground());
    }
}
