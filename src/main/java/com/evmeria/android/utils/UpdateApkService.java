/*
 * Downloads an APK from the URL in the start intent, on a new thread for each start, then opens
 * the package installer on the saved file or shows a failure toast. Each start stops itself by its
 * own startId, so downloads that overlap end independently. Toasts are posted to the main looper
 * because they are shown from the download thread.
 */
package com.evmeria.android.utils;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.widget.Toast;

import com.evmeria.android.common.Constant;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载新版安装包：extras 中 url_apk 为下载地址，title 为名称，filepath 为保存路径（缺省为 apkPath），
 * 下载完成后打开安装界面
 */
public class UpdateApkService extends Service {

	/** 应用更新安装包的保存路径，启动时删除上次留下的文件 */
	public static String apkPath = Constant.CACHEDIR + "/ibook_update.apk";

	/**
	 * Bound to the main looper so that toast can be called from the download thread.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, final int startId) {
		Bundle extras = intent == null ? null : intent.getExtras();
		// A start without the url_apk extra stops at once. START_NOT_STICKY keeps the system from
		// recreating the service after it is killed.
		if (extras == null || extras.getString("url_apk") == null) {
			stopSelf(startId);
			return START_NOT_STICKY;
		}
		final String url = extras.getString("url_apk");
		final String title = extras.getString("title", "");
		// When there is no filepath extra, the file is saved at apkPath.
		final String filepath = extras.getString("filepath", apkPath);
		toast("开始下载" + title);
		new Thread(new Runnable() {
			@Override
			public void run() {
				File file = new File(filepath);
				if (download(url, file)) {
					Intent install = new Intent(Intent.ACTION_VIEW);
					install.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
					install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					try {
						startActivity(install);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					toast(title + "下载失败");
				}
				// Runs after success and failure alike. stopSelf with this startId leaves the
				// service running if a later start has come in since.
				stopSelf(startId);
			}
		}).start();
		return START_NOT_STICKY;
	}

	/**
	 * 把 url 的内容写入 file，失败时删除写了一半的文件
	 */
	static boolean download(String url, File file) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			// Any status other than 200 returns false before the file is opened, so nothing is
			// written.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK)
				return false;
			File dir = file.getParentFile();
			if (dir != null && !dir.exists())
				dir.mkdirs();
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(file);
			try {
				byte[] buffer = new byte[8192];
				// Copies 8 KB at a time until read returns -1 at the end of the stream.
				for (int n; (n = in.read(buffer)) > 0;)
					out.write(buffer, 0, n);
			} finally {
				out.close();
				in.close();
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			// An exception partway through deletes the half-written file, and the outer finally
			// still disconnects.
			file.delete();
			return false;
		} finally {
			if (conn != null)
				conn.disconnect();
		}
	}

	private void toast(final String text) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT).show();
			}
		});
	}
}
