/*
 * Removes the tapped book from the shelf, from both the adapter's list and the database, then
 * notifies the adapter's listener, rebuilds the rows and posts an UPDATE_FAVORITE event.
 */
package com.evmeria.android.ilisten;

import android.view.View;

class FavoriteDeleteClickListener implements View.OnClickListener {

    final FavoriteAdapter favoriteAdapter;

    FavoriteDeleteClickListener(FavoriteAdapter favoriteAdapter) {
        this.favoriteAdapter = favoriteAdapter;
    }

    @Override
    public void onClick(View view) {
        if (view.getTag() != null && favoriteAdapter.items != null) {
            int position = (Integer) view.getTag();
            // The id must be read before remove, because after the removal this index refers to
            // the next item.
            String id = favoriteAdapter.items.get(position).getStr("book_id");
            favoriteAdapter.items.remove(position);

            BookDatabaseHelper.getInstance().removeFromBookshelf(id);
            if (favoriteAdapter.listener != null) {
                favoriteAdapter.listener.onFavoriteRemoved();
            }
            favoriteAdapter.refreshRows();

            EventMessage eventMessage = new EventMessage(EventType.UPDATE_FAVORITE);
            EventDispatcher.getInstance().postEvent(eventMessage);
        }
    }
}
