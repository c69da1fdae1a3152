/*
 * Shows a paged list of shared items fetched from the book.getShareList service, 21 per page. The
 * page counter is 1 for the first load and for a refresh and grows by one on each load-more, and
 * requestData passes a what code (259 first load, 257 refresh, 258 load more) to
 * DynamicListCallback. List view, adapter, items and page are exposed through static accessors so
 * outside code can update the list and call finishLoading when a request ends. Without a network,
 * 261 goes to the handler instead of a request.
 */
package com.evmeria.android.ibook;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmeria.android.common.bean.BaseBean;
import com.evmeria.android.common.util.NetworkUtils;
import com.evmeria.android.common.view.xlistview.XListView;
import com.evmeria.android.core.MyAppliction;
import com.evmeria.android.ilisten.DynamicHandler;
import com.evmeria.android.ilisten.DynamicListCallback;
import com.evmeria.android.ilisten.DynamicListAdapter;
import com.evmeria.roid.ibok.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class DynamicActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
		XListView.IXListViewListener {
	private ImageView updateButton;
	private TextView emptyView;
	private XListView listView;
	private DynamicListAdapter adapter;
	/**
	 * Shared with the adapter, which is built over this same list.
	 */
	private List<BaseBean> items = new ArrayList<BaseBean>();
	private boolean loading = false;
	private int page;
	private Handler handler = new DynamicHandler(this);

	// Accessors used by the list's handler, adapter and request callback.
	public static XListView getListView(DynamicActivity activity) {
		return activity.listView;
	}

	public static DynamicListAdapter getAdapter(DynamicActivity activity) {
		return activity.adapter;
	}

	public static List getItems(DynamicActivity activity) {
		return activity.items;
	}

	public static void setPage(DynamicActivity activity, int page) {
		activity.page = page;
	}

	public static int getPage(DynamicActivity activity) {
		return activity.page;
	}

	public static boolean isLoading(DynamicActivity activity) {
		return activity.loading;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
		 setContentView(R.layout.dynamic_layout);
		 initViews();
		 loadFirstPage();
	}
	
	/**
	 * Does nothing without a network, so no loading dialog appears; otherwise page is reset to 1.
	 */
	private void loadFirstPage() {
		 if (NetworkUtils.isNetworkAvailable(this)) {
			 showLoadingDialogWithText(null);
			 this.page = 1;
			 requestData(259);
		 }
	}

	/**
	 * The update button's path: offline sends 261 to the handler, otherwise the list view's own
	 * refresh runs.
	 */
	private void refreshList() {
		if (!NetworkUtils.isNetworkAvailable(this))
			this.handler.sendEmptyMessage(261);
		else
			  this.listView.refresh();
	 }


    private void initViews() {
        updateButton = (ImageView)findViewById(R.id.dynamic_update);
        updateButton.setOnClickListener(this);

        emptyView = (TextView)findViewById(R.id.empty);
        listView = (XListView)findViewById(R.id.dynamic_listView);
        listView.setOnItemClickListener(this);
        listView.setXListViewListener(this);
        listView.setPullLoadEnable(true);
        listView.setAutoLoadMore(true);
        loading = true;
        // An empty message hides the list until showList is called.
        showMessage("");
        adapter = new DynamicListAdapter(this, listView, items);
        listView.setAdapter(adapter);
    }

	 public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

	 public static void displayList(DynamicActivity activity) {
		 activity.showList();
	 }
	 
	 private void showList() {
		 listView.setVisibility(View.VISIBLE);
		 emptyView.setVisibility(View.GONE);
	 }

	 public static void displayMessage(DynamicActivity activity, String message) {
		 activity.showMessage(message);
	 }
	 
	 private void showMessage(String message) {
		 this.emptyView.setText(message);
		 this.emptyView.setVisibility(View.VISIBLE);
		 this.listView.setVisibility(View.GONE);
	 }

	 public static Handler getHandler(DynamicActivity activity) {
		 return activity.handler;
	 }

	 public void onRefresh() {
		this.page = 1;
		requestData(257);
	}

	/**
	 * The page field is read here, so callers set page before calling.
	 */
	private void requestData(int what) {
		if (!NetworkUtils.isNetworkAvailable(this)) {
			this.handler.sendEmptyMessageDelayed(261, 0L);
		} else {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("pagesize", "21");
			params.put("page", String.valueOf(this.page));
			MyAppliction.getInstance().getHttpTools().requestToParse("book.getShareList", params, new DynamicListCallback(this, what));
		}
	}

	/**
	 * page is incremented before the request is made.
	 */
	public void onLoadMore() {
		this.page += 1;
		requestData(258);
	}

	public static void finishLoading(DynamicActivity activity) {
		activity.stopLoading();
	}

	/**
	 * Ends both the refresh and load-more states of the list and stamps the refresh time.
	 */
	private void stopLoading() {
		this.listView.stopRefresh();
		this.listView.stopLoadMore();
		// "HH" is the 24-hour clock, so 14:05 shows as 14:05.
		this.listView.setRefreshTime(formatTime("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis()));
	}

	private String formatTime(String pattern, long value) {
		Date date = new Date(value);
		SimpleDateFormat format = new SimpleDateFormat(pattern);
		return format.format(date);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		  case R.id.dynamic_update:
			  refreshList();
			  break;
		  default:
			  break;

		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads page one whenever the screen resumes with no items.
		if ((this.items == null) || (this.items.size() == 0)) {
			loadFirstPage();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		System.out.println("DynamicActivity--->onKeyDown");
		// Back is consumed and switches the tab of the parent, which is cast to MainActivity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			System.out.println("DynamicActivity--->onKeyDown--->back");
			((MainActivity) getParent()).selectIndexTab();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	

}
