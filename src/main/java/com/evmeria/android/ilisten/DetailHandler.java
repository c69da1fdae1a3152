/*
 * Applies the book detail result on the detail activity's handler. Code 1 carries the book map and
 * fills the page, -1 shows a no-data toast, and -2 shows a network toast and closes the screen.
 * The loading dialog is dismissed after any code unless the activity is destroyed.
 */
package com.evmeria.android.ilisten;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.evmeria.android.common.bean.BaseBean;
import com.evmeria.android.ibook.DetailActivity;
import com.evmeria.roid.ibok.R;

import java.util.ArrayList;

public class DetailHandler extends Handler {
    final DetailActivity activity;

    public DetailHandler(DetailActivity activity) {
        this.activity = activity;
    }

    @Override // android.os.Handler
    public void handleMessage(Message msg) {
        if (this.activity.destroyed) {
            return;
        }
        switch (msg.what) {
            case -2:
                this.activity.showToast("网络异常");
                this.activity.finish();
                break;
            case -1:
                this.activity.showToast("暂无数据");
                break;
            case 1:
                // On success, the content is shown, the book is stored, and the header parts are
                // built at once. Related books and values are copied from the book map before the
                // delayed sections are built.
                this.activity.findViewById(R.id.detail_content_view).setVisibility(View.VISIBLE);
                DetailActivity.setBook(this.activity, (BaseBean) msg.obj);
                this.activity.initpage();
                DetailActivity.initCatalogButton(this.activity);
                DetailActivity.initBookDetail(this.activity);
                DetailActivity.setRelatedBooks(this.activity, (ArrayList) DetailActivity.getBook(this.activity).get("book_related_books"));
                DetailActivity.setNutritionValues(this.activity, (ArrayList) DetailActivity.getBook(this.activity).get("book_values"));
                // The remaining sections are built 100 ms later. The scroll to the top is posted
                // without delay, so it runs before that build.
                DetailActivity.getHandler(this.activity).postDelayed(new DetailInitRunnable(this), 100L);
                DetailActivity.getHandler(this.activity).post(new DetailScrollRunnable(this));
                break;
        }
        this.activity.dismissLoadingDialog();
    }
}
