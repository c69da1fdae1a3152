/*
 * Applies the result codes that BookListRequestCallback posts to the book list screen. Code 1
 * carries a page of books, -1 an empty or rejected answer, and -2 a network failure. Page 0 builds
 * the list and its adapter, later pages append to that list, and the page counter advances after
 * each non-null page.
 */
package com.evmeria.android.ilisten;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.evmeria.android.common.bean.BaseBean;
import com.evmeria.android.ibook.BookListActivity;

import java.util.ArrayList;

public class BookListHandler extends Handler {
    final BookListActivity activity;

    public BookListHandler(BookListActivity activity) {
        this.activity = activity;
    }

    @Override // android.os.Handler
    public void handleMessage(Message msg) {
        // Messages that arrive after the activity is destroyed are dropped entirely, so no views
        // are touched and the loading flag is left as it is.
        if (this.activity.destroyed) {
            return;
        }
        switch (msg.what) {
            case -2:
                BookListActivity.setHasMore(this.activity, false);
                this.activity.showToast("网络异常");
                // A failure on the first page leaves nothing to show, so the screen closes. A
                // failure on a later page keeps the books already loaded.
                if (BookListActivity.getPage(this.activity) == 0) {
                    this.activity.finish();
                    break;
                }
                break;
            case -1:
                BookListActivity.setHasMore(this.activity, false);
                // For ISBN or keyword searches, the empty layout is shown in place of results. For
                // any other source, an empty first page shows a toast about having no age-matched
                // recommendations and closes the screen.
                if ("search_isbn".equals(BookListActivity.getFromLevel(this.activity)) || "search_key".equals(BookListActivity.getFromLevel(this.activity))) {
                    BookListActivity.getEmptyLayout(this.activity).setVisibility(View.VISIBLE);
                    break;
                } else {
                    BookListActivity.getEmptyLayout(this.activity).setVisibility(View.GONE);
                    if (BookListActivity.getPage(this.activity) == 0) {
                        this.activity.showToast("该分类下暂无和你年龄匹配的图书推荐");
                        this.activity.finish();
                        break;
                    }
                }
                break;
            case 1:
                ArrayList<BaseBean> books = (ArrayList) msg.obj;
                // A page of 18 or more books means more may follow. For example, 18 books shows
                // the footer, while 7 books or a null list hides it and turns off further paging.
                if (books != null && books.size() >= 18) {
                    BookListActivity.setHasMore(this.activity, true);
                    BookListActivity.showFooterOf(this.activity);
                } else {
                    BookListActivity.setHasMore(this.activity, false);
                    BookListActivity.hideFooterOf(this.activity);
                }
                if (books != null) {
                    // Page 0 replaces the list and binds a new adapter. Later pages append to the
                    // list built at page 0 and notify that same adapter.
                    if (BookListActivity.getPage(this.activity) == 0) {
                        BookListActivity.setBooks(this.activity, books);
                        BookListActivity.setAdapter(this.activity, new BookListAdapter(this.activity, BookListActivity.getBooks(this.activity), BookListActivity.getListView(this.activity)));
                        BookListActivity.getListView(this.activity).setAdapter(BookListActivity.getAdapter(this.activity));
                    } else {
                        BookListActivity.getBooks(this.activity).addAll(books);
                        BookListActivity.getAdapter(this.activity).notifyDataSetChanged();
                    }
                    // The page only advances when a non-null list arrived, so a -1 or -2 result
                    // leaves the counter unchanged.
                    BookListActivity.setPage(this.activity, BookListActivity.getPage(this.activity) + 1);
                    Log.d("日排行榜", "日排行榜       page = " + BookListActivity.getPage(this.activity));
                    break;
                }
                break;
        }
        // These run for every code that is not dropped by the destroyed check, which clears the
        // loading state so another request can start. The footer stays only while more pages may
        // follow.
        if (!BookListActivity.hasMore(this.activity))
            BookListActivity.hideFooterOf(this.activity);
        this.activity.dismissLoadingDialog();
        BookListActivity.setLoading(this.activity, false);
    }
}
