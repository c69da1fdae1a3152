/*
 * Shows recommended books in a gallery, with name, rating, age and intro text views. The first
 * page loads in onCreate when the network is available, otherwise the network error screen opens.
 * loadBooks sends the request on a background thread and posts the outcome to RecommendHandler.
 * The book list, the request flag, the page counters and the selection are held in fields that the
 * handler and listeners read and change through the static accessors. onResume loads page 1 again
 * when no books are held or when the shared age flag asks for it.
 */
package com.evmeria.android.ibook;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.evmeria.android.common.Constant;
import com.evmeria.android.common.IActivity;
import com.evmeria.android.common.bean.BaseBean;
import com.evmeria.android.common.controls.MyGallery;
import com.evmeria.android.common.net.Response;
import com.evmeria.android.common.net.ResponseState;
import com.evmeria.android.common.util.NetworkUtils;
import com.evmeria.android.core.MyAppliction;
import com.evmeria.android.ilisten.OpenSearchClickListener;
import com.evmeria.android.ilisten.RecommendGridAdapter;
import com.evmeria.android.ilisten.RecommendHandler;
import com.evmeria.android.ilisten.RecommendItemClickListener;
import com.evmeria.android.ilisten.RecommendItemSelectedListener;
import com.evmeria.roid.ibok.R;

import java.util.ArrayList;
import java.util.HashMap;

