/*
 * Drives DetailActivity under Robolectric for several book ids. It checks the name shown, the
 * favourite toggle against BookDatabaseHelper's shelf, where the buy and intro buttons lead, the
 * picture wall opened from an illustration, and a start with no extras. Every test that needs a
 * loaded book goes through open(), then clicks views and takes the next screen from
 * HomeScreens.startedScreen, which builds it from the last started intent. Shop addresses are
 * compared with ApiStubServer.get().url(...), so the app's requests go to that server.
 */
package com.evmeria.roid.ibok;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import apistub.ApiStubServer;

import com.evmeria.android.common.controls.CustomGallery;
import com.evmeria.android.common.controls.MyImageView;
import com.evmeria.android.ibook.DetailActivity;
import com.evmeria.android.ibook.PicWallActivity;
import com.evmeria.android.ibook.Web3Activity;
import com.evmeria.android.ibook.WebInnerActivity;
import com.evmeria.android.ilisten.BookDatabaseHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DetailTest {
	@Before
	public void setUp() {
		ApiStubSupport.point();
	}

	/**
	 * Builds the screen with a book_id and a "from" extra, then runs the main looper until getBook
	 * returns non-null. HomeScreens.waitFor fails the test after 10 s if the book never arrives.
	 */
	private static DetailActivity open(String bookId) {
		DetailActivity detail = Robolectric.buildActivity(DetailActivity.class,
				new Intent().putExtra("book_id", bookId).putExtra("from", "test")).setup().get();
		HomeScreens.waitFor(() -> DetailActivity.getBook(detail) != null);
		return detail;
	}

	@Test
	public void detailShowsTheBookAndItsFavouriteToggleStoresIt() {
		DetailActivity detail = open("20001");
		assertEquals("小熊找月亮", ((TextView) detail.findViewById(R.id.detail_name_tv)).getText().toString());
		assertFalse(BookDatabaseHelper.getInstance().isBookOnShelf("20001"));

		// Clicking the same image twice must add the book and then remove it, so the control is a
		// toggle and not only an add.
		detail.findViewById(R.id.detail_control_collection_img).performClick();
		assertTrue(BookDatabaseHelper.getInstance().isBookOnShelf("20001"));
		detail.findViewById(R.id.detail_control_collection_img).performClick();
		assertFalse(BookDatabaseHelper.getInstance().isBookOnShelf("20001"));
	}

	@Test
	public void buyOpensTheShopPageOrTheChooserOfTwoShops() {
		// Book 20002 has a single shop, so the click goes straight to WebInnerActivity and the web
		// view loads that shop's page.
		open("20002").findViewById(R.id.detail_control_buy_img).performClick();
		WebInnerActivity shop = HomeScreens.startedScreen(WebInnerActivity.class);
		assertEquals(ApiStubServer.get().url("/web/shop/a/20002"),
				shadowOf((WebView) shop.findViewById(R.id.web_webview)).getLastLoadedUrl());

		// Book 20001 has two shops, so a chooser dialog appears instead. Picking one closes it and
		// hands that shop's address on as the "url" extra.
		open("20001").findViewById(R.id.detail_control_buy_img).performClick();
		Dialog chooser = ShadowDialog.getLatestDialog();
		chooser.findViewById(R.id.jingdong).performClick();
		assertFalse(chooser.isShowing());
		assertEquals(ApiStubServer.get().url("/web/shop/b/20001"),
				HomeScreens.startedScreen(WebInnerActivity.class).getIntent().getStringExtra("url"));
	}

	@Test
	public void introShowsTheDescriptionWithoutTheNoticeOrTheNoticeWithoutOne() {
		// Book 20001 has a description, so the empty notice stays gone. Book 20101 shows the
		// notice in its place.
		open("20001").findViewById(R.id.detail_book_intro_rl).performClick();
		assertEquals(View.GONE, HomeScreens.startedScreen(Web3Activity.class).findViewById(R.id.empty_text).getVisibility());
		open("20101").findViewById(R.id.detail_book_intro_rl).performClick();
		assertEquals(View.VISIBLE, HomeScreens.startedScreen(Web3Activity.class).findViewById(R.id.empty_text).getVisibility());
	}

	@Test
	public void illustrationWallOpensAtTheTappedPicture() {
		DetailActivity detail = open("20001");
		// illustrationLayout fills in after the book has loaded, so it is waited for on its own
		// after open() returns.
		HomeScreens.waitFor(() -> detail.illustrationLayout != null);
		LinearLayout pictures = detail.illustrationLayout;
		// Tapping the second picture (child 1) opens the wall at gallery position 1. Its title
		// counts from one, giving 2 of 3.
		pictures.getChildAt(1).findViewById(R.id.detail_chatu_view_img).performClick();

		PicWallActivity wall = HomeScreens.startedScreen(PicWallActivity.class);
		assertEquals("插图（2/3）", ((TextView) wall.findViewById(R.id.title_tv)).getText().toString());
		CustomGallery gallery = (CustomGallery) wall.findViewById(R.id.mygallery);
		assertEquals(1, gallery.getSelectedItemPosition());

		// A zoomed picture pulled down past its top slides back when the finger leaves.
		HomeScreens.waitFor(() -> gallery.getSelectedView() instanceof MyImageView
				&& ((MyImageView) gallery.getSelectedView()).getDrawable() != null);
		// The gallery's imageView field is pointed at the selected picture before the gestures
		// below act on it.
		MyImageView picture = gallery.imageView = (MyImageView) gallery.getSelectedView();
		// Zooms threefold so the picture is larger than the view and can be dragged.
		picture.zoomTo(3f, 0, 0);
		MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0);
		// A scroll with distanceY of -100 pulls the picture down, moving its top from 0 to 100 px.
		gallery.onScroll(down, down, 0, -100);
		assertEquals(100f, picture.getImageRect().top, 0.5f);
		gallery.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		// The clock is moved 300 ms ahead so that the slide back can finish when the looper idles.
		SystemClock.setCurrentTimeMillis(SystemClock.uptimeMillis() + 300);
		HomeScreens.idle();
		assertEquals(0f, picture.getImageRect().top, 0.5f);
	}

	@Test
	public void detailStartedWithoutExtrasCloses() {
		// With neither book_id nor "from", the screen finishes during setup.
		assertTrue(Robolectric.buildActivity(DetailActivity.class, new Intent()).setup().get().isFinishing());
	}
}
