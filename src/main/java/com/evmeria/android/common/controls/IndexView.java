/*
 * Home screen view that wires up the search bar, voice search, scroll area, two grids and a
 * show-all button, then sends two book-list requests to the app's HTTP tools with callbacks that
 * receive this view. Call order matters: setContext supplies the activity that the loaders,
 * fillGallery and jumpToActivity use, and initpage needs the child views to exist already.
 * fillGallery must run before the gallery draws rows, because it creates the inflater the adapter
 * uses. Each loader sets isloading, which isCanReload and isLoading read; the public list fields
 * are never assigned in this class.
 */
package com.evmeria.android.common.controls;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evmeria.android.common.Constant;
import com.evmeria.android.common.bean.BaseBean;
import com.evmeria.android.common.util.StringUtils;
import com.evmeria.android.core.MyAppliction;
import com.evmeria.android.ibook.IndexActivity;
import com.evmeria.android.ibook.SearchActivity;
import com.evmeria.android.ilisten.EditorBooksCallback;
import com.evmeria.android.ilisten.EditorRecommendItemClickListener;
import com.evmeria.android.ilisten.HomeBooksCallback;
import com.evmeria.android.ilisten.HomeGalleryImageCallback;
import com.evmeria.android.ilisten.HomeRecommendItemClickListener;
import com.evmeria.android.ilisten.ImageLoader;
import com.evmeria.android.ilisten.IndexGridAdapter;
import com.evmeria.android.ilisten.IndexHandler;
import com.evmeria.android.ilisten.IndexScrollTouchListener;
import com.evmeria.android.ilisten.IndexShowAllClickListener;
import com.evmeria.android.ilisten.IndexTouchFlagListener;
import com.evmeria.android.ilisten.SearchBarClickListener;
import com.evmeria.android.ilisten.OpenVoiceSearchClickListener;
import com.evmeria.android.ilisten.TextColorTouchListener;
import com.evmeria.roid.ibok.R;

import java.util.ArrayList;
import java.util.HashMap;

public class IndexView extends RelativeLayout {

	public IndexActivity activity;
	private LayoutInflater inflater;
	/**
	 * One loader instance shared by every row; gallery rows ask it for cover drawables kept under
	 * Constant.CACHEDIR_IMG.
	 */
	private ImageLoader asyncImageLoader = ImageLoader.getInstance();

	public ArrayList<BaseBean> homerecommendData;
	private BaseAdapter homerecommendAdapter;
	public NoScrollGridView homerecommendGallery;

	public ArrayList<BaseBean> editorrecommendData;
	public IndexGridAdapter adapter;
	public NoScrollGridView gridView;

	/**
	 * Set to true by loadGridPage and loadGalleryBooks before each request; while it is true,
	 * isCanReload returns false.
	 */
	public boolean isloading;
	/**
	 * Static, so every IndexView shares one value; it is the pagesize of the gallery request, and
	 * initData resets it to 2.
	 */
	public static int pageSize = 2;
	/**
	 * reload sets this to 0 and then asks for page + 1, so the grid restarts at page 1.
	 */
	public int page = 0;

	private ImageView voiceSearch;
	private TextView searchEdt;

	public ScrollView scrollView;
	/**
	 * Static, so setBtnvisible can reach it without an instance; it holds the button from the last
	 * initpage call and is null before any call.
	 */
	public static TextView indexShowallBtn;

	public boolean isautoload;

	/**
	 * Each loader clears this when it starts a request.
	 */
	public boolean isTouch = false;
	public int mLastY;
	public Handler handler = new IndexHandler(this);

    public IndexView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public IndexView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public IndexView(Context context) {
		super(context);
	}

	/**
	 * Call this before initData, reload, fillGallery or jumpToActivity, since each of them uses
	 * activity.
	 */
	public void setContext(IndexActivity activity) {
		this.activity = activity;
	}

	/**
	 * Both requests start at once, and each one shows the loading dialog.
	 */
	public void initData() {
		pageSize = 2;
		loadGalleryBooks();
		loadGridPage(1);

	}

