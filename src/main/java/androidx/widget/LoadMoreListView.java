/*
 * A ListView that asks a listener for the next page when the user scrolls to the bottom, and shows
 * a progress bar in a footer while it loads. The view registers itself as its own scroll listener
 * and forwards events to any listener the caller sets. It then checks in onScroll whether the last
 * row has been reached during a scroll. The caller must call onLoadMoreComplete after each load,
 * because no further load starts until then. Passing false there stops loading until a later call
 * passes true.
 */
package androidx.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.evmeria.android.common.R;

public class LoadMoreListView extends ListView implements AbsListView.OnScrollListener {
    
	private final static String LOG_TAG = "LoadMoreListView";

	/**
	 * footer view
	 */
	private RelativeLayout mFooterView;

	/**
	 * 提示
	 */
	private ProgressBar mProgressBarLoadMore;

	private LayoutInflater mInflater;

	private int mCurrentScrollState;

	private OnLoadMoreListener mOnLoadMoreListener;
	private OnScrollListener mOnScrollListener;

	/**
	 * Set before the listener is called and cleared only by onLoadMoreComplete, so repeated
	 * onScroll calls during one load trigger nothing, even when onLoadMore returned false.
	 */
	private boolean mIsLoadingMore = false;

	/**
	 * False after onLoadMoreComplete(false); bottom scrolls then no longer start loads.
	 */
	private boolean isloadNext = true;

	private boolean isFooterPadding = false;

	public LoadMoreListView(Context context) {
		super(context);
		init(context, null);
	}

	public LoadMoreListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public LoadMoreListView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mFooterView = (RelativeLayout) mInflater.inflate(
				R.layout.common_loadmore_footer, this, false);
		mProgressBarLoadMore = (ProgressBar) mFooterView
				.findViewById(R.id.load_more_progressBar);
		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.loadmore_listview);
		if (typedArray != null) {
			isFooterPadding = typedArray.getBoolean(
					R.styleable.loadmore_listview_is_footer_padding, false);
			typedArray.recycle();
		}
		// With footer padding, the bar gets a fixed height of 57 dp in pixels, for example 114 px
		// at density 2. Its bottom padding is that height minus the old one. The footer is added
		// here at once and hidden as INVISIBLE, so its space stays reserved.
		if(isFooterPadding){
			int oldHeight = mProgressBarLoadMore.getLayoutParams().height;
			int width = mProgressBarLoadMore.getLayoutParams().width;
			int p = Math.round(57 * getResources().getDisplayMetrics().density);
			mProgressBarLoadMore.setLayoutParams(new RelativeLayout.LayoutParams(width, p));
			mProgressBarLoadMore.setPadding(0,0,0, p-  oldHeight);
			addFooterView(mFooterView);
			hideLoadMoreView();
		}
		// 设置滚动监听器,监听Listview的滚动状态
		super.setOnScrollListener(this);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
	}

	@Override
	public void setOnScrollListener(OnScrollListener onScrollListener) {
		// Stores the caller's listener instead of replacing this view, which stays the real scroll
		// listener and forwards each event to it.
		this.mOnScrollListener = onScrollListener;
	}

	public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
		this.mOnLoadMoreListener = onLoadMoreListener;
		// Without footer padding, the footer is added only here, with no data and not selectable.
		if (!isFooterPadding) {
			addFooterView(mFooterView, null, false);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (mOnScrollListener != null) {
			mOnScrollListener.onScroll(view, firstVisibleItem,
					visibleItemCount, totalItemCount);
		}
		if (mOnLoadMoreListener != null) {
			// 所有条目都可见时不需要加载更多
			if (visibleItemCount == totalItemCount) {
				// 隐藏加载更多视图
				hideLoadMoreView();
			} else {
				// 到底部
				boolean loadMore = totalItemCount > 0
						&& (firstVisibleItem + visibleItemCount >= totalItemCount);
				// Example: first 10, visible 8 and total 18 give 18 >= 18, so a load starts if a
				// scroll is in progress. onScroll calls that arrive while the state is idle never
				// start a load.
				if (isloadNext && !mIsLoadingMore && loadMore
						&& mCurrentScrollState != SCROLL_STATE_IDLE) {
					mIsLoadingMore = true;
					if (onLoadMore()) {
						// 显示加载更多视图
						showLoadMoreView();
					}
				}
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {// 滚动状态改变的时候调用
		mCurrentScrollState = scrollState;
		if (mOnScrollListener != null) {
			mOnScrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	/**
	 * 加载更多
	 */
	public boolean onLoadMore() {
		if (mOnLoadMoreListener != null) {
			return mOnLoadMoreListener.onLoadMore();
		}
		return false;
	}

	/**
	 * 加载更多事件完成
	 */
	public void onLoadMoreComplete() {
		onLoadMoreComplete(true);
	}

	/**
	 * 隐藏加载更多视图
	 */
	private void hideLoadMoreView() {
		// INVISIBLE keeps the padded footer's space, while GONE collapses the bar.
		if (isFooterPadding) {
			mProgressBarLoadMore.setVisibility(View.INVISIBLE);
		} else {
			mProgressBarLoadMore.setVisibility(View.GONE);
		}
	}

	/**
	 * 显示加载更多视图
	 */
	private void showLoadMoreView() {
		mProgressBarLoadMore.setVisibility(View.VISIBLE);
	}

	/**
	 * 加载更多事件完成
	 * 
	 * @param isloadNext
	 *            是否能够继续加载下一页
	 */
	public void onLoadMoreComplete(boolean isloadNext) {
		mIsLoadingMore = false;
		this.isloadNext = isloadNext;
		hideLoadMoreView();
	}

	public interface OnLoadMoreListener {
		public boolean onLoadMore();
	}
}
