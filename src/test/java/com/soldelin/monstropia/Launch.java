package com.soldelin.monstropia;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app as the launcher does, with Robolectric as the Android host: the application,
 * then the launcher activity through create, start and resume; the main looper runs, then the
 * activity is paused and stopped. The app's log goes to stdout. Not part of the default test run:
 * mvn -q test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() {
        System.out.println("Launch: application " + RuntimeEnvironment.getApplication().getClass().getName() + " created");
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            System.out.println("VDIWEA".charAt(item.type - 2) + "/" + item.tag + ": " + item.msg);
        }
        ShadowLog.stream = System.out;

        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), monstropia.class);
        ActivityController<monstropia> activity = Robolectric.buildActivity(monstropia.class, launcher);
        activity.create();
        System.out.println("Launch: activity monstropia created");
        activity.start();
        System.out.println("Launch: activity monstropia started");
        activity.resume();
        System.out.println("Launch: activity monstropia resumed");
        shadowOf(Looper.getMainLooper()).idle();
        activity.pause();
        System.out.println("Launch: activity monstropia paused");
        activity.stop();
        System.out.println("Launch: activity monstropia stopped");
    }
}
