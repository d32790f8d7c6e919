// Stand-in for Google Play services (com.google.android.gms), which is not served here:
// the data layer logs each pushed event with its values, as there is no tag server.
package com.google.android.gms.tagmanager;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public class DataLayer {

    /** The map of the given key/value pairs, in order. */
    public static Map<String, Object> mapOf(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            map.put(String.valueOf(keysAndValues[i]), keysAndValues[i + 1]);
        }
        return map;
    }

    public void pushEvent(String eventName, Map<String, Object> update) {
        Log.i("DataLayer", "pushEvent " + eventName + " " + update);
    }
}
