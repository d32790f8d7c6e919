/*
 * setCustomKey folds the key and value into one quoted message and passes it to addLog, so both
 * methods end in addLog's empty body.
 */
package com.soldelin.foeandroid.extensions;

public class CrashlyticsHelper {

    public static void addLog (String msg) {
        // Crash logging is currently disabled
    }

    public static void setCustomKey (String key, String value) {
        addLog("Trying to set custom key: Key=\"" + key + "\"  Value=\"" + value + "\"");
    }

}
