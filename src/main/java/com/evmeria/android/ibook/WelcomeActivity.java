/*
 * Runs the app's entry screen. On create it opens two preference stores, reads the screen size for
 * ad preloading, builds a guide pager when the per-version first-run flag is unset, may register
 * the device, cancels a pending alarm and a notification, and sends a location strategy request.
 * On resume, a visible logo schedules message 123 on a WelcomeHandler after 1500 ms, and a
 * one-time flag guards a launcher shortcut request. Listener and handler classes in another
 * package reach private state and behaviour through the static accessors, so the fields they read
 * are only filled once initPage has run. startMainAct clears the per-version flag, then routes to
 * MarkAgeActivity or MainActivity and finishes this screen.
 */
package com.evmeria.android.ibook;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.evmeria.android.common.Constant;
import com.evmeria.android.common.bean.stat.AppAgent;
import com.evmeria.android.common.location.BaiduLocationStrategyUtils;
import com.evmeria.android.common.mobile.DeviceInfoManager;
import com.evmeria.android.common.store.CommonStoreSpUtil;
import com.evmeria.android.common.util.StringUtils;
import com.evmeria.android.core.MyAppliction;
import com.evmeria.android.ilisten.DateUtils;
import com.evmeria.android.ilisten.DeviceInfoCallback;
import com.evmeria.android.ilisten.TraceLogger;
import com.evmeria.android.ilisten.WelcomeAnimationListener;
import com.evmeria.android.ilisten.WelcomeEnterClickListener;
import com.evmeria.android.ilisten.WelcomeHandler;
import com.evmeria.android.ilisten.WelcomePageChangeListener;
import com.evmeria.android.ilisten.WelcomePagerAdapter;
import com.evmeria.android.ilisten.WelcomeSkipClickListener;
import com.evmeria.android.nrt.BaseContextInstaller;
import com.evmeria.roid.ibok.R;

import java.util.ArrayList;
import java.util.Calendar;

public class WelcomeActivity extends Activity
{
	/**
	 * Filled with the default display's size in initAppData; package-private, unlike the other
	 * fields.
	 */
	DisplayMetrics metrics;

    /**
     * The indicator, both dot bitmaps and guidePages are set only in initPage's first-run branch
     * and stay null otherwise, so the accessors below return null in that case.
     */
    private ImageView indicatorImage;
    private Bitmap dotNormal;
    private Bitmap dotSelected;
    private ArrayList<View> guidePages;
    /**
     * Becomes true only when the guide pager is built.
     */
    private boolean guideShown = false;
    private View rootView;
    private Animation fadeAnimation;
    private View logoView;

    private SharedPreferences appSettingPrefs;

    private SharedPreferences userInfoPrefs;

    // Accessors for the helper classes in other packages
    public static View getLogoView(WelcomeActivity activity)
    {
        return activity.logoView;
    }

    public static Animation getFadeAnimation(WelcomeActivity activity)
    {
        return activity.fadeAnimation;
    }

    public static boolean isGuideShown(WelcomeActivity activity)
    {
        return activity.guideShown;
    }

    public static ImageView getIndicatorImage(WelcomeActivity activity)
    {
        return activity.indicatorImage;
    }

    public static ArrayList<View> getGuidePages(WelcomeActivity activity)
    {
        return activity.guidePages;
    }

    public static void initFilterAgeFor(WelcomeActivity activity)
    {
        activity.initFilterAge();
    }

    public static void startMainActFor(WelcomeActivity activity)
    {
        activity.startMainAct();
    }

