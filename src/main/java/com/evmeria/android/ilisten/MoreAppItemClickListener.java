/*
 * Reacts to a tap on an app tile by logging a click event. It then either offers a download, with
 * a prompt that depends on whether and at what version the app is installed, or opens the app's
 * info page in Web2Activity. A download URL takes precedence over an info URL; with neither, only
 * the event is logged.
 */
package com.evmeria.android.ilisten;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.evmeria.android.common.bean.BaseBean;
import com.evmeria.android.common.bean.stat.AppAgent;
import com.evmeria.android.common.util.StringUtils;
import com.evmeria.android.ibook.MoreActivity;
import com.evmeria.android.ibook.Web2Activity;

import java.util.HashMap;

public class MoreAppItemClickListener implements AdapterView.OnItemClickListener {

	final MoreActivity activity;

	public MoreAppItemClickListener(MoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		BaseBean bean = (BaseBean)adapterView.getItemAtPosition(position);

		AppAgent.onEvent(activity, "click_download_app", bean.getStr("prd_code"));

		String message = "";
		if (!StringUtils.isEmpty(bean.getStr("prd_download_url"))) {
			final String downloadUrl = bean.getStr("prd_download_url");
			final String title = bean.getStr("prd_name");
			message = "是否立即免费下载";
			// Only product codes in this table get an install check; any other code keeps the
			// plain free-download prompt.
			HashMap<String, String> packageByCode = new HashMap<String, String>();
			packageByCode.put("0006", "com.evmeria.android.istory");
			packageByCode.put("0003", "com.evmeria.android.ilisten");
			packageByCode.put("0005", "com.cronlygames.hanzi");
			String packageName = packageByCode.get(bean.getStr("prd_code"));
			if (!StringUtils.isEmpty(packageName)) {
				// 判断是否安装过该 app
				// 获取packagemanager的实例
				PackageManager packageManager = activity.getPackageManager();

				String versionName = "";
				PackageInfo packageInfo = null;
				try {
					// A missing package throws; packageInfo then stays null and a fresh download is
					// offered.
					packageInfo = packageManager.getPackageInfo(packageName, 0);
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
				// 取出该应用程序的版本 号
				if (packageInfo != null) {
					// A compareVersions result of zero or more means the installed version is at
					// least prd_version, so the prompt offers a reinstall; a lower result offers
					// an update.
					versionName = packageInfo.versionName;

					// 己安装程序，判断版本号
					if (StringUtils.compareVersions(versionName, bean.getStr("prd_version")) >= 0) {
						message = "您已安装该程序，是否再次下载安装?";
					} else {
						message = "有新版本，是否下载更新?";
					}

				} else {
					message = "是否立即免费下载";
				}

			}
			// DownloadConfirmListener gets the URL and title read above and starts the download,
			// while DownloadCancelListener just closes the dialog.
			new AlertDialog.Builder(activity).setMessage(message)
					.setPositiveButton("下载", new DownloadConfirmListener(this, downloadUrl, title))
					.setNegativeButton("取消", new DownloadCancelListener(this)).show();

		} else if (!StringUtils.isEmpty(bean.getStr("prd_info_url"))) {
			// Web2Activity receives the product name as its title and prd_info_url as its url.
			Intent intent = new Intent(activity, Web2Activity.class);
			Bundle bundle = new Bundle();
			bundle.putString("title", bean.getStr("prd_name"));
			bundle.putString("url", bean.getStr("prd_info_url"));
			intent.putExtras(bundle);
			activity.startActivity(intent);
		}

	}
}
