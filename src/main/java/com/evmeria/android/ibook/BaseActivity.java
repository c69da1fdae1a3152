/*
 * Lifecycle glue shared by every screen that extends it. Each instance adds itself to the
 * application's activities list in onCreate, and finish or onDestroy removes it unless
 * Constant.isExit is set. The three loading methods share one lazily created dialog: whichever
 * runs first fixes the style and initial message, and later calls only change the message and key
 * listener. onResume handles at most one pending global prompt, an upgrade or a push message, and
 * clears its flag after handling it. Background work reports back through sendResponseMessage,
 * whose message codes are offset by 222.
 */
package com.evmeria.android.ibook;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.URLUtil;

import com.evmeria.android.common.Constant;
import com.evmeria.android.common.bean.BaseBean;
import com.evmeria.android.common.bean.stat.AppAgent;
import com.evmeria.android.common.controls.MyProgressDialog;
import com.evmeria.android.common.controls.UpdateDilaogActivity;
import com.evmeria.android.common.net.Response;
import com.evmeria.android.common.util.StringUtils;
import com.evmeria.android.common.util.ToastUtils;
import com.evmeria.android.core.MyAppliction;
import com.evmeria.android.ilisten.DialogDismissListener;
import com.evmeria.android.ilisten.DismissAndRunClickListener;
import com.evmeria.android.ilisten.DialogDismissClickListener;
import com.evmeria.android.ilisten.DialogCloseClickListener;
import com.evmeria.android.ilisten.ActivityBackKeyFlagListener;
import com.evmeria.android.ilisten.ActivityBackKeyDismissListener;
import com.evmeria.android.ilisten.OpenWebPageClickListener;
import com.evmeria.android.ilisten.WebOpenCancelClickListener;
import com.evmeria.android.ilisten.ApkDownloadClickListener;
import com.evmeria.android.ilisten.DownloadCancelClickListener;
import com.evmeria.android.ilisten.BookDatabaseHelper;
import com.evmeria.android.ilisten.PushNotifyReceiver;
import com.evmeria.roid.ibok.R;

import java.util.HashMap;

/**
 * Shared base for screens: no title bar (FEATURE_NO_TITLE), registration in the
 * application's activity list, one reusable loading dialog, and handling of pending upgrade and
 * push prompts on resume.
 */
