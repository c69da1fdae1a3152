package com.evmeria.roid.ibok;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.evmeria.android.common.view.xlistview.XListView;
import com.evmeria.android.ibook.DynamicActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DynamicFeedTest {
	@Before
	public void setUp() {
		ApiStubSupport.point();
	}

	@Test
	public void feedRefreshesAndLoadsMore() {
		DynamicActivity feed = (DynamicActivity) HomeScreens.tab("dynamic");
		XListView list = DynamicActivity.getListView(feed);
		HomeScreens.waitFor(() -> DynamicActivity.getItems(feed).size() == 21);

		// A tap on the footer loads the next page; the update button starts over from page 1.
		((View) list.findViewById(R.id.xlistview_footer_hint_textview).getParent()).performClick();
		HomeScreens.waitFor(() -> DynamicActivity.getItems(feed).size() == 22);
		assertEquals(22, DynamicActivity.getAdapter(feed).getCount());

		feed.findViewById(R.id.dynamic_update).performClick();
		HomeScreens.waitFor(() -> DynamicActivity.getItems(feed).size() == 21);
		assertEquals(1, DynamicActivity.getPage(feed));
	}
}
