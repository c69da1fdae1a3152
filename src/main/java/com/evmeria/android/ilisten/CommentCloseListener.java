/*
 * Click listener that closes the comment screen by finishing its activity, whichever view was
 * clicked.
 */
package com.evmeria.android.ilisten;

import android.view.View;

import com.evmeria.android.ibook.CommentActivity;

public class CommentCloseListener implements View.OnClickListener {
    final CommentActivity activity;

    public CommentCloseListener(CommentActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.activity.finish();
    }
}
