/*
 * Calls SmsPlatform's click listener directly on a bare Activity whose SIM state is set through
 * the TelephonyManager shadow. With a ready SIM, the share must start an ACTION_SEND text/plain
 * intent carrying the text both as EXTRA_TEXT and as "sms_body", and must report completion once
 * with status 200. With the SIM absent, nothing starts and the sim-absent string is toasted.
 */
package com.evmeria.roid.ibok;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.evmeria.android.ilisten.LoginPlatform;
import com.evmeria.android.ilisten.ShareEntity;
import com.evmeria.android.ilisten.SmsPlatform;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SmsShareTest {

	/**
	 * Filled by onComplete as "platform:status"; JUnit gives each test a new instance, so it
	 * starts empty.
	 */
	private final List<String> completed = new ArrayList<String>();

	private Activity shareWithSim(int simState) {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setSimState(simState);
		ShareEntity entity = new ShareEntity("book_detail");
		entity.setShareContent("Read 'The Very Hungry Caterpillar' with me");
		SmsPlatform sms = new SmsPlatform();
		// The listener is reached through the platform's fields, so no share panel is needed.
		sms.mCustomPlatform.mClickListener.onClick(activity, entity, new SnsPostListener() {
			@Override
			public void onStart() {
			}

			@Override
			public void onComplete(LoginPlatform platform, int status, ShareEntity shared) {
				completed.add(platform + ":" + status);
			}
		});
		return activity;
	}

	@Test
	public void smsShareStartsTheSmsAppWithTheText() {
		Activity activity = shareWithSim(TelephonyManager.SIM_STATE_READY);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, intent.getAction());
		assertEquals("text/plain", intent.getType());
		assertEquals("Read 'The Very Hungry Caterpillar' with me", intent.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals("Read 'The Very Hungry Caterpillar' with me", intent.getStringExtra("sms_body"));
		// Exactly one completion, for the platform that prints as "sms", with status 200.
		assertEquals("[sms:200]", completed.toString());
	}

	@Test
	public void withoutSimNothingStartsAndTheUserIsTold() {
		Activity activity = shareWithSim(TelephonyManager.SIM_STATE_ABSENT);
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertEquals(activity.getString(R.string.library_share_sim_absent), ShadowToast.getTextOfLatestToast());
	}
}
