/*
 * Opens the detail screen for a tapped book, passing the book's "book_id" and the list's "from"
 * value as extras. A row whose item is null does nothing.
 */
package com.evmeria.android.ilisten;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.evmeria.android.common.bean.BaseBean;
import com.evmeria.android.ibook.BookListActivity;
import com.evmeria.android.ibook.DetailActivity;

public class BookListItemClickListener implements AdapterView.OnItemClickListener {
    final BookListActivity activity;

    public BookListItemClickListener(BookListActivity activity) {
        this.activity = activity;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is read through the parent's adapter, and the cast requires every item to be a
        // BaseBean.
        BaseBean book = (BaseBean) parent.getItemAtPosition(position);
        if (book != null) {
            Intent intent = new Intent(this.activity, DetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("book_id", book.getStr("book_id"));
            bundle.putString("from", BookListActivity.getFrom(this.activity));
            intent.putExtras(bundle);
            this.activity.startActivity(intent);
        }
    }
}
