package com.evmeria.android.ilisten;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.evmeria.android.ibook.UserInfoEditActivity;

/**
 * Sets the loaded drawable on the view given at construction. The url and id arguments are
 * ignored.
 */
public class AvatarImageCallback implements ImageLoader.ImageLoadCallback {
    final UserInfoEditActivity activity;

    public AvatarImageCallback(UserInfoEditActivity activity, ImageView imageView) {
        super();
        this.activity = activity;
        this.imageView = imageView;
    }

    private final ImageView imageView;

    @Override
    public void onImageLoaded(Drawable drawable, String url, String id) {
        // A null view makes the callback do nothing, so callers may pass null.
        if (imageView != null) {
            imageView.setImageDrawable(drawable);
        }
    }

}
