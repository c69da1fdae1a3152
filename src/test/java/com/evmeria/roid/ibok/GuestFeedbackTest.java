/*
 * Tests GuestFeedbackActivity against the server returned by ApiStubSupport.point(). A blank
 * message is refused with a toast and nothing is added to the list. A sent message is listed, and
 * the reply to it shows on a later visit. A pull down on the list brings in older stored messages.
 * shown() reads the texts from the screen's adapter in order, and send() types a text and presses
 * send. Each screen is paused, stopped and destroyed before the test ends.
 */
package com.evmeria.roid.ibok;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;

import apistub.ApiStubServer;

import com.evmeria.android.common.view.xlistview.XListView;
import com.evmeria.android.guestfeedback.GuestFeedbackActivity;
import com.evmeria.android.ilisten.GuestFeedback;
import com.evmeria.android.ilisten.GuestFeedbackDao;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Guest feedback: what is sent shows in the list, then the reply made for it; empty text is refused; pulling down shows older messages. */
@RunWith(RobolectricTestRunner.class)
public class GuestFeedbackTest {
	/**
	 * Its lastRequest field lets the tests wait until the screen has called the server, or clear
	 * it to watch for a fresh call.
	 */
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
		// Text made only of spaces counts as empty.
		send(first.get(), "   ");
		assertEquals("请输入反馈信息！", ShadowToast.getTextOfLatestToast());
		assertEquals(0, shown(first.get()).size());

		send(first.get(), "希望多一些恐龙的书");
		// The test first waits until the server has seen the guestbook call, and only then for the
		// text to appear in the list.
		UiWait.until(() -> "aps.guestbook".equals(server.lastRequest == null ? null : server.lastRequest.method));
		UiWait.until(() -> shown(first.get()).contains("希望多一些恐龙的书"));
		// The first screen is destroyed before the second is built, so only one screen is polling.
		first.pause().stop().destroy();

		// coming back later: the poll fetches the reply made for it
		ActivityController<GuestFeedbackActivity> again = Robolectric.buildActivity(GuestFeedbackActivity.class).setup();
		UiWait.until(() -> shown(again.get()).size() == 2);
		assertEquals("希望多一些恐龙的书", shown(again.get()).get(0));
		// The sent message stays first and the reply is listed after it.
		assertEquals("已收到您的反馈：“希望多一些恐龙的书”，谢谢！", shown(again.get()).get(1));
		again.pause().stop().destroy();
	}

	@Test
	public void pullingDownShowsOlderMessagesAndCloses() {
		// Ten messages are written straight into the database. The oldest, number 1, must only
		// turn up after the pull down.
		GuestFeedbackDao history = new GuestFeedbackDao(RuntimeEnvironment.getApplication());
		for (int i = 1; i <= 10; i++)
			history.insertReply(new GuestFeedback(0, "留言" + i));
		history.close();
		// Clearing lastRequest makes the wait below depend on a call made by this screen.
		server.lastRequest = null;
		ActivityController<GuestFeedbackActivity> controller = Robolectric.buildActivity(GuestFeedbackActivity.class).setup();
		GuestFeedbackActivity screen = controller.get();
		// the poll asks for replies; one it stores reloads the newest page, so it ends before the pull
		UiWait.until(() -> server.lastRequest != null);
		// One more second lets the stored reply and the reload it triggers finish before the pull
		// starts.
		long stored = System.currentTimeMillis() + 1000;
		UiWait.until(() -> System.currentTimeMillis() > stored);
		XListView list = GuestFeedbackActivity.getListView(screen);
		list.setSelection(0);
		UiWait.pullDown(list);
		HomeScreens.waitFor(() -> shown(screen).contains("留言1"));
		// The hint is read before the screen is destroyed.
		String hint = ((TextView) list.findViewById(R.id.xlistview_header_hint_textview)).getText().toString();
		controller.pause().stop().destroy(); // ends its poll, which would go on asking in later tests
		assertEquals("下拉加载更多", hint);
	}
}
