/*
 * Each test builds its own inputs. A created activity gives the app's directories, ShadowStatFs
 * fakes the disk, Locale.setDefault picks the digit grouping, and key events go straight to
 * onKeyPreIme.
 */
package com.soldelin.foeandroid.extensions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.soldelin.monstropia.monstropia;

import org.cocos2dx.lib.Cocos2dxBackAwareEditText;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowStatFs;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** Storage info, number formatting and the Back key in text input. */
@RunWith(RobolectricTestRunner.class)
public class ToolsTest {

    @Test
    public void storageInfoGivesTheAppsPathsAndFreeBytes() {
        monstropia activity = Robolectric.buildActivity(monstropia.class).create().get();
        String cacheDir = activity.getCacheDir().getPath();
        assertEquals(cacheDir, FileSystem.getCacheDir());

        FileSystem.listStorages();
        // listStorages reports through the log, so the test reads Robolectric's captured messages
        // under the FileSystem tag.
        assertTrue(ShadowLog.getLogsForTag("FileSystem").stream().anyMatch(item ->
                item.msg.equals("Application Files Directory: " + activity.getFilesDir().getPath())));

        // More bytes than an int holds: 2,000,000 blocks of 4096 bytes.
        ShadowStatFs.registerStats(cacheDir, 3_000_000, 2_500_000, 2_000_000);
        // The expected value is the third count, available blocks, times 4096. The 2,500,000 free
        // blocks would give 10,240,000,000 instead.
        assertEquals(8_192_000_000L, FileSystem.getFreeDiskSpace());
    }

    @Test
    public void numbersAreGroupedByTheDefaultLocale() {
        // The default locale is JVM-wide state, so it is saved here and restored in finally to
        // leave other tests unaffected.
        Locale before = Locale.getDefault();
        try {
            Locale.setDefault(Locale.US);
            // US groups with commas and Germany with dots. The 14-digit input lies beyond int
            // range, so parsing must hold at least a long.
            assertEquals("12,345,678,901,234", NumberFormatter.formatWithLocale("12345678901234"));
            Locale.setDefault(Locale.GERMANY);
            assertEquals("1.234.567", NumberFormatter.formatWithLocale("1234567"));
            // A decimal point is refused with NumberFormatException, so the input must be a whole
            // number.
            assertThrows(NumberFormatException.class, () -> NumberFormatter.formatWithLocale("12.5"));
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void backInTextInputIsHeardOnceOnKeyUp() {
        monstropia activity = Robolectric.buildActivity(monstropia.class).create().get();
        Cocos2dxBackAwareEditText editText = new Cocos2dxBackAwareEditText(activity);
        List<Cocos2dxBackAwareEditText> heard = new ArrayList<Cocos2dxBackAwareEditText>();
        editText.setBackPressedListener(heard::add);

        // The key-down alone must reach no listener. Only the key-up counts, so one press is heard
        // exactly once.
        editText.onKeyPreIme(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(0, heard.size());
        editText.onKeyPreIme(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(1, heard.size());
    }
}
