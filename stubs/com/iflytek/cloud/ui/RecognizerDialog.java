package com.iflytek.cloud.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the speech SDK's dictation dialog, which needs the vendor's service: it recognises
 * nothing by itself. Whoever stands for the speaker (the start command or a test) sets the words
 * with {@link #setSpokenWords}; the next dialog shown hands them to its listener as the SDK's JSON
 * (one segment per space-separated word), or an error when none were set, and closes.
 */
public class RecognizerDialog extends Dialog {
	private static String spokenWords;

	private final Map<String, String> parameters = new HashMap<String, String>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private RecognizerDialogListener listener;

	/** The words the next shown dialog hears; null for silence. */
	public static synchronized void setSpokenWords(String words) {
		spokenWords = words;
	}

	private static synchronized String takeSpokenWords() {
		String words = spokenWords;
		spokenWords = null;
		return words;
	}

	/** The second argument stands for the SDK's init listener, which this stand-in never calls. */
	public RecognizerDialog(Context context, Object initListener) {
		super(context);
		TextView text = new TextView(context);
		text.setText("…");
		setContentView(text);
	}

	public void setParameter(String key, String value) {
		// Stored but never read; unlike the SDK, no parameter changes what is heard.
		parameters.put(key, value);
	}

	public void setListener(RecognizerDialogListener listener) {
		this.listener = listener;
	}

	@Override
	public void show() {
		super.show();
		final String words = takeSpokenWords();
		handler.post(new Runnable() {
			@Override
			public void run() {
				deliver(words);
			}
		});
	}

	private void deliver(String words) {
		if (listener != null) {
			if (words == null || words.trim().length() == 0) {
				listener.onError(new SpeechError("no speech heard"));
			} else {
				listener.onResult(new RecognizerResult(toJson(words)), true);
			}
		}
		if (isShowing())
			dismiss();
	}

	private static String toJson(String words) {
		JSONArray ws = new JSONArray();
		try {
			for (String word : words.trim().split("\\s+"))
				ws.put(new JSONObject().put("cw", new JSONArray().put(new JSONObject().put("w", word))));
			return new JSONObject().put("ws", ws).put("ls", true).toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
