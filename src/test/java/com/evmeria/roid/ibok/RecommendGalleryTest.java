/*
 * Tests the recommend tab's gallery. The first page holds 10 books, and selecting the last of them
 * loads page 2 while the name label follows the selection. A second test swaps
 * HttpTools.apiCacheInteface for a proxy that records which threads read the cache for the
 * "sysrecommend" list. It checks that the read happens, and that it happens off the test's thread,
 * before putting the original back.
 */
package com.evmeria.roid.ibok;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evmeria.android.common.bean.BaseBean;
import com.evmeria.android.common.controls.MyGallery;
import com.evmeria.android.common.net.ApiCacheInteface;
import com.evmeria.android.common.net.HttpTools;
import com.evmeria.android.ibook.RecommendActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.widget.TextView;

import java.lang.reflect.Proxy;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

@RunWith(RobolectricTestRunner.class)
public class RecommendGalleryTest {
	@Before
	public void setUp() {
		ApiStubSupport.point();
	}

	@Test
	public void galleryShowsTheSelectedBookAndLoadsTheNextPageAtItsLastOne() {
		RecommendActivity recommend = (RecommendActivity) HomeScreens.tab("recommend");
		// The first page brings exactly 10 books.
		HomeScreens.waitFor(() -> RecommendActivity.getLoadedCount(recommend) == 10);
		MyGallery gallery = RecommendActivity.getGalleryView(recommend);

		// Index 9 is the last book of page 1, and selecting it makes the gallery ask for page 2.
		gallery.setSelection(9);
		HomeScreens.waitFor(() -> RecommendActivity.getLoadedCount(recommend) > 10);
		BaseBean ninth = (BaseBean) RecommendActivity.getRecommends(recommend).get(9);
		assertEquals(ninth.getStr("book_name_label"),
				((TextView) recommend.findViewById(R.id.recommend_name_tv)).getText().toString());
		// The page counter moves to 2 once the next page has arrived.
		assertEquals(2, RecommendActivity.getPage(recommend));
		assertTrue(gallery.getAdapter().getCount() > 10);
	}

	@Test
	public void galleryAsksForItsBooksOffTheMainThread() {
		// The request reads the API cache first, on the thread it runs on.
		Set<Thread> askers = ConcurrentHashMap.newKeySet();
		ApiCacheInteface cache = HttpTools.apiCacheInteface;
		// The proxy notes the calling thread for each getCacheData on the "sysrecommend" list,
		// then passes every call on to the original cache unchanged.
		HttpTools.apiCacheInteface = (ApiCacheInteface) Proxy.newProxyInstance(ApiCacheInteface.class.getClassLoader(),
				new Class<?>[] { ApiCacheInteface.class }, (proxy, method, args) -> {
					// The second argument is the request's parameter map, which carries listtype.
					if ("getCacheData".equals(method.getName()) && "sysrecommend".equals(((Map<?, ?>) args[1]).get("listtype")))
						askers.add(Thread.currentThread());
					return method.invoke(cache, args);
				});
		try {
			RecommendActivity recommend = (RecommendActivity) HomeScreens.tab("recommend");
			HomeScreens.waitFor(() -> RecommendActivity.getLoadedCount(recommend) == 10);
			assertFalse(askers.isEmpty());
			// The test's own thread must not be among the threads that read the cache.
			assertFalse(askers.contains(Thread.currentThread()));
		} finally {
			// The original cache is put back even if an assertion fails, since the field is static
			// and later tests share it.
			HttpTools.apiCacheInteface = cache;
		}
	}
}
