/*
 * Hardware-key counterpart of the editor action listener. On release of the Enter key it validates
 * and submits the trimmed query in the same way, hiding the button and the suggestions and showing
 * an error when the query is empty.
 */
package com.evmeria.android.ilisten;

import android.view.KeyEvent;
import android.view.View;

import com.evmeria.android.common.bean.stat.AppAgent;
import com.evmeria.android.common.util.StringUtils;
import com.evmeria.android.ibook.RealSearchActivity;

public class RealSearchKeyListener implements View.OnKeyListener {
    final RealSearchActivity activity;

    public RealSearchKeyListener(RealSearchActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only ACTION_UP is handled, so one key press submits once rather than on both the down
        // and the up event.
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
            String keyword = RealSearchActivity.getSearchEdit(activity).getText().toString().trim();
            if (StringUtils.isEmpty(keyword)) {
                RealSearchActivity.getSearchButton(activity).setVisibility(View.GONE);
                RealSearchActivity.getHotwordsList(activity).setVisibility(View.GONE);
                RealSearchActivity.getSearchEdit(activity).setError("请输入关键词");
            } else {
                if (!RealSearchActivity.isVoiceInput(activity)) {
                    AppAgent.onEvent(activity, "search", "input");
                } else {
                    RealSearchActivity.setVoiceInput(activity, false);
                }
                RealSearchActivity.submitSearch(activity, keyword);
                return true;
            }
        } else if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            System.out.println("back");
        }
        // The back key and all other keys are not consumed, so their normal behaviour, such as
        // leaving the screen, still happens.
        return false;
    }
}
