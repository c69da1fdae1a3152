package com.evmeria.android.ilisten;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import com.google.zxing.PlanarYUVLuminanceSource;

import java.io.IOException;

/**
 * The one camera of the capture screen, over android.hardware.Camera: opens it onto the preview
 * surface, starts and stops the preview, hands single preview frames to whoever asks for one, and
 * knows the framing rectangle (the part of the screen and of each frame where a barcode is read).
 */
public final class CameraManager implements Camera.PreviewCallback {

	private static CameraManager cameraManager;

	private final Context context;
	private Camera camera;
	private Point previewSize;
	private boolean previewing;
	private Handler previewHandler;
	private int previewMessage;

	private CameraManager(Context context) {
		this.context = context;
	}

	/**
	 * Only the first call creates the instance, and later contexts are ignored. get() returns null
	 * until this has run.
	 */
	public static void init(Context context) {
		if (cameraManager == null) {
			cameraManager = new CameraManager(context);
		}
	}

	public static CameraManager get() {
		return cameraManager;
	}

	/**
	 * Opens the camera and shows its preview on the holder's surface.
	 */
	public synchronized void openDriver(SurfaceHolder holder) throws IOException {
		if (camera == null) {
			// Camera.open() opens the first back-facing camera and returns null when the device
			// has none.
			camera = Camera.open();
			if (camera == null) {
				throw new IOException("no camera");
			}
			camera.setPreviewDisplay(holder);
			// The preview size is read once at open; the framing rectangle in preview pixels is
			// scaled by it.
			Camera.Size size = camera.getParameters().getPreviewSize();
			previewSize = new Point(size.width, size.height);
		}
	}

	public synchronized void closeDriver() {
		if (camera != null) {
			// stopPreview clears the one-shot callback and pending handler before the camera is
			// released.
			stopPreview();
			camera.release();
			camera = null;
		}
	}

	public synchronized void startPreview() {
		if (camera != null && !previewing) {
			camera.startPreview();
			previewing = true;
		}
	}

	public synchronized void stopPreview() {
		if (camera != null && previewing) {
			// With the callback and the handler both cleared, a frame already asked for is not
			// delivered after the preview stops.
			camera.setOneShotPreviewCallback(null);
			camera.stopPreview();
			previewHandler = null;
			previewing = false;
		}
	}

	/**
	 * Asks for the next preview frame: it is sent to the handler as a message of the given what,
	 * with the frame's width and height as arg1 and arg2 and its NV21 bytes as obj.
	 */
	public synchronized void requestPreviewFrame(Handler handler, int message) {
		if (camera != null && previewing) {
			previewHandler = handler;
			previewMessage = message;
			// One-shot: each request delivers at most one frame, so the receiver must ask again
			// for the next one.
			camera.setOneShotPreviewCallback(this);
		}
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		Handler handler;
		// The handler is taken and cleared under the lock, so one request yields one message even
		// against a concurrent stopPreview.
		synchronized (this) {
			handler = previewHandler;
			previewHandler = null;
		}
		if (handler != null && previewSize != null) {
			handler.obtainMessage(previewMessage, previewSize.x, previewSize.y, data).sendToTarget();
		}
	}

	/**
	 * The framing rectangle in screen pixels: three quarters of the width and half of the height,
	 * centred.
	 */
	public Rect getFramingRect() {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		// On a 1080x1920 screen this gives width 810, height 960, left 135 and top 480.
		int width = metrics.widthPixels * 3 / 4;
		int height = metrics.heightPixels / 2;
		int left = (metrics.widthPixels - width) / 2;
		int top = (metrics.heightPixels - height) / 2;
		return new Rect(left, top, left + width, top + height);
	}

	/**
	 * The framing rectangle in preview frame pixels; null while the camera is closed.
	 */
	public synchronized Rect getFramingRectInPreview() {
		if (previewSize == null) {
			return null;
		}
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		Rect rect = getFramingRect();
		// Each edge is multiplied before dividing, so rounding happens once. With a 1920x1080
		// preview on a 1080x1920 screen, left 135 becomes 135*1920/1080 = 240.
		return new Rect(rect.left * previewSize.x / metrics.widthPixels, rect.top * previewSize.y / metrics.heightPixels,
				rect.right * previewSize.x / metrics.widthPixels, rect.bottom * previewSize.y / metrics.heightPixels);
	}

	/**
	 * The luminance of the framing rectangle of an NV21 preview frame.
	 */
	public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
		// Needs a camera opened at least once; before that rect is null.
		Rect rect = getFramingRectInPreview();
		// false: the frame is not mirrored left to right.
		return new PlanarYUVLuminanceSource(data, width, height, rect.left, rect.top, rect.width(), rect.height(),
				false);
	}
}
