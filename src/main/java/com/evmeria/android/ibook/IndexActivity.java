/*
 * Hosts the home screen: a four-page ViewPager (index, category list, subject, rank) with title
 * tabs and an animated cursor image under them. onCreate builds the pages and the cursor; when the
 * network is up it also loads index data and posts IndexInitRunnable to the IndexCategoryHandler.
 * Helper classes built with this activity, such as the pager adapter, page-change listener,
 * category callback and refresh task, get static accessors that take the activity for its views,
 * pages, handler and current page. onResume redisplays the ad, moves the cursor and refreshes the
 * current page. The back key needs two presses to exit.
 */
package com.evmeria.android.ibook;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.evmeria.android.common.Constant;
import com.evmeria.android.common.IActivity;
import com.evmeria.android.common.bean.stat.AppAgent;
import com.evmeria.android.common.controls.ADView;
import com.evmeria.android.common.controls.IndexView;
import com.evmeria.android.common.controls.SubjectView;
import com.evmeria.android.common.util.NetworkUtils;
import com.evmeria.android.core.MyAppliction;
import com.evmeria.android.ilisten.CateListAdapter;
import com.evmeria.android.ilisten.CategoryItemClickListener;
import com.evmeria.android.ilisten.IndexCategoryCallback;
import com.evmeria.android.ilisten.IndexCategoryHandler;
import com.evmeria.android.ilisten.IndexInitRunnable;
import com.evmeria.android.ilisten.IndexPageChangeListener;
import com.evmeria.android.ilisten.IndexPagerAdapter;
import com.evmeria.android.ilisten.IndexRefreshTask;
import com.evmeria.android.ilisten.TraceLogger;
import com.evmeria.roid.ibok.R;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * app首页框架类，主要包括首页，分类等功能
 */
public class IndexActivity extends BaseActivity  implements IActivity{
	private ViewPager viewPager;
	private IndexView indexView;
	private SubjectView subjectView;
	private View listLayout;
	private View rankListView;
	private ListView bookListView;
	private CateListAdapter listAdapter;
	private ImageView cursorImage;
	/**
	 * Pixel width of the cursor bitmap, read in initCursor.
	 */
	private float tabWidth;
	/**
	 * Left margin that centres the cursor inside the first quarter of the screen.
	 */
	private float cursorOffset = 0;
	/**
	 * 1-based (1 to 4), while ViewPager items are 0-based, so onResume passes currentPage - 1 to
	 * refreshPage.
	 */
	private int currentPage = 1;
	private TextView boutiqueTab;
	private TextView cateTab;
	private TextView rankTab;
	private TextView subjectTab;
	/**
	 * Static, so it is shared by every instance. The first back press sets it and the next one
	 * exits; setBackPressed can reset it.
	 */
	private static Boolean backPressed = false;
	private static Boolean updateAgeFlag = false;
	public static void setBackPressed(Boolean pressed){
		IndexActivity.backPressed = pressed;
	}
	public static void setUpdateAgeFlag(Boolean flag){
		IndexActivity.updateAgeFlag = flag;
	}