	/**
	 * True only when no request is marked as running and at least one list is still null; an empty
	 * but non-null list does not count.
	 */
	public boolean isCanReload() {
		return ((homerecommendData == null || editorrecommendData == null) && !isloading);
	}

	public boolean isLoading() {
		return isloading;
	}

	/**
	 * Each list is fetched again only if it is empty or if its age-change flag is set. When both
	 * are true, loadGalleryBooks can run twice in one call.
	 */
	public void reload() {
		if (editorrecommendData == null || editorrecommendData.size() == 0) {
			loadGalleryBooks();
		}
		if (Constant.UPDATE_AGE_JP_BJ) {
			Constant.UPDATE_AGE_JP_BJ = false;
			loadGalleryBooks();
		}
		if (homerecommendData == null || homerecommendData.size() == 0) {
			page = 0;
			loadGridPage(page + 1);
		}
		if (Constant.UPDATE_AGE_JP_SC) {
			Constant.UPDATE_AGE_JP_SC = false;
			page = 0;
			loadGridPage(page + 1);
		}

	}

	/**
	 * Views are found by id, so this must run after a layout with these ids is in this view; a
	 * missing id leaves null and the listener call throws.
	 */
	public void initpage() {
		voiceSearch = (ImageView) findViewById(R.id.voice_search_btn);
		voiceSearch.setOnClickListener(new OpenVoiceSearchClickListener(this));

		searchEdt = (TextView) findViewById(R.id.searchview_edt);
		searchEdt.setOnClickListener(  new SearchBarClickListener(this));
		scrollView = (ScrollView) findViewById(R.id.index_scroll);
		scrollView.setOnTouchListener(new IndexScrollTouchListener(this));
		homerecommendGallery = (NoScrollGridView) findViewById(R.id.index_gry);
		homerecommendGallery.setOnItemClickListener(new HomeRecommendItemClickListener(this));
		gridView = (NoScrollGridView) findViewById(R.id.index_gv);
		gridView.setOnTouchListener(new IndexTouchFlagListener(this));
		gridView.setOnItemClickListener(new EditorRecommendItemClickListener(this));
		indexShowallBtn = (TextView) findViewById(R.id.index_showall_btn);
		indexShowallBtn.setOnClickListener(new IndexShowAllClickListener(this));
		indexShowallBtn.setOnTouchListener(new TextColorTouchListener(this));
	}

	/**
	 * Throws if initpage has not run yet, because indexShowallBtn is still null.
	 */
	public static void setBtnvisible() {
		indexShowallBtn.setVisibility(View.VISIBLE);
	}

	/**
	 * Binds whatever list homerecommendData holds now; if the field is later set to another list,
	 * call this again.
	 */
	public final void fillGallery() {
		inflater = LayoutInflater.from(activity);
		homerecommendAdapter = new HomeRecommendAdapter(homerecommendData);
		homerecommendGallery.setAdapter(homerecommendAdapter);
	}

	/**
	 * Adapter for the recommendation grid; data must be non-null, since getCount and getView read
	 * it directly.
	 */
	public class HomeRecommendAdapter extends BaseAdapter {

		ArrayList<BaseBean> data;
		/**
		 * Holds the enclosing view so getIndexView can return it from a static context.
		 */
		final IndexView owner = IndexView.this;

		/** The IndexView whose gallery this adapter fills. */
		public static IndexView getIndexView(HomeRecommendAdapter adapter) {
			return adapter.owner;
		}

