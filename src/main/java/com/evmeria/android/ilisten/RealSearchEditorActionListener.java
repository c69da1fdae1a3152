/*
 * Handles the soft keyboard's search action on the search field. An empty or whitespace-only entry
 * hides the search button and the suggestion list and flags the field with an error. Any other
 * text is submitted as a search.
 */
package com.evmeria.android.ilisten;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.evmeria.android.common.bean.stat.AppAgent;
import com.evmeria.android.common.util.StringUtils;
import com.evmeria.android.ibook.RealSearchActivity;

public class RealSearchEditorActionListener implements TextView.OnEditorActionListener {

    final RealSearchActivity activity;

    public RealSearchEditorActionListener(RealSearchActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Other editor actions fall through to return false, so the default handling still runs.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String keyword = RealSearchActivity.getSearchEdit(activity).getText().toString().trim();
            if (StringUtils.isEmpty(keyword)) {
                RealSearchActivity.getSearchButton(activity).setVisibility(View.GONE);
                RealSearchActivity.getHotwordsList(activity).setVisibility(View.GONE);
                RealSearchActivity.getSearchEdit(activity).setError("请输入关键词");
            } else {
                // Typed searches are logged as an input event. A search that came from voice input
                // only clears the voice flag, so the next typed search is counted again.
                if (!RealSearchActivity.isVoiceInput(activity)) {
                    AppAgent.onEvent(activity, "search", "input");
                } else {
                    RealSearchActivity.setVoiceInput(activity, false);
                }
                RealSearchActivity.submitSearch(activity, keyword);
                return true;
            }
        }
        return false;
    }
}
