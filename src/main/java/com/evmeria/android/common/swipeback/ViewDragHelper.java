/*
 * Moves one child of the parent sideways. shouldInterceptTouchEvent and processTouchEvent record
 * the down point and its edges, capture the child under it once the finger passes the touch slop
 * and the callback agrees, and then shift that child by each move after the callback clamps it. On
 * release the callback gets the fling velocity and may call settleCapturedViewAt, which starts a
 * Scroller animation that continueSettling applies frame by frame. mDragState runs IDLE, DRAGGING,
 * SETTLING and back, and each change is reported to the callback.
 */
package com.evmeria.android.common.swipeback;

import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import com.evmeria.android.ilisten.DragStateResetRunnable;

/**
 * Drags one child of a ViewGroup sideways with the first pointer and settles it where the
 * callback says after release. Drags may be limited to those that start at a tracked edge.
 */
public class ViewDragHelper {

	public static final int INVALID_POINTER = -1;

	public static final int STATE_IDLE = 0;
	public static final int STATE_DRAGGING = 1;
	public static final int STATE_SETTLING = 2;

	public static final int EDGE_LEFT = 1 << 0;
	public static final int EDGE_RIGHT = 1 << 1;

	private static final int EDGE_SIZE = 20; // dp
	private static final int BASE_SETTLE_DURATION = 256; // ms
	private static final int MAX_SETTLE_DURATION = 600; // ms

	/**
	 * Quintic ease-out: (t-1)^5+1 maps 0 to 0 and 1 to 1 and moves fast early, so t=0.5 already
	 * gives 0.96875 of the distance.
	 */
	private static final Interpolator sInterpolator = new Interpolator() {
		@Override
		public float getInterpolation(float t) {
			t -= 1.0f;
			return t * t * t * t * t + 1.0f;
		}
	};

	/**
	 * Told of the drag and asked where the dragged view may go.
	 */
	public static abstract class Callback {

		public void onViewDragStateChanged(int state) {
		}

		public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
		}

		public void onViewReleased(View releasedChild, float xvel, float yvel) {
		}

		/**
		 * The default 0 means checkSlopAndCapture never captures a view; only a down in
		 * processTouchEvent, or a down on a settling view, can.
		 */
		public int getViewHorizontalDragRange(View child) {
			return 0;
		}

		/**
		 * Returns the absolute left the view may take; the default 0 pins it to the parent's left
		 * side.
		 */
		public int clampViewPositionHorizontal(View child, int left, int dx) {
			return 0;
		}

