/*
 * Tests the feed in MainActivity's "dynamic" tab. setUp waits until the XListView holds 23 rows.
 * The row count runs two above the number of shares: page 1's 21 shares give 23 rows, and page 2's
 * single extra share gives 24. The tests cover loading more from the footer, starting over with
 * the update button, pulling down, the toast at the end of the feed, a recycled row without a
 * rating, and the time shown in the header after a refresh.
 */
package com.evmeria.roid.ibok;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.evmeria.android.common.bean.BaseBean;
import com.evmeria.android.common.view.xlistview.XListView;
import com.evmeria.android.ibook.DynamicActivity;
import com.evmeria.android.ilisten.DynamicListAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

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

	/**
	 * Selecting the last row brings the end of the list into view, which is what makes the feed
	 * ask for its next page.
	 */
	private void scrollToEnd() {
		list.setSelection(list.getCount() - 1);
		HomeScreens.idle();
	}

	@Test
	public void feedRefreshesAndLoadsMore() {
		// A tap on the footer loads the next page; the update button starts over from page 1.
		((View) list.findViewById(R.id.xlistview_footer_hint_textview).getParent()).performClick();
		// Page 2 adds a single share, so the item count goes from 21 to 22.
		HomeScreens.waitFor(() -> DynamicActivity.getItems(feed).size() == 22);
		assertEquals(22, DynamicActivity.getAdapter(feed).getCount());

		feed.findViewById(R.id.dynamic_update).performClick();
		HomeScreens.waitFor(() -> DynamicActivity.getItems(feed).size() == 21);
		// The update button resets the page counter to 1 as well as the items.
		assertEquals(1, DynamicActivity.getPage(feed));
	}

	@Test
	public void endOfTheFeedIsAskedForOnceWhileTheListRests() {
		// page 2 holds the last share; at the end again, page 3 holds none and each request for it toasts
		scrollToEnd();
		HomeScreens.waitFor(() -> list.getCount() == 24);
		// The second visit to the end asks for page 3, which holds nothing and so shows the toast.
		scrollToEnd();
		HomeScreens.waitFor(() -> ShadowToast.shownToastCount() > 0);
		// The looper keeps running for another 1.5 s. A second request made while the list rests
		// would raise the toast count above 1.
		long until = System.currentTimeMillis() + 1500;
		HomeScreens.waitFor(() -> System.currentTimeMillis() > until);
		assertEquals(1, ShadowToast.shownToastCount());
		assertEquals("没有更多动态", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void pullingTheFeedDownReloadsPageOne() {
		// page 2 is asked for at the end; back at the top before it comes, so the end is not in view
		// to ask for page 3 while the pull runs
		scrollToEnd();
		list.setSelection(0);
		HomeScreens.idle();
		HomeScreens.waitFor(() -> list.getCount() == 24);
		UiWait.pullDown(list);
		TextView hint = (TextView) list.findViewById(R.id.xlistview_header_hint_textview);
		// After the pull, only page 1's 23 rows remain and the header hint has gone back to its
		// resting text.
		HomeScreens.waitFor(() -> list.getCount() == 23 && "下拉刷新".equals(hint.getText().toString()));
		assertEquals(1, DynamicActivity.getPage(feed));
	}

	@Test
	public void aShareWithoutARatingShowsNoStarsInARecycledRow() {
		// This bean has a name but no rating key at all.
		BaseBean unrated = new BaseBean();
		unrated.set("book_name", "无评分");
		DynamicListAdapter adapter = new DynamicListAdapter(feed, list,
				Arrays.asList((BaseBean) DynamicActivity.getItems(feed).get(0), unrated));
		// The row built for item 0 is handed back as convertView for item 1. The rating bar
		// therefore has to be reset to 0 rather than keep item 0's stars.
		View row = adapter.getView(1, adapter.getView(0, null, list), list);
		assertEquals(0, ((RatingBar) row.findViewById(R.id.rate_rb)).getProgress());
	}

	@Test
	public void anAfternoonRefreshShowsItsTimeOnTheTwentyFourHourClock() {
		TimeZone zone = TimeZone.getDefault();
		// a zone where it is 15:00 now
		TimeZone.setDefault(new SimpleTimeZone((int) (15 * 3600000L - System.currentTimeMillis() % 86400000L), "15:00"));
		try {
			TextView time = (TextView) list.findViewById(R.id.xlistview_header_time);
			// The label is cleared so that the wait below sees only the text written by this
			// refresh.
			time.setText("");
			feed.findViewById(R.id.dynamic_update).performClick();
			HomeScreens.waitFor(() -> time.length() > 0);
			// A leading space followed by "15:" shows the 24-hour clock; a 12-hour format would
			// show 03.
			assertTrue(time.getText().toString(), time.getText().toString().contains(" 15:"));
		} finally {
			// The default zone is put back so later tests do not run in the altered zone.
			TimeZone.setDefault(zone);
		}
	}
}
