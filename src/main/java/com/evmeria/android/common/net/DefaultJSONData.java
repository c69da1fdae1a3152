/*
 * Describes a parsed reply: one parse overload fills the map for a JSON object, the other fills
 * the list for a JSON array, and isHasData tells whether a parse succeeded.
 */
package com.evmeria.android.common.net;

import com.evmeria.android.common.bean.BaseBean;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务器返回数据的解析结果：一个 JSON 对象（map）或一个 JSON 数组（list）
 */
public interface DefaultJSONData {

	/**
	 * @return true 表示已解析到数据
	 */
	public boolean isHasData();

	public List<Object> getList();

	public BaseBean getMap();

	public void parse(JSONObject json) throws JSONException;

	public void parse(JSONArray json) throws JSONException;
}
