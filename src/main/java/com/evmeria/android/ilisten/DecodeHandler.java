package com.evmeria.android.ilisten;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.evmeria.android.ibook.CaptureActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Arrays;
import java.util.Collection;
import java.util.EnumMap;
import java.util.Map;

/**
 * One scan of the capture screen, on the main thread: starts the preview and asks the camera for
 * frames, which a thread of its own decodes with zxing, one after another, until one holds a
 * barcode; that result goes to CaptureActivity.handleDecodeResult and this scan ends.
 */
public class DecodeHandler extends Handler {

	private static final int DECODE = 1;
	private static final int SUCCEEDED = 2;
	private static final int FAILED = 3;

	/** Read when the screen names no formats: the product codes that carry ISBNs, and QR codes. */
	private static final Collection<BarcodeFormat> DEFAULT_FORMATS = Arrays.asList(BarcodeFormat.EAN_13,
			BarcodeFormat.EAN_8, BarcodeFormat.UPC_A, BarcodeFormat.UPC_E, BarcodeFormat.CODE_128, BarcodeFormat.QR_CODE);

	private final CaptureActivity activity;
	private final MultiFormatReader reader = new MultiFormatReader();
	private final HandlerThread decodeThread = new HandlerThread("decode");
	private final Handler decoder;
	private volatile boolean running = true;

	public DecodeHandler(CaptureActivity activity, Collection<BarcodeFormat> decodeFormats, String characterSet) {
		// Bound to the main looper, so results reach the activity on the UI thread whichever
		// thread builds this.
		super(Looper.getMainLooper());
		this.activity = activity;
		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		hints.put(DecodeHintType.POSSIBLE_FORMATS,
				decodeFormats == null || decodeFormats.isEmpty() ? DEFAULT_FORMATS : decodeFormats);
		if (characterSet != null) {
			hints.put(DecodeHintType.CHARACTER_SET, characterSet);
		}
		reader.setHints(hints);
		// The thread must be started before its looper is read for the decoder.
		decodeThread.start();
		decoder = new Handler(decodeThread.getLooper()) {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == DECODE) {
					decode((byte[]) msg.obj, msg.arg1, msg.arg2);
				}
			}
		};
		// The preview must start first, because requestPreviewFrame does nothing while not
		// previewing.
		CameraManager.get().startPreview();
		activity.drawViewfinder();
		// Frames go straight to the decode thread, so zxing never runs on the main thread.
		CameraManager.get().requestPreviewFrame(decoder, DECODE);
	}

	/** On the decode thread: reads the framing rectangle of one NV21 frame. */
	private void decode(byte[] data, int width, int height) {
		Result result = null;
		try {
			BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(
					CameraManager.get().buildLuminanceSource(data, width, height)));
			result = reader.decodeWithState(bitmap);
		} catch (ReaderException e) {
			// no barcode in this frame
		} finally {
			// reset clears the reader between frames; decodeWithState keeps using the hints set
			// once above.
			reader.reset();
		}
		if (result != null) {
			// Results are posted to this handler, so SUCCEEDED and FAILED are handled on the main
			// thread.
			obtainMessage(SUCCEEDED, result).sendToTarget();
		} else {
			sendEmptyMessage(FAILED);
		}
	}

	@Override
	public void handleMessage(Message msg) {
		// Results that arrive after a success or after quit are dropped.
		if (!running) {
			return;
		}
		if (msg.what == SUCCEEDED) {
			running = false;
			// No frame is asked for after a success, which ends the loop.
			decodeThread.quit();
			// The screen does not show the frame, so no picture of it is made.
			activity.handleDecodeResult((Result) msg.obj, null);
		} else if (msg.what == FAILED) {
			// Each failure asks for one more frame, so only one frame is decoded at a time.
			CameraManager.get().requestPreviewFrame(decoder, DECODE);
		}
	}

	/** Ends the scan: stops the preview and the decode thread. */
	public void quit() {
		running = false;
		CameraManager.get().stopPreview();
		// Drops results already queued from the decode thread.
		removeMessages(SUCCEEDED);
		removeMessages(FAILED);
		// Pending DECODE messages are discarded. A frame mid-decode still finishes, but its result
		// is dropped because running is false.
		decodeThread.quit();
	}
}
