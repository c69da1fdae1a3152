/*
 * Applies the member and kid data sent by the pocket request callbacks. For member info it saves
 * the user info, refreshes the header image and baby info, and stores the download limit.
 */
package com.evmeria.android.ilisten;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.evmeria.android.common.bean.BaseBean;
import com.evmeria.android.core.MyAppliction;
import com.evmeria.android.ibook.PocketActivity;

/**
 * Handles user-info results on the UI thread: 113 member info, 224 failure, 121 kid data.
 */
public class PocketMessageHandler extends Handler {
    final PocketActivity activity;

    public PocketMessageHandler(PocketActivity pocketActivity) {
        this.activity = pocketActivity;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 113:
                BaseBean baseBean = (BaseBean) msg.obj;
                // A null map skips the whole update, including the dialog dismissal.
                if (baseBean != null) {
                    PocketActivity.saveUserInfoFrom(this.activity, baseBean);
                    PocketActivity.refreshHeaderImage(this.activity);
                    PocketActivity.refreshBabyInfo(activity);
                    // This default stays when the reply has no usable uc entry, because any
                    // exception from the lookup, the cast or getStr is swallowed.
                    String downLimit = "login";
                    try {
                        downLimit = ((BaseBean) baseBean.get("uc")).getStr("down_limit");
                    } catch (Exception ignored) {
                    }
                    // The limit is saved under the key uc in the user preferences; commit writes
                    // it synchronously.
                    PocketActivity.getUserPrefs(this.activity).edit().putString("uc", downLimit).commit();
                    this.activity.dismissLoadingDialog();
                }
                break;
            case 224:
                // The failure code only shows a toast; this branch does not dismiss the loading
                // dialog.
                MyAppliction.showToast("获取用户信息失败", Toast.LENGTH_SHORT);
                break;
            case 121:
                // There is no null check here, unlike 113, so saveKidIdFrom receives whatever
                // object the message carried.
                BaseBean kid = (BaseBean) msg.obj;
                PocketActivity.saveKidIdFrom(this.activity, kid);
                break;
            default:
                break;
        }
    }
}
