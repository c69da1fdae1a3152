package com.evmeria.android.ilisten;

import android.widget.AbsListView;

import com.evmeria.android.ibook.BookListActivity;

/**
 * Asks for the next page when the list is scrolled to its end, unless a page is still loading
 * or the last page was not full (BookListHandler sets hasMore only after a full page).
 */
public class BookListScrollListener implements AbsListView.OnScrollListener {
	final BookListActivity activity;

	public BookListScrollListener(BookListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// totalItemCount > 0 keeps an empty list from counting as scrolled to its end. onScroll
		// fires repeatedly at the end, so the loading check keeps one page from being asked for
		// twice.
		if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
				&& !BookListActivity.isLoading(activity) && BookListActivity.hasMore(activity)) {
			BookListActivity.showFooterOf(activity);
			BookListActivity.loadPageOf(activity, BookListActivity.getPage(activity) + 1);
		}
	}
}
