/*
 * Shows a paged list of comments for the book whose id arrives in the "book_id" intent extra.
 * onCreate shows a toast and finishes when the extras bundle is missing or the id is empty.
 * Otherwise it sets up the list and requests page 1 of book.getCommentsByBookId. Each response
 * goes to a CommentRequestCallback built around this activity. Static accessors expose the paging
 * state (page, loading, hasMore, comments, adapter) to that callback and to the handler and
 * listener classes.
 */
package com.evmeria.android.ibook;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.evmeria.android.common.Constant;
import com.evmeria.android.common.IActivity;
import com.evmeria.android.common.bean.BaseBean;
import com.evmeria.android.common.util.StringUtils;
import com.evmeria.android.core.MyAppliction;
import com.evmeria.android.ilisten.CommentCloseListener;
import com.evmeria.android.ilisten.CommentHandler;
import com.evmeria.android.ilisten.CommentListAdapter;
import com.evmeria.android.ilisten.CommentRequestCallback;
import com.evmeria.android.ilisten.CommentScrollListener;
import com.evmeria.roid.ibok.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Paged list of the comments on one book.
 */
public class CommentActivity extends BaseActivity implements IActivity {

    private ListView listView;
    private View footerView;
    private boolean loading;
    private boolean hasMore;
    private ArrayList<BaseBean> comments;
    private CommentListAdapter adapter;
    private String bookId;
    /**
     * Number of the last page; it starts at 0, and page numbers are written through setPage.
     */
    private int page = 0;

    public static ListView getListView(CommentActivity activity) {
        return activity.listView;
    }

    public static void setLoading(CommentActivity activity, boolean loading) {
        activity.loading = loading;
    }

    public static boolean isLoading(CommentActivity activity) {
        return activity.loading;
    }

    public static void setHasMore(CommentActivity activity, boolean hasMore) {
        activity.hasMore = hasMore;
    }

    public static boolean hasMore(CommentActivity activity) {
        return activity.hasMore;
    }

    public static void setComments(CommentActivity activity, ArrayList comments) {
        activity.comments = comments;
    }

    public static ArrayList getComments(CommentActivity activity) {
        return activity.comments;
    }

    public static void setAdapter(CommentActivity activity, CommentListAdapter adapter) {
        activity.adapter = adapter;
    }

    public static CommentListAdapter getAdapter(CommentActivity activity) {
        return activity.adapter;
    }

    public static void setPage(CommentActivity activity, int page) {
        activity.page = page;
    }

    public static int getPage(CommentActivity activity) {
        return activity.page;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.book_comment_layout);
        Bundle extras = getIntent().getExtras();
        // Both checks end with finish(). The return here keeps getString from being called on a
        // null bundle.
        if (extras == null) {
            showToast("参数错误");
            finish();
            return;
        }
        bookId = extras.getString("book_id");
        // An empty id gets the same toast and finish as missing extras, so no list is set up or
        // loaded.
        if (StringUtils.isEmpty(bookId)) {
            showToast("参数错误");
            finish();
        } else {

            initpage();
            loadPage(1);
        }
    }

    /**
     * Built by a field initialiser, so it exists before onCreate and is exposed through
     * getHandler.
     */
    private Handler handler = new CommentHandler(this);

    @Override
    public void initpage() {

        LayoutInflater layoutInflater = LayoutInflater.from(this);
        // The footer is inflated up front, so showFooter's null check finds it set and only
        // attaches it.
        footerView = layoutInflater.inflate(R.layout.listfooter_autoload_item, null);

        listView = (ListView) findViewById(R.id.comment_list);
        listView.setOnScrollListener(new CommentScrollListener(this));

        findViewById(R.id.title_back_btn).setOnClickListener(new CommentCloseListener(this));
    }

    @Override
    public void onClick(View v) {
    }

    public static Handler getHandler(CommentActivity activity) {
        return activity.handler;
    }

    public static void loadPageOf(CommentActivity activity, int pageNo) {
        activity.loadPage(pageNo);
    }

    private void loadPage(final int pageNo) {
        // Only page 1 shows the loading dialog, here with empty text.
        if (pageNo == 1) {
            showLoadingDialogWithText("");
        }
        // A fresh map is built for each page, so no entries carry over between requests. The page
        // size comes from Constant.PAGESIZE.
        Map<String, String> requestParams = new HashMap<String, String>();
        requestParams.put("book_id", bookId);
        requestParams.put("page", String.valueOf(pageNo));
        requestParams.put("pagesize", String.valueOf(Constant.PAGESIZE));
        MyAppliction.getInstance().getHttpTools()
                .requestToParse("book.getCommentsByBookId", requestParams, new CommentRequestCallback(this));
    }

    public static void showFooterOf(CommentActivity activity) {
        activity.showFooter();
    }

    private void showFooter() {
        if (footerView == null) {
            footerView = getLayoutInflater().inflate(R.layout.listfooter_autoload_item,
                    null);
        }
        // Adds the footer only when the list has none, so repeated calls do not stack footers.
        if (listView.getFooterViewsCount() == 0) {
            listView.addFooterView(footerView);
        }
    }

    public static void hideFooterOf(CommentActivity activity) {
        activity.hideFooter();
    }

    private void hideFooter() {
        // Guards against removing a footer that was never inflated.
        if (footerView != null) {
            listView.removeFooterView(footerView);
        }
    }
}
