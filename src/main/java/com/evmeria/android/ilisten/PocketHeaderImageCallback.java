/*
 * Puts an asynchronously loaded picture into the pocket screen's personal header image, falling
 * back to a default picture.
 */
package com.evmeria.android.ilisten;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.evmeria.android.ibook.PocketActivity;
import com.evmeria.roid.ibok.R;

public class PocketHeaderImageCallback implements ImageLoader.ImageLoadCallback {
    final PocketActivity activity;

    public PocketHeaderImageCallback(PocketActivity pocketActivity) {
        this.activity = pocketActivity;
    }

    @Override
    public void onImageLoaded(Drawable drawable, String url, String id) {
        // The view is looked up on each callback; if the current layout has no such view, the
        // loaded image is dropped.
        ImageView headerImage = (ImageView) this.activity
                .findViewById(R.id.pocket_menu_personal_login_header_img);
        if (headerImage != null) {
            // A null drawable shows the default header image, so the header is never left with a
            // missing picture from this path.
            if (drawable == null) {
                headerImage.setImageResource(R.drawable.default_header_img);
            } else {
                headerImage.setImageDrawable(drawable);
            }
        }
    }
}
