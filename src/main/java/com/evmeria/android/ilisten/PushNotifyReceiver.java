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
		
		String target =paramsMap.get("target");
		if("local_webview".equals(target) || "local_list_cate".equals(target) || "local_detail".equals(target) || "local_list_tag".equals(target))
		{
			Intent i = new Intent("android.intent.action.MAIN");
			i.setComponent(new ComponentName(context.getPackageName(), MainActivity.class.getName()));
		    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		    Bundle bundle = new Bundle();
		    bundle.putSerializable("pramas_push",paramsMap);
		    i.putExtras(bundle);
		    context.startActivity(i);
		}
		else if("browser".equals(target))
		{
			String url = paramsMap.get("url");
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(url));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
		else if("download".equals(target))
		{
			String url = paramsMap.get("url");
			String title = paramsMap.get("title");
			try {
				if (!SdCardFileUtils.isExternalStorageMounted()) {
					MyAppliction.showToast("请先装载存储卡", Toast.LENGTH_SHORT);
					return;
				}
				int i = url.lastIndexOf("/");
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
		else if("go_page".equals(target))
		{
			// do nothing
		}
		else if("command".equals(target))
		{
			if("report_log".equals(paramsMap.get("tag")))
			{
				//TODO 上报日志的命令，暂不实现
			}
			else if("clean_cache".equals(paramsMap.get("tag")))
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
