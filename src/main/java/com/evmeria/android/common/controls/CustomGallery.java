package com.evmeria.android.common.controls;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Gallery;

import com.evmeria.android.ilisten.GalleryZoomTouchListener;

/**
 * The illustration wall's gallery: two fingers zoom the selected picture (GalleryZoomTouchListener),
 * one finger pans a zoomed picture and only turns the page once its edge is reached.
 */
public class CustomGallery extends Gallery {
	/** The picture the last touch went to. */
	public MyImageView imageView;

	public CustomGallery(Context context) {
		super(context);
		setOnTouchListener(new GalleryZoomTouchListener(this));
	}

	public CustomGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnTouchListener(new GalleryZoomTouchListener(this));
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		// Only a picture zoomed past its fitted size pans; a fitted one lets the gallery scroll as
		// usual.
		if (imageView != null && imageView.getScale() > imageView.getMinZoom()) {
			RectF rect = imageView.getImageRect();
			// A negative distanceX is a drag to the right; with the left edge already showing, the
			// page turns instead.
			boolean atLeft = distanceX < 0 && rect.left >= 0;
			boolean atRight = distanceX > 0 && rect.right <= getWidth();
			if (!atLeft && !atRight) {
				// Only a picture taller than the gallery moves vertically; a shorter one only
				// moves sideways.
				imageView.postTranslate(-distanceX, rect.height() > getHeight() ? -distanceY : 0);
				// Consuming the scroll keeps the gallery from turning the page as well.
				return true;
			}
		}
		return super.onScroll(e1, e2, distanceX, distanceY);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A pinch that ends below the fitted size springs back to it.
		if (event.getAction() == MotionEvent.ACTION_UP && imageView != null
				&& imageView.getScale() < imageView.getMinZoom()) {
			// Animated over 200 ms, around the gallery's center.
			imageView.zoomTo(imageView.getMinZoom(), getWidth() / 2f, getHeight() / 2f, 200f);
		} else if (event.getAction() == MotionEvent.ACTION_UP && imageView != null) {
			// A picture taller than the gallery that was pulled off its top or bottom slides back.
			RectF rect = imageView.getImageRect();
			if (rect.height() > getHeight() && rect.top > 0) {
				// Moves up by rect.top so the picture's top meets the gallery's top.
				imageView.postTranslateDur(-rect.top, 200f);
			} else if (rect.height() > getHeight() && rect.bottom < getHeight()) {
				// Moves down until the bottoms meet: bottom 700 in an 800-high gallery moves 100.
				imageView.postTranslateDur(getHeight() - rect.bottom, 200f);
			}
		}
		return super.onTouchEvent(event);
	}
}
