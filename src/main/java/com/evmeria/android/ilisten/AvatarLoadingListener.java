/*
 * Image-loading callback for the user-info avatar that reacts only to failure, by showing the
 * default head image. Start, completion and cancellation do nothing.
 */
package com.evmeria.android.ilisten;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.evmeria.android.ibook.UserInfoActivity;
import com.evmeria.roid.ibok.R;

public class AvatarLoadingListener implements ImageLoadingListener {

	/**
	 * The fallback image goes to this view, which the constructor supplies, and not to the view
	 * argument of the callback.
	 */
	private final ImageView avatarView;
	
	final UserInfoActivity activity;
	
	public AvatarLoadingListener(UserInfoActivity activity, ImageView view){
		this.activity = activity;
		avatarView = view;
	}
	
	@Override public void onLoadingStarted(String imageUri, View view) {
		
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		avatarView.setImageResource(R.drawable.userinfo_head_img_def);
	}

	@Override public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		
	}

	@Override public void onLoadingCancelled(String imageUri, View view) {
		
	}

}
