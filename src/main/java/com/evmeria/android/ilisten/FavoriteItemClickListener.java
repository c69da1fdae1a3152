/*
 * Handles taps on a whole bookshelf row. In edit mode it plays the same toggle as the edit button,
 * using the item's holder and "flag"; otherwise it opens DetailActivity for the tapped book. In
 * both cases the row's tag, set in getView, gives the item's index.
 */
package com.evmeria.android.ilisten;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.evmeria.android.common.bean.BaseBean;
import com.evmeria.android.ibook.DetailActivity;

class FavoriteItemClickListener implements View.OnClickListener {
    final FavoriteAdapter favoriteAdapter;

    FavoriteItemClickListener(FavoriteAdapter favoriteAdapter) {
        this.favoriteAdapter = favoriteAdapter;
    }

    @Override
    public void onClick(View view) {
        // 如果是编辑模式
        if (favoriteAdapter.editMode) {
            // 高亮
            // 对编辑按钮做动画，左右滑动
            if (view.getTag() != null) {
                BaseBean item = null;
                FavoriteAdapter.FavoriteViewHolder holder = null;
                try {
                    // The tag is read back through toString and parseInt; a tag that does not
                    // parse leaves item and holder null, and the tap does nothing.
                    item = favoriteAdapter.items.get(Integer.parseInt(view.getTag()
                            .toString()));
                    holder = (FavoriteAdapter.FavoriteViewHolder) item.get("holder");
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

                if (holder != null && item != null) {
                    holder.editButton.startAnimation(item.get("flag") == null ? favoriteAdapter.collapseAnim
                            : favoriteAdapter.expandAnim);
                    holder.deleteButton.startAnimation(item.get("flag") == null ? favoriteAdapter.slideInAnim
                            : favoriteAdapter.slideOutAnim);
                    // The flag is toggled after the animations start, so the next tap plays the
                    // opposite pair.
                    item.set("flag", item.get("flag") == null ? "1" : null);                }
            }
        } else {
            // 如果不是编辑模式，正常跳到详情页
            if (view.getTag() != null) {
                BaseBean resultBean = null;
                try {
                    resultBean = favoriteAdapter.items.get(Integer.parseInt(view.getTag()
                            .toString()));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

                if (resultBean != null) {
                    Intent detailIntent = new Intent();
                    detailIntent.setClass(favoriteAdapter.activity, DetailActivity.class);
                    Bundle b = new Bundle();
                    // DetailActivity receives the book_id, and "bookrack" under "from", as string
                    // extras.
                    b.putString("book_id", resultBean.getStr("book_id"));
                    b.putString("from", "bookrack");
                    detailIntent.putExtras(b);

                    // Started from the activity the adapter was built with.
                    favoriteAdapter.activity.startActivity(detailIntent);
                }
            }
        }
        
    }
}
