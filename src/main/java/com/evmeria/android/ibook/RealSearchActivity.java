/*
 * Runs a search screen. Its views are wired in onCreate, and the list under the search box starts
 * out showing saved search history. Text changes, keys, clicks and touches are handled by listener
 * objects built with this activity, and they reach its private fields and methods through the
 * static accessors at the end. A submitted keyword is stored as a SearchRecord, and the keyboard
 * is hidden before BookListActivity opens with the request parameters. In voice mode a recognizer
 * dialog opens at once, and parseRecognizerResult turns its JSON into plain text. The activity
 * also serves as the process-wide uncaught-exception handler between onCreate and onDestroy.
 */
package com.evmeria.android.ibook;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.evmeria.android.common.Constant;
import com.evmeria.android.ilisten.BookDatabaseHelper;
import com.evmeria.android.ilisten.RealSearchVoiceClickListener;
import com.evmeria.android.ilisten.KeywordLoader;
import com.evmeria.android.ilisten.RealSearchClearListener;
import com.evmeria.android.ilisten.RealSearchFilterRunnable;
import com.evmeria.android.ilisten.RealSearchHandler;
import com.evmeria.android.ilisten.RealSearchSuggestionClickListener;
import com.evmeria.android.ilisten.RealSearchTouchListener;
import com.evmeria.android.ilisten.RealSearchEditorActionListener;
import com.evmeria.android.ilisten.RealSearchKeyListener;
import com.evmeria.android.ilisten.RealSearchTextWatcher;
import com.evmeria.android.ilisten.RealSearchHistoryClickListener;
import com.evmeria.android.ilisten.SearchRecord;
import com.evmeria.android.ilisten.SpeechInputListener;
import com.evmeria.android.ilisten.CloseClickListener;
import com.evmeria.roid.ibok.R;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class RealSearchActivity extends BaseActivity implements Thread.UncaughtExceptionHandler {

	private ImageView titleBackButton, searchButton, clearButton, voiceButton;
	private EditText searchEdit;
	private ListView hotwordsList;
	/**
	 * Tags for the list contents, passed to showWords and kept in listType; historyType selects
	 * the history row layout and any other value selects the hotword row layout.
	 */
	public static final int historyType = 4096, hotwordType = 4097;
	private int listType;
	/**
	 * Only read and written through the static getWordList and setWordList accessors.
	 */
	private ArrayList<String> wordList;
	/**
	 * voiceInput is set to true by startVoiceInput and back to false by submitSearch; editClicked
	 * changes only through setEditClicked.
	 */
	private boolean editClicked = false, voiceInput = false;
	private String searchMode;

	/**
	 * Built with this activity; it is public, so code outside the class can post to it.
	 */
	public Handler handler = new RealSearchHandler(this);
	// 语音听写对象
	private RecognizerDialog recognizerDialog;
	RecognizerDialogListener recognizerListener = new SpeechInputListener(this);
	// The handler that was in place before this screen's, handed every uncaught exception.
	private Thread.UncaughtExceptionHandler defaultHandler;

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// May be null when the intent has no such extra; initViews then shows the keyboard and
		// starts voice input in neither case, because equals is called on the constants.
		searchMode = getIntent().getStringExtra("search_mode");
		setContentView(R.layout.real_search_layout);
		initViews();
		loadHotwords();
		// Replaces the process-wide handler for every thread, not just this screen. Uncaught
		// exceptions are logged and then handed on to the handler that was in place before.
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	protected void onStop() {
		if (null != recognizerDialog)
			recognizerDialog.cancel();
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// Gives the process its earlier handler back, so it no longer holds this screen.
		if (Thread.getDefaultUncaughtExceptionHandler() == this) {
			Thread.setDefaultUncaughtExceptionHandler(defaultHandler);
		}
		super.onDestroy();
	}

	private void loadHotwords() {
		try {
			// The catch covers only creating and starting the thread; an exception thrown inside
			// run is not caught here.
			new Thread(new KeywordLoader(this)).start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initViews() {
		// Must run before startVoiceInput further down, which calls recognizerDialog.show() in
		// voice mode.
		initRecognizer();// 初始化语音云
		voiceButton = (ImageView) findViewById(R.id.voice_search_btn);
		voiceButton.setOnClickListener(new RealSearchVoiceClickListener(this));
		titleBackButton = (ImageView) findViewById(R.id.title_back_btn);
		clearButton = (ImageView) findViewById(R.id.search_edt_clean_img);
		searchButton = (ImageView) findViewById(R.id.searchview_btn);
		searchEdit = (EditText) findViewById(R.id.searchview_edt);
		titleBackButton.setOnClickListener(new CloseClickListener(this));
		searchEdit.setOnKeyListener(new RealSearchKeyListener(this));
		searchEdit.setOnEditorActionListener(new RealSearchEditorActionListener(this));
		searchEdit.addTextChangedListener(new RealSearchTextWatcher(this));
		searchEdit.setOnClickListener(new RealSearchHistoryClickListener(this));
		clearButton.setOnClickListener(new RealSearchClearListener(this));
		hotwordsList = (ListView) findViewById(R.id.searchview_hotwords_list);
		hotwordsList.setOnItemClickListener(new RealSearchSuggestionClickListener(this));
		hotwordsList.setOnTouchListener(new RealSearchTouchListener(this));
		// Without saved searches extractWords returns null, and showWords turns that into an empty
		// list.
		showWords(extractWords(BookDatabaseHelper.getInstance().getSearches()), historyType);
		if (SearchActivity.searchTextMode.equals(searchMode)) {
			try {
				InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				inputMethodManager.showSoftInput(searchEdit, 0);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (SearchActivity.searchVoiceMode.equals(searchMode)) {
			startVoiceInput();
		}
	}

	/**
	 * Returns null, not an empty list, for null or empty input; two records give two strings, in
	 * the same order as the records.
	 */
	private List<String> extractWords(List<SearchRecord> histories) {
		List<String> words = null;
		if (histories != null && histories.size() > 0) {
			words = new ArrayList<String>();
			for (SearchRecord history : histories)
				words.add(history.getContent());
		}
		return words;
	}

	/**
	 * Makes the list visible and installs a new adapter on every call, so earlier contents are
	 * replaced rather than merged.
	 */
	private void showWords(List<String> words, int type) {
		hotwordsList.setVisibility(View.VISIBLE);
		listType = type;
		if (words == null)
			words = new ArrayList<String>();
		int resId = R.layout.search_hotword_item;
		if (type == historyType)
			resId = R.layout.search_historyword_item;
		// Each string is bound to the TextView with this id in the chosen row layout, so both row
		// layouts must contain that view.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, resId,
				R.id.search_hotword_item_name_tv, words);
		hotwordsList.setAdapter(adapter);

	}

	private void requestSuggestions(String keyword) {
		try {
			// Starts a separate thread on each call, so several of these requests can be running
			// at once.
			new Thread(new RealSearchFilterRunnable(this, keyword)).start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Saves the keyword first, then hides the keyboard, then opens the result list; a failure to
	 * hide the keyboard is only printed and does not stop the search.
	 */
	private void submitSearch(String keyword) {
		voiceInput = false;
		// 保存搜索记录
		SearchRecord searchHistory = new SearchRecord();
		searchHistory.setTag(0);
		searchHistory.setContent(keyword);
		// The time is stored as decimal milliseconds in a string.
		searchHistory.setLastedTime(System.currentTimeMillis() + "");
		// Saving before navigating means the history shown the next time this screen opens
		// includes this keyword.
		BookDatabaseHelper.getInstance().saveSearch(searchHistory);
		try {
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// For the keyword "cat" the map holds keyword=cat, page=1 and pagesize=Constant.PAGESIZE;
		// a HashMap is Serializable, so it can travel in the Bundle.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("keyword", keyword);
		map.put("page", "1");
		map.put("pagesize", String.valueOf(Constant.PAGESIZE));
		Bundle bundle = new Bundle();
		bundle.putString("title", "搜索:" + keyword);
		bundle.putString("method", "book.searchBook");
		bundle.putSerializable("sendData", map);
		bundle.putString("from", "search");
		bundle.putString("from_lev", "search_key");
		Intent intent = new Intent(this, BookListActivity.class);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	private void initRecognizer() {
		// 使用RecognizerDialog对象，内部实现UI由语音云提供；
		recognizerDialog = new RecognizerDialog(this, null);

		// 设置语音输入语言
		recognizerDialog.setParameter("domain", "iat");
		recognizerDialog.setParameter("language", "zh_cn");

		// 设置语音输入语言的方言
		recognizerDialog.setParameter("accent", "mandarin ");

		// Results from the dialog go to recognizerListener, which was built with this activity
		// when the field was initialised.
		recognizerDialog.setListener(recognizerListener);

	}

	@Override
	public void uncaughtException(Thread thread, Throwable e) {
		// Logs the exception and hands it on; if no earlier handler was set, it is only logged.
		Log.e("tag", "uncaughtException\n ", e);
		if (defaultHandler != null) {
			defaultHandler.uncaughtException(thread, e);
		}
	}

	/**
	 * Needs initRecognizer to have run first, since it calls recognizerDialog.show(); the search
	 * box is emptied before the dialog opens.
	 */
	public void startVoiceInput() {
		voiceInput = true;
		searchEdit.getText().clear();
		searchEdit.setText(null);
		recognizerDialog.show();
	}

	/**
	 * Expects an object whose "ws" array holds entries with a "cw" array of objects that have a
	 * "w" string; ws entries whose first w values are "hello" and "world" give "helloworld". Null
	 * or empty input gives "", and a parse error returns whatever text was joined before it.
	 */
	private String parseRecognizerResult(String json) {
		if (TextUtils.isEmpty(json))
			return "";

		StringBuffer ret = new StringBuffer();
		try {
			JSONTokener tokener = new JSONTokener(json);
			JSONObject joResult = new JSONObject(tokener);

			JSONArray words = joResult.getJSONArray("ws");
			for (int i = 0; i < words.length(); i++) {
				// 转写结果词，默认使用第一个结果
				JSONArray items = words.getJSONObject(i).getJSONArray("cw");
				// Only the first candidate is used, and an empty cw array throws, which ends the
				// loop early.
				JSONObject obj = items.getJSONObject(0);
				ret.append(obj.getString("w"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret.toString();
	}

	/**
	 * These static accessors let code outside the class read and change private fields and call
	 * private methods of a given activity.
	 */
	public static ImageView getClearButton(RealSearchActivity activity) {
		return activity.clearButton;
	}

	public static ImageView getSearchButton(RealSearchActivity activity) {
		return activity.searchButton;
	}

	public static EditText getSearchEdit(RealSearchActivity activity) {
		return activity.searchEdit;
	}

	public static ListView getHotwordsList(RealSearchActivity activity) {
		return activity.hotwordsList;
	}

	public static void setWordList(RealSearchActivity activity, ArrayList<String> wordList) {
		activity.wordList = wordList;
	}

	public static ArrayList<String> getWordList(RealSearchActivity activity) {
		return activity.wordList;
	}

	public static void setEditClicked(RealSearchActivity activity, boolean editClicked) {
		activity.editClicked = editClicked;
	}

	public static boolean isEditClicked(RealSearchActivity activity) {
		return activity.editClicked;
	}

	public static RecognizerDialog getRecognizerDialog(RealSearchActivity activity) {
		return activity.recognizerDialog;
	}

	public static void setVoiceInput(RealSearchActivity activity, boolean voiceInput) {
		activity.voiceInput = voiceInput;
	}

	public static boolean isVoiceInput(RealSearchActivity activity) {
		return activity.voiceInput;
	}

	/**
	 * Each static method from here on forwards to the private instance method with the same name.
	 */
	public static List<String> extractWords(RealSearchActivity activity, List<SearchRecord> histories) {
		return activity.extractWords(histories);
	}

	public static void showWords(RealSearchActivity activity, List<String> words, int type) {
		activity.showWords(words, type);
	}

	public static void requestSuggestions(RealSearchActivity activity, String keyword) {
		activity.requestSuggestions(keyword);
	}

	public static void submitSearch(RealSearchActivity activity, String keyword) {
		activity.submitSearch(keyword);
	}

	public static String parseRecognizerResult(RealSearchActivity activity, String json) {
		return activity.parseRecognizerResult(json);
	}
}
