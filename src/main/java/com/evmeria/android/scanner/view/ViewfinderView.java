package com.evmeria.android.scanner.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.evmeria.android.ilisten.CameraManager;

/**
 * Laid over the camera preview: darkens what lies outside the framing rectangle, outlines the
 * rectangle and draws a red line across its middle where the barcode is to be held.
 */
public final class ViewfinderView extends View {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public ViewfinderView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onDraw(Canvas canvas) {
		CameraManager manager = CameraManager.get();
		// Until the camera manager exists, the view draws nothing of its own.
		if (manager == null) {
			return;
		}
		Rect frame = manager.getFramingRect();
		int width = getWidth();
		int height = getHeight();
		paint.setStyle(Paint.Style.FILL);
		// Four bands around the frame: above, left, right and below. Alpha 0x60 is 96/255, about
		// 38% black.
		paint.setColor(0x60000000);
		canvas.drawRect(0, 0, width, frame.top, paint);
		canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
		canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
		canvas.drawRect(0, frame.bottom, width, height, paint);
		paint.setColor(Color.WHITE);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(2);
		canvas.drawRect(frame, paint);
		paint.setColor(Color.RED);
		// Example: frame top 100 and height 240 give a middle of 240 / 2 + 100 = 220.
		int middle = frame.height() / 2 + frame.top;
		// Inset by the 2 px stroke width so the red line's ends stay clear of the white outline.
		canvas.drawLine(frame.left + 2, middle, frame.right - 2, middle, paint);
	}

	/** Draws the view anew, e.g. when a new scan starts. */
	public void drawViewfinder() {
		invalidate();
	}
}
