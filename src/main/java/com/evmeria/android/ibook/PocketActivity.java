/*
 * Builds the pocket menu screen: a login button or the user's header image, a summary line for the
 * registered baby, the bookshelf count and a tip strip that can be closed for good. On create, and
 * again on resume when the static needRefresh flag is set, a logged-in user's member info is
 * requested. Each resume redraws the header and baby line from the user-info SharedPreferences in
 * mPreferences, so stored values drive what is shown. The static helpers at the end let the
 * handler, runnables and callbacks built here reach the private members. initViews must run before
 * onResume, which reads mTipView.
 */
package com.evmeria.android.ibook;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.evmeria.android.account.services.GetMessageService;
import com.evmeria.android.common.Constant;
import com.evmeria.android.common.bean.BaseBean;
import com.evmeria.android.common.bean.stat.AppAgent;
import com.evmeria.android.common.util.NetworkUtils;
import com.evmeria.android.common.util.StringUtils;
import com.evmeria.android.core.MyAppliction;
import com.evmeria.android.guestfeedback.GuestFeedbackActivity;
import com.evmeria.android.ilisten.EventDispatcher;
import com.evmeria.android.ilisten.EventHandler;
import com.evmeria.android.ilisten.EventMessage;
import com.evmeria.android.ilisten.BookDatabaseHelper;
import com.evmeria.android.ilisten.ImageLoader;
import com.evmeria.android.ilisten.MarketLauncher;
import com.evmeria.android.ilisten.PocketGuideDismissListener;
import com.evmeria.android.ilisten.PocketHeaderImageCallback;
import com.evmeria.android.ilisten.PocketMemberInfoCallback;
import com.evmeria.android.ilisten.PocketMessageHandler;
import com.evmeria.android.ilisten.PocketRefreshRunnable;
import com.evmeria.android.ilisten.PocketTipToggleRunnable;
import com.evmeria.android.ilisten.KidInfoSyncCallback;
import com.evmeria.roid.ibok.R;

import java.util.HashMap;
import java.util.Map;

public class PocketActivity extends BaseActivity implements View.OnClickListener, ViewSwitcher.ViewFactory, EventHandler {
    public static int mCount = 0;
    private SharedPreferences mPreferences;
    private RelativeLayout mTipView;
    private static int mTipNumber = 0;
    private TextSwitcher mTipSwitcher;
    private int mRetryCount = 0;
    private int mPage = 0;
    private TextView favoriteCountTv;

    /**
     * Both are bound to this activity; mHideTipRunnable is only ever posted to or removed from
     * mHandler, so cancelling it there stops the tip cycle.
     */
    private Handler mHandler = new PocketMessageHandler(this);
    private Runnable mHideTipRunnable = new PocketTipToggleRunnable(this);
    
