/*
 * Handles clicks on push notifications: parseParams splits the payload into key/value pairs, and
 * the target value picks the action. Local targets open MainActivity with the whole map, the
 * browser target opens the url, and the download target starts UpdateApkService to save an APK on
 * external storage. Other targets, and plain message delivery, do nothing.
 */
package com.evmeria.android.ilisten;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.evmeria.android.common.push.PushManager;
import com.evmeria.android.core.MyAppliction;
import com.evmeria.android.ibook.MainActivity;
import com.evmeria.android.utils.UpdateApkService;

import java.util.HashMap;

public class PushNotifyReceiver implements PushManager.PushReciverInterface {
	@Override
	public void onNotifyClickReceive(Context context, String msg) {
		Log.e("PushReciver", "PushReciver:"+msg);
		if (msg == null || "".equals(msg.trim())) {
			return;
		}

		String params = msg.trim();
		
		HashMap<String, String> paramsMap = parseParams(params);
		if(paramsMap == null || paramsMap.size() == 0)
		{
			return;
		}
		
		String target =paramsMap.get(PushManager.KEY_TARGET);
		if(PushManager.TARGET_LOCAL_WEBVIEW.equals(target) || PushManager.TARGET_LOCAL_LIST_CATE.equals(target) || PushManager.TARGET_LOCAL_DETAIL.equals(target) || PushManager.TARGET_LOCAL_LIST_TAG.equals(target))
		{
			Intent i = new Intent(Intent.ACTION_MAIN);
			i.setComponent(new ComponentName(context.getPackageName(), MainActivity.class.getName()));
		    // FLAG_ACTIVITY_NEW_TASK is required because the Context passed in may not be an
		    // Activity.
		    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		    Bundle bundle = new Bundle();
		    bundle.putSerializable(PushManager.KEY_PRAMAS_PUSH,paramsMap);
		    i.putExtras(bundle);
		    context.startActivity(i);
		}
		else if(PushManager.TARGET_BROWSER.equals(target))
		{
			String url = paramsMap.get(PushManager.KEY_URL);
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(url));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
		else if(PushManager.TARGET_DOWNLOAD.equals(target))
		{
			String url = paramsMap.get(PushManager.KEY_URL);
			String title = paramsMap.get(PushManager.KEY_TITLE);
			try {
				// A null url throws at lastIndexOf and is caught below, so no service starts.
				if (!SdCardFileUtils.isExternalStorageMounted()) {
					MyAppliction.showToast("请先装载存储卡", Toast.LENGTH_SHORT);
					return;
				}
				int i = url.lastIndexOf("/");
				// The file name is the text after the last slash. For example, a url ending in
				// /app.apk is saved as download/app.apk under external storage.
				String apkName = url.substring(i + 1, url.length());
				Intent intent = new Intent(context,
						UpdateApkService.class);
				Bundle bundle = new Bundle();
				bundle.putString("title", title);
				bundle.putString("url_apk", url);
				String filepath = Environment.getExternalStorageDirectory()
						.getPath() + "/download/" + apkName;
				bundle.putString("filepath", filepath);
				intent.putExtras(bundle);
				context.startService(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		else if(PushManager.TARGET_GOPAGE.equals(target))
		{
			// do nothing
		}
		else if(PushManager.TARGET_COMMAND.equals(target))
		{
			if("report_log".equals(paramsMap.get(PushManager.KEY_TAG)))
			{
				//TODO 上报日志的命令，暂不实现
			}
			else if("clean_cache".equals(paramsMap.get(PushManager.KEY_TAG)))
			{
				//TODO 清楚缓存的命令，暂不实现
			}
		}
		else
		{
			// do nothing
		}
	}

	@Override
	public void onMessageReceive(Context context, String msg) {
		
	}
	
	/**
	 * Splits on ';' and then on the first '=' only: "a=1;b=x=y;c" gives a=1 and b=x=y, while c,
	 * having no '=', is dropped. When a key appears twice, the later value overwrites the earlier
	 * one.
	 */
	public static HashMap<String ,String> parseParams(String text)
	{
		HashMap<String ,String> paramsMap = new HashMap<String ,String>();
		
		String[] params = text.split(";");
		for (String p : params) {
			String[] str = p.split("=", 2);
			if (str != null && str.length == 2) {
				paramsMap.put(str[0], str[1]);
			}
		}
		return paramsMap;
	}
}
