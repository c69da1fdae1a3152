package com.evmeria.android.ilisten;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evmeria.android.common.net.HttpTools;
import com.evmeria.android.common.net.Response;
import com.evmeria.android.common.net.ResponseState;

/**
 * HttpTools 异步请求的回调 Handler：在主线程把 Response 交给 RequestCallback 的 success 或 error，然后 complete
 */
public class RequestCallbackHandler extends Handler {
	final HttpTools httpTools;
	final HttpTools.RequestCallback callback;

	public RequestCallbackHandler(HttpTools httpTools, HttpTools.RequestCallback callback) {
		// Binding to the main looper here lets the handler be built on any thread.
		super(Looper.getMainLooper());
		this.httpTools = httpTools;
		this.callback = callback;
	}

	/** 在请求线程中调用：把结果送回主线程 */
	void deliver(Response response) {
		// handleMessage reads only obj, so the what value of 0 carries nothing.
		sendMessage(obtainMessage(0, response));
	}

	@Override
	public void handleMessage(Message msg) {
		if (callback == null)
			return;
		Response response = (Response) msg.obj;
		try {
			if (response != null && response.success()) {
				callback.success(response);
			} else {
				// A null response becomes ERROR_UNKNOWN; otherwise the response's own status is
				// passed on, with the enum name as the message text.
				ResponseState state = response == null ? ResponseState.ERROR_UNKNOWN : response.status;
				callback.error(state, state.name());
			}
		} finally {
			// complete runs even when success or error throws, before the exception reaches the
			// main looper.
			callback.complete();
		}
	}
}
