package com.evmeria.roid.ibok;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.ListAdapter;

import apistub.ApiStubServer;

import com.evmeria.android.guestfeedback.GuestFeedbackActivity;
import com.evmeria.android.ilisten.GuestFeedback;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Guest feedback: what is sent shows in the list, then the reply made for it; empty text is refused. */
@RunWith(RobolectricTestRunner.class)
public class GuestFeedbackTest {
	private ApiStubServer server;

	@Before
	public void setUp() {
		server = ApiStubSupport.point();
	}

	private static List<String> shown(GuestFeedbackActivity screen) {
		ListAdapter adapter = GuestFeedbackActivity.getAdapter(screen);
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++)
			texts.add(((GuestFeedback) adapter.getItem(i)).getContent());
		return texts;
	}

	private static void send(GuestFeedbackActivity screen, String text) {
		((EditText) screen.findViewById(R.id.input_edit)).setText(text);
		screen.findViewById(R.id.send_btn).performClick();
	}

	@Test
	public void feedbackSentShowsWithItsReplyAndEmptyIsRefused() throws Exception {
		ActivityController<GuestFeedbackActivity> first = Robolectric.buildActivity(GuestFeedbackActivity.class).setup();
		send(first.get(), "   ");
		assertEquals("请输入反馈信息！", ShadowToast.getTextOfLatestToast());
		assertEquals(0, shown(first.get()).size());

		send(first.get(), "希望多一些恐龙的书");
		UiWait.until(() -> "aps.guestbook".equals(server.lastRequest == null ? null : server.lastRequest.method));
		UiWait.until(() -> shown(first.get()).contains("希望多一些恐龙的书"));
		first.pause().stop().destroy();

		// coming back later: the poll fetches the reply made for it
		ActivityController<GuestFeedbackActivity> again = Robolectric.buildActivity(GuestFeedbackActivity.class).setup();
		UiWait.until(() -> shown(again.get()).size() == 2);
		assertEquals("希望多一些恐龙的书", shown(again.get()).get(0));
		assertEquals("已收到您的反馈：“希望多一些恐龙的书”，谢谢！", shown(again.get()).get(1));
		again.pause().stop().destroy();
	}
}