    /**
     * Checked and cleared on every resume; when true and a user is logged in, member info is
     * fetched again.
     */
    public static boolean needRefresh = false;

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.pocket_menu_layout);
        // Paired with unregister in onDestroy so the dispatcher drops this activity when it is
        // destroyed.
        EventDispatcher.getInstance().register(this);
        // Polls for new messages and replies, whose flags UserInfoActivity shows.
        startService(new Intent(this, GetMessageService.class));
        // Every user and kid value this class saves or reads goes through this file; it must be
        // set before loadMemberInfo runs.
        mPreferences = getSharedPreferences(getString(R.string.key_pre_USERINFO), MODE_PRIVATE);
        initViews();
        if(!StringUtils.isEmpty(MyAppliction.getInstance().getLoginUserId())){
        	loadMemberInfo();
        }
        SharedPreferences appSettingPrefs = getSharedPreferences(getString(R.string.key_pre_APP_SETTING),MODE_PRIVATE);
        // The guide image stays visible on each create until this app-setting flag is true.
        if(!appSettingPrefs.getBoolean("guide_pocket_downloadhis_login", false)){
        	findViewById(R.id.pocket_guide_img).setVisibility(View.VISIBLE);
        	findViewById(R.id.pocket_guide_img).setOnClickListener(new PocketGuideDismissListener(this));
        }
    }
    /** 保存kids info到本地 */
    private void saveKidId(BaseBean baseBean) {
        if (baseBean != null) {
            SharedPreferences.Editor edit = mPreferences.edit();
            // Marks a kid as present; commit writes to disk before returning.
            edit.putBoolean(getString(R.string.key_KID_HAS), true);
            String kidId = baseBean.getStr("kid_id");
            edit.putString(getString(R.string.key_KID_ID), kidId);
            edit.commit();
        }
    }
    /** 保存用户信息到本地 */
    private void saveUserInfo(BaseBean baseBean) {
        if (baseBean != null) {
            SharedPreferences.Editor edit = mPreferences.edit();
            String userName = baseBean.getStr("username");
            String email = baseBean.getStr("email");
            String headerUrl = baseBean.getStr("header_middle");
            edit.putString(getString(R.string.key_USER_NAME), userName);
            edit.putString(getString(R.string.key_USER_EMAIL), email);
            edit.putString(getString(R.string.key_USER_HEADER), headerUrl);
            edit.commit();
            try {
                // Kid fields are copied only when a baby section exists, is not the literal
                // "false" and carries a non-empty kid_id.
                if (baseBean.get("baby") != null && !"false".equals(baseBean.getStr("baby"))
                		&& !StringUtils.isEmpty(((BaseBean) baseBean.get("baby")).getStr("kid_id"))) {
                    BaseBean baby = (BaseBean) baseBean.get("baby");
                    String kidId = baby.getStr("kid_id");
                    edit.putString(getString(R.string.key_KID_ID), kidId);
                    edit.putInt(getString(R.string.key_KID_BIRTHDAY_DAY), baby.getInt("kid_birthday_day"));
                    edit.putInt(getString(R.string.key_KID_BIRTHDAY_MONTH), baby.getInt("kid_birthday_month"));
                    edit.putInt(getString(R.string.key_KID_BIRTHDAY_YEAR), baby.getInt("kid_birthday_year"));
                    edit.putInt(getString(R.string.key_KID_GENDER), baby.getInt("kid_gender"));
                    edit.putString(getString(R.string.key_KID_NAME), baby.getStr("kid_name"));
                    edit.putString(getString(R.string.key_KID_NICKNAME), baby.getStr("kid_nickname"));
                    edit.putString(getString(R.string.key_KID_AGE), baby.getStr("age"));
                    edit.putInt(getString(R.string.key_KID_AGE_INT), baby.getInt("age_int"));
                    edit.putBoolean(getString(R.string.key_KID_HAS), true);
                    edit.commit();
                    // The app-wide age is replaced when it differs from the reply's age_int.
                    if(!baby.getStr("age_int").equals(MyAppliction.getInstance().getAge())){
                    	MyAppliction.getInstance().setAge(baby.getInt("age_int"));
                    }
                    // The birthday is also copied into the app-setting file, a second store beside
                    // mPreferences.
                    SharedPreferences appSharedPreferences = this.getSharedPreferences(this.getString(R.string.key_pre_APP_SETTING), MODE_PRIVATE);
                    SharedPreferences.Editor appEditor = appSharedPreferences.edit();
                    appEditor.putInt(getString(R.string.key_KID_BIRTHDAY_DAY), baby.getInt("kid_birthday_day"));
                    appEditor.putInt(getString(R.string.key_KID_BIRTHDAY_MONTH), baby.getInt("kid_birthday_month"));
                    appEditor.putInt(getString(R.string.key_KID_BIRTHDAY_YEAR), baby.getInt("kid_birthday_year"));
                    appEditor.commit();
            	}else if(mPreferences.getBoolean("kid_has", false)){
            		//宝贝信息丢失重新反馈到服务器
            		syncKidInfo();
            	}
            } catch (Exception e) {
                e.printStackTrace();
            }
            if(baseBean.get("extcredit") != null){
                BaseBean extcredit = (BaseBean) baseBean.get("extcredit");
                edit.putInt(getString(R.string.key_EXT_1), extcredit.getInt("extcredits1"));
                edit.putInt(getString(R.string.key_EXT_2), extcredit.getInt("extcredits2"));
                edit.putInt(getString(R.string.key_EXT_3), extcredit.getInt("extcredits3"));
                edit.commit();
            }
            // Writes any changes still pending on edit, including those left by an exception
            // above.
            edit.commit();
        }
    }

    /** 更新宝宝信息的栏 */
    private void updateBabyInfoView() {
        String kidAge = mPreferences.getString(getString(R.string.key_KID_AGE), "");
        boolean kidHas = mPreferences.getBoolean("kid_has", false);
        // No kid flagged: the default icon is shown, and the text depends on whether a birth year
        // was stored.
        if (!kidHas) {
            ImageView sexImg = (ImageView) findViewById(R.id.pocket_menu_personal_babyinfo_sex_img);
            sexImg.setImageResource(R.drawable.packet_menu_personal_babysex_img);
            int year = mPreferences.getInt(getString(R.string.key_KID_BIRTHDAY_YEAR), -1);
            // A year of -1 is the default meaning no birthday has been saved.
            if (year != -1) {
                if (!StringUtils.isEmpty(kidAge)) {
                	((TextView) findViewById(R.id.pocket_menu_personal_babyinfo_babyname_tv)).setText(kidAge+"，请完整登记");
                } else {
                	//本地没有存下来，取曾今同步到服务器获得的年龄
                	String age = MyAppliction.getInstance().getAge();
                	if(!StringUtils.isEmpty(age)){
						StringBuffer ageBuffer = new StringBuffer();
						// Any age string longer than one character, such as "12", becomes the
						// over-ten label; "0" becomes the 0 to 1 label; "3" becomes 3 plus the
						// year unit.
						if (age.length() > 1) {
							ageBuffer.append("10岁以上");
						} else if("0".equals(age)){
							ageBuffer.append("0-1岁");
						} else {
							ageBuffer.append(age).append("岁");
						}
						((TextView) findViewById(R.id.pocket_menu_personal_babyinfo_babyname_tv)).setText(ageBuffer.toString()+"，请完整登记");
                	}else{
                    ((TextView) findViewById(R.id.pocket_menu_personal_babyinfo_babyname_tv)).setText("添加宝贝生日获得精准推荐");
                	}
                }
            } else {
            	((TextView) findViewById(R.id.pocket_menu_personal_babyinfo_babyname_tv)).setText("添加宝贝生日获得精准推荐");
            }
        } else {
            // Builds nickname (when set), age and gender joined by the full-width comma, for
            // example nickname N, age A and gender 2 give "N，A，女".
            StringBuffer textBuffer = new StringBuffer();
            String kidNickname = mPreferences.getString(getString(R.string.key_KID_NICKNAME), "");
            if (!StringUtils.isEmpty(kidNickname)) {
            	textBuffer.append(kidNickname).append("，");
            }

            textBuffer.append(kidAge).append("，");
            // A missing gender defaults to 1 and shows as a boy.
            int kidGender = mPreferences.getInt(getString(R.string.key_KID_GENDER), 1);
            if (kidGender == 1) {
            	textBuffer.append("男");
                ImageView sexImg = (ImageView) findViewById(R.id.pocket_menu_personal_babyinfo_sex_img);
                sexImg.setImageResource(R.drawable.baby_gender_icon_boy);
            } else if (kidGender == 2) {
            	textBuffer.append("女");
                ImageView sexImg = (ImageView) findViewById(R.id.pocket_menu_personal_babyinfo_sex_img);
                sexImg.setImageResource(R.drawable.baby_gender_icon_girl);
            } else {
            	textBuffer.append("未知");
                ImageView sexImg = (ImageView) findViewById(R.id.pocket_menu_personal_babyinfo_sex_img);
                sexImg.setImageResource(R.drawable.packet_menu_personal_babysex_img);
            }
            ((TextView) findViewById(R.id.pocket_menu_personal_babyinfo_babyname_tv)).setText(textBuffer.toString());
        }
    }

    /** 更新用户头像 */
    private void updateHeaderImage() {
        String currentUserId = MyAppliction.getInstance().getLoginUserId();
        if (StringUtils.isEmpty(currentUserId)) {
            findViewById(R.id.pocket_menu_personal_login_header_img).setVisibility(View.GONE);
            findViewById(R.id.pocket_menu_login_btn).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.pocket_menu_personal_login_header_img).setVisibility(View.VISIBLE);
            findViewById(R.id.pocket_menu_login_btn).setVisibility(View.GONE);
            String userImgUrl = mPreferences.getString(getString(R.string.key_USER_HEADER), "");
            if (!StringUtils.isEmpty(userImgUrl)) {
                // A non-null return is set at once; on null the view is left as is here, and
                // PocketHeaderImageCallback is handed this activity.
                Drawable drawable = ImageLoader.getInstance().loadDrawable(userImgUrl, new PocketHeaderImageCallback(this), null);
                if (drawable != null) {
                    ImageView headerImageView = (ImageView) findViewById(R.id.pocket_menu_personal_login_header_img);
                    headerImageView.setImageDrawable(drawable);
                }
            } else {
                ImageView headerImageView = (ImageView) findViewById(R.id.pocket_menu_personal_login_header_img);
                headerImageView.setImageResource(R.drawable.userinfo_head_img_def);
            }
        }

    }

    /**
     * Requests basic member info with baby and "uc" sections. PocketMemberInfoCallback handles the
     * reply. The request runs when either the network is up or a user id exists.
     */
    private void loadMemberInfo() {
        // Both call sites check for a non-empty user id first, so this test passes there even with
        // no network.
        if (NetworkUtils.isNetworkAvailable(this) || !StringUtils.isEmpty(MyAppliction.getInstance().getLoginUserId())) {
            String methodName = getString(R.string.interface_aps_getMemberBasicInfo);
            Map<String, String> params = new HashMap<String, String>();
            MyAppliction app = (MyAppliction) getApplication();
            String userName = app.getUserName();
            String token = app.getUserToken();
            params.put("username", userName);
            params.put("need", "baby,uc");
            params.put("token", token);
            MyAppliction.getInstance().getHttpTools().requestToParse(methodName, params, new PocketMemberInfoCallback(this));            
        }
    }
    /** 新增了宝宝性别存在查询宝宝信息失败，由于本地有，就上传到服务器 */
    private void syncKidInfo(){
			MyAppliction app = MyAppliction.getInstance();
			int kidGender = mPreferences.getInt(getString(R.string.key_KID_GENDER), 1);
			int birthyear = mPreferences.getInt(getString(R.string.key_KID_BIRTHDAY_YEAR), -1);
			// Missing month and day default to 0 and 12; a missing year (-1) means no birthday,
			// and nothing is sent.
			int birthmonth = mPreferences.getInt(getString(R.string.key_KID_BIRTHDAY_MONTH), 0);
			int birthday = mPreferences.getInt(getString(R.string.key_KID_BIRTHDAY_DAY), 12);
			if(-1 == birthyear){
				return;
			}
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("user_id", app.getLoginUserId());
			params.put("token", app.getUserToken());
			// The nickname sent is read from the KID_NAME key, with a fixed default when absent.
			params.put("kid_nickname", mPreferences.getString(getString(R.string.key_KID_NAME), "宝宝"));
			params.put("kid_gender", String.valueOf(kidGender));
			params.put("kid_birthday_year", String.valueOf(birthyear));
			params.put("kid_birthday_month", String.valueOf(birthmonth));
			params.put("kid_birthday_day", String.valueOf(birthday));
			// Month and day are zero-padded to two digits, so month 3 and day 7 become 03 and 07,
			// joined to the year with hyphens.
			params.put("kid_birthday", birthyear + "-" + String.format("%02d", birthmonth) + "-" + String.format("%02d", birthday));
			String methodName = getString(R.string.interface_setKidInfo);
			
		    MyAppliction.getInstance().getHttpTools().requestToParse(methodName, params, new KidInfoSyncCallback(this));
    	
    }

    /** 初始化界面 */
    private void initViews() {
    	favoriteCountTv = (TextView)findViewById(R.id.pock_menu_favorite_count_tv);
    	updateFavoriteCount();
        mTipView = (RelativeLayout) findViewById(R.id.pocket_tip_view);
        mTipSwitcher = (TextSwitcher) findViewById(R.id.tipview_content_tv);
        SharedPreferences pre = getSharedPreferences(getString(R.string.key_pre_APP_SETTING), MODE_PRIVATE);
        // The shown flag is keyed by Constant.PRD_VERSION, so a tip closed under one value shows
        // again under a new value; it defaults to shown.
        if(pre.getBoolean("tip_pocket_show" + Constant.PRD_VERSION, true)){
            mTipView.setVisibility(View.VISIBLE);
            mTipView.setOnClickListener(this);
            findViewById(R.id.tipview_close_img).setOnClickListener(this);
            mTipSwitcher.setFactory(this);
            mTipSwitcher.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.push_up_in));
            mTipSwitcher.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.push_up_out));
        }else{
            mTipView.setVisibility(View.GONE);
        }
        findViewById(R.id.pocket_menu_personal_babyinfo_rl).setOnClickListener(this);
        findViewById(R.id.pocket_menu_personal_babyinfo_edt).setOnClickListener(this);
        findViewById(R.id.pocket_menu_collection_rl).setOnClickListener(this);
        findViewById(R.id.pocket_menu_personal_login_header_img).setOnClickListener(this);
        findViewById(R.id.pocket_menu_login_btn).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pocket_menu_personal_login_header_img:
            case R.id.pocket_menu_login_btn: {
                Intent intent = new Intent();
                intent.setClass(this, UserInfoActivity.class);
                this.startActivity(intent);
                break;
            }
            case R.id.pocket_tip_view: {
                // The switcher's tag picks the action: null opens the feedback screen, any tag
                // opens the market details page.
                if (mTipSwitcher.getTag() == null) {
                    AppAgent.onEvent(this, "click_tips", "feedback");
                    Intent intent = new Intent(this,GuestFeedbackActivity.class);
                    startActivity(intent);
                } else {
                    MarketLauncher.openDetailsPage(this);
                    AppAgent.onEvent(this, "click_tips", "comment_market");
                }
                break;
            }
            case R.id.tipview_close_img: {
                AppAgent.onEvent(this, "click_tips_close");
                // Removes the pending runnable before hiding, then stores false for this version
                // so the tip stays hidden.
                mHandler.removeCallbacks(mHideTipRunnable);
                mTipView.setVisibility(View.GONE);
                SharedPreferences pre = getSharedPreferences(getString(R.string.key_pre_APP_SETTING), MODE_PRIVATE);
                SharedPreferences.Editor edit = pre.edit();
                edit.putBoolean("tip_pocket_show" + Constant.PRD_VERSION, false).commit();
                break;
            }
            case R.id.pocket_menu_personal_babyinfo_rl: 
            case R.id.pocket_menu_personal_babyinfo_edt:
            {
                Intent intent = new Intent(this,BabyRegisterActivity.class);
                this.startActivity(intent);
                break;
            }
            case R.id.pocket_menu_collection_rl:{
                Intent intent = new Intent(this,FavoriteActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Assumes the parent is a BaseGroupActivity; the favorites screen replaces this
                // one inside that group.
                BaseGroupActivity parentActivity = (BaseGroupActivity)getParent();
                parentActivity.switchToActivity(intent, FavoriteActivity.class.getName());
                break;
            }
        }
    }

    @Override
    protected void onResume() {
        // Removing before posting leaves only one pending run of the tip runnable.
        if (mTipView.getVisibility() == View.VISIBLE) {
            mHandler.removeCallbacks(mHideTipRunnable);
            mHandler.post(mHideTipRunnable);
        }
        // Cleared before the request so one set flag causes at most one reload.
        if(needRefresh){
        	needRefresh = false;
            if(!StringUtils.isEmpty(MyAppliction.getInstance().getLoginUserId())){
            	loadMemberInfo();
            }
        }
        // Runs on every resume, so changes saved while away show without a reload.
        updateHeaderImage();
        updateBabyInfoView();
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the tip cycle while the screen is not visible; onResume starts it again.
        if (mTipView.getVisibility() == View.VISIBLE) {
            mHandler.removeCallbacks(mHideTipRunnable);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
    private void updateFavoriteCount(){
    	int count = BookDatabaseHelper.getInstance().getBookshelfCount();
    	// A count of 5 shows as "5本"; zero or less clears the text.
    	if(count > 0){
    		favoriteCountTv.setText(count +"本");
    	}else{
    		favoriteCountTv.setText("");
    	}
    }

    @Override
    public View makeView() {
        // Called by the TextSwitcher for each child view it creates; setTextSize uses scaled
        // pixels.
        TextView tv = new TextView(this);
        tv.setTextSize(16);
        tv.setTextColor(0xffb28850);
        return tv;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean ret = false;
        switch (event.getKeyCode()) {
            // The back key is consumed on both press and release; on release, the grandparent,
            // assumed to be MainActivity, switches to its index tab.
            case KeyEvent.KEYCODE_BACK:
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    MainActivity mainActivity = (MainActivity) this.getParent().getParent();
                    mainActivity.selectIndexTab();
                    ret = true;
                } else {
                    ret = true;
                }
                break;
            default:
                ret = super.dispatchKeyEvent(event);
        }
        return ret;
    }
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	// Matches the register call in onCreate.
    	EventDispatcher.getInstance().unregister(this);
    }
	@Override
	public boolean onEvent(Object sender, EventMessage msg) {
		// runOnUiThread runs the refresh at once on the UI thread or posts it there from another
		// thread; false is returned for every message.
		switch(msg.getType()){
		case UPDATE_FAVORITE:
			runOnUiThread(new PocketRefreshRunnable(this));
			break;
		default:
			break;
		}
		return false;
	}
	/**
	 * Public static helpers give the handler, runnables and callbacks, which receive this
	 * activity, access to its private fields and methods.
	 */
	public static void refreshHeaderImage(PocketActivity activity) {
		activity.updateHeaderImage();
	}
	public static void refreshBabyInfo(PocketActivity activity) {
		activity.updateBabyInfoView();
	}
	public static SharedPreferences getUserPrefs(PocketActivity activity) {
		return activity.mPreferences;
	}
	public static void saveUserInfoFrom(PocketActivity activity,BaseBean baseBean) {
		activity.saveUserInfo(baseBean);
	}
	public static void saveKidIdFrom(PocketActivity activity,BaseBean baseBean) {
		activity.saveKidId(baseBean);
	}
	public static Runnable getHideTipRunnable(PocketActivity activity) {
		return activity.mHideTipRunnable;
	}
	public static TextSwitcher getTipSwitcher(PocketActivity activity) {
		return activity.mTipSwitcher;
	}
	public static void refreshFavoriteCount(PocketActivity activity) {
		activity.updateFavoriteCount();
	}
	public static Handler getHandler(PocketActivity activity) {
		return activity.mHandler;
	}

}
