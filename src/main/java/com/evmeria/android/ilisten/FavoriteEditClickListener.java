/*
 * Handles taps on a row's edit button and acts only in edit mode. The tag gives the item's index,
 * the item's stored holder gives the row's buttons, and the item's "flag" value picks the
 * animations and is then toggled.
 */
package com.evmeria.android.ilisten;

import android.view.View;

import com.evmeria.android.common.bean.BaseBean;

class FavoriteEditClickListener implements View.OnClickListener {
    final FavoriteAdapter favoriteAdapter;

    FavoriteEditClickListener(FavoriteAdapter favoriteAdapter) {
        this.favoriteAdapter = favoriteAdapter;
    }

    @Override
    public void onClick(View view) {
        // 如果是编辑模式
        if (favoriteAdapter.editMode) {

            // 如果是编辑模式
            if (favoriteAdapter.editMode) {
                // 高亮
                // 对编辑按钮做动画，左右滑动
                if (view.getTag() != null) {
                    BaseBean item = null;
                    FavoriteAdapter.FavoriteViewHolder holder = null;
                    try {
                        item = favoriteAdapter.items.get(Integer.parseInt(view.getTag()
                                .toString()));
                        holder = (FavoriteAdapter.FavoriteViewHolder) item.get("holder");
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }

                    if (holder != null && item != null) {
                        // With no flag, the edit button rotates to -90 and the delete button
                        // slides in; with flag "1", both go back, so repeated taps alternate.
                        holder.editButton.startAnimation(item.get("flag") == null ? favoriteAdapter.collapseAnim
                                : favoriteAdapter.expandAnim);
                        holder.deleteButton.startAnimation(item.get("flag") == null ? favoriteAdapter.slideInAnim
                                : favoriteAdapter.slideOutAnim);
                        // The flag lives on the item, not on the row view, so it survives the rows
                        // being rebuilt.
                        item.set("flag", item.get("flag") == null ? "1" : null);
                    }
                }
            }
        }
    }
}
