/*
 * Copies every top-level key of mJsonData into values, keeping each JSON type, without calling the
 * base parse. A failed key is logged and skipped. Any other failure ends the copy, so a null
 * mJsonData leaves values empty.
 */
package com.evmeria.android.ilisten;

import android.util.Log;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MapDataResponse extends BaseJsonResponse{
	
	public MapDataResponse(JSONObject json) {
		super(json);
	}

	public Map<String,Object> values;
	@Override
	public void parseJsonObject(){
		// The map is replaced on each parse, so entries from an earlier call are dropped.
		values=new HashMap<String,Object>();
		try {
		
			JSONObject jsonObject=mJsonData;
			Iterator<String>iterator=jsonObject.keys();
			if(iterator!=null){
				while(iterator.hasNext()){
					
					try{
						String key=iterator.next();
						Object object=jsonObject.get(key);
						values.put(key, object);
					}catch(JSONException e){
						Log.w("com.umeng.socialize",e.toString());
					}
				}
			}
		} catch (Exception e) {
			Log.w("com.umeng.socialize",e.toString());
		}
	}
}
