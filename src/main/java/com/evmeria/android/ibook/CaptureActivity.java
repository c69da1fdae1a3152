/*
 * Runs a barcode scanner screen. It opens the camera through CameraManager once a preview surface
 * exists, decodes frames through a DecodeHandler, and receives each decoded result in
 * handleDecodeResult. Each scan is appended to scannedTexts and shown in textList with a verifying
 * status. A non-blank scan is also looked up on a CaptureLookupThread that is given the scan's
 * index. searchByIsbnOf builds and posts the ISBN request for a given index. onResume and onPause
 * acquire and release the camera and decoder, and onResume also settles whether the beep plays.
 */
package com.evmeria.android.ibook;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evmeria.android.core.MyAppliction;
import com.evmeria.android.ilisten.CameraManager;
import com.evmeria.android.ilisten.CaptureHandler;
import com.evmeria.android.ilisten.CaptureLookupThread;
import com.evmeria.android.ilisten.CaptureRequestRunnable;
import com.evmeria.android.ilisten.DecodeHandler;
import com.evmeria.android.ilisten.InactivityTimer;
import com.evmeria.android.ilisten.PlaybackCompletionListener;
import com.evmeria.android.scanner.view.ViewfinderView;
import com.evmeria.roid.ibok.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

/**
 * Opens the camera, scans barcodes and looks up each scanned ISBN as a book.
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback {

    private TextView statusView;
    private ViewfinderView viewfinderView;
    /**
     * True between surfaceCreated and surfaceDestroyed; it lets onResume open the camera directly
     * when the surface survived a pause.
     */
    private boolean hasSurface;
    private InactivityTimer inactivityTimer;
    private MediaPlayer beepPlayer;
    /**
     * Recomputed on every resume from the ringer mode.
     */
    private boolean playBeep;
    private boolean vibrate;
    private DecodeHandler decodeHandler;
    /**
     * These two are passed to each new DecodeHandler and are reset to null on every resume.
     */
    private Vector<BarcodeFormat> decodeFormats;
    private String characterSet;
    private LinearLayout textGroup;
    private ListView textList;
    /**
     * Display rows, one per scan, in the same order as scannedTexts, so row i describes
     * scannedTexts entry i.
     */
    private ArrayList<String> resultList;
    /**
     * Raw decoded texts, created on the first scan.
     */
    private ArrayList<String> scannedTexts;
    final int maxResults = 20;
    /**
     * Status suffixes appended to a scanned text in a resultList row; handleDecodeResult uses
     * statusVerifying for each new row.
     */
    public static final String statusVerified = "已验证";
    public static final String statusVerifying = "验证中...";
    public static final String statusUnknown = "未识别";
    /**
     * Index of the latest scan. It starts at -1, so the first scan gets 0, which matches its
     * position in scannedTexts.
     */
    private int resultIndex = -1;
    private ArrayList<TextView> textViews = new ArrayList<TextView>();

    public static DecodeHandler decodeHandlerOf(CaptureActivity activity) {
        return activity.decodeHandler;
    }

    public static ListView getTextList(CaptureActivity activity) {
		return activity.textList;
	}

	public static ArrayList<String> getResultList(CaptureActivity activity) {
		return activity.resultList;
	}

	public static ArrayList<String> getScannedTexts(CaptureActivity activity) {
		return activity.scannedTexts;
	}


    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.capture_layout);
        // 初始化 CameraManager
        CameraManager.init(getApplication());
        viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
        statusView = (TextView) findViewById(R.id.status_view);
        // Until surfaceCreated fires, onResume must wait for the callback instead of opening the
        // camera.
        hasSurface = false;
        inactivityTimer = new InactivityTimer(this);
        textGroup = (LinearLayout) findViewById(R.id.textGroup);
        textList = (ListView) findViewById(R.id.text_list);
    }

    @Override
    protected void onResume() {
        System.out.println("onResume");
        super.onResume();
        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        if (hasSurface) {
            // The activity was paused but not stopped, so the surface still
            // exists. Therefore
            // surfaceCreated() won't be called, so init the camera here.
            initCamera(surfaceHolder);
        } else {
            // Install the callback and wait for surfaceCreated() to init the
            // camera.
            surfaceHolder.addCallback(this);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        // Cleared on each resume, so the next DecodeHandler is built with null formats and a null
        // character set.
        decodeFormats = null;
        characterSet = null;
        playBeep = true;
        AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
        // Any ringer mode other than normal turns the beep off.
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        // Runs after playBeep is settled. It creates the player only when the beep is on and no
        // player exists yet.
        initBeep();
        vibrate = true;
    }

    @Override
    protected void onPause() {
        System.out.println("onPause");
        super.onPause();
        // The decoder is quit and dropped, so initCamera builds a fresh one on the next resume.
        // The camera driver is closed on every pause.
        if (decodeHandler != null) {
            decodeHandler.quit();
            decodeHandler = null;
        }
        CameraManager.get().closeDriver();
    }

    @Override
    protected void onDestroy() {
        System.out.println("onDestroy");
        inactivityTimer.shutdown();
        super.onDestroy();
    }

    private void initCamera(SurfaceHolder surfaceHolder) {
        System.out.println("initCamera");
        // If the driver fails to open, the method returns before creating a decoder, so no
        // decoding starts.
        try {
            CameraManager.get().openDriver(surfaceHolder);
        } catch (IOException ioe) {
            return;
        } catch (RuntimeException e) {
            return;
        }
        // An existing decoder is kept; a new one is created only after a successful open.
        if (decodeHandler == null) {
            decodeHandler = new DecodeHandler(this, decodeFormats, characterSet);
        }
    }

    private void resetDecoder(SurfaceHolder surfaceHolder) {
        characterSet = null;
        // Replaces the decoder only while one is active; when the camera is closed it stays null.
        if (decodeHandler != null) {
            decodeHandler = new DecodeHandler(this, decodeFormats, characterSet);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
            int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The guard stops the camera being opened a second time if a surface is already known.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        System.out.println("surfaceDestroyed");
        // Clearing the flag makes the next onResume register the callback and wait for a new
        // surface.
        hasSurface = false;
    }

    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    public Handler getDecodeHandler() {
        return decodeHandler;
    }

    public void drawViewfinder() {
        viewfinderView.drawViewfinder();
    }

    public void handleDecodeResult(Result result, Bitmap barcode) {
        // Records user activity for the inactivity timer, then signals the scan with a beep and a
        // vibration.
        inactivityTimer.onActivity();
        playBeepAndVibrate();
        // The index is incremented just before the single add, so it always equals the new entry's
        // position: 0 for the first scan, 1 for the second.
        resultIndex++;
        if(scannedTexts == null) {
        	scannedTexts = new ArrayList<String>();
        }
        scannedTexts.add(result.getText());

        // Blank or whitespace-only scans stay in both lists but get no lookup.
        if (scannedTexts.get(resultIndex) != null
                && !"".equals(scannedTexts.get(resultIndex).trim())) {
        	// The lookup thread is given this scan's index, so later scans do not change what it
        	// looks up or marks.
        	new CaptureLookupThread(this, resultIndex).start();
        }
        // Builds a new decoder after each result, with characterSet cleared.
        resetDecoder(null);
        textList.setVisibility(View.VISIBLE);
        if(resultList == null) {
        	resultList = new ArrayList<String>();
        }
        // Each new row is the scanned text followed by the verifying status, at the same index as
        // the scan.
        resultList.add(scannedTexts.get(resultIndex) + statusVerifying);
        // A new adapter over the whole of resultList is set on every scan, so the list is rebuilt
        // from all rows each time.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(
		this,R.layout.camer_scaner_list_item,R.id.camer_scaner_list__text,resultList);
		textList.setAdapter(adapter);
		adapter.notifyDataSetChanged();
    }
    /**
     * Built when the activity is constructed and exposed through getHandler.
     */
    private CaptureHandler handler = new CaptureHandler(this);
	public static Handler getHandler(CaptureActivity activity) {
		return activity.handler;
	}

	public static void searchByIsbnOf(CaptureActivity activity, String isbn, int index) {
		activity.searchByIsbn(isbn, index);
	}
	/**
	 * Builds the ISBN lookup parameters and hands them, with the scan's index, to the background
	 * request.
	 */
	private void searchByIsbn(String text, int index) {
		// The scanned text is sent as the key, limited to book objects matched by ISBN.
		Map<String, String> params = new HashMap<String, String>();
		params.put("key", text);
		params.put("obj_type", "book");
		params.put("find_type", "book_isbn");
		queryBook(params, index);

	}

	private void queryBook(Map<String, String> params, int index) {
		// The request runs as a background task and carries the scan index along with the
		// parameters.
		MyAppliction.getInstance().postBackgroundTask(new CaptureRequestRunnable(this, params, index));
	}

    private final MediaPlayer.OnCompletionListener completionListener = new PlaybackCompletionListener(this);

    private void initBeep() {
        if (playBeep && beepPlayer == null) {
            // Play the beep on the music stream.
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            beepPlayer = new MediaPlayer();
            beepPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            beepPlayer.setOnCompletionListener(completionListener);
            AssetFileDescriptor fileDescriptor = getResources()
                    .openRawResourceFd(R.raw.beep);
            // The descriptor is closed once the data source is set. The volume is fixed at 10% on
            // both channels.
            try {
                beepPlayer.setDataSource(fileDescriptor.getFileDescriptor(),
                        fileDescriptor.getStartOffset(),
                        fileDescriptor.getLength());
                fileDescriptor.close();
                beepPlayer.setVolume(0.10f, 0.10f);
                beepPlayer.prepare();
            } catch (IOException e) {
                // A failed setup leaves beepPlayer null, so playBeepAndVibrate skips the sound.
                beepPlayer = null;
            }
        }
    }

    private void playBeepAndVibrate() {
        if (playBeep && beepPlayer != null) {
            beepPlayer.start();
        }
        if (vibrate) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            // Vibrates for 200 milliseconds on each scan while vibrate is set.
            vibrator.vibrate(200L);
        }
    }
    
}
