/*
 * Holds the extras and two string maps as public fields; nothing in this class fills them.
 */
package com.evmeria.android.ilisten;

import java.util.Map;

import org.json.JSONObject;

public class ExtraDataResponse extends BaseJsonResponse {

	public ExtraDataResponse(JSONObject json) {
		super(json);
	}

	public Map<String, Object> extras;
	public Map<String, String> stringFields;
	public Map<String, String> stringValues;
}
