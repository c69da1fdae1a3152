package com.evmeria.android.common.controls;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Handler;
import android.widget.ImageView;

import com.evmeria.android.ilisten.GalleryTranslateAnimator;
import com.evmeria.android.ilisten.GalleryZoomAnimator;

/**
 * One picture of the illustration wall: fitted to the screen width, it zooms around a point
 * (pinch, through CustomGallery) between its fitted size and three times that, and pans once it
 * is larger than the screen.
 */
public class MyImageView extends ImageView {
	/** Posts the zoom and translate animation steps. */
	public Handler mHandler = new Handler();
	/** How far a running GalleryTranslateAnimator has moved the picture so far. */
	public float _dy = 0;

	private final Matrix baseMatrix = new Matrix();
	private final Matrix suppMatrix = new Matrix();
	private final Matrix displayMatrix = new Matrix();
	/**
	 * Scratch array that every getScale call reuses.
	 */
	private final float[] values = new float[9];
	private final int screenWidth;
	private final int screenHeight;
	private int imageWidth;
	private int imageHeight;
	/**
	 * Zoom limits relative to the fitted size.
	 */
	private float maxZoom = 3f;
	private float minZoom = 1f;

	/**
	 * @param screenWidth width the picture is fitted to
	 * @param screenHeight height of the frame, 0 for the view's own height
	 */
	public MyImageView(Context context, int screenWidth, int screenHeight) {
		super(context);
		this.screenWidth = screenWidth;
		this.screenHeight = screenHeight;
		// MATRIX makes the view draw with setImageMatrix, which all zooming and panning rely on.
		setScaleType(ScaleType.MATRIX);
	}

	@Override
	public void setImageBitmap(Bitmap bitmap) {
		super.setImageBitmap(bitmap);
		// A null bitmap clears the picture but keeps the old sizes and matrices.
		if (bitmap == null) {
			return;
		}
		imageWidth = bitmap.getWidth();
		imageHeight = bitmap.getHeight();
		// The base matrix fits the picture to the width; the zoom starts from there.
		float fit = (float) screenWidth / imageWidth;
		baseMatrix.reset();
		baseMatrix.postScale(fit, fit);
		// A shorter picture is centered: frame 800, 600 tall at 0.5 is 300, so 250 down; a taller
		// one starts at the top.
		baseMatrix.postTranslate(0, Math.max(0, (frameHeight() - imageHeight * fit) / 2));
		// Resetting the zoom makes every new bitmap start at scale 1.
		suppMatrix.reset();
		setImageMatrix(getImageViewMatrix());
	}

	private float frameHeight() {
		// A screenHeight of 0 or less falls back to getHeight, which is 0 before layout.
		return screenHeight > 0 ? screenHeight : getHeight();
	}

	private Matrix getImageViewMatrix() {
		displayMatrix.set(baseMatrix);
		// Zoom and pan apply after the fit, in view coordinates.
		displayMatrix.postConcat(suppMatrix);
		return displayMatrix;
	}

	/** The zoom over the fitted size: 1 is fitted to the width. */
	public float getScale() {
		suppMatrix.getValues(values);
		// Only the x scale is read; every scale here is uniform, so it also holds for y.
		return values[Matrix.MSCALE_X];
	}

	public float getMinZoom() {
		return minZoom;
	}

	/**
	 * Zooms to scale around the point (centerX, centerY), at most 3; a pinch may go down to half
	 * the fitted size, and CustomGallery brings it back when the fingers leave.
	 */
	public void zoomTo(float scale, float centerX, float centerY) {
		// Clamped to 0.5 to 3 with the current limits, so 5 becomes 3.
		scale = Math.max(minZoom / 2, Math.min(maxZoom, scale));
		// postScale multiplies, so the ratio is applied: going from 1.5 to 3 scales by 2.
		float delta = scale / getScale();
		suppMatrix.postScale(delta, delta, centerX, centerY);
		setImageMatrix(getImageViewMatrix());
		// Recentering after each zoom keeps the picture from drifting off the frame.
		center();
	}

	/** Zooms to scale in steps over durationMs. */
	public void zoomTo(float scale, float centerX, float centerY, float durationMs) {
		// Scale change per millisecond: 0.6 to 1 over 200 ms is 0.002.
		float step = (scale - getScale()) / durationMs;
		mHandler.post(new GalleryZoomAnimator(this, durationMs, System.currentTimeMillis(), getScale(), step,
				centerX, centerY));
	}

	/** Moves the picture dy down in steps over durationMs. */
	public void postTranslateDur(float dy, float durationMs) {
		// The animator's progress restarts from zero for this move.
		_dy = 0;
		// Pixels per millisecond: 100 over 200 ms is 0.5.
		mHandler.post(new GalleryTranslateAnimator(this, durationMs, System.currentTimeMillis(), dy / durationMs));
	}

	public void postTranslate(float dx, float dy) {
		suppMatrix.postTranslate(dx, dy);
		setImageMatrix(getImageViewMatrix());
	}

	/** Where the picture is drawn now, in view coordinates. */
	public RectF getImageRect() {
		// Maps the bitmap's own bounds, so the rect follows fit, zoom and pan together.
		RectF rect = new RectF(0, 0, imageWidth, imageHeight);
		getImageViewMatrix().mapRect(rect);
		return rect;
	}

	/** Keeps a picture smaller than the frame in its middle and a larger one over its edges. */
	private void center() {
		RectF rect = getImageRect();
		float dx = 0;
		float dy = 0;
		// Before layout getWidth is 0, so the screen width stands in.
		float width = getWidth() > 0 ? getWidth() : screenWidth;
		float height = frameHeight();
		if (rect.width() <= width) {
			// Frame 480, picture 300 wide at left 50: dx = 90 - 50 = 40.
			dx = (width - rect.width()) / 2 - rect.left;
		} else if (rect.left > 0) {
			// A larger picture never leaves a gap: a left edge inside the frame is pulled to 0.
			dx = -rect.left;
		} else if (rect.right < width) {
			dx = width - rect.right;
		}
		if (rect.height() <= height) {
			dy = (height - rect.height()) / 2 - rect.top;
		} else if (rect.top > 0) {
			dy = -rect.top;
		} else if (rect.bottom < height) {
			dy = height - rect.bottom;
		}
		postTranslate(dx, dy);
	}
}
