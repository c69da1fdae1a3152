/*
 * Fetches the current user's info through ShareApiClient and reports it to an optional
 * FetchUserListener. When the controller's config enables sync, the returned user center is first
 * mirrored into the local AuthPrefs and LoginPrefs. A sync failure is only logged as a warning and
 * leaves the returned response unchanged. A SocializeException from the fetch yields null, which
 * handleResult reports as -102 with no user center.
 */
package com.evmeria.android.ilisten;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.Map;

class FetchUserInfoTask extends BackgroundTask {
    final SocializeController controller;
    private final Context context;
    private final ShareApiClient api;
    private final SocializeListeners.FetchUserListener listener;

    FetchUserInfoTask(SocializeController controller,
                      SocializeListeners.FetchUserListener listener,
                      ShareApiClient api, Context context) {
        this.controller = controller;
        this.listener = listener;
        this.api = api;
        this.context = context;
    }

    @Override
    protected Object doInBackground() {
        return fetchUserInfo();
    }

    @Override
    protected void onPostExecute(Object result) {
        handleResult((UserInfoResponse) result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (listener != null) {
            listener.onStart();
        }
    }

    protected UserInfoResponse fetchUserInfo() {
        UserInfoResponse response = null;
        try {
            response = api.getUserInfo(context);
            // The inner try keeps a sync error from discarding a response that was already
            // fetched.
            try {
                if (response != null && response.userCenter != null && controller.getConfig().isSyncUserInfo()) {
                    syncUserCenter(context, response.userCenter);
                }
            } catch (Exception e) {
                Log.w(SocializeController.TAG, "Sync user center failed..", e);
            }
        } catch (SocializeException e) {
            Log.e(SocializeController.TAG, e.toString());
        }

        return response;
    }


    /**
     * Reconciles local auth state with the server. Each server account with a non-empty usid fills
     * in the usid for its platform if that platform is not yet authenticated locally. Locally
     * authenticated platforms the server did not list are removed, together with their token
     * expiry. Example: local holds A and B and the server lists A, so A is kept and B is cleared.
     */
    private void syncUserCenter(Context context, UserCenterResponse uc) {
        // 同步 UserAccounts 和 LoginAccount 中的账号到本地存储。
        if (uc.mAccounts != null) {
            Map<LoginPlatform, String> platforms = AuthPrefs.getAuthenticatedPlatform(context);

            // Each account sits in its own try, so one bad entry does not stop the rest.
            for (UserAccount account : uc.mAccounts) {
                try {
                    if (!TextUtils.isEmpty(account.getUsid())) {
                        LoginPlatform platform = LoginPlatform.convertToEmun(account.getPlatform());

                        if (platform != null && !AuthPrefs.isAuthenticated(context, platform)) {
                            AuthPrefs.setUsid(context, platform, account.getUsid());
                        }

                        // Striking listed platforms from the map leaves only the local ones the
                        // server no longer reports.
                        if (platform != null && platforms.containsKey(platform)) {
                            platforms.remove(platform);
                        }
                    }
                } catch (Exception e) {
                    Log.w(SocializeController.TAG, "Sync user center failed..", e);
                }

            }

            // 如果本地存储还有 UserCenterResponse 中不包含的的授权账号，则将 这些 账号从本地存储中清除。
            if (platforms.size() > 0) {
                for (LoginPlatform platform : platforms.keySet()) {
                    AuthPrefs.remove(context, platform);
                    AuthPrefs.removeTokenExpiresIn(context, platform);
                }
            }
        }

        // The server's login platform is saved when nothing is logged in locally, or when it
        // differs from the local one. With a local login, a null server platform changes nothing.
        if (uc.mLoginAccount != null) {
            LoginPlatform serverPlatform = LoginPlatform.convertToEmun(uc.mLoginAccount.getPlatform());
            boolean save = false;
            if (LoginPrefs.isPlatformLogin(context)) {
                LoginPlatform platform = LoginPrefs.getLoginInfo(context);
                if (serverPlatform != null && serverPlatform != platform) {
                    save = true;
                }
            } else {
                // With no local login, save is set even if serverPlatform is null, and
                // serverPlatform.toString() then throws; the caller's catch logs it as a sync failure.
                save = true;
            }

            if (save) {
                LoginPrefs.saveLoginInfo(context, serverPlatform.toString());
            }
        }
    }

    protected void handleResult(UserInfoResponse result) {
        super.onPostExecute(result);

        if (listener != null) {
            if (result != null) {
                listener.onComplete(result.mStCode, result.userCenter);
            } else {
                listener.onComplete(-102, null);
            }
        }
    }
}
