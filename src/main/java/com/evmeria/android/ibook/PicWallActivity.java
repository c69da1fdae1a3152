/*
 * Shows a full-screen gallery with no title bar, holding the pictures named in the "pics" extra
 * and starting at the "index" extra, with a title giving the one-based position. The adapter built
 * from the picture array gets a PicWallImageCallback, and a page-selection listener and a close
 * listener are attached, each built with this activity. onTouch turns a two-finger pinch into a
 * new scale for the selected item by changing its layout size. Static setters and getters expose
 * the zoom state, picture array, loading view and title to other classes.
 */
package com.evmeria.android.ibook;

import android.app.Activity;
import android.os.Bundle;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Gallery;
import android.widget.TextView;

import com.evmeria.android.common.controls.CustomGallery;
import com.evmeria.android.ilisten.PicWallAdapter;
import com.evmeria.android.ilisten.PicWallCloseListener;
import com.evmeria.android.ilisten.PicWallImageCallback;
import com.evmeria.android.ilisten.PicWallPageSelectedListener;
import com.evmeria.roid.ibok.R;

public class PicWallActivity extends Activity implements View.OnTouchListener {
	/**
	 * Static and written on each onCreate, so they hold the display size seen by the most recent
	 * instance.
	 */
	public static int screenWidth;
	public static int screenHeight;

	private CustomGallery gallery;
	private TextView titleView;
	private int index;
	private View loadingView;
	private String[] pics;

	private boolean zooming = false;
	private float startDistance = 0;
	private float currentDistance = 0;
	private float scale = 1;

	public static void setZooming(PicWallActivity picWallActivity, boolean zooming) {
		picWallActivity.zooming = zooming;
	}

	public static void setStartDistance(PicWallActivity picWallActivity, float distance) {
		picWallActivity.startDistance = distance;
	}

	public static void setCurrentDistance(PicWallActivity picWallActivity, float distance) {
		picWallActivity.currentDistance = distance;
	}

	public static void setScale(PicWallActivity picWallActivity, float scale) {
		picWallActivity.scale = scale;
	}

	public static String[] getPics(PicWallActivity picWallActivity) {
		return picWallActivity.pics;
	}

	public static View getLoadingView(PicWallActivity picWallActivity) {
		return picWallActivity.loadingView;
	}

	public static TextView getTitleView(PicWallActivity picWallActivity) {
		return picWallActivity.titleView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.picwall_layout);
		screenWidth = getWindow().getWindowManager().getDefaultDisplay().getWidth();
		screenHeight = getWindow().getWindowManager().getDefaultDisplay().getHeight();
		// -1 marks a missing index; with no pictures or no index, the screen finishes before any
		// view is set up.
		index = this.getIntent().getIntExtra("index", -1);
		pics = this.getIntent().getStringArrayExtra("pics");
		if (pics == null || pics.length == 0 || index == -1) {
			finish();
			return;
		}
		initViews();
	}

	protected void initViews() {
		titleView = (TextView) findViewById(R.id.title_tv);
		// Shown one-based, so index 0 of 3 pictures reads as 1/3 in the label.
		titleView.setText("插图（" + (index + 1) + "/" + pics.length + "）");
		loadingView = findViewById(R.id.loading_view);

		gallery = (CustomGallery) findViewById(R.id.mygallery);
		gallery.setVerticalFadingEdgeEnabled(false);
		gallery.setHorizontalFadingEdgeEnabled(false);
		PicWallAdapter adapter = new PicWallAdapter(this, pics);
		adapter.setListener(new PicWallImageCallback(this));
		gallery.setAdapter(adapter);
		gallery.setSelection(index);
		gallery.setOnItemSelectedListener(new PicWallPageSelectedListener(this));
		TextView backView = (TextView) findViewById(R.id.title_back_btn);
		backView.setOnClickListener(new PicWallCloseListener(this));
	}

	// 取两点间距离
	private float getDistance(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return FloatMath.sqrt(x * x + y * y);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Masking drops the pointer index bits, so a second finger touching or lifting matches the
		// cases below whichever pointer it is.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		// 当有两个点按在屏幕上时
		case MotionEvent.ACTION_POINTER_DOWN:
			// 取初始距离
			startDistance = getDistance(event);
			// Fingers less than 5 pixels apart don't start a zoom.
			if (startDistance > 5f) {
				zooming = true;
			}
			break;
		case MotionEvent.ACTION_POINTER_UP:
			zooming = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (zooming) {
				// 取两点距离
				currentDistance = getDistance(event);
				if (currentDistance < 5f) {
					break;
				}
				// Example: start 300 and current 727 give a change of 427 and a scale step of 0.5,
				// so scale 1 becomes 1.5 and the item is laid out at 720 by 1281. From scale 1, a
				// change of -854 would reach 0 and is held at 0.5.
				float change = currentDistance - startDistance;
				if (change == 0) {
					break;
				}
				if (Math.abs(change) > 5f) {
					// scale step relative to a 480x854 reference size; a pinch goes down to half
					// that size at most
					float addScale = change / 854f;
					float toScale = Math.max(0.5f, scale + addScale);
					Animation scaleAnimation = new ScaleAnimation(scale, toScale, scale, toScale, Animation.RELATIVE_TO_SELF, 0.5f,
							Animation.RELATIVE_TO_SELF, 0.5f);
					scaleAnimation.setDuration(100);
					scaleAnimation.setFillAfter(true);
					scaleAnimation.setFillEnabled(true);
					// The scale is updated only after the animation has taken the old value as its
					// start.
					scale = toScale;
					View view = gallery.getSelectedView();
					Gallery.LayoutParams params = new Gallery.LayoutParams((int) (480 * scale), (int) (scale * 854));
					view.setLayoutParams(params);
					// Resetting the baseline makes each later move count from this one, not from
					// the first touch.
					startDistance = currentDistance;
				}
				// While zooming, a move with a change of 5 pixels or less is also consumed, though
				// it leaves the scale alone. Other events return false, so default handling still
				// runs.
				return true;
			}
			break;
		default:
			break;
		}
		return false;
	}
}