public class BaseActivity extends Activity {
	/**
	 * Set to true at the start of onDestroy and never cleared.
	 */
	public boolean destroyed = false;
	/**
	 * Created on first use by one of the show methods and reused afterwards; dismissing does not
	 * clear it.
	 */
	protected AlertDialog loadingDialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before a subclass calls setContentView, so subclasses call super.onCreate
		// first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		MyAppliction.getInstance().activities.add(this);
	}

	public void showMessageDialog(String title, String msg) {
		try {
			new AlertDialog.Builder(this).setMessage(msg)
					.setPositiveButton("知道了", new DialogCloseClickListener(this))
					.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The reply code is what + 222, so what 1 arrives as 223. The server's non-empty "message"
	 * text travels as msg.obj; otherwise an empty message with the same code is sent.
	 */
	public void sendResponseMessage(Response response, Handler handler, int what) {
		if (response.getMap().containKey("message")) {
			final String str = response.getMap().getStr("message");
			if (!StringUtils.isEmpty(str)) {
				Message message = new Message();
				message.what = what + 222;
				message.obj = str;
				handler.sendMessage(message);
			} else {
				handler.sendEmptyMessage(what + 222);
			}
		} else {
			handler.sendEmptyMessage(what + 222);
		}
	}

	public void showLoadingDialog(String title, String message,
			boolean isCancelable) {
		// Constructed with the first message only; later calls change it through setMessage below.
		if (loadingDialog == null) {
			loadingDialog = new MyProgressDialog(this, R.style.loading_dialog_progress,
					message);
		}
		if (!StringUtils.isEmpty(title)) {
			loadingDialog.setTitle(title);
		}
		if (!StringUtils.isNullOrNullStr(message)) {
			loadingDialog.setMessage(message);
		} else {
			// A message that StringUtils.isNullOrNullStr matches is replaced by the default
			// loading text.
			loadingDialog.setMessage(getString(R.string.str_loading_content));
		}
		loadingDialog.setCancelable(isCancelable);
		try {
			// BadTokenException, raised when the window is no longer valid, is ignored and no
			// dialog appears.
			loadingDialog.show();
		} catch (WindowManager.BadTokenException e) {
		}
	}

	public void showDefaultLoadingDialog() {
		if (loadingDialog == null) {
			loadingDialog = new MyProgressDialog(this, R.style.loading_dialog_progress, "");
		}
		// Replaces any key listener set by an earlier show call; the most recent show method
		// decides back-key behaviour.
		loadingDialog.setOnKeyListener(new ActivityBackKeyFlagListener(this));
		loadingDialog.setMessage(getString(R.string.str_loading_content));
		try {
			loadingDialog.show();
		} catch (WindowManager.BadTokenException e) {
		}
	}

	public void showLoadingDialogWithText(String title) {
		if (loadingDialog == null) {
			loadingDialog = new MyProgressDialog(this, R.style.loading_dialog_progress,
					title);
			// Only applied when this method creates the dialog; a dialog first built by another
			// method keeps its default.
			loadingDialog.setCanceledOnTouchOutside(false);// 设置点击进度对话框外的区域对话框不消失
		}
		loadingDialog.setOnKeyListener(new ActivityBackKeyDismissListener(this));
		if (StringUtils.isEmpty(title)) {
			// An empty title falls back to the application's default loading text.
			title = MyAppliction.getInstance().getResources().getString(R.string.str_loading_content);
		}
		loadingDialog.setMessage(title);
		try {
			loadingDialog.show();
		} catch (IllegalStateException e) {
		} catch (WindowManager.BadTokenException e) {
		}
	}

	public void dismissLoadingDialog() {
		// Does nothing if no dialog was ever created.
		if (loadingDialog != null) {
			try {
				loadingDialog.dismiss();
			} catch (IllegalStateException e) {
			} catch (WindowManager.BadTokenException e) {
			}
		}
	}

	public boolean isLoadingDialogShowing() {
		if (loadingDialog == null) {
			return false;
		}
		return loadingDialog.isShowing();
	}

	@Override
	protected void onDestroy() {
		this.destroyed = true;
		// finish and onDestroy both remove the activity, so it leaves the list whichever one runs
		// first. While Constant.isExit is set, the list is not touched here.
		if (!Constant.isExit) {
			MyAppliction.getInstance().activities.remove(this);
		}
		super.onDestroy();
	}

	public void startNetErrorActivity() {
		Intent netIntent = new Intent();
		netIntent.setClass(this, NetErrorActivity.class);
		startActivity(netIntent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		AppAgent.onResume(this);

		// The upgrade check wins; a pending push waits for a later resume. Each flag is cleared
		// after its handler runs, so a prompt fires once.
		if (Constant.isDisposeUpdateApk) {
			checkAppUpgrade();
			Constant.isDisposeUpdateApk = false;
		} else if (Constant.isPushMsg) {
			showPushMessage();
			Constant.isPushMsg = false;
		}
	}

	@Override
	public void finish() {
		super.finish();
		if (!Constant.isExit) {
			MyAppliction.getInstance().activities.remove(this);
		}
	}

	private void showPushMessage() {
		// Takes one pending message from the database; with none, nothing happens.
		BaseBean bean = BookDatabaseHelper.getInstance().getPendingPushMsg();
		if (bean != null) {
			String content = bean.getStr("msg");
			String url = bean.getStr("target_url");
			String pushType = bean.getStr("msg_type");
			String title = bean.getStr("msg_title");
			// webopen and download show a dialog only when target_url is a valid URL. custom
			// parses its params string into a map for the open button.
			if ("webopen".equals(pushType) && URLUtil.isValidUrl(url)) {
				new AlertDialog.Builder(this)
						.setMessage(content)
						.setPositiveButton("打开",
								new OpenWebPageClickListener(
										this, title, url))
						.setNegativeButton("取消",
								new WebOpenCancelClickListener(this))
						.setOnKeyListener(new ActivityBackKeyDismissListener(this))
						.show();
			} else if ("download".equals(pushType)
					&& URLUtil.isValidUrl(url)) {
				new AlertDialog.Builder(this)
						.setMessage(content)
						.setPositiveButton("下载",
								new ApkDownloadClickListener(
										this, url, title))
						.setNegativeButton("取消",
								new DownloadCancelClickListener(this))
						.setOnKeyListener(new ActivityBackKeyDismissListener(this))
						.show();
			} else if ("msg".equals(pushType)) {
				new AlertDialog.Builder(this).setMessage(content)
						.setPositiveButton("知道了", new DialogDismissListener(this))
						.show();
			} else if ("custom".equals(pushType)) {
				HashMap<String, String> map = PushNotifyReceiver
						.parseParams(bean.getStr("params"));
				new AlertDialog.Builder(this)
						.setMessage(content)
						.setPositiveButton("打开",
								new DismissAndRunClickListener(
										this, map))
						.setNegativeButton("取消",
								new DialogDismissClickListener(
										this))
						.setOnKeyListener(
								new ActivityBackKeyDismissListener(
										this)).show();
			}
			// The message is marked read by msg_id even when no dialog was shown, for example with
			// an unknown type or an invalid URL.
			BookDatabaseHelper.getInstance().markPushMsgsRead(
					new String[] { bean.getStr("msg_id") });
		}
	}

	public void checkAppUpgrade() {
		SharedPreferences prefs = getSharedPreferences("app_info", MODE_PRIVATE);
		String currentVersion = Constant.PRD_VERSION;
		// Versions are compared number by number; a missing prd_version equals the current one and
		// nothing happens.
		if (StringUtils.compareVersions(currentVersion, prefs.getString("prd_version",
				currentVersion)) < 0) {
			String latestVersionDownloadUrl = prefs.getString(
					"prd_download_url", "");
			// A newer version with an invalid download URL only produces a toast.
			if (!URLUtil.isValidUrl(latestVersionDownloadUrl)) {
				ToastUtils.show(this, "下载地址无效");
				return;
			}
			// Counts as forced unless product_upgrade is "recommend"; a missing key counts as
			// recommend.
			boolean isForceUpdate = !"recommend".equals(prefs.getString(
					"product_upgrade", "recommend"));
			String updateHint = prefs.getString("new_feature", "");

			Intent i = new Intent(this, UpdateDilaogActivity.class);
			Bundle b = new Bundle();
			b.putString("updateHtml", updateHint);
			b.putString("url", latestVersionDownloadUrl);
			b.putString(
					"title",
					getString(R.string.app_name)
							+ " V"
							+ prefs.getString("prd_version", Constant.PRD_VERSION));
			b.putBoolean("isForce", isForceUpdate);
			i.putExtras(b);
			startActivity(i);

		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		AppAgent.onPause(this);
	}
	
	public void showToast(final String str) {
		ToastUtils.show(this, str);
	}
}
