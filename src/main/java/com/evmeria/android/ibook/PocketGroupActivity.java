/*
 * Hosts PocketActivity inside a group container: on create it sets the container and local
 * activity manager, then starts PocketActivity, and it hands each back-key release to the child
 * currently on top.
 */
package com.evmeria.android.ibook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.LinearLayout;

import com.evmeria.roid.ibok.R;

public class PocketGroupActivity extends BaseGroupActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called after super.onCreate but before setContentView, as Android requires for window
        // features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.group_layout);
        contentContainer = (LinearLayout) findViewById(R.id.main_container);
        localActivityManager = getLocalActivityManager();
        Intent intent = new Intent();
        // The flag is passed to switchToActivity unchanged.
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.setClass(this, PocketActivity.class);
        switchToActivity(intent, PocketActivity.class.getName());
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean ret = true;
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_BACK:
                // Press and release are both consumed; only the release reaches the top child,
                // whose return value is ignored.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    Activity child = peekActivity();
                    if (child != null) {
                        child.dispatchKeyEvent(event);
                    }
                } else {
                    ret = true;
                }
                break;
            default:
            	ret = super.dispatchKeyEvent(event);
        }
        return ret;
    }
}
