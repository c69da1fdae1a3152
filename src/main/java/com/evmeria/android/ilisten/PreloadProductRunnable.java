/*
 * Fetches product information from book.preload for an Android device of the given screen size and
 * saves it to the app_info preferences. It then tells MoreActivity's message handler what it
 * found. The handler receives 1 when the server's prd_version is newer than the built-in version,
 * and -1 when it is not or when the reply has no product_info. It receives -2 when the request
 * status is not NORMAL. The preferences are written before the message is sent.
 */
package com.evmeria.android.ilisten;

import android.content.Context;
import android.content.SharedPreferences;

import com.evmeria.android.common.Constant;
import com.evmeria.android.common.bean.BaseBean;
import com.evmeria.android.common.net.Response;
import com.evmeria.android.common.net.ResponseState;
import com.evmeria.android.common.util.StringUtils;
import com.evmeria.android.core.MyAppliction;
import com.evmeria.android.ibook.MoreActivity;

import java.util.HashMap;
import java.util.Map;

public class PreloadProductRunnable implements Runnable {
    final MoreActivity activity;
    /**
     * The screen size in pixels is sent as width_px and height_px.
     */
    private final int widthPx;
    private final int heightPx;

    public PreloadProductRunnable(MoreActivity moreActivity, int widthPx, int heightPx) {
        this.activity = moreActivity;
        this.widthPx = widthPx;
        this.heightPx = heightPx;
    }

    @Override
    public void run() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("type", "android");
        params.put("width_px", String.valueOf(widthPx));
        params.put("height_px", String.valueOf(heightPx));
        // The request is synchronous, so run returns only after the reply has been handled and its
        // message sent.
        Response response = MyAppliction.getInstance().getHttpTools()
                .requestToParse("book.preload", params);
        if (response.status == ResponseState.NORMAL) {
            BaseBean baseBean = response.getMap();
            BaseBean infoBean = null;
            // Any exception from the lookup or the cast is caught and printed, which leaves
            // infoBean null and sends -1.
            try {
                infoBean = (BaseBean) baseBean.get("product_info");
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (infoBean != null) {
                SharedPreferences.Editor editor = activity.getSharedPreferences(
                        "app_info", Context.MODE_PRIVATE).edit();
                editor.putString("prd_code", infoBean.getStr("prd_code"));
                editor.putString("prd_api_caller",
                        infoBean.getStr("prd_api_caller"));
                editor.putString("prd_name", infoBean.getStr("prd_name"));
                editor.putString("prd_version",
                        infoBean.getStr("prd_version"));
                editor.putString("prd_requirement",
                        infoBean.getStr("prd_requirement"));
                editor.putString("prd_icon_url",
                        infoBean.getStr("prd_icon_url"));
                editor.putString("prd_tags", infoBean.getStr("prd_tags"));
                editor.putString("prd_description",
                        infoBean.getStr("prd_description"));
                editor.putString("new_feature",
                        infoBean.getStr("new_feature"));
                editor.putString("prd_download_url",
                        infoBean.getStr("prd_download_url"));
                editor.putString("prd_info_url",
                        infoBean.getStr("prd_info_url"));
                editor.putString("prd_type", infoBean.getStr("prd_type"));
                editor.putString("prd_mode", infoBean.getStr("prd_mode"));
                editor.putString("in_status", infoBean.getStr("in_status"));
                // product_upgrade is read from the top-level reply, not from product_info.
                editor.putString("product_upgrade",
                        baseBean.getStr("product_upgrade"));
                // commit writes synchronously, so the values are saved before either message below
                // is sent.
                editor.commit();

                // A newer server version than the built-in one means an update is available; the
                // versions are compared number by number, a missing or non-numeric part as 0
                if (StringUtils.compareVersions(Constant.PRD_VERSION, infoBean.getStr("prd_version")) < 0) {
                    MoreActivity.getMessageHandler(activity).sendEmptyMessage(1);
                } else {
                    MoreActivity.getMessageHandler(activity)
                            .sendEmptyMessage(-1);
                }
            } else {
                MoreActivity.getMessageHandler(activity).sendEmptyMessage(-1);
            }
        } else {
            MoreActivity.getMessageHandler(activity).sendEmptyMessage(-2);
        }
    }
}
