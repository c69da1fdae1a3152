package android.support.v4.app;

import android.os.Handler;
import android.os.Message;

/**
 * Dispatches the support FragmentActivity's internal messages: 1 finishes a pending stop, 2
 * resumes fragments.
 */
public class FragmentActivityHandler extends Handler {
    final FragmentActivity activity;

    public FragmentActivityHandler(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override // android.os.Handler
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // The stop is only completed if the activity is still stopped when the message
                // arrives.
                if (this.activity.mStopped) {
                    this.activity.doReallyStop(false);
                    return;
                }
                return;
            case 2:
                this.activity.onResumeFragments();
                // Pending fragment transactions are executed right after the resume callback.
                this.activity.mFragments.execPendingActions();
                return;
            default:
                super.handleMessage(msg);
                return;
        }
    }
}
