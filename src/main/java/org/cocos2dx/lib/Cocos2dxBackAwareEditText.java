/*
 * EditText that tells a registered listener when the back key is released while the input method
 * would otherwise receive it first. The event is then still dispatched as usual.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.view.KeyEvent;
import android.widget.EditText;

public class Cocos2dxBackAwareEditText extends EditText {
    private BackPressedListener mOnImeBack;

    public Cocos2dxBackAwareEditText(Context context) {
        super(context);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // Only the key-up triggers the listener, so one press gives one callback; with no
            // listener set, nothing is reported.
            if (event.getAction() == KeyEvent.ACTION_UP) {
                if(mOnImeBack != null) {
                    mOnImeBack.onImeBack(this);
                }
            }
        }
        return dispatchKeyEvent(event);
    }

    public void setBackPressedListener(BackPressedListener listener) {
    	mOnImeBack = listener;
    }

    public interface BackPressedListener {
        void onImeBack(Cocos2dxBackAwareEditText editText);
    }
}