    /**
     * Needs dotNormal and dotSelected, which only the first-run branch of initPage loads.
     */
    public static Bitmap drawPointFor(WelcomeActivity activity, int size, int selectIndex)
    {
        return activity.drawPoint(size, selectIndex);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        TraceLogger.log(getClass(), "onCreate");
        setContentView(R.layout.welcome_layout);
        // Both stores must be open before initPage runs, because it reads appSettingPrefs while
        // choosing the guide pages.
        userInfoPrefs = getSharedPreferences(getString(R.string.key_pre_USERINFO), Context.MODE_PRIVATE);
        appSettingPrefs = getSharedPreferences(getString(R.string.key_pre_APP_SETTING), Context.MODE_PRIVATE);
        
        initAppData();
        initPage();
        registerDevice();
        // The PendingIntent uses the same action, request code 0 and no flags, so cancel matches
        // any alarm set earlier with an equal broadcast intent.
        AlarmManager alarmManager = (AlarmManager) this.getSystemService(Context.ALARM_SERVICE);
        Intent alarmIntent = new Intent("com.evmeria.android.ibook.alarm.20121026");
        PendingIntent pi = PendingIntent.getBroadcast(MyAppliction.getAppContext(), 0, alarmIntent, 0);
        alarmManager.cancel(pi);
        NotificationManager nm = (NotificationManager) MyAppliction.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // Removes the notification posted under the app_name resource id, if there is one.
        nm.cancel(R.string.app_name);
        CommonStoreSpUtil.init(this);
        new BaiduLocationStrategyUtils().sendLocationStrategy(getApplicationContext(), MyAppliction.getInstance().getHttpTools());
    }

    private void registerDevice()
    {
        // Sends only when DeviceInfoManager reports it is needed; the reply goes to a
        // DeviceInfoCallback bound to this activity.
        if (DeviceInfoManager.isNeedSenDeviceInfo())
        {
            MyAppliction.getInstance().getHttpTools().requestToParseConnShort("aps.regDevice"
                    , DeviceInfoManager.getDeviceInfo(getApplication())
                    , new DeviceInfoCallback(this));
        }
    }

    private void initAppData()
    {
        TraceLogger.log(getClass(), "initAppData");
        // The width and height in pixels from the default display are passed to preloadAd.
        metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        ((MyAppliction) getApplication()).preloadAd(metrics.widthPixels, metrics.heightPixels);// 初始化广告内容
    }


    private void initFilterAge()
    {

        TraceLogger.log(getClass(), "initFilterAge");
        // 取KID生日
        int birthYear = userInfoPrefs.getInt(getString(R.string.key_KID_BIRTHDAY_YEAR), -1);
        int birthMonth = userInfoPrefs.getInt(getString(R.string.key_KID_BIRTHDAY_MONTH), -1);
        // -1 is the default for a missing key, so both the year and the month must be stored for
        // an age to be computed; otherwise the age is 0.
        if (-1 != birthYear && -1 != birthMonth)
        {
            Calendar currentCal = Calendar.getInstance();
            Calendar birthCal = Calendar.getInstance();
            // The month is stored 1-based (as BabyRegisterActivity and MarkAgeActivity write it)
            // and Calendar's is 0-based; a missing day falls back to today's date.
            birthCal.set(birthYear, birthMonth - 1, userInfoPrefs.getInt(getString(R.string.key_KID_BIRTHDAY_DAY), currentCal.get(Calendar.DATE)));
            // KID年龄筛选
            int months = DateUtils.monthsBetween(birthCal);
            // Rounds months up to whole years: 0 months gives 0, 1 to 12 months give 1, and 13
            // months give (13+11)/12 = 2.
            MyAppliction.getInstance().setAge((months + 11) / 12);
        }
        else
        {
            MyAppliction.getInstance().setAge(0);
        }
    }

