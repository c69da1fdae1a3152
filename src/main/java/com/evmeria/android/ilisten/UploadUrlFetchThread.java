/*
 * Background thread that asks the getMemberBasicInfo interface for upload_avatar_url and passes
 * the result to UserInfoEditActivity. On retcode 0 with a non-empty user_id, it stores the URL
 * through setUploadUrl and sends 214 to the UI handler. A reply without data, without retcode or
 * with an empty user_id sends 325, any other retcode goes through sendResponseMessage with 103,
 * and a failed request sends 436.
 */
package com.evmeria.android.ilisten;

import com.evmeria.android.common.bean.BaseBean;
import com.evmeria.android.common.net.Response;
import com.evmeria.android.common.net.ResponseState;
import com.evmeria.android.common.util.StringUtils;
import com.evmeria.android.core.MyAppliction;
import com.evmeria.android.ibook.UserInfoEditActivity;
import com.evmeria.roid.ibok.R;

import java.util.TreeMap;

/**
 * Requests the avatar upload URL for the logged-in user.
 */
public class UploadUrlFetchThread extends Thread {
    final UserInfoEditActivity activity;

    public UploadUrlFetchThread(UserInfoEditActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        super.run();

        TreeMap<String, String> params = new TreeMap<String, String>();
        // The user name and token are read from the application object at run time, not passed to
        // the constructor.
        params.put("username", ((MyAppliction) activity.getApplication()).getUserName());
        params.put("need", "upload_avatar_url");
        params.put("token", ((MyAppliction) activity.getApplication()).getUserToken());
        // A blocking request, so this must stay off the UI thread; results reach the screen only
        // as handler messages.
        Response response = MyAppliction.getInstance().getHttpTools().requestToParse(activity.getString(R.string.interface_aps_getMemberBasicInfo), params);

        if (response.status == ResponseState.NORMAL) {
            if (response.isHasData()) {
                if (response.getMap().containKey("retcode")) {
                    if ("0".equals(response.getMap().getStr("retcode"))) {
                        String userId = response.getMap().getStr("user_id");
                        if (!StringUtils.isEmpty(userId)) {
                            BaseBean data = response.getMap();
                            // This check guards only the stored URL; 214 is sent whether or not
                            // setUploadUrl runs.
                            if (data != null)
                                UserInfoEditActivity.setUploadUrl(activity, data.getStr("upload_avatar_url"));
                            UserInfoEditActivity.getUiHandler(activity).sendEmptyMessage(214);
                        } else {
                            UserInfoEditActivity.getUiHandler(activity).sendEmptyMessage(325);
                        }
                    } else {
                        activity.sendResponseMessage(response, UserInfoEditActivity.getUiHandler(activity), 103);
                    }
                } else {
                    UserInfoEditActivity.getUiHandler(activity).sendEmptyMessage(325);
                }
            } else {
                UserInfoEditActivity.getUiHandler(activity).sendEmptyMessage(325);
            }
        } else {
            UserInfoEditActivity.getUiHandler(activity).sendEmptyMessage(436);
        }

    }
}
