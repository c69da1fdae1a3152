/*
 * Opens the book list for category 1001 with a page size of 18, waits for the first page, and then
 * reports a scroll to the end of the list. It expects page 2 to be fetched and appended. The
 * progress checks read the screen's page counter and book list through static accessors, polled
 * with HomeScreens.waitFor.
 */
package com.evmeria.roid.ibok;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.evmeria.android.ibook.BookListActivity;
import com.evmeria.android.ibook.CommentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class BookListPagingTest {
	@Before
	public void setUp() {
		ApiStubSupport.point();
	}

	private static void scrollToEnd(ListView list) {
		int count = list.getAdapter().getCount();
		// Reports the last five rows as visible, so first plus visible equals the total: with 19
		// rows, 14 + 5 = 19.
		shadowOf(list).getOnScrollListener().onScroll(list, count - 5, 5, count);
	}

	@Test
	public void categoryListLoadsItsNextPageAtTheEnd() {
		HashMap<String, String> sendData = new HashMap<String, String>();
		sendData.put("catfilter", "1001");
		sendData.put("pagesize", "18");
		sendData.put("listtype", "update");
		Bundle b = new Bundle();
		b.putString("title", "动物故事");
		b.putString("method", "book.getBookList");
		// The screen reads the title, the API method and the request parameters from these extras.
		b.putSerializable("sendData", sendData);
		BookListActivity list = Robolectric.buildActivity(BookListActivity.class,
				new Intent().putExtras(b)).setup().get();
		HomeScreens.waitFor(() -> BookListActivity.getPage(list) == 1);
		assertEquals(18, BookListActivity.getBooks(list).size());
		// One footer row is present while more pages may follow.
		assertEquals(1, BookListActivity.getListView(list).getFooterViewsCount());

		scrollToEnd(BookListActivity.getListView(list));
		HomeScreens.waitFor(() -> BookListActivity.getPage(list) == 2);
		// More than 18 books means page 2 was appended to page 1 rather than replacing it.
		assertTrue(BookListActivity.getBooks(list).size() > 18);
	}
}
