package com.evmeria.android.ilisten;

import com.evmeria.android.common.net.HttpTools;
import com.evmeria.android.common.net.Response;
import com.evmeria.android.common.net.ResponseState;
import com.evmeria.android.core.MyAppliction;

import java.util.HashMap;

/**
 * Reports a user action on a screen to the app's server (aps.postEventLog), in the background; the
 * answer is not waited for and a failure is only logged.
 */
public class EventLogger {
	/**
	 * Only the static method is meant to be used.
	 */
	private EventLogger() {
	}

	/**
	 * @param from where the user came to the screen from
	 * @param action what was done, e.g. click_buy
	 * @param page the screen
	 * @param objectId what it was done to, e.g. a book id
	 */
	public static void postEventLog(String from, String action, String page, String objectId) {
		HashMap<String, String> params = new HashMap<String, String>();
		// A null argument is stored as a null value; HashMap accepts it.
		params.put("from", from);
		params.put("action", action);
		params.put("page", page);
		params.put("object_id", objectId);
		// The call returns at once; the success reply is ignored.
		MyAppliction.getInstance().getHttpTools().requestToParse("aps.postEventLog", params,
				new HttpTools.RequestCallback() {
					@Override
					public void success(Response response) {
					}

					@Override
					public void error(ResponseState state, String detail) {
						// Only the action is named in the log, and the event is not sent again.
						System.out.println("EventLogger: " + action + " not sent: " + detail);
					}
				});
	}
}
