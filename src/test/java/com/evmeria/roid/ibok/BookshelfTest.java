/*
 * Covers the bookshelf across three tests. A book saved on its detail screen is stored in
 * BookDatabaseHelper and then listed on FavoriteActivity, and deleting it in edit mode empties the
 * list, the database entry and the title's count. FavoriteAdapter must rebind a recycled row to
 * the book at its position. In the pocket tab, back pops the shelf off the tab's activity group.
 */
package com.evmeria.roid.ibok;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evmeria.android.common.bean.BaseBean;
import com.evmeria.android.ibook.BaseGroupActivity;
import com.evmeria.android.ibook.DetailActivity;
import com.evmeria.android.ibook.FavoriteActivity;
import com.evmeria.android.ibook.MainActivity;
import com.evmeria.android.ibook.PocketActivity;
import com.evmeria.android.ilisten.BookDatabaseHelper;
import com.evmeria.android.ilisten.FavoriteAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

/** The bookshelf: a book saved on its detail screen shows there, and deletes in edit mode. */
@RunWith(RobolectricTestRunner.class)
public class BookshelfTest {

	@Test
	public void aFavouriteSavedOnADetailShowsOnTheShelfAndDeletes() {
		// Only this test reaches the API, so it points the app at the stub server itself instead
		// of in a shared setUp.
		ApiStubSupport.point();
		DetailActivity detail = Robolectric.buildActivity(DetailActivity.class,
				new Intent().putExtra("book_id", "20001")).setup().get();
		// Tapping collect before the book has loaded would leave nothing to save.
		UiWait.until(() -> DetailActivity.getBook(detail) != null);
		detail.findViewById(R.id.detail_control_collection_img).performClick();

		ActivityController<FavoriteActivity> screen = Robolectric.buildActivity(FavoriteActivity.class).setup();
		FavoriteActivity shelf = screen.get();
		// Lets the shelf finish loading from the database before the list is read.
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = shelf.findViewById(R.id.packget_record_list);
		assertEquals(1, list.getAdapter().getCount());
		// The title carries the count in brackets, and the count is dropped once the shelf is
		// empty.
		assertEquals("收藏夹(1)", ((TextView) shelf.findViewById(R.id.showTitle)).getText().toString());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("小熊找月亮", ((TextView) row.findViewById(R.id.index_viewpager_item_name_tv)).getText().toString());

		// Switches the shelf to edit mode; the row is built again because edit state is applied
		// when getView binds it.
		shelf.findViewById(R.id.packget_over_tv_layout).performClick();
		row = list.getAdapter().getView(0, null, list);
		assertEquals(View.VISIBLE, row.findViewById(R.id.record_item_edit_img).getVisibility());
		row.findViewById(R.id.record_delete_tv).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		// The delete removes the database entry as well as the list row.
		assertFalse(BookDatabaseHelper.getInstance().isBookOnShelf("20001"));
		assertEquals(0, list.getAdapter().getCount());
		assertEquals("收藏夹", ((TextView) shelf.findViewById(R.id.showTitle)).getText().toString());
		assertTrue(shelf.findViewById(R.id.pockget_nodata_view).isShown());
		// Shuts the shelf down so it does not carry over into later tests.
		screen.pause().stop().destroy();
	}

	@Test
	public void aRowRecycledFromAnotherBookShowsTheBookItIsBoundTo() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ListView list = new ListView(activity);
		ArrayList<BaseBean> books = new ArrayList<BaseBean>();
		for (String name : new String[] { "小熊找月亮", "林小禾" }) {
			BaseBean book = new BaseBean();
			book.set("book_name_label", name);
			book.set("book_rated", "4.5");
			books.add(book);
		}
		FavoriteAdapter adapter = new FavoriteAdapter(activity, books, list);
		adapter.getView(0, null, list);
		// The row built for the second book is passed back as the convertView for position 0.
		// Position 0 was already bound once on the line before, so the rebind must still show the
		// first book's name.
		View row = adapter.getView(0, adapter.getView(1, null, list), list);
		assertEquals("小熊找月亮", ((TextView) row.findViewById(R.id.index_viewpager_item_name_tv)).getText().toString());
	}

	@Test
	public void backFromTheShelfInThePocketTabShowsThePocketAgain() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.getTabHost().setCurrentTabByTag("pocket");
		// The pocket tab hosts a BaseGroupActivity that keeps its own stack of screens;
		// peekActivity returns the top one.
		BaseGroupActivity group = (BaseGroupActivity) main.getLocalActivityManager().getCurrentActivity();
		group.peekActivity().findViewById(R.id.pocket_menu_collection_rl).performClick();
		assertTrue(group.peekActivity() instanceof FavoriteActivity);
		// Back on the group pops FavoriteActivity and leaves PocketActivity on top.
		group.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(group.peekActivity() instanceof PocketActivity);
		group.restartCurrentActivity(); // with one entry left, the pocket restarts itself
		assertTrue(group.peekActivity() instanceof PocketActivity);
	}
}
