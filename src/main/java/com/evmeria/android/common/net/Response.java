/*
 * Carries one request's outcome: a status, the encrypted and decoded reply text, and the time of
 * the data. Parsing and parsed data are handed to a BasicHandler.
 */
package com.evmeria.android.common.net;

import com.evmeria.android.common.bean.BaseBean;

import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Response {

	/**
	 * Starts as NORMAL, so success() is true until a path sets an error.
	 */
	public ResponseState status = ResponseState.NORMAL;
	private String jsonStr;
	private String encryptStr;
	private long timestamp;

	/**
	 * parse, getList, getMap and isHasData all delegate here.
	 */
	private DefaultJSONData defaultJSONData = new BasicHandler();

	public Response() {
		super();
	}

	public boolean isHasData() {
		return defaultJSONData.isHasData();
	}

	public List<Object> getList() {
		return defaultJSONData.getList();
	}

	public BaseBean getMap() {
		return defaultJSONData.getMap();
	}

	public void parse(JSONObject json) throws JSONException {
		defaultJSONData.parse(json);
	}

	public void parse(JSONArray json) throws JSONException {
		defaultJSONData.parse(json);
	}

	public String getJsonStr() {
		return jsonStr;
	}

	public String getEncryptStr() {
		return encryptStr;
	}

	/**
	 * A null argument is ignored and keeps the previous value; other text is stored trimmed.
	 */
	public void setJsonStr(String jsonStr) {
		if (jsonStr != null)
			this.jsonStr = jsonStr.trim();
	}

	public void setEncryptStr(String encryptStr) {
		if (encryptStr != null)
			this.encryptStr = encryptStr.trim();
	}

	public void setTime(long timestamp) {
		this.timestamp = timestamp;
	}

	/**
	 * 请求时间的时间戳
	 * 
	 * @return
	 */
	public Date getTime() {
		// A timestamp that was never set (0) yields the current time on each call.
		if (timestamp > 0) {
			return new Date(timestamp);
		}
		return new Date();
	}

	public boolean success() {
		return this.status == ResponseState.NORMAL;
	}

}
