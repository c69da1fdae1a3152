/*
 * Runs a full-screen welcome pager. First-time users get three intro pages and a last page with a
 * close button, along with a strip of indicator dots. Returning users, those with a stored "app_"
 * key for any entry of version_history_arr or with is_olduser set, get one update page instead.
 * The page list and the indicator view are given through static getters to the pager adapter and
 * the page change listener, and buildIndicator lets them redraw the dots for the selected page.
 */
package com.evmeria.android.ibook;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.evmeria.android.ilisten.VersionUpdateCloseClickListener;
import com.evmeria.android.ilisten.VersionIntroCloseClickListener;
import com.evmeria.android.ilisten.VersionPageChangeListener;
import com.evmeria.android.ilisten.VersionPagerAdapter;
import com.evmeria.roid.ibok.R;

import java.util.ArrayList;

public class VersionInfoActivity extends  BaseActivity {

	private ArrayList<View> pageViews;
	private ImageView indicatorImage;
	/**
	 * Loaded in initViews; drawIndicator reads them, so buildIndicator called before initViews
	 * would fail.
	 */
	private Bitmap dotNormal;
	private Bitmap dotSelected;
	
	public static ArrayList<View> getPageViews(VersionInfoActivity activity) {
		return activity.pageViews;
	}

	public static ImageView getIndicatorImage(VersionInfoActivity activity) {
		return activity.indicatorImage;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features have to be requested before setContentView is called.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.welcome_layout);

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		initViews();
		
	}

	
	private void initViews() {

		findViewById(R.id.wecome_View).setVisibility(View.VISIBLE);
		findViewById(R.id.wecome_logoView).setVisibility(View.GONE);

		indicatorImage = (ImageView)findViewById(R.id.welcome_ad_selector_imageview);
		
		dotNormal = ((BitmapDrawable) getResources().getDrawable(R.drawable.h2)).getBitmap();
		dotSelected = ((BitmapDrawable) getResources().getDrawable(R.drawable.h1)).getBitmap();
		
		LayoutInflater inflater = LayoutInflater.from(this);
		SharedPreferences pref = getSharedPreferences(getString(R.string.key_pre_APP_SETTING), Context.MODE_PRIVATE);
		boolean hasOldVersion = false;
		
			// 显示当前版本引导信息
			
			pageViews = new ArrayList<View>();
			
			String[] versionHistory = getResources().getStringArray(R.array.version_history_arr);
			// Stops at the first version key found in the preferences.
			for(int i=0,j=versionHistory.length;i<j;i++){
				if(pref.contains("app_"+versionHistory[i])){
					hasOldVersion = true;
					break;
				}
			}

		// The intro pages appear only when no version key was found and is_olduser is false or
		// absent.
		if(hasOldVersion == false && pref.getBoolean("is_olduser",false) == false){
				// --item1-- 
				pageViews.add(inflater.inflate(R.layout.welcome_item1, null));
				// --item2-- 
				pageViews.add(inflater.inflate(R.layout.welcome_item2, null));
				// --item3-- 
				pageViews.add(inflater.inflate(R.layout.welcome_item3, null));
						
				// ---last item--- ,
				View lastItem = inflater.inflate(R.layout.welcome_last_item, null);
						
				// 关闭了
				lastItem.findViewById(R.id.welcome_item_last_comein_btn).setOnClickListener(new VersionIntroCloseClickListener(this));
		
				pageViews.add(lastItem);
				
				// The dots start with page 0 selected. In the update branch the indicator is never
				// drawn and keeps what the layout shows.
				indicatorImage.setImageBitmap(drawIndicator(pageViews.size(), 0));
					
		}else{
					// 显示升级后引导信息
				View updateItem = inflater.inflate(R.layout.welcome_update1, null);
				updateItem.findViewById(R.id.welcome_item_last_comein_btn).setVisibility(View.VISIBLE);
				updateItem.findViewById(R.id.welcome_item_last_comein_btn).setOnClickListener(new VersionUpdateCloseClickListener(this));
				pageViews.add(updateItem);
				
		}
		ViewPager viewPager = (ViewPager)findViewById(R.id.welcome_vp);
			
		viewPager.setOnPageChangeListener(new VersionPageChangeListener(this));
		viewPager.setAdapter(new VersionPagerAdapter(this));
				
				
	}
	
	public static Bitmap buildIndicator(VersionInfoActivity activity, int itemCount, int selected) {
		return activity.drawIndicator(itemCount, selected);
	}
	
	/**
	 * The dots are laid out 15 px apart, so a dot wider than 15 px overlaps the next one. With 4
	 * pages and 20 px dots, the width is 20 + 15*3 = 65 and dots go at x 0, 15, 30 and 45. A
	 * selected index outside the range draws all dots as normal, and a count of zero or less draws
	 * a single dot. The height comes from dotNormal, so a taller dotSelected is cut off.
	 */
	private Bitmap drawIndicator(int itemCount, int selected) {
		int width = dotNormal.getWidth();
		int height = dotNormal.getHeight();
		
		if(itemCount<=0){
			itemCount=1;
		}
		
		int widthNew = width;
		widthNew += 15 * (itemCount-1);
		
		Bitmap photo = Bitmap.createBitmap(widthNew, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(photo);

		int startX = 0;
		for (int i = 0; i < itemCount; i++) {
			if (i == selected) {
				canvas.drawBitmap(dotSelected, startX, 0, null);
			} else {
				canvas.drawBitmap(dotNormal, startX, 0, null);
			}
			startX += 15;
		}
		return photo;
	}
}
