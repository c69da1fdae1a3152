package com.evmeria.android.common.view.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evmeria.android.ilisten.HeaderHeightListener;
import com.evmeria.android.ilisten.LoadMoreClickListener;
import com.evmeria.roid.ibok.R;

/**
 * ListView with pull to refresh and load more: pulling the top of the list down past the header's
 * height and letting go asks the listener to refresh (with setIsPulldownLoadmore the header speaks
 * of loading more, for lists that grow upwards, whose onRefresh loads the older rows); a tap on
 * the footer, or with setAutoLoadMore reaching the end of the list, asks it to load more. The
 * listener ends each with stopRefresh / stopLoadMore.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

	/** What the list asks its owner to do. */
	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	/** A pull moves the header by this fraction of the finger's way. */
	private static final float OFFSET_RATIO = 1.8f;

	/** The header's content, whose height is read once it is laid out (HeaderHeightListener). */
	public View mHeaderViewContent;
	/** Full height of the header; a pull past it refreshes. */
	public int mHeaderViewHeight;

	private IXListViewListener listener;
	private OnScrollListener scrollListener;
	private LinearLayout headerView;
	private View headerContainer;
	private TextView headerHint;
	private TextView headerTime;
	private View footerView;
	private TextView footerHint;
	private View footerProgress;
	/**
	 * -1 means there is no reference point yet; the next event sets one.
	 */
	private float lastY = -1;
	private boolean pullLoadEnable;
	private boolean autoLoadMore;
	private boolean pulldownLoadmore;
	private boolean refreshing;
	private boolean loadingMore;
	private boolean footerAdded;
	/** The item count at which reaching the end last started a load; -1 once the list leaves the end. */
	private int loadedAtCount = -1;

	public XListView(Context context) {
		super(context);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		// The list listens to itself through super. setOnScrollListener below only stores the
		// outside listener, which onScroll and onScrollStateChanged pass events on to.
		super.setOnScrollListener(this);
		LayoutInflater inflater = LayoutInflater.from(context);
		headerView = (LinearLayout) inflater.inflate(R.layout.xlistview_header, null);
		headerContainer = headerView.findViewById(R.id.xlistview_header_container);
		mHeaderViewContent = headerView.findViewById(R.id.xlistview_header_content);
		headerHint = (TextView) headerView.findViewById(R.id.xlistview_header_hint_textview);
		headerTime = (TextView) headerView.findViewById(R.id.xlistview_header_time);
		addHeaderView(headerView);
		// The header starts closed.
		setHeaderHeight(0);
		footerView = inflater.inflate(R.layout.xlistview_footer, null);
		footerHint = (TextView) footerView.findViewById(R.id.xlistview_footer_hint_textview);
		footerProgress = footerView.findViewById(R.id.xlistview_footer_progressbar);
		footerView.setOnClickListener(new LoadMoreClickListener(this));
		getViewTreeObserver().addOnGlobalLayoutListener(new HeaderHeightListener(this));
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// The footer goes in once, before the adapter, so that it stays the last row.
		if (!footerAdded) {
			footerAdded = true;
			addFooterView(footerView);
		}
		super.setAdapter(adapter);
	}

	public void setXListViewListener(IXListViewListener listener) {
		this.listener = listener;
	}

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		scrollListener = l;
	}

	/** Shows the footer and lets it load more. */
	public void setPullLoadEnable(boolean enable) {
		pullLoadEnable = enable;
		// Resets the footer to its idle look even during a load. loadingMore keeps its value, so
		// stopLoadMore still ends that load.
		footerView.setVisibility(enable ? View.VISIBLE : View.GONE);
		footerHint.setVisibility(enable ? View.VISIBLE : View.GONE);
		footerHint.setText(R.string.xlistview_footer_hint_normal);
		footerProgress.setVisibility(View.GONE);
	}

	/** Loads more by itself when the end of the list is reached. */
	public void setAutoLoadMore(boolean auto) {
		autoLoadMore = auto;
	}

	/** The header speaks of loading more instead of refreshing; the pull still calls onRefresh. */
	public void setIsPulldownLoadmore(boolean pulldown) {
		pulldownLoadmore = pulldown;
		headerHint.setText(pulldown ? R.string.xlistview_header_loadmore_hint_normal
				: R.string.xlistview_header_hint_normal);
	}

	public void setRefreshTime(String time) {
		headerTime.setText(time);
	}

	/** Opens the header and refreshes as if the list had been pulled. */
	public void refresh() {
		if (!refreshing) {
			// Shows the top, so the opened header is in view.
			setSelection(0);
			startRefresh();
		}
	}

	public void stopRefresh() {
		if (refreshing) {
			refreshing = false;
			// The header closes at once, without animation.
			setHeaderHeight(0);
			headerHint.setText(pulldownLoadmore ? R.string.xlistview_header_loadmore_hint_normal
					: R.string.xlistview_header_hint_normal);
		}
	}

	public void startLoadMore() {
		// Does nothing while a load runs, while loading is disabled, or without a listener.
		if (pullLoadEnable && !loadingMore && listener != null) {
			loadingMore = true;
			footerHint.setText(R.string.xlistview_header_hint_loading);
			footerProgress.setVisibility(View.VISIBLE);
			listener.onLoadMore();
		}
	}

	public void stopLoadMore() {
		if (loadingMore) {
			loadingMore = false;
			footerHint.setText(R.string.xlistview_footer_hint_normal);
			footerProgress.setVisibility(View.GONE);
		}
	}

	private void startRefresh() {
		refreshing = true;
		setHeaderHeight(mHeaderViewHeight);
		headerHint.setText(pulldownLoadmore ? R.string.xlistview_header_loadmore_hint_loading
				: R.string.xlistview_header_hint_loading);
		if (listener != null) {
			listener.onRefresh();
		}
	}

	private int getHeaderVisibleHeight() {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) headerContainer.getLayoutParams();
		// Negative sizes (WRAP_CONTENT, MATCH_PARENT) count as closed.
		return lp.height < 0 ? 0 : lp.height;
	}

	private void setHeaderHeight(int height) {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) headerContainer.getLayoutParams();
		// Never below 0, since negative values mean WRAP_CONTENT or MATCH_PARENT.
		lp.height = Math.max(0, height);
		headerContainer.setLayoutParams(lp);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// A MOVE whose DOWN was not seen here takes its own Y as reference, so its delta is 0.
		if (lastY == -1) {
			lastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			// Pulls only at the top, when not refreshing, and while the header is open or the
			// finger moves down. Pushing up closes an open header.
			if (!refreshing && getFirstVisiblePosition() == 0 && (getHeaderVisibleHeight() > 0 || deltaY > 0)) {
				if (mHeaderViewHeight == 0) {
					// HeaderHeightListener read 0 if the first layout left the header out (list hidden or
					// scrolled down); the header is laid out now that the top of the list shows.
					mHeaderViewHeight = mHeaderViewContent.getHeight();
				}
				// The header grows by the finger's way divided by 1.8: a 90 px pull opens 50 px.
				setHeaderHeight((int) (getHeaderVisibleHeight() + deltaY / OFFSET_RATIO));
				boolean ready = getHeaderVisibleHeight() > mHeaderViewHeight;
				if (pulldownLoadmore) {
					headerHint.setText(ready ? R.string.xlistview_header_loadmore_hint_ready
							: R.string.xlistview_header_loadmore_hint_normal);
				} else {
					headerHint.setText(ready ? R.string.xlistview_header_hint_ready
							: R.string.xlistview_header_hint_normal);
				}
				// Consumed, so the list does not scroll while the header is pulled.
				return true;
			}
			break;
		// UP, CANCEL and any other action, including a second finger's, count as letting go.
		default:
			lastY = -1;
			if (!refreshing && getFirstVisiblePosition() == 0) {
				// A refresh needs a known header height and a pull past it; otherwise the header
				// closes.
				if (mHeaderViewHeight > 0 && getHeaderVisibleHeight() > mHeaderViewHeight) {
					startRefresh();
				} else {
					setHeaderHeight(0);
				}
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollListener != null) {
			scrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Only rows of data count: an empty list shows just its header and footer.
		boolean hasRows = totalItemCount > getHeaderViewsCount() + getFooterViewsCount();
		// With one header and one footer, a total of 2 has no rows and never counts as the end.
		boolean end = hasRows && firstVisibleItem + visibleItemCount >= totalItemCount;
		// Loads once on reaching the end (after the load under way, if any), not again at each layout
		// while the list stays there with the same rows; a load that added rows asks for the next.
		if (autoLoadMore && end && totalItemCount != loadedAtCount && !refreshing && !loadingMore) {
			loadedAtCount = totalItemCount;
			startLoadMore();
		} else if (!end) {
			// Leaving the end allows a new load at the same count next time.
			loadedAtCount = -1;
		}
		if (scrollListener != null) {
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}
}
