package com.evmeria.roid.ibok;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evmeria.android.common.bean.BaseBean;
import com.evmeria.android.common.controls.MyGallery;
import com.evmeria.android.ibook.RecommendActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.widget.TextView;

@RunWith(RobolectricTestRunner.class)
public class RecommendGalleryTest {
	@Before
	public void setUp() {
		ApiStubSupport.point();
	}

	@Test
	public void galleryShowsTheSelectedBookAndLoadsTheNextPageAtItsLastOne() {
		RecommendActivity recommend = (RecommendActivity) HomeScreens.tab("recommend");
		HomeScreens.waitFor(() -> RecommendActivity.getLoadedCount(recommend) == 10);
		MyGallery gallery = RecommendActivity.getGalleryView(recommend);

		gallery.setSelection(9);
		HomeScreens.waitFor(() -> RecommendActivity.getLoadedCount(recommend) > 10);
		BaseBean ninth = (BaseBean) RecommendActivity.getRecommends(recommend).get(9);
		assertEquals(ninth.getStr("book_name_label"),
				((TextView) recommend.findViewById(R.id.recommend_name_tv)).getText().toString());
		assertEquals(2, RecommendActivity.getPage(recommend));
		assertTrue(gallery.getAdapter().getCount() > 10);
	}
}