		public HomeRecommendAdapter(ArrayList<BaseBean> data) {
			this.data = data;
		}

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public Object getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * A recycled convertView supplies its ViewHolder from its tag, so findViewById runs only
		 * for newly inflated rows. Every text field and the rating are set on each call, so a
		 * reused row shows the current book.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final BaseBean bean = data.get(position);
			ViewHolder holder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.index_viewpager_item, null);
				holder = new ViewHolder();
				holder.icon = (ImageView) convertView.findViewById(R.id.index_viewpager_item_img);
				holder.desTv = (TextView) convertView.findViewById(R.id.index_viewpager_item_des_tv);
				holder.nameTv = (TextView) convertView.findViewById(R.id.index_viewpager_item_name_tv);
				holder.rateTimesTv = (TextView) convertView.findViewById(R.id.index_viewpager_item_rate_times_tv);
				holder.ageTv = (TextView) convertView.findViewById(R.id.index_viewpager_item_age_tv);
				holder.rateBar = (RatingBar) convertView.findViewById(R.id.index_viewpager_item_rate_rb);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.nameTv.setText(bean.getStr("book_name_label"));
			// The rate count goes in parentheses; for example, "12" shows as "(12)".
			holder.rateTimesTv.setText("(" + bean.getStr("book_ratetimes") + ")");
			holder.desTv.setText(bean.getStr("book_intro"));
			holder.ageTv.setText(bean.getStr("book_age_label"));
			// book_rated is scaled by 10 for the bar. For example, "4.5" gives progress 45. A
			// value that does not parse shows no stars.
			try {
				holder.rateBar.setProgress(Math.round(Float.parseFloat(bean.getStr("book_rated")) * 10));
			} catch (NumberFormatException e) {
				e.printStackTrace();
				holder.rateBar.setProgress(0);
			}
			String icon_url = bean.getStr("book_icon_url");
			if (!StringUtils.isEmpty(icon_url)) {
				// The URL is stored as the icon's tag before the request, and the callback is
				// built from this adapter.
				holder.icon.setTag(icon_url);
				Drawable cachedImage = asyncImageLoader.loadDrawable(Constant.CACHEDIR_IMG, icon_url,
						new HomeGalleryImageCallback(this), null);
				if (cachedImage != null) {
					holder.icon.setImageDrawable(cachedImage);
				}
			} else {
				// A recycled row drops the previous book's tag and cover.
				holder.icon.setTag(null);
				holder.icon.setImageResource(R.drawable.i_def_nopic_300x300);
			}
			return convertView;
		}

	}

	/**
	 * Holds one row's child views and is stored as that row's tag.
	 */
	class ViewHolder {
		TextView nameTv;
		TextView rateTimesTv;
		TextView ageTv;
		RatingBar rateBar;
		TextView desTv;
		ImageView icon;
	}

	/**
	 * pageNo is 1-based and asks for 18 items per page. isloading stays true until the callback
	 * handles the result.
	 */
	public final void loadGridPage(int pageNo) {
		this.isloading = true;
		this.isTouch = false;
		activity.showLoadingDialogWithText(null);
		System.out.println("homerecommend");
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("listtype", "homerecommend");
		// The page field is not changed here, so callers keep it in step with the number they
		// pass.
		params.put("page", String.valueOf(pageNo));
		params.put("pagesize", String.valueOf(Constant.PAGESIZE));
		params.put("age", MyAppliction.getInstance().getAge());
		// The parsed result goes to EditorBooksCallback, which is given this view.
		MyAppliction.getInstance().getHttpTools().requestToParse("book.getBookList", params, new EditorBooksCallback(this));
	}

	/**
	 * Always asks for page 1 using the static pageSize, which is 2 after initData. The result goes
	 * to HomeBooksCallback with this view.
	 */
	public final void loadGalleryBooks() {
		this.isloading = true;
		this.isTouch = false;
		activity.showLoadingDialogWithText(null);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("listtype", "editorrecommend");
		params.put("page", "1");
		params.put("pagesize", String.valueOf(pageSize));
		params.put("age", MyAppliction.getInstance().getAge());
		MyAppliction.getInstance().getHttpTools().requestToParse("book.getBookList", params, new HomeBooksCallback(this));
	}

	/**
	 * search_mode is passed unchanged as the extra of the same name, and the activity, not this
	 * view's context, starts SearchActivity.
	 */
	public final void jumpToActivity(String search_mode) {

		Intent intent = new Intent(activity, SearchActivity.class);
		intent.putExtra("search_mode", search_mode);
		activity.startActivity(intent);

	}

}
