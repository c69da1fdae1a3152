/*
 * Fetches the Android online agreement text through the aps.getDoc request, sending the locally
 * known agreement version. It stores the returned text in the cache directory only when the server
 * reports a newer version. The checks run in order: a normal response state, a parsed map, a
 * retcode of "0", a data object, a newer story_xieyi_ver, and non-empty story_xieyi text. Any
 * failed check ends the run without writing anything.
 */
package com.evmeria.android.ilisten;

import com.evmeria.android.common.Constant;
import com.evmeria.android.common.bean.BaseBean;
import com.evmeria.android.common.net.Response;
import com.evmeria.android.common.net.ResponseState;
import com.evmeria.android.common.util.StringUtils;
import com.evmeria.android.core.MyAppliction;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class AgreementDownloadTask implements Runnable {
	final MyAppliction app;
	/**
	 * Sent as xieyi_ver and compared against the server's story_xieyi_ver.
	 */
	private final String version;

	public AgreementDownloadTask(MyAppliction app, String version) {
		this.app = app;
		this.version = version;
	}

	@Override
	public void run() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("type", "android");
		params.put("need", "story_xieyi");
		params.put("xieyi_ver", version);
		Response response = MyAppliction.getInstance().getHttpTools().requestToParseConnShort("aps.getDoc", params);

		if (response.status == ResponseState.NORMAL) {
			BaseBean response_jo = response.getMap();
			if (response_jo != null) {
				if ("0".equals(response_jo.getStr("retcode"))) {
					BaseBean data_jo = (BaseBean) response_jo.get("data");
					if (data_jo != null) {
						// Versions are compared number by number; only a strictly greater server version
						// is saved.
						if (StringUtils.compareVersions(version, data_jo.getStr("story_xieyi_ver")) < 0) {
							String story_xieyi = data_jo.getStr("story_xieyi");
							if (!StringUtils.isEmpty(story_xieyi)) {
								// FileOutputStream truncates an existing file, so each newer
								// version replaces the previous copy; getBytes uses the platform
								// default charset.
								File f = new File(Constant.CACHEDIR + "/appshare_agreement_ol.data");
								FileOutputStream fos = null;
								try {
									fos = new FileOutputStream(f);
									fos.write(story_xieyi.getBytes());
									fos.flush();
								} catch (FileNotFoundException e) {
									// Open and write failures are dropped; the finally block still
									// closes any stream that was opened.
									;
								} catch (IOException e) {
									;
								} finally {
									if (fos != null) {
										try {
											fos.close();
										} catch (IOException e) {
											e.printStackTrace();
										}
									}
								}
							}
						}
					}
				}
			}
		}
	}
}
