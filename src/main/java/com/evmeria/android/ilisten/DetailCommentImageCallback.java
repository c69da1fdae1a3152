/*
 * Puts a loaded image into the comment section's ImageView whose tag equals the image URL. The
 * view is looked up at delivery time, so if no view carries that URL any more, nothing changes.
 */
package com.evmeria.android.ilisten;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.evmeria.android.ibook.DetailActivity;

public class DetailCommentImageCallback implements ImageLoader.ImageLoadCallback {
    final DetailActivity activity;

    public DetailCommentImageCallback(DetailActivity activity) {
        this.activity = activity;
    }

    @Override // com.evmeria.android.ilisten.ImageLoader.ImageLoadCallback
    public void onImageLoaded(Drawable drawable, String url, String id) {
        // Deliveries that arrive after the activity is destroyed are ignored.
        if (this.activity.destroyed) {
            return;
        }
        ImageView imageView = (ImageView) this.activity.commentLayout.findViewWithTag(url);
        if (imageView != null && drawable != null) {
            imageView.setImageDrawable(drawable);
        }
    }
}