	/**
	 * Order is index, category list, subject, rank, matching the item numbers used by the tab
	 * clicks.
	 */
	private View[] pages = new View[4];
	private boolean firstLaunch = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.index_layout);		
		initpage();
		// 绘制指引箭头
		initCursor();
		
		// With no network nothing is loaded here and there is no fallback path.
		if (NetworkUtils.isNetworkAvailable(this)) {
			indexView.initData();//首页数据初始化
			// The handler field is assigned by its initializer during construction, so it is
			// already set here even though it is declared further down.
			handler.post(new IndexInitRunnable(this));
		}	
	}

	
	@Override
	protected void onResume() {
		super.onResume();
		TraceLogger.log(getClass(), "onResume");
		if (NetworkUtils.isNetworkAvailable(this)) {
			if(indexView!=null){
				((ADView)indexView.findViewById(R.id.index_adview)).displayAd();
			}
			if (viewPager != null) {
				// Source and target are both currentPage, e.g. 3 gives a
				// page3Offset-to-page3Offset animation, which puts the cursor back at its page
				// after resuming.
				animateCursor(currentPage);

				refreshPage(currentPage - 1);
			}
		}
	}



	// 刷新某一页面的数据
	private void refreshPage(int page) {
		// Takes a 0-based page; only 0 (index, skipped while loading) and 2 (subject) reload. When
		// Constant.UPDATE_AGE is set, a toast is shown once and the flag is cleared.
		TraceLogger.log(getClass(), "getDataWithUpdateAge");
		if(Constant.UPDATE_AGE){
			Constant.UPDATE_AGE=false;
			Toast.makeText(this, "小书虫已根据年龄过滤读物", Toast.LENGTH_LONG).show();
		}
		if (page == 0) {
			if (indexView != null&&!indexView.isLoading()) {
				indexView.reload();
			}
		}else if (page == 2) {
			if (subjectView != null) {
				subjectView.tryReloadData();
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Only the first new intent opens the network-error activity; later ones do nothing here.
		if (firstLaunch) {
			firstLaunch = false;
			startNetErrorActivity();
		}
	}

	@Override
	protected void onDestroy() {
		if(indexView!=null){
			((ADView)indexView.findViewById(R.id.index_adview)).closeAd();
		}
		// Cancelling stops the timer's thread so it does not outlive the activity.
		refreshTimer.cancel();
		super.onDestroy();
	}

	/**
	 * 初始化标签指示图片的位置，必须在findViewById()以后
	 */
	private void initCursor() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		cursorImage = (ImageView) this.findViewById(R.id.index_tab_cursor_img);
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.tab_cursor_img);
		tabWidth = bitmap.getWidth();
		// Example: a 720 px wide screen and a 60 px bitmap give (180 - 60) / 2 = 60 px.
		cursorOffset = (dm.widthPixels / 4.0F - tabWidth) / 2;
		Matrix matrix = new Matrix();
		matrix.postTranslate(cursorOffset, 0);
		cursorImage.setImageMatrix(matrix);
	}
	
	public static void moveCursorTo(IndexActivity activity,int idx) {
		
		activity.animateCursor(idx);
	}
	
	/**
	 * 切换页面的时候，移动标识
	 *
	 */
	private void animateCursor(int idx) {
		
		// 2 * offset + tabWidth equals a quarter of the screen width (60 * 2 + 60 = 180 in the
		// example above). Pages 3 and 4 sit at 360 and 540.
		float page2Offset = cursorOffset * 2 + tabWidth;
		float page3Offset = page2Offset * 2;
		float page4Offset = page2Offset * 3;
		Animation an = null;
		// idx must be 1 to 4, and currentPage is read as the starting position, so this must run
		// before currentPage is changed to idx.
		switch (idx) {
		case 1: {
			if (currentPage == 2) {
				an = new TranslateAnimation(page2Offset, 0, 0, 0);
			} else if (currentPage == 3) {
				an = new TranslateAnimation(page3Offset, 0, 0, 0);
			} else if (currentPage == 4) {
				an = new TranslateAnimation(page4Offset, 0, 0, 0);
			} else {
				an = new TranslateAnimation(0, 0, 0, 0);
			}
			break;
		}
		case 2: {
			if (currentPage == 1) {
				an = new TranslateAnimation(cursorOffset, page2Offset, 0, 0);
			} else if (currentPage == 3) {
				an = new TranslateAnimation(page3Offset, page2Offset, 0, 0);
			} else if (currentPage == 4) {
				an = new TranslateAnimation(page4Offset, page2Offset, 0, 0);
			} else {
				an = new TranslateAnimation(page2Offset, page2Offset, 0, 0);
			}
			break;
		}
		case 3: {
			if (currentPage == 1) {
				an = new TranslateAnimation(cursorOffset, page3Offset, 0, 0);
			} else if (currentPage == 2) {
				an = new TranslateAnimation(page2Offset, page3Offset, 0, 0);
			} else if (currentPage == 4) {
				an = new TranslateAnimation(page4Offset, page3Offset, 0, 0);
			} else {
				an = new TranslateAnimation(page3Offset, page3Offset, 0, 0);
			}
			break;
		}
		case 4: {
			if (currentPage == 1) {
				an = new TranslateAnimation(cursorOffset, page4Offset, 0, 0);
			} else if (currentPage == 2) {
				an = new TranslateAnimation(page2Offset, page4Offset, 0, 0);
			} else if (currentPage == 3) {
				an = new TranslateAnimation(page3Offset, page4Offset, 0, 0);
			} else {
				an = new TranslateAnimation(page4Offset, page4Offset, 0, 0);
			}
			break;
		}
		}
		// Keeps the cursor at its end position once the 300 ms move is over.
		an.setFillAfter(true);
		an.setDuration(300);
		cursorImage.startAnimation(an);
	}

	@Override
	public void initpage() {
		LayoutInflater inflater = LayoutInflater.from(this);
		indexView = (IndexView)inflater.inflate(R.layout.index_view, null);
		indexView.setContext(this);
		// The ad view lives inside the index page, so it is found through indexView.
		indexView.initpage();
		((ADView)indexView.findViewById(R.id.index_adview)).displayAd();
		viewPager = (ViewPager) findViewById(R.id.index_vp);
		listLayout = inflater.inflate(R.layout.list_view, null);
		rankListView = inflater.inflate(R.layout.ranklist_view, null);
		subjectView = (SubjectView)inflater.inflate(R.layout.subject_view, null);
		subjectView.initPage(this);
		// The array is filled before IndexPagerAdapter is created below.
		pages[0] = indexView;
		pages[1] = listLayout;
		pages[2] = subjectView;
		pages[3] = rankListView;
		bookListView = (ListView) listLayout.findViewById(R.id.list_view_list);
		listAdapter = new CateListAdapter(this,bookListView);
		boutiqueTab = (TextView)findViewById(R.id.title_boutique_tv);
		subjectTab = (TextView)findViewById(R.id.title_subject_tv);
		cateTab = (TextView)findViewById(R.id.title_cate_tv);
		rankTab = (TextView)findViewById(R.id.title_rank_tv);
		viewPager.setAdapter(new IndexPagerAdapter(this));
		viewPager.setOnPageChangeListener(new IndexPageChangeListener(this));
		bookListView.setOnItemClickListener(new CategoryItemClickListener(this));
		rankListView.findViewById(R.id.ranklist_daily_rl).setOnClickListener(this);
		rankListView.findViewById(R.id.ranklist_week_rl).setOnClickListener(this);
		rankListView.findViewById(R.id.ranklist_month_rl).setOnClickListener(this);
		rankListView.findViewById(R.id.ranklist_total_rl).setOnClickListener(this);
		cateTab.setOnClickListener(this);
		rankTab.setOnClickListener(this);
		boutiqueTab.setOnClickListener(this);
		subjectTab.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_boutique_tv:
			viewPager.setCurrentItem(0);
			break;
		case R.id.title_cate_tv:
			viewPager.setCurrentItem(1);
			break;
		case R.id.title_subject_tv:
			viewPager.setCurrentItem(2);
			break;
		case R.id.title_rank_tv:
			viewPager.setCurrentItem(3);
			break;
		case R.id.ranklist_daily_rl:
		case R.id.ranklist_week_rl:
		case R.id.ranklist_month_rl:
		case R.id.ranklist_total_rl:
			// The row's tag is the list type. The child tagged with that type plus "_tv" supplies
			// the label, which is used as the title, the "from" value and the statistics label.
			String type = v.getTag().toString();
			String from = ((TextView)v.findViewWithTag(type+"_tv")).getText().toString();
			AppAgent.onEvent(this, "click_rank", from);
			Intent intent = new Intent();
			intent.setClass(this, BookListActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("title", from);
			bundle.putString("from", from);
			Map<String, String> sendData = new HashMap<String, String>();
			sendData.put("pagesize", String.valueOf(Constant.PAGESIZE));
			sendData.put("listtype", type);
			// HashMap implements Serializable; the cast selects the putSerializable overload.
			bundle.putSerializable("sendData", (Serializable) sendData);
			bundle.putString("method", "book.getBookList");
			intent.putExtras(bundle);
			startActivity(intent);

			break;
		}
	}

	public static Handler getHandler(IndexActivity activity) {
		
		return activity.handler;
	}
	/**
	 * Created at construction, so it exists before onCreate runs.
	 */
	private  Handler handler = new IndexCategoryHandler(this);

	public static void requestCategories(IndexActivity activity) {
		activity.loadCategories();
	}

	/**
	 * 加载分类信息
	 *
	 */
	private void loadCategories() {
		if (NetworkUtils.isNetworkAvailable(this)) {
			showLoadingDialogWithText(null);
			HashMap<String, String> sendData = new HashMap<String, String>();
			MyAppliction.getInstance().getHttpTools()
					.requestToParseConnShort("book.getCatList", sendData,
							new IndexCategoryCallback(this));
			dismissLoadingDialog();
		}
	}

	/**
	 * Created with the activity and cancelled in onDestroy.
	 */
	Timer refreshTimer = new Timer();
	TimerTask refreshTask = new IndexRefreshTask(this);


	public static IndexView getIndexView(IndexActivity activity) {
		return activity.indexView;
	}


	public static SubjectView getSubjectView(IndexActivity activity) {
		return activity.subjectView;
	}

	public static CateListAdapter getListAdapter(IndexActivity activity) {

		return activity.listAdapter;
	}


	public static ListView getBookListView(IndexActivity activity) {
		return activity.bookListView;
	}


	/**
	 * Expects the 1-based page number used by animateCursor.
	 */
	public static void setCurrentPage(IndexActivity activity, int i) {
		activity.currentPage = i;
		
	}
	
    public static  View[] getPages(IndexActivity activity){
    	return activity.pages;
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}


	public static TextView getBoutiqueTab(IndexActivity activity) {
		return activity.boutiqueTab;
	}


	public static TextView getCateTab(IndexActivity activity) {
		return activity.cateTab;
	}


	public static TextView getRankTab(IndexActivity activity) {
		return activity.rankTab;
	}


	public static TextView getSubjectTab(IndexActivity activity) {
		return activity.subjectTab;
	}

	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		System.out.println("IndexActivity--->onKeyDown");
		// The first back press shows a toast and consumes the key. Once backPressed is set, the
		// next press calls exit and falls through to return false.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			System.out.println("IndexActivity--->onKeyDown--->back");
			if (!IndexActivity.backPressed) {
				IndexActivity.backPressed = true;
				Toast.makeText(IndexActivity.this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
				return true;
			}
			MyAppliction.getInstance().exit();  
		}
		return false;
	}

}
