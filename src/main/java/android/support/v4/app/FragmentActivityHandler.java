/*
 * Turns two message codes into calls on the activity. A really-stopped message completes a pending
 * stop, and a resume-pending message resumes fragments and then runs queued fragment actions. Any
 * other code goes to Handler's default handling.
 */
package android.support.v4.app;

import android.os.Handler;
import android.os.Message;

/**
 * Dispatches the support FragmentActivity's internal messages: MSG_REALLY_STOPPED finishes a
 * pending stop, MSG_RESUME_PENDING resumes fragments.
 */
public class FragmentActivityHandler extends Handler {
    final FragmentActivity activity;

    public FragmentActivityHandler(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override // android.os.Handler
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case FragmentActivity.MSG_REALLY_STOPPED:
                // If mStopped is already false when the message is handled, the message does
                // nothing.
                if (this.activity.mStopped) {
                    this.activity.doReallyStop(false);
                    return;
                }
                return;
            case FragmentActivity.MSG_RESUME_PENDING:
                this.activity.onResumeFragments();
                this.activity.mFragments.execPendingActions();
                return;
            default:
                super.handleMessage(msg);
                return;
        }
    }
}
