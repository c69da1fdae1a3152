/*
 * Adds swipe-to-finish to a PreferenceActivity. onCreate builds the SwipeBackActivityHelper, and
 * onPostCreate hands control to it after the superclass step. The remaining methods delegate to
 * the helper's SwipeBackLayout, so they need onCreate to have run first.
 */
package com.evmeria.android.common.swipeback;

import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.view.View;

/**
 * Preference页面处理滑动退出的页面
 */
public class SwipeBackPreferenceActivity extends PreferenceActivity implements SwipeBackActivityBase {

    private SwipeBackActivityHelper mHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHelper = new SwipeBackActivityHelper(this);
        mHelper.onActivityCreate();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        mHelper.onPostCreate();
    }

    @Override
    public View findViewById(int id) {
        View v = super.findViewById(id);
        // mHelper may still be null when views are looked up during super.onCreate, before the
        // helper is assigned.
        if (v == null && mHelper != null) {
            return mHelper.findViewById(id);
        } else {
            return v;
        }
    }

    @Override
    public SwipeBackLayout getSwipeBackLayout() {
        return mHelper.getSwipeBackLayout();
    }

    @Override
    public void setSwipeBackEnable(boolean b) {
        getSwipeBackLayout().setEnableGesture(b);
    }

    @Override
    public void scrollToFinishActivity() {
        getSwipeBackLayout().scrollToFinishActivity();
    }
}
