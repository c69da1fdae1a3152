package com.evmeria.android.common.controls;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evmeria.android.common.Constant;
import com.evmeria.android.common.bean.BaseBean;
import com.evmeria.android.ilisten.AdClickListener;
import com.evmeria.android.ilisten.AdImageCallback;
import com.evmeria.android.ilisten.AdImageViewFactory;
import com.evmeria.android.ilisten.AdRotateHandler;
import com.evmeria.android.ilisten.BookDatabaseHelper;
import com.evmeria.android.ilisten.ImageLoader;
import com.evmeria.roid.ibok.R;

import java.util.ArrayList;

/**
 * The home screen's ad strip: shows the ads that the start-up preload stored (BookDatabaseHelper)
 * one after another every {@link #speed} ms, with a dot for each; a tap opens what the shown ad
 * points to (AdClickListener). Without stored ads the strip is hidden.
 */
public class ADView extends FrameLayout {
	/**
	 * Never null after displayAd: a null or empty result is replaced with an empty list.
	 */
	public ArrayList<BaseBean> ads = new ArrayList<BaseBean>();
	/** Position of the ad that the rotation shows next. */
	public int index = 0;
	/** Time each ad stays, in ms. */
	public long speed = 5000;
	public ImageSwitcher imageSwitcher;
	/**
	 * Message 1 drives the rotation; it is removed before each start and on close.
	 */
	public Handler handler = new AdRotateHandler(this);
	private LinearLayout indicator;

	public ADView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.adview, this);
		imageSwitcher = (ImageSwitcher) findViewById(R.id.adview_switcher);
		imageSwitcher.setFactory(new AdImageViewFactory(this));
		imageSwitcher.setOnClickListener(new AdClickListener(this));
		indicator = (LinearLayout) findViewById(R.id.adview_indicator);
	}

	/** Reads the stored ads and starts the rotation from the first one. */
	public void displayAd() {
		// Removing a queued message 1 first keeps a repeated call from queueing it twice.
		handler.removeMessages(1);
		ads = BookDatabaseHelper.getInstance().getAds();
		if (ads == null || ads.isEmpty()) {
			ads = new ArrayList<BaseBean>();
			setVisibility(View.GONE);
			return;
		}
		setVisibility(View.VISIBLE);
		// Dots are rebuilt every time so their count matches the new list.
		indicator.removeAllViews();
		for (int i = 0; i < ads.size(); i++) {
			ImageView dot = new ImageView(getContext());
			dot.setImageResource(R.drawable.adview_dot);
			// 4 px on each side keeps the dots apart.
			dot.setPadding(4, 0, 4, 0);
			indicator.addView(dot);
		}
		// Restarts from the first ad, whatever position the old list had reached.
		index = 0;
		handler.sendEmptyMessage(1);
	}

	/** Stops the rotation. */
	public void closeAd() {
		handler.removeMessages(1);
	}

	/** Shows the picture of ad i, from the image cache when the preload put it there. */
	public void showImage(int i, String url) {
		// Null when the picture isn't cached yet; the callback is handed i as a string tag.
		Drawable cached = ImageLoader.getInstance().loadDrawable(Constant.CACHEDIR_IMG, url,
				new AdImageCallback(this), String.valueOf(i));
		// When nothing is cached the switcher keeps showing its previous picture.
		if (cached != null) {
			imageSwitcher.setImageDrawable(cached);
		}
	}

	/** Marks the dot of ad i and unmarks the others. */
	public void setNextIndicator(int i) {
		// An i outside the dot range unmarks every dot.
		for (int k = 0; k < indicator.getChildCount(); k++) {
			indicator.getChildAt(k).setSelected(k == i);
		}
	}
}
