/*
 * Robolectric tests drive SearchActivity and RealSearchActivity through their static accessors and
 * check what each screen starts. A submitted keyword must leave as an intent to BookListActivity
 * whose "method" extra is book.searchBook and whose "sendData" map holds the trimmed keyword.
 * Typing narrows the suggestion list, a voice result fills the box, and a finished search comes
 * back first in the history shown when the empty box is clicked. Each test gets its own instance,
 * so the handler saved in the field is the one in place before that test, and tearDown puts it
 * back.
 */
package com.evmeria.roid.ibok;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.evmeria.android.common.bean.BaseBean;
import com.evmeria.android.ibook.BookListActivity;
import com.evmeria.android.ibook.RealSearchActivity;
import com.evmeria.android.ibook.SearchActivity;
import com.iflytek.cloud.ui.RecognizerDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The search screens: typed keywords, suggestions, history, hot words, voice input. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
	/**
	 * Read when JUnit builds the instance for a test, before setUp or any screen runs.
	 */
	private final Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();

	@Before
	public void setUp() {
		ApiStubSupport.point();
	}

	@After
	public void tearDown() {
		// the search screens take over the process-wide handler
		Thread.setDefaultUncaughtExceptionHandler(defaultHandler);
	}

	/**
	 * A null adapter yields an empty list instead of failing, so wait conditions can poll before
	 * the adapter is set; each item goes through String.valueOf.
	 */
	static List<String> items(ListAdapter adapter) {
		List<String> items = new ArrayList<String>();
		for (int i = 0; adapter != null && i < adapter.getCount(); i++)
			items.add(String.valueOf(adapter.getItem(i)));
		return items;
	}

	/**
	 * Checks the target and method before reading the keyword; a sendData map without "keyword"
	 * fails with a NullPointerException.
	 */
	static String searchedKeyword(Intent intent) {
		assertEquals(BookListActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("book.searchBook", intent.getStringExtra("method"));
		return ((HashMap<?, ?>) intent.getSerializableExtra("sendData")).get("keyword").toString();
	}

	@Test
	public void aTypedKeywordListsTheMatchingBooksAndJoinsTheHistory() {
		SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
		GridView grid = activity.findViewById(R.id.searchview_prewords_gv);
		UiWait.until(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 6);
		assertEquals("月亮", grid.getAdapter().getItem(0));

		EditText edit = SearchActivity.getSearchEdit(activity);
		// The surrounding spaces are expected to be trimmed: " 月亮 " is sent as "月亮".
		edit.setText(" 月亮 ");
		edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals("月亮", searchedKeyword(intent));

		// The started intent is reused, so the list shows results for exactly the request the
		// search screen built.
		BookListActivity list = Robolectric.buildActivity(BookListActivity.class, intent).setup().get();
		ListView books = BookListActivity.getListView(list);
		UiWait.until(() -> books.getAdapter() != null && books.getAdapter().getCount() > 0);
		List<String> names = new ArrayList<String>();
		for (Object book : BookListActivity.getBooks(list)) {
			BaseBean bean = (BaseBean) book;
			// A book counts as matching when the keyword appears in its name or its tags, checked
			// on the two joined.
			assertTrue((bean.getStr("book_name") + bean.getStr("book_tags")).contains("月亮"));
			names.add(bean.getStr("book_name"));
		}
		assertTrue(names.contains("小熊找月亮"));

		// Clearing the box and clicking it shows the history in the hot-words list, with the
		// latest search first.
		edit.setText("");
		edit.performClick();
		assertEquals("月亮", items(SearchActivity.getHotwordsList(activity).getAdapter()).get(0));
	}

	@Test
	public void anEmptyKeywordIsRefused() {
		SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
		EditText edit = SearchActivity.getSearchEdit(activity);
		// Only spaces counts as empty: the box gets an error and no screen is started.
		edit.setText("   ");
		edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertEquals("请输入关键词", String.valueOf(edit.getError()));
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void suggestionsFollowTyping() {
		SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
		// Suggestions must be loaded before typing, or the filter below would have nothing to
		// narrow.
		UiWait.until(() -> SearchActivity.getSuggestionWords(activity) != null);
		ListView list = SearchActivity.getHotwordsList(activity);
		SearchActivity.getSearchEdit(activity).setText("小");
		// Waiting on the size first lets the filter finish; one character keeps five entries in
		// this order, and a second narrows them to one.
		UiWait.until(() -> items(list.getAdapter()).size() == 5);
		assertEquals(Arrays.asList("小熊找月亮", "林小禾", "晚安，小灯塔", "小狐狸的红围巾", "勇敢的小刺猬"), items(list.getAdapter()));
		SearchActivity.getSearchEdit(activity).append("熊");
		UiWait.until(() -> items(list.getAdapter()).size() == 1);
		assertEquals("小熊找月亮", list.getAdapter().getItem(0));
	}

	@Test
	public void aVoiceResultFillsTheBoxAndSearches() {
		SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
		// The spoken text has an inner space, which the box is expected to drop: "森林 音乐会" becomes
		// "森林音乐会".
		RecognizerDialog.setSpokenWords("森林 音乐会");
		activity.findViewById(R.id.voice_search_btn).performClick();
		EditText edit = SearchActivity.getSearchEdit(activity);
		UiWait.until(() -> "森林音乐会".equals(edit.getText().toString()));
		assertFalse(SearchActivity.getRecognizerDialog(activity).isShowing());
		edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertEquals("森林音乐会", searchedKeyword(shadowOf(activity).getNextStartedActivity()));
		assertFalse(SearchActivity.isVoiceInputActive(activity));
	}

	@Test
	public void theOtherSearchScreenSuggestsSearchesAndKeepsHistory() {
		RealSearchActivity activity = Robolectric.buildActivity(RealSearchActivity.class).setup().get();
		UiWait.until(() -> RealSearchActivity.getWordList(activity) != null);
		EditText edit = RealSearchActivity.getSearchEdit(activity);
		RecognizerDialog.setSpokenWords("小刺猬");
		activity.findViewById(R.id.voice_search_btn).performClick();
		ListView list = RealSearchActivity.getHotwordsList(activity);
		// The voice result narrows the suggestions to one, yet the search below sends the spoken
		// words, not that suggestion.
		UiWait.until(() -> items(list.getAdapter()).size() == 1);
		assertEquals("勇敢的小刺猬", list.getAdapter().getItem(0));
		edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertEquals("小刺猬", searchedKeyword(shadowOf(activity).getNextStartedActivity()));
		edit.setText("");
		edit.performClick();
		assertEquals("小刺猬", items(list.getAdapter()).get(0));
	}

	@Test
	public void anUncaughtExceptionStillReachesTheHandlerBeforeTheSearchScreens() throws Exception {
		List<Throwable> caught = new ArrayList<Throwable>();
		// The screens are set up after this handler is installed; the worker's exception must
		// still arrive here exactly once, so any handler they install has to hand it on.
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> caught.add(e));
		Robolectric.buildActivity(SearchActivity.class).setup();
		Robolectric.buildActivity(RealSearchActivity.class).setup();
		Thread worker = new Thread(() -> {
			throw new IllegalStateException("lost");
		});
		worker.start();
		// join returns only after the worker has ended, and the uncaught handler runs on the
		// worker before it ends, so the list is filled by then.
		worker.join();
		assertEquals(1, caught.size());
		assertEquals("lost", caught.get(0).getMessage());
	}
}