		public abstract boolean tryCaptureView(View child, int pointerId);
	}

	private final ViewGroup mParentView;
	private final Callback mCallback;
	private final Scroller mScroller;
	private final int mTouchSlop;
	private final int mEdgeSize;
	private final float mMaxVelocity;
	private final Runnable mSetIdleRunnable = new DragStateResetRunnable(this);

	private int mDragState;
	private View mCapturedView;
	private int mActivePointerId = INVALID_POINTER;
	private float mInitialMotionX;
	private float mLastMotionX;
	private int mTrackingEdges;
	private int mInitialEdgesTouched;
	private VelocityTracker mVelocityTracker;

	private ViewDragHelper(Context context, ViewGroup forParent, Callback cb) {
		mParentView = forParent;
		mCallback = cb;
		ViewConfiguration vc = ViewConfiguration.get(context);
		mTouchSlop = vc.getScaledTouchSlop();
		mMaxVelocity = vc.getScaledMaximumFlingVelocity();
		// 20 dp in pixels, rounded, so a density of 2.0 gives 40 px.
		mEdgeSize = (int) (EDGE_SIZE * context.getResources().getDisplayMetrics().density + 0.5f);
		mScroller = new Scroller(context, sInterpolator);
	}

	public static ViewDragHelper create(ViewGroup forParent, Callback cb) {
		return new ViewDragHelper(forParent.getContext(), forParent, cb);
	}

	public void setEdgeTrackingEnabled(int edgeFlags) {
		mTrackingEdges = edgeFlags;
	}

	public int getViewDragState() {
		return mDragState;
	}

	/**
	 * Whether the current gesture began at one of the given tracked edges.
	 */
	public boolean isEdgeTouched(int edges) {
		return (mInitialEdgesTouched & edges) != 0;
	}

	/**
	 * Going idle also drops the captured view, so any later settleCapturedViewAt call needs a new
	 * capture first.
	 */
	public void setDragState(int state) {
		if (mDragState != state) {
			mDragState = state;
			mCallback.onViewDragStateChanged(state);
			if (state == STATE_IDLE) {
				mCapturedView = null;
			}
		}
	}

	/**
	 * Ends pointer tracking and frees the velocity tracker, but leaves mDragState and
	 * mCapturedView as they are.
	 */
	public void cancel() {
		mActivePointerId = INVALID_POINTER;
		if (mVelocityTracker != null) {
			mVelocityTracker.recycle();
			mVelocityTracker = null;
		}
	}

	public boolean smoothSlideViewTo(View child, int finalLeft, int finalTop) {
		mCapturedView = child;
		mActivePointerId = INVALID_POINTER;
		return forceSettleCapturedViewAt(finalLeft);
	}

	/**
	 * Needs a captured view, as inside onViewReleased; it animates mCapturedView from its current
	 * left.
	 */
	public boolean settleCapturedViewAt(int finalLeft, int finalTop) {
		return forceSettleCapturedViewAt(finalLeft);
	}

	private boolean forceSettleCapturedViewAt(int finalLeft) {
		int startLeft = mCapturedView.getLeft();
		int dx = finalLeft - startLeft;
		// The view is already at the target, so there is no animation and the helper goes idle at
		// once.
		if (dx == 0) {
			mScroller.abortAnimation();
			setDragState(STATE_IDLE);
			return false;
		}
		// A width of at least 1 keeps the division safe before layout. With width 1080 and dx 540
		// the duration is 256*1.5 = 384 ms; a move of two widths would take 768 ms and is capped
		// at 600.
		int width = Math.max(1, mParentView.getWidth());
		int duration = Math.min(MAX_SETTLE_DURATION,
				(int) (BASE_SETTLE_DURATION * (1 + (float) Math.abs(dx) / width)));
		mScroller.startScroll(startLeft, 0, dx, 0, duration);
		setDragState(STATE_SETTLING);
		return true;
	}

	/**
	 * Moves a settling view one step; call from computeScroll until it returns false.
	 */
	public boolean continueSettling(boolean deferCallbacks) {
		if (mDragState == STATE_SETTLING) {
			boolean keepGoing = mScroller.computeScrollOffset();
			int x = mScroller.getCurrX();
			// Offsetting by the difference from the view's current left keeps it on the animated
			// path even if something else moved it.
			int dx = x - mCapturedView.getLeft();
			if (dx != 0) {
				mCapturedView.offsetLeftAndRight(dx);
				mCallback.onViewPositionChanged(mCapturedView, x, mCapturedView.getTop(), dx, 0);
			}
			// Stops as soon as the view reaches the target, so the rest of the duration isn't
			// spent standing still.
			if (keepGoing && x == mScroller.getFinalX()) {
				mScroller.abortAnimation();
				keepGoing = false;
			}
			if (!keepGoing) {
				if (deferCallbacks) {
					// Posting mSetIdleRunnable puts the state change after the current pass, so
					// this call still returns true.
					mParentView.post(mSetIdleRunnable);
				} else {
					setDragState(STATE_IDLE);
				}
			}
		}
		return mDragState == STATE_SETTLING;
	}

	/**
	 * Returns true once a drag has started, so the parent takes the rest of the gesture from its
	 * children.
	 */
	public boolean shouldInterceptTouchEvent(MotionEvent ev) {
		int action = ev.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN) {
			cancel();
		}
		trackVelocity(ev);
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			startGesture(ev);
			if (mDragState == STATE_SETTLING) {
				// A finger put down on a settling view catches it mid-animation.
				tryCaptureViewForDrag(findTopChildUnder((int) ev.getX(), (int) ev.getY()));
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (mActivePointerId != INVALID_POINTER && mDragState != STATE_DRAGGING) {
				checkSlopAndCapture(ev);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			cancel();
			break;
		}
		return mDragState == STATE_DRAGGING;
	}

	public void processTouchEvent(MotionEvent ev) {
		int action = ev.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN) {
			cancel();
		}
		trackVelocity(ev);
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			startGesture(ev);
			tryCaptureViewForDrag(findTopChildUnder((int) ev.getX(), (int) ev.getY()));
			break;
		case MotionEvent.ACTION_MOVE:
			if (mActivePointerId == INVALID_POINTER) {
				break;
			}
			if (mDragState == STATE_DRAGGING) {
				int left = mCapturedView.getLeft() + (int) (ev.getX() - mLastMotionX);
				dragTo(left, (int) (ev.getX() - mLastMotionX));
				mLastMotionX = ev.getX();
			} else if (checkSlopAndCapture(ev)) {
				// The slop already travelled counts toward the drag.
				dragTo(mCapturedView.getLeft() + (int) (ev.getX() - mInitialMotionX), (int) (ev.getX() - mInitialMotionX));
			}
			break;
		case MotionEvent.ACTION_UP:
			if (mDragState == STATE_DRAGGING) {
				// Velocity in pixels per second, limited to the system's maximum fling speed.
				mVelocityTracker.computeCurrentVelocity(1000, mMaxVelocity);
				release(mVelocityTracker.getXVelocity(mActivePointerId));
			}
			cancel();
			break;
		case MotionEvent.ACTION_CANCEL:
			if (mDragState == STATE_DRAGGING) {
				// A cancelled gesture is released with zero velocity, so the callback still
				// decides where the view goes.
				release(0);
			}
			cancel();
			break;
		}
	}

	private void trackVelocity(MotionEvent ev) {
		if (mVelocityTracker == null) {
			mVelocityTracker = VelocityTracker.obtain();
		}
		mVelocityTracker.addMovement(ev);
	}

	private void startGesture(MotionEvent ev) {
		mActivePointerId = ev.getPointerId(0);
		mInitialMotionX = mLastMotionX = ev.getX();
		int edges = 0;
		// Each side has an edge zone mEdgeSize wide; with 40 px, a down at x=10 is on the left
		// edge. Masking with mTrackingEdges drops edges that aren't tracked.
		if (ev.getX() < mParentView.getLeft() + mEdgeSize) {
			edges |= EDGE_LEFT;
		}
		if (ev.getX() > mParentView.getRight() - mEdgeSize) {
			edges |= EDGE_RIGHT;
		}
		mInitialEdgesTouched = edges & mTrackingEdges;
	}

	private boolean checkSlopAndCapture(MotionEvent ev) {
		// Hit-tests at the down point's x, so the child the finger started on is the one captured.
		View child = findTopChildUnder((int) mInitialMotionX, (int) ev.getY());
		if (child != null && mCallback.getViewHorizontalDragRange(child) > 0
				&& Math.abs(ev.getX() - mInitialMotionX) > mTouchSlop && tryCaptureViewForDrag(child)) {
			mLastMotionX = ev.getX();
			return true;
		}
		return false;
	}

	private boolean tryCaptureViewForDrag(View toCapture) {
		if (toCapture == null) {
			return false;
		}
		// A drag already under way on this view goes on without asking the callback again.
		if (toCapture == mCapturedView && mDragState == STATE_DRAGGING) {
			return true;
		}
		if (mCallback.tryCaptureView(toCapture, mActivePointerId)) {
			// Stops any settling animation so it no longer moves the view the finger now holds.
			mScroller.abortAnimation();
			mCapturedView = toCapture;
			setDragState(STATE_DRAGGING);
			return true;
		}
		return false;
	}

	private void dragTo(int left, int dx) {
		int oldLeft = mCapturedView.getLeft();
		int clampedX = mCallback.clampViewPositionHorizontal(mCapturedView, left, dx);
		mCapturedView.offsetLeftAndRight(clampedX - oldLeft);
		// Only a real change of position is reported.
		if (clampedX != oldLeft) {
			mCallback.onViewPositionChanged(mCapturedView, clampedX, mCapturedView.getTop(), clampedX - oldLeft, 0);
		}
	}

	private void release(float xvel) {
		// If the callback calls settleCapturedViewAt here, the state becomes SETTLING, or IDLE
		// when the view is already at the target, so the check below leaves it alone.
		mCallback.onViewReleased(mCapturedView, xvel, 0);
		if (mDragState == STATE_DRAGGING) {
			// The callback settled nothing: the view stays where it was let go.
			setDragState(STATE_IDLE);
		}
	}

	private View findTopChildUnder(int x, int y) {
		// Walks from the last child, which is drawn on top, so overlapping children give the
		// topmost one; the right and bottom edges are exclusive.
		for (int i = mParentView.getChildCount() - 1; i >= 0; i--) {
			View child = mParentView.getChildAt(i);
			if (x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()) {
				return child;
			}
		}
		return null;
	}
}