    private void startMainAct()
    {
        TraceLogger.log(getClass(), "startMainAct");
        // The flag is read before it is cleared below, so isFirst keeps this launch's value;
        // because the key includes PRD_VERSION, a new version's key starts unset and counts as a
        // first launch again.
        boolean isFirst = appSettingPrefs.getBoolean("app_" + Constant.PRD_VERSION, true);
        // 标记新用户的年龄设置页不再显示
        final SharedPreferences.Editor editor = appSettingPrefs.edit();
        editor.putBoolean("app_" + Constant.PRD_VERSION, false);
        // commit writes synchronously, so the flag is stored before any activity is started.
        editor.commit();
        TraceLogger.log(getClass(), "filterAge = " + MyAppliction.getInstance().getAge() + "  isFirst = " + isFirst);

        // This branch and the next both open MarkAgeActivity; only a set age on a non-first launch
        // reaches MainActivity.
        if (StringUtils.isEmpty(MyAppliction.getInstance().getAge()))
        {
            Intent intent = new Intent();
            intent.setClass(this, MarkAgeActivity.class);
            startActivity(intent);
            finish();
        }
        else if (isFirst)
        {
            Intent intent = new Intent();
            intent.setClass(this, MarkAgeActivity.class);
            startActivity(intent);
            finish();
        }
        else
        {

            // Calling finish after each start keeps the welcome screen off the back stack.
            Intent intent = new Intent(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }

    private void initPage()
    {
        TraceLogger.log(getClass(), "initPage");
        rootView = findViewById(R.id.wecome_View);
        logoView = findViewById(R.id.wecome_logoView);
        // fillAfter keeps the faded end state, and WelcomeAnimationListener receives the
        // animation's events.
        fadeAnimation = AnimationUtils.loadAnimation(this, R.anim.welcome_alpha);
        fadeAnimation.setFillAfter(true);
        fadeAnimation.setAnimationListener(new WelcomeAnimationListener(this));
        TraceLogger.log(getClass(), "app_setting");
        SharedPreferences sp = getSharedPreferences("app_setting", MODE_PRIVATE);
        // Reads the same key name that startMainAct clears, here from the store named app_setting;
        // when the key is absent the guide is built.
        boolean isFirst = sp.getBoolean("app_" + Constant.PRD_VERSION, true);
        if (isFirst)
        {
            indicatorImage = (ImageView) findViewById(R.id.welcome_ad_selector_imageview);
            dotNormal = ((BitmapDrawable)getResources().getDrawable(R.drawable.h2)).getBitmap();
            dotSelected = ((BitmapDrawable)getResources().getDrawable(R.drawable.h1)).getBitmap();
            guidePages = new ArrayList<>();
            rootView.setVisibility(View.VISIBLE);
            guideShown = true;
            LayoutInflater inflater = LayoutInflater.from(this);
            boolean isUpdate = false;
            final String[] versionHistoryArr = getResources().getStringArray(R.array.version_history_arr);
            // A key for any earlier version in version_history_arr marks the user as upgrading,
            // and the loop stops at the first match.
            for (String version : versionHistoryArr)
            {
                if (appSettingPrefs.contains("app_" + version))
                {
                    isUpdate = true;
                    break;
                }
            }
            // The full four-page guide appears only for a user with neither a history key nor a
            // current-version key; is_olduser records which case ran.
            if (!isUpdate && !appSettingPrefs.contains("app_" + Constant.PRD_VERSION))
            {
                appSettingPrefs.edit().putBoolean("is_olduser", false).commit();
                View s1 = inflater.inflate(R.layout.welcome_item1, null);
                guidePages.add(s1);
                View s2 = inflater.inflate(R.layout.welcome_item2, null);
                guidePages.add(s2);
                View s3 = inflater.inflate(R.layout.welcome_item3, null);
                guidePages.add(s3);
                View s4 = inflater.inflate(R.layout.welcome_last_item, null);
                s4.findViewById(R.id.welcome_item_last_comein_btn).setOnClickListener(new WelcomeEnterClickListener(this));
                guidePages.add(s4);
                // The indicator starts with dot 0 selected among the four pages.
                indicatorImage.setImageBitmap(drawPoint(guidePages.size(), 0));
            }
            else
            // 老用户只显示更新介绍页
            {
                // The upgrade path shows a single page whose button is forced visible and uses the
                // skip listener; no indicator bitmap is drawn.
                appSettingPrefs.edit().putBoolean("is_olduser", true).commit();
                View s1 = inflater.inflate(R.layout.welcome_update1, null);
                s1.findViewById(R.id.welcome_item_last_comein_btn).setVisibility(View.VISIBLE);
                s1.findViewById(R.id.welcome_item_last_comein_btn).setOnClickListener(new WelcomeSkipClickListener(this));
                guidePages.add(s1);
            }
            ViewPager viewPager = (ViewPager) findViewById(R.id.welcome_vp);
            // The listener and the adapter both receive the activity and can read guidePages
            // through the static accessors.
            viewPager.setOnPageChangeListener(new WelcomePageChangeListener(this));
            viewPager.setAdapter(new WelcomePagerAdapter(this));

        }

    }

    public void addShortcut()
    {
        TraceLogger.log(getClass(), "addShortcut");
        Intent shortcut = null;
        try
        {
            // Stops if the launcher already lists a matching title; any exception from the query
            // or the broadcast is printed and swallowed.
            if (hasShortcut(this))
            {
                return;
            }
            // 快捷方式名称
            shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
            shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.app_name));
            shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(this, R.drawable.ic_launcher));
            // 不允许重复创建
            shortcut.putExtra("duplicate", false);

            // 指定当前的Activity为快捷方式启动的对象
            Intent shortcutIntent = new Intent(Intent.ACTION_MAIN);
            shortcutIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            // The shortcut relaunches this activity as a launcher entry.
            shortcutIntent.setClass(this, WelcomeActivity.class);

            shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
            sendBroadcast(shortcut);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public boolean hasShortcut(Context context)
    {
        TraceLogger.log(getClass(), "hasShortCut");
        // Below API level 8 the older launcher settings authority is queried; otherwise the
        // launcher2 one is used.
        String uri = Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO ? "content://com.android.launcher.settings/favorites?notify=true"
                : "content://com.android.launcher2.settings/favorites?notify=true";
        // Matches a favorite whose title equals the app name or a second fixed title.
        Cursor cursor = context.getContentResolver().query(Uri.parse(uri), null, "title=? or title=?", new String[]{
                context.getString(R.string.app_name), " 小书虫"
        }, null);
        // At least one row means a shortcut exists; the cursor is closed on both return paths.
        if (cursor != null && cursor.moveToFirst())
        {
            cursor.close();
            return true;
        }
        if (cursor != null)
        {
            cursor.close();
        }
        return false;
    }


    /**
     * Receives the delayed message 123 queued in onResume.
     */
    Handler handler = new WelcomeHandler(this);

    @Override
    protected void onResume()
    {
        super.onResume();
        AppAgent.onResume(this);
        TraceLogger.log(getClass(), "onResume");

        // Each resume with the logo visible queues another message, so repeated resumes can leave
        // several pending.
        if (logoView.getVisibility() == View.VISIBLE)
        {
            handler.sendEmptyMessageDelayed(123, 1500);
        }

        // The flag is set after the first check on every device, so the shortcut is requested at
        // most once per stored preferences; one device model string is skipped.
        if (!getSharedPreferences("app_setting", MODE_PRIVATE).getBoolean("addshortcut", false))
        {
            if (!"Kindle Fire".equals(Build.MODEL))
            {
                addShortcut();
            }
            getSharedPreferences("app_setting", MODE_PRIVATE).edit().putBoolean("addshortcut", true).commit();
        }

    }

    @Override
    protected void onPause()
    {
        // Pairs with the AppAgent.onResume call and runs before super here.
        AppAgent.onPause(this);
        super.onPause();
    }

    private Bitmap drawPoint(int size, int selectIndex)
    {
        TraceLogger.log(getClass(), "drawPoint");
        // A non-positive size is treated as one dot.
        if (size <= 0) size = 1;
        // Dots sit 25 px apart, so the width is the gap sum plus one dot: size 4 with a 20 px dot
        // gives 3*25+20 = 95 px, with dots at x 0, 25, 50 and 75.
        Bitmap point = Bitmap.createBitmap((size - 1) * 25 + dotNormal.getWidth(), dotNormal.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(point);
        int startx = 0;
        for (int i = 0; i < size; i++)
        {
            // A selectIndex outside 0..size-1 leaves every dot in the normal image.
            if (i == selectIndex)
            {
                canvas.drawBitmap(dotSelected, startx, 0, null);
            }
            else
            {
                canvas.drawBitmap(dotNormal, startx, 0, null);
            }
            startx = startx + 25;
        }
        return point;
    }

    @Override
    protected void attachBaseContext(Context newBase)
    {
        super.attachBaseContext(newBase);
        BaseContextInstaller.install(newBase, null, 0);
    }
}
