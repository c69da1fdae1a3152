/*
 * Lets a drag from the left edge slide an activity's content away. The drag helper captures the
 * content only when a touch starts at the left edge and follows it sideways. On release the
 * content settles back to 0 or past the right edge, and onLayout keeps it at the tracked offset.
 * drawChild dims the uncovered strip, and onViewPositionChanged finishes the activity once the
 * content is fully out. attachToActivity must run before any drag, because it sets the content
 * view and the activity.
 */
package com.evmeria.android.common.swipeback;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.support.v4.view.ViewCompat;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Holds an activity's content and lets a drag from the left edge slide it away; once it is out of
 * sight the activity finishes.
 */
public class SwipeBackLayout extends FrameLayout {

	/**
	 * A release past this share of the width slides the content out; below it, back.
	 */
	private static final float DEFAULT_SCROLL_THRESHOLD = 0.3f;

	/**
	 * The slide-out target is this many pixels past the width, so the scroll share reaches at
	 * least 1 and the finish check fires.
	 */
	private static final int OVERSCROLL_DISTANCE = 10;

	/**
	 * Only the alpha byte is used, and it is scaled down as the content moves.
	 */
	private static final int DEFAULT_SCRIM_COLOR = 0x99000000;

	private Activity mActivity;
	private View mContentView;
	private final ViewDragHelper mDragHelper;
	private boolean mEnable = true;
	private float mScrollPercent;
	private int mContentLeft;
	/**
	 * Set while onLayout runs, so that laying out the content does not start another layout pass
	 * through requestLayout.
	 */
	private boolean mInLayout;

	public SwipeBackLayout(Context context) {
		super(context);
		// Edge tracking covers only the left edge, and tryCaptureView checks that edge.
		mDragHelper = ViewDragHelper.create(this, new ViewDragCallback());
		mDragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
	}

	public void setEnableGesture(boolean enable) {
		mEnable = enable;
	}

	/**
	 * Moves the window's content into this layout and this layout into the window.
	 */
	public void attachToActivity(Activity activity) {
		mActivity = activity;
		// The helper makes the window background transparent, so the theme's background is put on
		// the content itself to keep the content opaque.
		TypedArray a = activity.getTheme().obtainStyledAttributes(new int[] { android.R.attr.windowBackground });
		int background = a.getResourceId(0, 0);
		a.recycle();

		ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
		View decorChild = decor.getChildAt(0);
		if (background != 0) {
			decorChild.setBackgroundResource(background);
		}
		// The child must leave the decor before it is added here, because a view has only one
		// parent.
		decor.removeView(decorChild);
		addView(decorChild);
		mContentView = decorChild;
		decor.addView(this);
	}

	/**
	 * Slides the content out to the right, which finishes the activity.
	 */
	public void scrollToFinishActivity() {
		// computeScroll then animates the slide, and onViewPositionChanged finishes the activity
		// when it ends.
		mDragHelper.smoothSlideViewTo(mContentView, mContentView.getWidth() + OVERSCROLL_DISTANCE, 0);
		invalidate();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// When the gesture is disabled, touches pass straight to the content.
		if (!mEnable) {
			return false;
		}
		return mDragHelper.shouldInterceptTouchEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!mEnable) {
			return false;
		}
		mDragHelper.processTouchEvent(event);
		// Returning true keeps the rest of the gesture's events coming here.
		return true;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		mInLayout = true;
		if (mContentView != null) {
			// Only the content is laid out, at mContentLeft, so a layout pass during a drag keeps
			// the content where the drag put it.
			mContentView.layout(mContentLeft, 0, mContentLeft + mContentView.getMeasuredWidth(),
					mContentView.getMeasuredHeight());
		}
		mInLayout = false;
	}

	@Override
	public void requestLayout() {
		if (!mInLayout) {
			super.requestLayout();
		}
	}

	@Override
	protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
		boolean ret = super.drawChild(canvas, child, drawingTime);
		if (child == mContentView && mDragHelper.getViewDragState() != ViewDragHelper.STATE_IDLE) {
			// Dims what lies left of the content, less as it slides further out.
			int alpha = (int) (((DEFAULT_SCRIM_COLOR & 0xff000000) >>> 24) * (1 - mScrollPercent));
			canvas.save();
			canvas.clipRect(0, 0, child.getLeft(), getHeight());
			canvas.drawColor(alpha << 24);
			canvas.restore();
		}
		return ret;
	}

	@Override
	public void computeScroll() {
		// Runs on each draw; while the settle animation is still moving, it schedules the next
		// frame.
		if (mDragHelper.continueSettling(true)) {
			ViewCompat.postInvalidateOnAnimation(this);
		}
	}

	private class ViewDragCallback extends ViewDragHelper.Callback {

		@Override
		public boolean tryCaptureView(View child, int pointerId) {
			return child == mContentView && mDragHelper.isEdgeTouched(ViewDragHelper.EDGE_LEFT);
		}

		@Override
		public int getViewHorizontalDragRange(View child) {
			return 1;
		}

		@Override
		public int clampViewPositionHorizontal(View child, int left, int dx) {
			// Keeps a drag between 0 and the content's width: the content cannot move left of its
			// start or be dragged past the right edge.
			return Math.min(child.getWidth(), Math.max(left, 0));
		}

		@Override
		public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
			// For example, left 540 on a width of 1080 gives 0.5.
			mScrollPercent = Math.abs((float) left / mContentView.getWidth());
			mContentLeft = left;
			invalidate();
			// The isFinishing check stops repeated finish calls as later position changes arrive.
			// The zero transition drops the closing animation, since the content has already slid
			// away.
			if (mScrollPercent >= 1 && !mActivity.isFinishing()) {
				mActivity.finish();
				mActivity.overridePendingTransition(0, 0);
			}
		}

		@Override
		public void onViewReleased(View releasedChild, float xvel, float yvel) {
			int childWidth = releasedChild.getWidth();
			// && binds before ||. A rightward fling, or a release with no speed past 30% of the
			// width, slides out; any leftward fling goes back. For example, width 1080, left 400
			// (0.37) and xvel 0 give 1090.
			int left = xvel > 0 || xvel == 0 && mScrollPercent > DEFAULT_SCROLL_THRESHOLD
					? childWidth + OVERSCROLL_DISTANCE : 0;
			mDragHelper.settleCapturedViewAt(left, 0);
			invalidate();
		}
	}
}
