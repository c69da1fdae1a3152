/*
 * Runs the action-bar init request through ShareApiClient and reports it to an optional client
 * listener: onStart is called in onPreExecute, then onComplete with the status code and the
 * controller's entity. Any code other than 200 goes to ShareUtils.errorHanding first.
 */
package com.evmeria.android.ilisten;

import android.content.Context;

import com.umeng.socialize.controller.listener.SocializeListeners;

class ActionBarInitTask extends BackgroundTask {
    final SocializeController controller;
    private final Context context;
    private final ShareApiClient api;
    private final SocializeListeners.SocializeClientListener listener;

    ActionBarInitTask(SocializeController controller,
                      SocializeListeners.SocializeClientListener listener,
                      ShareApiClient api, Context context) {
        this.controller = controller;
        this.listener = listener;
        this.api = api;
        this.context = context;
    }

    @Override
    protected Object doInBackground() {
        return initActionBar();
    }

    @Override
    protected void onPostExecute(Object result) {
        // The cast relies on doInBackground returning the Integer from initActionBar. A null
        // result would throw when it is unboxed for the 200 comparison.
        handleResult((Integer) result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (listener != null) {
            listener.onStart();
        }
    }

    protected Integer initActionBar() {
        return api.actionBarInit(context);
    }

    protected void handleResult(Integer result) {
        super.onPostExecute(result);

        if (200 != result) {
            ShareUtils.errorHanding(context, null, result);
        }


        if (listener != null) {
            listener.onComplete(result, controller.entity);
        }
    }
}
