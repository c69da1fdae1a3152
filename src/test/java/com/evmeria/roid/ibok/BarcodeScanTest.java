/*
 * Feeds generated camera frames to the barcode screen and checks the rows it shows. Each test
 * builds CaptureActivity and calls surfaceCreated by hand with the preview view's holder. Frames
 * are pushed through CameraManager.get().onPreviewFrame, and waitForResult then idles the main
 * looper until the row at an index no longer ends in "...", the text a row keeps while its lookup
 * is still running. tearDown takes the activity through pause, stop and destroy, since the camera
 * is reached through a static accessor.
 */
package com.evmeria.roid.ibok;

import static org.junit.Assert.assertEquals;

import android.view.SurfaceView;

import com.evmeria.android.ibook.CaptureActivity;
import com.evmeria.android.ilisten.CameraManager;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.EAN13Writer;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The barcode screen: preview frames are decoded and each ISBN is looked up as a book. */
@RunWith(RobolectricTestRunner.class)
public class BarcodeScanTest {
	/**
	 * Kept so tearDown can shut the screen down; it stays null if a test fails before building it.
	 */
	private ActivityController<CaptureActivity> controller;

	@Before
	public void setUp() {
		ApiStubSupport.point();
		// Gives every media source a 150 ms duration with no preparation delay, so any sound the
		// screen plays can be prepared under Robolectric.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(150, 0));
	}

	@After
	public void tearDown() {
		if (controller != null)
			controller.pause().stop().destroy();
	}

	/** A 640x480 NV21 preview frame (the camera's preview size) with the EAN-13 in its middle. */
	static byte[] frame(String ean) throws Exception {
		int width = 640, height = 480;
		// NV21 holds a full-size luma plane followed by interleaved chroma at a quarter of the
		// pixel count: 640*480*3/2 = 460800 bytes.
		byte[] nv21 = new byte[width * height * 3 / 2];
		java.util.Arrays.fill(nv21, (byte) 0xFF);
		// Luma 0xFF makes the frame white, and chroma 0x80 is neutral, so only the bars drawn
		// below differ.
		java.util.Arrays.fill(nv21, width * height, nv21.length, (byte) 0x80);
		BitMatrix code = new EAN13Writer().encode(ean, BarcodeFormat.EAN_13, 320, 120);
		// The 320x120 code is centred: (640-320)/2 = 160 across and (480-120)/2 = 180 down. Each
		// set module's luma byte is set to 0, which is black.
		for (int y = 0; y < code.getHeight(); y++)
			for (int x = 0; x < code.getWidth(); x++)
				if (code.get(x, y))
					nv21[(180 + y) * width + 160 + x] = 0;
		return nv21;
	}

	@Test
	public void aKnownIsbnIsFoundAndAnUnknownOneIsNot() throws Exception {
		controller = Robolectric.buildActivity(CaptureActivity.class).setup();
		CaptureActivity activity = controller.get();
		activity.surfaceCreated(((SurfaceView) activity.findViewById(R.id.preview_view)).getHolder());

		CameraManager.get().onPreviewFrame(frame("9787001510004"), null);
		List<?> results = waitForResult(activity, 0);
		// The known ISBN gets the verified suffix. The unknown one below gets the unrecognised
		// suffix in its own row, and the adapter then holds two rows.
		assertEquals("9787001510004已验证", results.get(0));

		CameraManager.get().onPreviewFrame(frame("9787001519991"), null);
		results = waitForResult(activity, 1);
		assertEquals("9787001519991未识别", results.get(1));
		assertEquals(2, CaptureActivity.getTextList(activity).getAdapter().getCount());
	}

	@Test
	public void twoQuickScansAreEachMarkedInTheirOwnRow() throws Exception {
		controller = Robolectric.buildActivity(CaptureActivity.class).setup();
		CaptureActivity activity = controller.get();
		activity.surfaceCreated(((SurfaceView) activity.findViewById(R.id.preview_view)).getHolder());

		CameraManager.get().onPreviewFrame(frame("9787001510004"), null);
		// Only waits for the list to exist, so the second frame arrives while the first lookup may
		// still be running.
		UiWait.until(() -> CaptureActivity.getResultList(activity) != null);
		CameraManager.get().onPreviewFrame(frame("9787001519991"), null);
		UiWait.until(() -> CaptureActivity.getResultList(activity).size() == 2);
		// Both rows are waited for, and each must carry its own ISBN's result rather than one
		// lookup's result landing in the other row.
		waitForResult(activity, 0);
		List<?> results = waitForResult(activity, 1);
		assertEquals("9787001510004已验证", results.get(0));
		assertEquals("9787001519991未识别", results.get(1));
	}

	private static List<?> waitForResult(CaptureActivity activity, int index) {
		UiWait.until(() -> {
			// Idling with a 100 ms advance also runs messages the screen has posted with a delay.
			org.robolectric.shadows.ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
			List<?> results = CaptureActivity.getResultList(activity);
			return results != null && results.size() > index && !String.valueOf(results.get(index)).endsWith("...");
		});
		return CaptureActivity.getResultList(activity);
	}
}
