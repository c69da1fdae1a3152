/*
 * Walks an org.json tree recursively. toBean copies each key into a BaseBean, toList copies each
 * element into an ArrayList, and toValue picks the conversion for each value, so nesting of any
 * depth becomes beans and lists. Each parse replaces the map or the list and sets hasData.
 */
package com.evmeria.android.common.net;

import com.evmeria.android.common.bean.BaseBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 把 JSON 转成 BaseBean：对象成为 BaseBean，数组成为 ArrayList（元素为 BaseBean 或值），null 成为 null
 */
public class BasicHandler implements DefaultJSONData {
	private BaseBean map = new BaseBean();
	private List<Object> list = new ArrayList<Object>();
	/**
	 * Stays false until a parse finishes. A parse that throws leaves the previous result and this
	 * flag unchanged.
	 */
	private boolean hasData = false;

	@Override
	public boolean isHasData() {
		return hasData;
	}

	@Override
	public List<Object> getList() {
		return list;
	}

	@Override
	public BaseBean getMap() {
		return map;
	}

	@Override
	public void parse(JSONObject json) throws JSONException {
		map = toBean(json);
		hasData = true;
	}

	@Override
	public void parse(JSONArray json) throws JSONException {
		list = toList(json);
		hasData = true;
	}

	private static BaseBean toBean(JSONObject json) throws JSONException {
		BaseBean bean = new BaseBean();
		Iterator<String> keys = json.keys();
		while (keys.hasNext()) {
			String key = keys.next();
			bean.set(key, toValue(json.get(key)));
		}
		return bean;
	}

	private static ArrayList<Object> toList(JSONArray json) throws JSONException {
		// Sized to the array length up front.
		ArrayList<Object> items = new ArrayList<Object>(json.length());
		for (int i = 0; i < json.length(); i++)
			items.add(toValue(json.get(i)));
		return items;
	}

	private static Object toValue(Object value) throws JSONException {
		if (value instanceof JSONObject)
			return toBean((JSONObject) value);
		if (value instanceof JSONArray)
			return toList((JSONArray) value);
		// JSONObject.NULL becomes a real null, so BaseBean.getStr returns "" for that key.
		if (value == JSONObject.NULL)
			return null;
		return value;
	}
}
