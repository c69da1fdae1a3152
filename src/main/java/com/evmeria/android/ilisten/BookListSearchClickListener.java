/*
 * Click listener that opens the search screen on top of the book list without finishing it, so
 * going back returns here.
 */
package com.evmeria.android.ilisten;

import android.content.Intent;
import android.view.View;

import com.evmeria.android.ibook.BookListActivity;
import com.evmeria.android.ibook.SearchActivity;

public class BookListSearchClickListener implements View.OnClickListener {
    final BookListActivity activity;

    public BookListSearchClickListener(BookListActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.activity.startActivity(new Intent(this.activity, SearchActivity.class));
    }
}
