/*
 * Opens MainActivity's index tab and waits until its list shows as many categories as the server
 * catalog holds. It then checks the first row's name against the catalog. Clicking that row must
 * start BookListActivity, where every book's book_taxonomys contains the category's cat_code and
 * every book has one row besides the footers.
 */
package com.evmeria.roid.ibok;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.evmeria.android.common.bean.BaseBean;
import com.evmeria.android.ibook.BookListActivity;
import com.evmeria.android.ibook.IndexActivity;
import com.evmeria.android.ibook.MainActivity;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import apistub.ApiStubServer;

@RunWith(RobolectricTestRunner.class)
public class HomeCategoriesTest {
	private ApiStubServer server;

	@Before
	public void setUp() {
		server = ApiStubSupport.point();
	}

	@Test
	public void homeListsCategoriesAndACategoryOpensItsBooks() throws Exception {
		IndexActivity index = (IndexActivity) HomeScreens.tab(MainActivity.TAB_INDEX);
		ListView cats = IndexActivity.getBookListView(index);
		JSONArray expected = server.catalog.getJSONArray("categories");
		// The adapter is null until the categories arrive, so it is checked before its count.
		HomeScreens.waitFor(() -> cats.getAdapter() != null && cats.getAdapter().getCount() == expected.length());
		TextView name = (TextView) cats.getAdapter().getView(0, null, cats).findViewById(R.id.cate_item_name_tv);
		assertEquals(expected.getJSONObject(0).getString("cat_name"), name.getText().toString());

		// Clicking position 0 opens the category whose name was checked above.
		cats.performItemClick(null, 0, 0);
		BookListActivity list = HomeScreens.startedScreen(BookListActivity.class);
		ListView books = (ListView) list.findViewById(R.id.booklist_list);
		HomeScreens.waitFor(() -> BookListActivity.getBooks(list) != null);
		String code = expected.getJSONObject(0).getString("cat_code");
		for (Object book : BookListActivity.getBooks(list))
			assertTrue(((BaseBean) book).getStr("book_taxonomys").contains(code));
		// The footer views are subtracted because the list adapter counts them along with the book
		// rows.
		assertEquals(BookListActivity.getBooks(list).size(), books.getAdapter().getCount() - books.getFooterViewsCount());
	}
}
