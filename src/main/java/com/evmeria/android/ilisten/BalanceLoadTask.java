/*
 * Fetches the member's coin balance off the main thread and shows it in the given text view.
 * onPreExecute greys out the refresh icon and shows a loading text. doInBackground posts the
 * username, token and need=extcredit to the member-info interface. onPostExecute turns the icon
 * back on and shows either the balance or a failure text.
 */
package com.evmeria.android.ilisten;

import android.os.AsyncTask;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmeria.android.common.bean.BaseBean;
import com.evmeria.android.common.net.Response;
import com.evmeria.android.common.net.ResponseState;
import com.evmeria.android.core.MyAppliction;
import com.evmeria.android.ibook.UserInfoActivity;
import com.evmeria.roid.ibok.R;

import java.util.TreeMap;

/**
 * Loads the logged-in user's coin balance (the member's extcredits1) and shows it; the refresh
 * icon takes no taps meanwhile.
 */
public class BalanceLoadTask extends AsyncTask<Void, Void, String> {
	final UserInfoActivity activity;
	private final TextView balanceText;
	private final ImageView refreshIcon;

	public BalanceLoadTask(UserInfoActivity activity, TextView balanceText, ImageView refreshIcon) {
		this.activity = activity;
		this.balanceText = balanceText;
		this.refreshIcon = refreshIcon;
	}

	@Override
	protected void onPreExecute() {
		refreshIcon.setEnabled(false);
		balanceText.setText("余额加载中...");
	}

	@Override
	protected String doInBackground(Void... params) {
		MyAppliction app = MyAppliction.getInstance();
		TreeMap<String, String> request = new TreeMap<String, String>();
		request.put("username", app.getUserName());
		request.put("token", app.getUserToken());
		request.put("need", "extcredit");
		Response response = app.getHttpTools().requestToParse(
				activity.getString(R.string.interface_aps_getMemberBasicInfo), request);
		// The balance is read only when the parse state is NORMAL, data is present, retcode is the
		// string "0" and extcredit is a nested bean. Any other outcome returns null, which
		// onPostExecute shows as a failure.
		if (response.status == ResponseState.NORMAL && response.isHasData()
				&& "0".equals(response.getMap().getStr("retcode"))
				&& response.getMap().get("extcredit") instanceof BaseBean)
			return ((BaseBean) response.getMap().get("extcredit")).getStr("extcredits1");
		return null;
	}

	@Override
	protected void onPostExecute(String balance) {
		// The icon is turned back on whether the fetch succeeded or failed, so the user can retry.
		refreshIcon.setEnabled(true);
		balanceText.setText(balance == null ? "余额获取失败" : balance + "元宝");
	}
}
