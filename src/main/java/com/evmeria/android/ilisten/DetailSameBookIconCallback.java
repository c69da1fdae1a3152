package com.evmeria.android.ilisten;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.evmeria.android.ibook.DetailActivity;
import com.evmeria.roid.ibok.R;

/**
 * Puts a loaded icon into the same-books child whose position equals the loader's id.
 */
public class DetailSameBookIconCallback implements ImageLoader.ImageLoadCallback {
    final DetailActivity activity;

    public DetailSameBookIconCallback(DetailActivity activity) {
        this.activity = activity;
    }

    @Override // com.evmeria.android.ilisten.ImageLoader.ImageLoadCallback
    public void onImageLoaded(Drawable drawable, String url, String id) {
        // The id must parse as an int and must be a valid child index, otherwise this throws.
        ImageView imageView = (ImageView) this.activity.sameBooksLayout.getChildAt(Integer.parseInt(id)).findViewById(R.id.audio_icon_view_img);
        // A null drawable is set as well and clears the icon, unlike the illustration callback.
        if (imageView != null) {
            imageView.setImageDrawable(drawable);
        }
    }
}
