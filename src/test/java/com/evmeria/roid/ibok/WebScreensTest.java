package com.evmeria.roid.ibok;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.evmeria.android.core.MyAppliction;
import com.evmeria.android.ibook.AboutActivity;
import com.evmeria.android.ibook.AboutUsDetail;
import com.evmeria.android.ibook.Web2Activity;
import com.evmeria.android.ibook.Web3Activity;
import com.evmeria.android.ibook.WebInnerActivity;
import com.evmeria.android.ilisten.AgreementDownloadTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/** Each web screen loads what its extras name. */
@RunWith(RobolectricTestRunner.class)
public class WebScreensTest {

	private static <T extends Activity> T open(Class<T> screen, String... extras) {
		Intent intent = new Intent();
		// Extras come in pairs, name then value, so "title","a","url","b" puts two extras; an odd
		// count throws at the last name.
		for (int i = 0; i < extras.length; i += 2)
			intent.putExtra(extras[i], extras[i + 1]);
		// setup() takes the screen through create, start and resume, so its web view has loaded
		// before get() returns it.
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	private static ShadowWebView web(Activity activity) {
		return shadowOf((WebView) activity.findViewById(R.id.web_webview));
	}

	@Test
	public void eachWebScreenLoadsItsExtra() {
		Web2Activity web2 = open(Web2Activity.class, "title", "儿歌小屋", "url", "http://127.0.0.1:1/web/prd/p201");
		assertEquals("http://127.0.0.1:1/web/prd/p201", web(web2).getLastLoadedUrl());
		assertEquals("儿歌小屋", ((TextView) web2.findViewById(R.id.title_tv)).getText().toString());

		Web3Activity web3 = open(Web3Activity.class, "title", "详细介绍", "html", "<p>没有标题</p>");
		// HTML given as text goes through loadDataWithBaseURL, so the data is checked rather than
		// a loaded URL.
		assertEquals("<p>没有标题</p>", web(web3).getLastLoadDataWithBaseURL().data);
		assertEquals(View.VISIBLE, web3.findViewById(R.id.empty_text).getVisibility());

		WebInnerActivity inner = open(WebInnerActivity.class, "url", "http://127.0.0.1:1/web/book/20002");
		assertEquals("http://127.0.0.1:1/web/book/20002", web(inner).getLastLoadedUrl());

		AboutActivity about = open(AboutActivity.class, "title", "关于我们", "filePath", "file:///android_asset/about_us.html");
		assertEquals("file:///android_asset/about_us.html", web(about).getLastLoadedUrl());
	}

	@Test
	public void backLeavesAWebScreenOpenedWithoutExtras() {
		Web2Activity web2 = open(Web2Activity.class);
		// The back key is sent as a down then an up event, the pair a real key press makes.
		web2.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		web2.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(web2.isFinishing());
	}

	@Test
	public void theAgreementShowsTheDownloadedText() throws Exception {
		ApiStubSupport.point();
		// run() is called directly, so the download finishes on this thread before AboutUsDetail
		// opens.
		new AgreementDownloadTask(MyAppliction.getInstance(), "1.0").run();
		AboutUsDetail detail = Robolectric.buildActivity(AboutUsDetail.class).setup().get();
		detail.findViewById(R.id.more_about_dell).performClick();
		Intent next = shadowOf(detail).getNextStartedActivity();
		assertTrue(next.getBooleanExtra("online", false));
		// The agreement screen is built from the very intent the click started, online extra
		// included.
		AboutActivity agreement = Robolectric.buildActivity(AboutActivity.class, next).setup().get();
		assertTrue(web(agreement).getLastLoadDataWithBaseURL().data.startsWith("用户协议"));
	}
}
