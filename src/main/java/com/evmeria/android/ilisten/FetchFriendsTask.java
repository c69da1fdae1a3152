/*
 * Fetches the friend list for one platform and user id through ShareApiClient and hands it to an
 * optional FetchFriendsListener. fetchFriends logs and swallows a NullPointerException or a
 * SocializeException and then returns null. handleResult passes a response's status code and
 * friends to onComplete, and turns a null result into onComplete(-102, null).
 */
package com.evmeria.android.ilisten;

import android.content.Context;
import android.util.Log;

import com.umeng.socialize.controller.listener.SocializeListeners;


class FetchFriendsTask extends BackgroundTask {
    final SocializeController controller;
    private final Context context;
    private final ShareApiClient api;
    private final SocializeListeners.FetchFriendsListener listener;
    private final LoginPlatform platform;
    private final String userId;

    FetchFriendsTask(SocializeController controller,
                     SocializeListeners.FetchFriendsListener listener,
                     ShareApiClient api, Context context, LoginPlatform platform, String userId) {
        this.controller = controller;
        this.listener = listener;
        this.api = api;
        this.context = context;
        this.platform = platform;
        this.userId = userId;
    }

    @Override
    protected Object doInBackground() {
        return fetchFriends();
    }

    @Override
    protected void onPostExecute(Object result) {
        // The cast relies on doInBackground returning the value from fetchFriends, which is a
        // FriendsResponse or null.
        handleResult((FriendsResponse) result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (listener != null) {
            listener.onStart();
        }
    }

    protected FriendsResponse fetchFriends() {
        // Stays null when either exception is caught, so the listener then gets -102.
        FriendsResponse response = null;
        try {
            response = api.getFriends(context, platform, userId);
        } catch (NullPointerException e) {
            Log.e(SocializeController.TAG, e.toString());
        } catch (SocializeException e) {
            Log.e(SocializeController.TAG, e.toString());
        }
        return response;
    }

    protected void handleResult(FriendsResponse result) {
        super.onPostExecute(result);

        if (listener != null) {
            if (result != null) {
                listener.onComplete(result.mStCode, result.friends);
            } else {
                // -102 is reported whenever no response object exists, whether the call threw or
                // returned null.
                listener.onComplete(-102, null);
            }
        }
    }

}
