// Stand-in for the cocos2d-x engine's GL view (org.cocos2dx.lib), which is not built here: a plain
// view that draws nothing. Events queued for the engine's GL thread run in order on one thread,
// here the main looper.
package org.cocos2dx.lib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class Cocos2dxGLSurfaceView extends View {

    private static Cocos2dxGLSurfaceView instance;

    public Cocos2dxGLSurfaceView(Context context) {
        super(context);
        instance = this;
    }

    /** The view made last. */
    public static Cocos2dxGLSurfaceView getInstance() {
        return instance;
    }

    public void queueEvent(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
