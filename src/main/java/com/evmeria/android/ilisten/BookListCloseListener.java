/*
 * Click listener that closes the book list screen by finishing its activity, whichever view was
 * clicked.
 */
package com.evmeria.android.ilisten;

import android.view.View;

import com.evmeria.android.ibook.BookListActivity;

public class BookListCloseListener implements View.OnClickListener {
    final BookListActivity activity;

    public BookListCloseListener(BookListActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.activity.finish();
    }
}
