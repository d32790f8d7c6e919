/*
 * Configures and starts the Adjust SDK once, when the application process is created. A boolean
 * resource chooses the mode. When it is true, Adjust runs in the production environment with
 * warning-level logging; otherwise it runs in sandbox with verbose logging.
 */
package com.soldelin.monstropia;

import android.app.Application;
import android.util.Log;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.LogLevel;

public class GlobalApplication extends Application {
    private static boolean isPlayStoreBuild = false;

    @Override
    public void onCreate() {
        super.onCreate();
        // Read before the config is built, because both the environment and the log level branch
        // on it.
        isPlayStoreBuild = getResources().getBoolean(R.bool.isPlayStoreBuild);
        Log.i( "FOE", "GlobalApplication isPlayStoreBuild: " + Boolean.toString(isPlayStoreBuild) );

        String appToken = "ADJUST_APP_TOKEN";
        String environment = "sandbox";

        if(isPlayStoreBuild) {
            environment = "production";
        }
        AdjustConfig config = new AdjustConfig(this, appToken, environment);
        // Change the log level.
        if(isPlayStoreBuild) {
            config.setLogLevel(LogLevel.WARN);
        } else {
            config.setLogLevel(LogLevel.VERBOSE);
        }
        Adjust.onCreate(config);
    }
}
