// Stand-in for the cocos2d-x engine's activity (org.cocos2dx.lib), which is not built here: an
// Activity that shows the engine's view and nothing more. No game is rendered.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new Cocos2dxGLSurfaceView(this));
    }
}
