/*
 * Hides the soft keyboard when the user touches the search screen, unless the touch follows a tap
 * on the search box.
 */
package com.evmeria.android.ilisten;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.evmeria.android.ibook.RealSearchActivity;

/**
 * The first touch after a tap on the search box only clears the activity's editClicked flag; later
 * touches hide the keyboard.
 */
public class RealSearchTouchListener implements View.OnTouchListener {
    final RealSearchActivity activity;

    public RealSearchTouchListener(RealSearchActivity realSearchActivity) {
        this.activity = realSearchActivity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Clearing the flag here means only one touch is skipped for each tap on the box.
        if (RealSearchActivity.isEditClicked(this.activity)) {
            RealSearchActivity.setEditClicked(this.activity,
                    false);
        } else {
            // Any exception from getting the service or hiding the keyboard is printed and
            // swallowed, so the touch still goes on.
            try {
                InputMethodManager imm = (InputMethodManager) this.activity
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(RealSearchActivity.getSearchEdit(activity)
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        // Returning false leaves the event unconsumed, so the touched view still handles it
        // normally.
        return false;
    }
}
