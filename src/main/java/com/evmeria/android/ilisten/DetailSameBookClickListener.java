/*
 * Opens the detail screen of a related book tapped in the same-books row, where the view's tag
 * holds its index in the related book list. The current detail screen is then closed.
 */
package com.evmeria.android.ilisten;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.evmeria.android.common.bean.BaseBean;
import com.evmeria.android.common.bean.stat.AppAgent;
import com.evmeria.android.core.MyAppliction;
import com.evmeria.android.ibook.DetailActivity;

public class DetailSameBookClickListener implements View.OnClickListener {
    final DetailActivity activity;

    public DetailSameBookClickListener(DetailActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        int position;
        try {
            // A missing or non-numeric tag makes the click do nothing.
            position = Integer.parseInt(view.getTag().toString());
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // The tag's index must lie within the related book list, or get throws.
        BaseBean book = (BaseBean) DetailActivity.getRelatedBooks(this.activity).get(position);
        // The check is on the current book, not on the tapped one, and if no book is loaded the
        // click does nothing.
        if (DetailActivity.getBook(this.activity) != null) {
            String bookId = book.getStr("book_id");
            Intent intent = new Intent();
            intent.setClass(MyAppliction.getAppContext(), DetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("book_id", bookId);
            bundle.putInt("position", position);
            bundle.putString("from", "detail_sameBook");
            intent.putExtras(bundle);
            // The new screen is started with request code 234 and "from" set to "detail_sameBook".
            // This screen then finishes, so the new one replaces it.
            this.activity.startActivityForResult(intent, 234);
            AppAgent.onEvent(this.activity, "click_same_book");
            this.activity.finish();
        }
    }
}
