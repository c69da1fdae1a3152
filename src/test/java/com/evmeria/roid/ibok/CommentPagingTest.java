/*
 * Opens the comments for book 20002, waits for the first page of 18, and then reports a scroll to
 * the end. The expected result is that page 2 is fetched and adds one more comment. Progress is
 * read through CommentActivity's static page and comment accessors and polled with
 * HomeScreens.waitFor.
 */
package com.evmeria.roid.ibok;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.evmeria.android.ibook.CommentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommentPagingTest {
	@Before
	public void setUp() {
		ApiStubSupport.point();
	}

	@Test
	public void commentsLoadTheirNextPageAtTheEnd() {
		CommentActivity comments = Robolectric.buildActivity(CommentActivity.class,
				new Intent().putExtra("book_id", "20002")).setup().get();
		HomeScreens.waitFor(() -> CommentActivity.getPage(comments) == 1);
		assertEquals(18, CommentActivity.getComments(comments).size());

		ListView list = CommentActivity.getListView(comments);
		int count = list.getAdapter().getCount();
		// First visible plus visible count equals the total, which is the position at which the
		// list asks for its next page.
		shadowOf(list).getOnScrollListener().onScroll(list, count - 5, 5, count);
		HomeScreens.waitFor(() -> CommentActivity.getPage(comments) == 2);
		// Exactly 19 means the second page added one comment after the first 18 rather than
		// replacing them.
		assertEquals(19, CommentActivity.getComments(comments).size());
	}
}
