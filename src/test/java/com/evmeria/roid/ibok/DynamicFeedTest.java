package com.evmeria.roid.ibok;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.evmeria.android.common.view.xlistview.XListView;
import com.evmeria.android.ibook.DynamicActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DynamicFeedTest {
	private DynamicActivity feed;
	private XListView list;

	@Before
	public void setUp() {
		ApiStubSupport.point();
		feed = (DynamicActivity) HomeScreens.tab("dynamic");
		list = DynamicActivity.getListView(feed);
		HomeScreens.waitFor(() -> list.getCount() == 23);
	}

	private void scrollToEnd() {
		list.setSelection(list.getCount() - 1);
		HomeScreens.idle();
	}

	@Test
	public void feedRefreshesAndLoadsMore() {
		// A tap on the footer loads the next page; the update button starts over from page 1.
		((View) list.findViewById(R.id.xlistview_footer_hint_textview).getParent()).performClick();
		HomeScreens.waitFor(() -> DynamicActivity.getItems(feed).size() == 22);
		assertEquals(22, DynamicActivity.getAdapter(feed).getCount());

		feed.findViewById(R.id.dynamic_update).performClick();
		HomeScreens.waitFor(() -> DynamicActivity.getItems(feed).size() == 21);
		assertEquals(1, DynamicActivity.getPage(feed));
	}

	@Test
	public void endOfTheFeedIsAskedForOnceWhileTheListRests() {
		// page 2 holds the last share; at the end again, page 3 holds none and each request for it toasts
		scrollToEnd();
		HomeScreens.waitFor(() -> list.getCount() == 24);
		scrollToEnd();
		HomeScreens.waitFor(() -> ShadowToast.shownToastCount() > 0);
		long until = System.currentTimeMillis() + 1500;
		HomeScreens.waitFor(() -> System.currentTimeMillis() > until);
		assertEquals(1, ShadowToast.shownToastCount());
		assertEquals("没有更多动态", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void pullingTheFeedDownReloadsPageOne() {
		scrollToEnd();
		HomeScreens.waitFor(() -> list.getCount() == 24);
		list.setSelection(0);
		UiWait.pullDown(list);
		TextView hint = (TextView) list.findViewById(R.id.xlistview_header_hint_textview);
		HomeScreens.waitFor(() -> list.getCount() == 23 && "下拉刷新".equals(hint.getText().toString()));
		assertEquals(1, DynamicActivity.getPage(feed));
	}
}
