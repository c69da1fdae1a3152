/*
 * A background service that polls the server on a Timer, first after 20 seconds and then every 10
 * minutes. Each run fetches guestbook replies and then checks counts of new feedback,
 * announcements and notifications. The counts land in static flags that other code reads through
 * the is...Pending getters. A local broadcast matching the filter's action schedules a
 * NewMessageTask at once on the same timer. onCreate starts polling, onStartCommand restarts it
 * only when not running and registers the receiver, and onDestroy cancels the timer and
 * unregisters the receiver.
 */
package com.evmeria.android.account.services;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;

import com.evmeria.android.account.model.Guestbook;
import com.evmeria.android.common.bean.BaseBean;
import com.evmeria.android.common.net.Response;
import com.evmeria.android.common.net.ResponseState;
import com.evmeria.android.common.util.StringUtils;
import com.evmeria.android.core.MyAppliction;
import com.evmeria.android.ilisten.GuestbookReplyParser;
import com.evmeria.android.ilisten.NewMessageTask;
import com.evmeria.android.ilisten.ConfigStore;
import com.evmeria.roid.ibok.R;

import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;

import org.json.JSONException;

public class GetMessageService extends Service {

    /**
     * Keeps onStartCommand, which follows onCreate, from scheduling a second polling task on the
     * timer.
     */
    private boolean running = false;
    private long pollPeriod = 600000;// 10分钟查询一次
    private long pollDelay = 20000;// 20 seconds

    /**
     * Last reply JSON seen; a fetch that returns the same text is not parsed again.
     */
    private String lastResponse;
    /**
     * These flags are static and hold what the last count check found.
     */
    private static boolean hasFeedback = false;
    private static boolean hasAnnouncement = false;
    private static boolean hasNotification = false;
    private Timer timer;
    private LocalBroadcastManager localBroadcastManager;
    private IntentFilter filter;
    private BroadcastReceiver receiver;

    public static boolean isFeedbackPending() {
        return hasFeedback;
    }

    public static boolean isAnnouncementPending() {
        return hasAnnouncement;
    }

    public static boolean isNotificationPending() {
        return hasNotification;
    }

    /**
     * Each time string is read from ConfigStore with "0" when unset, and all three feed
     * buildCheckKeys.
     */
    private static String getFeedbackTime() {
        return ConfigStore.getString("time_feedback_key", "0");
    }

    private static String getNoticeTime() {
        return ConfigStore.getString("time_notice_key", "0");
    }

    private static String getNotificationTime() {
        return ConfigStore.getString("time_notification_key", "0");
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        timer = new Timer();

        // Timer tasks run on the timer's own background thread, so both network calls happen off
        // the main thread.
        timer.scheduleAtFixedRate(new FetchTask(), pollDelay, pollPeriod);

        running = true;

        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        filter = new IntentFilter("com.evmeria.broadcast.action.GET_NEW_MSG_ACTION");
        receiver = new MessageReceiver();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        if (!running) {
            if (timer == null)
                timer = new Timer();
            timer.scheduleAtFixedRate(new FetchTask(), pollDelay, pollPeriod);

            running = true;

        }

        // The receiver listens only through LocalBroadcastManager, so only broadcasts sent within
        // this app reach it.
        localBroadcastManager.registerReceiver(receiver, filter);

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (timer != null)
            timer.cancel();
        running = false;
        localBroadcastManager.unregisterReceiver(receiver);

    }

    class FetchTask extends TimerTask {

        private FetchTask() {
        }

        @Override
        public void run() {
            // Replies are fetched first and counts checked second, one after the other on the
            // timer thread.
            runFetch(GetMessageService.this);
            checkNewCount();
        }
    }

    public class MessageReceiver extends BroadcastReceiver {

        private MessageReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {

            if (timer == null)
                timer = new Timer();

            // Delay 0 queues the task on the single timer thread, so it runs after any task
            // already executing there.
            timer.schedule(new NewMessageTask(this), 0); // run immediately
        }
    }

    private void handleGuestbook(Guestbook gb) {
    }

    public static void runFetch(GetMessageService host) {
        host.fetchReplies();
    }

    private void fetchReplies() {
        // A null JSON string ends the fetch quietly. Any other failure is caught and printed,
        // because an exception escaping a TimerTask would end the timer thread and all later
        // polls.
        try {
            String jsonStr = MyAppliction
                    .getInstance()
                    .getHttpTools()
                    .requestToParseConnShort(getString(R.string.interface_guestbookReplyList),
                            (Map) null).getJsonStr();
            if (jsonStr == null)
                return;

            // check if this is the same response we got last time
            if (!jsonStr.equals(lastResponse)) {
                lastResponse = jsonStr;
                try {
                    // Parse errors are caught after lastResponse has already been updated, so the
                    // same text is not parsed again on later polls.
                    List<Guestbook> guestbooks = GuestbookReplyParser.parseGuestbookReplies(jsonStr);
                    for (Guestbook gb : guestbooks) {
                        handleGuestbook(gb);
                    }
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Builds name,time pairs joined by underscores; with nothing stored it gives
     * notification,0_announcement,0_feedback,0.
     */
    private static String buildCheckKeys() {
        StringBuffer sb = new StringBuffer();
        sb.append("notification").append(",").append(getNotificationTime()).append("_")
                .append("announcement").append(",").append(getNoticeTime()).append("_")
                .append("feedback").append(",").append(getFeedbackTime());

        return sb.toString();
    }

    public static void checkNewCount() {
        String path = MyAppliction.getAppContext().getString(R.string.interface_aps_checkNewCount);
        Map<String, String> param = new TreeMap<String, String>();
        param.put("need", buildCheckKeys());

        Response response = MyAppliction.getInstance().getHttpTools()
                .requestToParse(path, param);
        // All three must hold: normal status, data present and a non-empty result field. Otherwise
        // the static flags keep their previous values.
        if (response.status == ResponseState.NORMAL && response.isHasData()
                && !StringUtils.isEmpty(response.getMap().getStr("result"))) {
            BaseBean result = (BaseBean) response.getMap().get("result");
            if (result != null) {
                // A missing or non-numeric count reads as 0.
                int fc = result.getInt("feedback_count");
                int ac = result.getInt("announcement_count");
                System.out.println("notification_count = " + result.getStr("notification_count"));
                int nc = result.getInt("notification_count");
                // A count above zero sets its flag, and a zero count clears it.
                hasFeedback = fc > 0;
                hasAnnouncement = ac > 0;
                hasNotification = nc > 0;
            }
        }
    }
}
