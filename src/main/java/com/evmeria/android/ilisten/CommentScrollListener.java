package com.evmeria.android.ilisten;

import android.widget.AbsListView;

import com.evmeria.android.ibook.CommentActivity;

/**
 * Asks for the next page of comments when the list is scrolled to its end, unless a page is still
 * loading or the last page was not full (CommentHandler sets hasMore only after a full page).
 */
public class CommentScrollListener implements AbsListView.OnScrollListener {
	final CommentActivity activity;

	public CommentScrollListener(CommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// An empty list is not taken as the end, and the loading check keeps repeated onScroll
		// calls from asking for one page twice.
		if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
				&& !CommentActivity.isLoading(activity) && CommentActivity.hasMore(activity)) {
			// CommentActivity's loadPage leaves the flag to its caller; the handler clears it.
			CommentActivity.setLoading(activity, true);
			CommentActivity.showFooterOf(activity);
			CommentActivity.loadPageOf(activity, CommentActivity.getPage(activity) + 1);
		}
	}
}
