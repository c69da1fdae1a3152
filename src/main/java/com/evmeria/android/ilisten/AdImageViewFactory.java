/*
 * Supplies the child views the ad banner's ViewSwitcher creates, each an ImageView filling its
 * FrameLayout parent.
 */
package com.evmeria.android.ilisten;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

import com.evmeria.android.common.controls.ADView;

public class AdImageViewFactory implements ViewSwitcher.ViewFactory {
	final ADView adView;
	public AdImageViewFactory(ADView adView) {
		this.adView = adView;
	}

	@Override
	public View makeView() {
		ImageView imageView = new ImageView(adView.getContext());
		imageView.setLayoutParams(new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));
		// FIT_XY stretches each axis independently, so an image with another aspect ratio is
		// distorted rather than cropped or letterboxed.
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		return imageView;
	}
}
