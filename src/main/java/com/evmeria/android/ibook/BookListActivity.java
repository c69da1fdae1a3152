/*
 * Shows a paged list of books from a server request whose method name, parameters, title and
 * origin come from the launching intent. onCreate sets up the views and listeners, then requests
 * page 1. Later pages are requested through loadPageOf, and each response goes to a
 * BookListRequestCallback built around this activity. Public static accessors expose the private
 * paging state (page, loading, hasMore, books, adapter, footer) to the helper handler, listener
 * and callback classes that receive this activity.
 */
package com.evmeria.android.ibook;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evmeria.android.common.IActivity;
import com.evmeria.android.common.bean.BaseBean;
import com.evmeria.android.core.MyAppliction;
import com.evmeria.android.ilisten.BookListAdapter;
import com.evmeria.android.ilisten.BookListCloseListener;
import com.evmeria.android.ilisten.BookListHandler;
import com.evmeria.android.ilisten.BookListItemClickListener;
import com.evmeria.android.ilisten.BookListRequestCallback;
import com.evmeria.android.ilisten.BookListScrollListener;
import com.evmeria.android.ilisten.BookListSearchClickListener;
import com.evmeria.roid.ibok.R;

import java.util.ArrayList;
import java.util.Map;

/**
 * Paged book list, loaded with the request method passed in the intent.
 */
public class BookListActivity extends BaseActivity implements IActivity {

	private ListView listView;
	private View footerView;
	/**
	 * Set true when a page request starts in loadPage; it is cleared only through setLoading.
	 */
	private boolean loading;
	private boolean hasMore;
	private LinearLayout emptyLayout;
	private ArrayList<BaseBean> books;
	private BookListAdapter adapter;
	/**
	 * Request method name; loadPage also uses it to decide whether page and age entries are added.
	 */
	private String method = "";
	/**
	 * Parameter map taken from the intent's "sendData" extra and reused for every page, so each
	 * page and age entry written by loadPage replaces the previous one.
	 */
	private Map<String, String> requestParams;
	/**
	 * Number of the last page; it starts at 0, so the first request in onCreate asks for page 0 +
	 * 1 = 1.
	 */
	private int page = 0;
	/**
	 * These defaults are replaced in onCreate by the "from" and "from_lev" extras, which are null
	 * when the keys are absent.
	 */
	private String from = "other";
	private String fromLevel = "";

	public static String getMethod(BookListActivity activity) {
		return activity.method;
	}

	public static void setPage(BookListActivity activity, int page) {
		activity.page = page;
	}

	public static int getPage(BookListActivity activity) {
		return activity.page;
	}

	public static ListView getListView(BookListActivity activity) {
		return activity.listView;
	}

	public static void setLoading(BookListActivity activity, boolean loading) {
		activity.loading = loading;
	}

	public static boolean isLoading(BookListActivity activity) {
		return activity.loading;
	}

	public static void setHasMore(BookListActivity activity, boolean hasMore) {
		activity.hasMore = hasMore;
	}

	public static boolean hasMore(BookListActivity activity) {
		return activity.hasMore;
	}

	public static LinearLayout getEmptyLayout(BookListActivity activity) {
		return activity.emptyLayout;
	}

	public static void setBooks(BookListActivity activity, ArrayList books) {
		activity.books = books;
	}

	public static ArrayList getBooks(BookListActivity activity) {
		return activity.books;
	}

	public static void setAdapter(BookListActivity activity, BookListAdapter adapter) {
		activity.adapter = adapter;
	}

	public static BookListAdapter getAdapter(BookListActivity activity) {
		return activity.adapter;
	}

	public static String getFrom(BookListActivity activity) {
		return activity.from;
	}

	public static String getFromLevel(BookListActivity activity) {
		return activity.fromLevel;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.booklist_layout);
		// Without extras, nothing is initialised or loaded, so the views, listeners and request
		// parameters stay unset.
		if (getIntent().getExtras() != null) {
			Bundle extras = getIntent().getExtras();
			TextView titleTV = (TextView) findViewById(R.id.title_tv);
			titleTV.setText(extras.getString("title"));
			requestParams = (Map<String, String>) extras
					.getSerializable("sendData");
			method = extras.getString("method");
			from = extras.getString("from");
			fromLevel = extras.getString("from_lev");
			initpage();
			loadPage(page + 1);
		}
	}

	/**
	 * Built by a field initialiser, so the handler exists before onCreate runs and can be reached
	 * through getHandler.
	 */
	private Handler handler = new BookListHandler(this);

	@Override
	public void initpage() {
		emptyLayout = (LinearLayout) findViewById(R.id.empty_layout);
		listView = (ListView) findViewById(R.id.booklist_list);
		listView.setOnScrollListener(new BookListScrollListener(this));
		listView.setOnItemClickListener(new BookListItemClickListener(this));
		findViewById(R.id.title_back_btn).setOnClickListener(
				new BookListCloseListener(this));
		findViewById(R.id.title_search_img).setOnClickListener(
				new BookListSearchClickListener(this));
	}

	@Override
	public void onClick(View v) {
	}

	public static Handler getHandler(BookListActivity activity) {
		return activity.handler;
	}

	public static void loadPageOf(BookListActivity activity, int pageNo) {
		activity.loadPage(pageNo);
	}

	private void loadPage(final int pageNo) {
		// Only the first page shows the loading dialog; later pages are requested without it.
		if (pageNo == 1) {
			showLoadingDialogWithText(null);
		}
		// Clears the inherited destroyed flag before each request.
		destroyed = false;
		loading = true;
		// aps.findObjs requests are sent without a page entry.
		if (!"aps.findObjs".equals(method)) {
			requestParams.put("page", String.valueOf(pageNo));
		}

		// For every other method except book.searchBook, the app's age is added, capped at 10. A
		// stored age of "12" sends "10", while "8" sends the stored string unchanged. An age that
		// does not parse adds no entry.
		if (!"book.searchBook".equals(method) && !"aps.findObjs".equals(method)) {
			try {
				int age = Integer.parseInt(MyAppliction.getInstance().getAge()
						.trim());
				if (age > 10) {
					requestParams.put("age", "10");
				} else {
					requestParams.put("age", MyAppliction.getInstance().getAge());
				}
			} catch (Exception e) {
				// without a valid age the request is sent without it
			}
		}
		// The response is delivered to a callback built around this activity.
		MyAppliction.getInstance().getHttpTools()
				.requestToParse(method, requestParams, new BookListRequestCallback(this));

	}

	public static void showFooterOf(BookListActivity activity) {
		activity.showFooter();
	}

	/**
	 * Inflates the footer only once and adds it only when the list has no footer, so repeated
	 * calls never stack footers.
	 */
	private void showFooter() {
		if (footerView == null) {
			footerView = getLayoutInflater().inflate(R.layout.listfooter_autoload_item,
					null);
		}
		if (listView.getFooterViewsCount() == 0) {
			listView.addFooterView(footerView);
		}
	}

	public static void hideFooterOf(BookListActivity activity) {
		activity.hideFooter();
	}

	private void hideFooter() {
		// Guards against hiding a footer that showFooter has not yet inflated.
		if (footerView != null) {
			listView.removeFooterView(footerView);
		}
	}

	@Override
	protected void onDestroy() {
		// Asks for a garbage collection before the activity is torn down.
		System.gc();
		super.onDestroy();
	}
}
