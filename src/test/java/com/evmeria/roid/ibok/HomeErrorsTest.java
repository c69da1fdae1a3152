/*
 * Checks the messages shown on three failures. An unknown book id gives a toast. A missing active
 * network leaves the feed's empty label showing its network message after a refresh. The index tab
 * shows an error toast when its subjects cannot be fetched. Each case gets its screen through
 * Robolectric or HomeScreens and waits on the main looper before checking.
 */
package com.evmeria.roid.ibok;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.evmeria.android.common.net.HttpTools;
import com.evmeria.android.core.MyAppliction;
import com.evmeria.android.ibook.DetailActivity;
import com.evmeria.android.ibook.DynamicActivity;
import com.evmeria.android.ibook.IndexActivity;
import com.evmeria.android.ibook.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** An error reply and a missing network show the screens' own messages. */
@RunWith(RobolectricTestRunner.class)
public class HomeErrorsTest {
	@Before
	public void setUp() {
		ApiStubSupport.point();
	}

	@Test
	public void unknownBookShowsNoData() {
		// No book has id 99999, so the detail screen has nothing to show and says so in a toast.
		Robolectric.buildActivity(DetailActivity.class,
				new Intent().putExtra("book_id", "99999").putExtra("from", "test")).setup();
		HomeScreens.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("暂无数据", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void feedWithoutNetworkSaysSo() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network is what the app sees when there is no connection.
		shadowOf(cm).setActiveNetworkInfo(null);
		DynamicActivity feed = (DynamicActivity) HomeScreens.tab("dynamic");
		feed.findViewById(R.id.dynamic_update).performClick();
		HomeScreens.idle();
		assertEquals("网络异常", ((TextView) feed.findViewById(R.id.empty)).getText().toString());
	}

	@Test
	public void subjectsThatCannotLoadShowTheRequestsError() {
		HttpTools tools = MyAppliction.getInstance().getHttpTools();
		// The cached subjects are removed first so the tab has to request them.
		tools.cleanApiCacheData("book.getSubjects", null);
		// Both API addresses are pointed at port 1 on the local host, where the request cannot
		// connect.
		tools.setApi("http://127.0.0.1:1/api.php", "http://127.0.0.1:1/api.php");
		IndexActivity index = (IndexActivity) HomeScreens.tab(MainActivity.TAB_INDEX);
		// The toast is only checked once the subject view has finished its attempt.
		HomeScreens.waitFor(() -> !IndexActivity.getSubjectView(index).isloading);
		assertTrue(ShadowToast.showedToast("ERROR_CONN"));
	}
}
