/*
 * Applies the comment results posted by CommentRequestCallback. Code 1 carries a page of comments
 * and -1 a failed response, which shows a toast. Page 0 builds the list and its adapter, and later
 * pages append. After any code, the loading dialog is dismissed and the loading flag cleared,
 * unless the activity is destroyed.
 */
package com.evmeria.android.ilisten;

import android.os.Handler;
import android.os.Message;

import com.evmeria.android.common.bean.BaseBean;
import com.evmeria.android.ibook.CommentActivity;

import java.util.ArrayList;

public class CommentHandler extends Handler {
    final CommentActivity activity;

    public CommentHandler(CommentActivity activity) {
        this.activity = activity;
    }

    @Override // android.os.Handler
    public void handleMessage(Message msg) {
        if (this.activity.destroyed) {
            return;
        }
        switch (msg.what) {
            case -1:
                CommentActivity.setHasMore(this.activity, false);
                this.activity.showToast("获取数据失败");
                break;
            case 1:
                ArrayList<BaseBean> comments = (ArrayList) msg.obj;
                // 18 or more comments keeps paging on and the footer shown. For example, 20
                // comments shows the footer and 5 hides it.
                if (comments != null && comments.size() >= 18) {
                    CommentActivity.setHasMore(this.activity, true);
                    CommentActivity.showFooterOf(this.activity);
                } else {
                    CommentActivity.setHasMore(this.activity, false);
                    CommentActivity.hideFooterOf(this.activity);
                }
                if (comments != null) {
                    if (CommentActivity.getPage(this.activity) == 0) {
                        CommentActivity.setComments(this.activity, comments);
                        CommentActivity.setAdapter(this.activity, new CommentListAdapter(this.activity, CommentActivity.getComments(this.activity), CommentActivity.getListView(this.activity)));
                        CommentActivity.getListView(this.activity).setAdapter(CommentActivity.getAdapter(this.activity));
                    } else {
                        CommentActivity.getComments(this.activity).addAll(comments);
                        CommentActivity.getAdapter(this.activity).notifyDataSetChanged();
                    }
                    // Advancing only for non-null lists means a -1 result or a null list leaves
                    // the page counter where it was.
                    CommentActivity.setPage(this.activity, CommentActivity.getPage(this.activity) + 1);
                    break;
                }
                break;
        }
        this.activity.dismissLoadingDialog();
        CommentActivity.setLoading(this.activity, false);
    }
}