public class RecommendActivity extends BaseActivity implements IActivity {
	/**
	 * Changed only through setSelectedIndex; it starts at the first gallery item.
	 */
	private int selectedIndex = 0;
	private RecommendGridAdapter adapter;
	private MyGallery gallery;
	private TextView introText, nameText, rateTimesText, ageText;
	private RatingBar ratingBar;
	private ArrayList<BaseBean> books;
	/**
	 * loadBooks sets requesting to true, and it goes back to false only through setLoading;
	 * onResume reads it to avoid starting a second request.
	 */
	private boolean requesting, dataLoaded;
	/**
	 * loadBooks never changes this; onResume sets it back to 0 before reloading page 1, and other
	 * changes go through setPage.
	 */
	private int pageNumber = 0;
	private boolean hasMore;
	private int loadedCount;
	private Handler handler = new RecommendHandler(RecommendActivity.this);

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.recommend_layout);
		initpage();
		// Without a network no request is sent, but onResume still runs afterwards, finds books
		// null and requesting false, and calls loadBooks(1).
		if (!NetworkUtils.isNetworkAvailable(this)) {
			startNetErrorActivity();
		} else {
			loadBooks(1);
		}
	}

	@Override
	protected void onResume() {
		// Reloads when no books are held, unless a request is already running. destroyed allows
		// a reload even while requesting is still true.
		if (books == null && (!requesting || destroyed)) {
			pageNumber = 0;
			loadBooks(1);
		}
		// A static flag shared across screens; clearing it first makes the toast appear once per
		// change.
		if (Constant.UPDATE_AGE) {
			Constant.UPDATE_AGE = false;
			Toast.makeText(RecommendActivity.this, "小书虫已根据年龄过滤读物", Toast.LENGTH_LONG).show();
		}
		// If the first branch just started a load, requesting is true and destroyed is false, so
		// this branch is skipped and its flag stays set for a later resume.
		if (Constant.UPDATE_AGE_TJ && (!requesting || destroyed)) {
			Constant.UPDATE_AGE_TJ = false;
			pageNumber = 0;
			loadBooks(1);
		}
		super.onResume();
	}

	@Override
	public void initpage() {
		introText = (TextView) findViewById(R.id.recommend_intro_tv);
		nameText = (TextView) findViewById(R.id.recommend_name_tv);
		rateTimesText = (TextView) findViewById(R.id.recommend_rate_times_tv);
		ratingBar = (RatingBar) findViewById(R.id.recommend_rate_rb);
		ageText = (TextView) findViewById(R.id.recommend_age_tv);
		gallery = (MyGallery) findViewById(R.id.recommend_gallery);
		gallery.setOnItemClickListener(new RecommendItemClickListener(RecommendActivity.this));
		gallery.setOnItemSelectedListener(new RecommendItemSelectedListener(RecommendActivity.this));
		findViewById(R.id.title_search_img).setOnClickListener(new OpenSearchClickListener(RecommendActivity.this));
	}

	@Override
	public void onClick(View view) {
	}

	/**
	 * The request runs on a new thread, and its result is posted to the handler: what=1 means
	 * books were received, -1 means a server error or missing books, -2 means a network or parse
	 * failure. Only page 1 shows the loading dialog.
	 */
	private void loadBooks(int pageNo) {
		if (pageNo == 1)
			showLoadingDialogWithText(null);
		requesting = true;
		// Cleared here so that, until destroyed is set again, onResume's checks depend on
		// requesting alone.
		destroyed = false;
		HashMap<String, String> map = new HashMap<String, String>();
		// The page size is fixed at 10, and the age value comes from the application object.
		map.put("pagesize", "10");
		map.put("page", String.valueOf(pageNo));
		map.put("listtype", "sysrecommend");
		map.put("age", MyAppliction.getInstance().getAge());
		new Thread(new Runnable() {
			@Override
			public void run() {
				Response response = MyAppliction.getInstance().getHttpTools().requestToParse("book.getBookList", map);
				if (ResponseState.NORMAL == response.status) {
					Message message = new Message();
					message.obj = response.getMap().get("books");
					// Success needs both retcode "0" and a non-null books entry; a retcode of "5",
					// or "0" with no books, posts -1 with whatever books value was present.
					if ("0".equals(response.getMap().getStr("retcode")) && message.obj != null) {
						message.what = 1;
					} else
						message.what = -1;
					handler.sendMessage(message);
				} else {
					handler.sendEmptyMessage(-2);
				}
			}
		}).start();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Only request code 11 refreshes the adapter, and only once an adapter has been set; the
		// result code is ignored.
		if (requestCode == 11 && adapter != null) {
			adapter.notifyDataSetChanged();
		}
		super.onActivityResult(requestCode, resultCode, intent);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			((MainActivity) getParent()).selectIndexTab();
			return true;
		}
		return super.onKeyDown(keyCode, keyEvent);
	}

	/**
	 * These static accessors let code outside the class read and change the views and the loading
	 * state of a given activity.
	 */
	public static MyGallery getGalleryView(RecommendActivity activity) {
		return activity.gallery;
	}

	public static void setGridAdapter(RecommendActivity activity, RecommendGridAdapter adapter) {
		activity.adapter = adapter;
	}

	public static RecommendGridAdapter getGridAdapter(RecommendActivity activity) {
		return activity.adapter;
	}

	public static void setSelectedIndex(RecommendActivity activity, int index) {
		activity.selectedIndex = index;
	}

	public static int getSelectedIndex(RecommendActivity activity) {
		return activity.selectedIndex;
	}

	public static TextView getNameText(RecommendActivity activity) {
		return activity.nameText;
	}

	public static RatingBar getRatingBar(RecommendActivity activity) {
		return activity.ratingBar;
	}

	public static TextView getRateTimesText(RecommendActivity activity) {
		return activity.rateTimesText;
	}

	public static TextView getAgeText(RecommendActivity activity) {
		return activity.ageText;
	}

	public static TextView getIntroText(RecommendActivity activity) {
		return activity.introText;
	}

	/**
	 * Uses a raw ArrayList, so any element type is accepted, while the field is declared to hold
	 * BaseBean.
	 */
	public static void setRecommends(RecommendActivity activity, ArrayList books) {
		activity.books = books;
	}

	public static ArrayList getRecommends(RecommendActivity activity) {
		return activity.books;
	}

	public static void setDataLoaded(RecommendActivity activity, boolean flag) {
		activity.dataLoaded = flag;
	}

	public static void setLoading(RecommendActivity activity, boolean flag) {
		activity.requesting = flag;
	}

	public static boolean isLoading(RecommendActivity activity) {
		return activity.requesting;
	}

	public static boolean isDataLoaded(RecommendActivity activity) {
		return activity.dataLoaded;
	}

	public static int getPage(RecommendActivity activity) {
		return activity.pageNumber;
	}

	public static void setPage(RecommendActivity activity, int page) {
		activity.pageNumber = page;
	}

	/**
	 * Goes through the private loadBooks, so pages other than 1 load without the dialog.
	 */
	public static void loadPage(RecommendActivity activity, int page) {
		activity.loadBooks(page);
	}

	public static void setHasMore(RecommendActivity activity, boolean flag) {
		activity.hasMore = flag;
	}

	public static boolean hasMore(RecommendActivity activity) {
		return activity.hasMore;
	}

	public static void setLoadedCount(RecommendActivity activity, int count) {
		activity.loadedCount = count;
	}

	public static int getLoadedCount(RecommendActivity activity) {
		return activity.loadedCount;
	}
}
