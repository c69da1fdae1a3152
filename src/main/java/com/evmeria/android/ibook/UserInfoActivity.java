/*
 * Shows the account overview and adapts it to the login state read from MyAppliction. When logged
 * in, it shows the nickname and id from PreferenceStore, an avatar from a stored path, and a
 * balance loaded by BalanceLoadTask. When logged out, it shows placeholder text and turns the
 * logout button into a route to RegisterUserActivity. The first refresh is posted from initViews.
 * Later refreshes happen in onResume, when UserInfoEditActivity.profileCompleted is set. A local
 * broadcast receiver, registered in onResume and removed in onPause, reloads the balance. onResume
 * also shows the new-message dot when GetMessageService reports anything pending.
 */
package com.evmeria.android.ibook;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmeria.android.account.services.GetMessageService;
import com.evmeria.android.common.util.StringUtils;
import com.evmeria.android.core.MyAppliction;
import com.evmeria.android.ilisten.AvatarLoadingListener;
import com.evmeria.android.ilisten.BalanceLoadTask;
import com.evmeria.android.ilisten.DismissDialogListener;
import com.evmeria.android.ilisten.ImageLoaderHelper;
import com.evmeria.android.ilisten.LogoutDialogListener;
import com.evmeria.android.ilisten.PreferenceStore;
import com.evmeria.android.ilisten.UserInfoRefreshRunnable;
import com.evmeria.roid.ibok.R;

public class UserInfoActivity extends BaseActivity implements View.OnClickListener {

    //用户头像
    private ImageView headImage;
    //用户名
    private TextView userNameText;
    //用户id
    private TextView userIdText;
    //用户信息项（跳转)
    private RelativeLayout userInfoLayout;
    //用户消息项
    private RelativeLayout messageLayout;
    //新消息提示图标
    private ImageView msgPointView;
    //用户余额项
    private RelativeLayout balanceLayout;
    //余额文字
    private TextView balanceText;
    //用户历史书单
    private RelativeLayout historyLayout;
    //账单充值
    private TextView addCoinText;
    //登录退出按钮
    private TextView logoutText;
    //刷新余额按钮
    private ImageView balanceRefreshIcon;
    private IntentFilter balanceFilter;
    private BroadcastReceiver balanceReceiver;
    /**
     * Created while the activity is constructed on the main thread, so the runnables posted to it
     * run on that thread.
     */
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_info_layout);
        // initViews only posts UserInfoRefreshRunnable, so the refresh runs after onCreate has
        // returned.
        initViews();
        //用于添加广播监听器
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        // Only broadcasts whose action equals this string exactly reach the receiver.
        balanceFilter = new IntentFilter("com.evmeria.android.account.business.OrderManager.BALANCE_CHANGE_ACTION");
        // The manager, filter and receiver must all be set here, because onResume uses them on
        // every resume, including the first.
        balanceReceiver = new BalanceChangeReceiver();
    }

    //初始化控件
    private void initViews() {
        findViewById(R.id.back_tv).setOnClickListener(this);

        logoutText = (TextView) findViewById(R.id.user_logout);
        logoutText.setOnClickListener(this);

        userInfoLayout = (RelativeLayout) findViewById(R.id.user_info_view);
        userInfoLayout.setOnClickListener(this);

        msgPointView = (ImageView) findViewById(R.id.msg_point);
        headImage = (ImageView) findViewById(R.id.head_img);
        userNameText = (TextView) findViewById(R.id.user_name);
        userIdText = (TextView) findViewById(R.id.user_id);

        balanceText = (TextView) findViewById(R.id.user_balance);
        balanceRefreshIcon = (ImageView) findViewById(R.id.balance_refresh_iv);
        balanceLayout = (RelativeLayout) findViewById(R.id.user_balance_view);
        balanceLayout.setOnClickListener(this);
        // The balance, top-up, message and history items all start hidden, and
        // nothing in this class makes them visible.
        balanceLayout.setVisibility(View.GONE);

        addCoinText = (TextView) findViewById(R.id.user_add_coin);
        addCoinText.setOnClickListener(this);
        addCoinText.setVisibility(View.GONE);

        messageLayout = (RelativeLayout) findViewById(R.id.user_message_view);
        messageLayout.setOnClickListener(this);
        messageLayout.setVisibility(View.GONE);

        historyLayout = (RelativeLayout) findViewById(R.id.user_history_view);
        historyLayout.setOnClickListener(this);
        historyLayout.setVisibility(View.GONE);

        //更新账号信息
        handler.post(new UserInfoRefreshRunnable(this));
    }

    /**
     * Called by BalanceChangeReceiver; each broadcast starts a new BalanceLoadTask that updates
     * the balance text and refresh icon.
     */
    private void loadBalance() {
        new BalanceLoadTask(this, balanceText, balanceRefreshIcon).execute();
    }

    public static void refreshUserStateFor(UserInfoActivity activity) {
        activity.refreshUserState();
    }

    //更新用户信息
    private void refreshUserState() {
        //更新元宝
        if (MyAppliction.getInstance().isLoggedIn()) {
            //退出登录按钮显示为“退出登录”
            logoutText.setText("退出登录");
            // The refresh icon is shown before the balance task starts.
            balanceRefreshIcon.setVisibility(View.VISIBLE);
            new BalanceLoadTask(this, balanceText, balanceRefreshIcon).execute();
            //更新头像
            loadHeadImage(this, headImage);
            //用户信息完善
            showUserProfile();
        } else {
            userNameText.setText("未登录");
            // The id line stays hidden until showUserProfile makes it visible again.
            userIdText.setVisibility(View.GONE);
            //退出登录按钮显示为注册字样
            logoutText.setText("注册");
            balanceText.setText("登录后显示余额");
            balanceRefreshIcon.setVisibility(View.GONE);
        }
    }

    //显示用户昵称和ID
    private void showUserProfile() {
        // Both values default to "". A missing id still shows the label prefix with nothing after
        // it.
        String nick = PreferenceStore.getString("user_nick", "");
        String id = PreferenceStore.getString("user_id", "");
        userNameText.setText(nick);
        userIdText.setVisibility(View.VISIBLE);
        userIdText.setText("工爸ID：" + id);
    }

    //加载用户头像
    public void loadHeadImage(Context context, ImageView imageView) {
        String filePath = "";
        // The preference file name and the key are both read from string resources.
        SharedPreferences userPrefs = context.getSharedPreferences(
                context.getString(R.string.key_pre_USERINFO), Context.MODE_PRIVATE);
        // 从偏好设置读取头像地址
        filePath = userPrefs.getString(context.getString(R.string.key_USER_HEADER), "");
        // An empty path shows the default avatar drawable. Otherwise ImageLoaderHelper loads the
        // path, and AvatarLoadingListener gets this activity and the view.
        if (!StringUtils.isEmpty(filePath)) {
            ImageLoaderHelper helper = ImageLoaderHelper.getInstance();
            helper.displayImage(filePath, imageView, new AvatarLoadingListener(this, imageView));
        } else {
            imageView.setImageResource(R.drawable.userinfo_head_img_def);
        }
    }

    private LocalBroadcastManager localBroadcastManager;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_tv:
                finish();
                break;
            case R.id.user_info_view:
                // Logged-in users go to the profile editor; everyone else goes to the login menu.
                if (MyAppliction.getInstance().isLoggedIn()) {
                    Intent intent = new Intent();
                    Log.d("登陆", "用户信息");
                    intent.setClass(this, UserInfoEditActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    Log.d("登陆", "登陆界面");
                    intent.setClass(this, LoginUserMenuActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.user_message_view:
                new Intent();
                break;
            case R.id.user_logout:
                // The same button serves both states, matching the text refreshUserState gave it:
                // "退出登录" asks to confirm logout, and "注册" opens registration.
                if (MyAppliction.getInstance().isLoggedIn()) {
                    showLogoutDialog();
                } else {
                    startActivity(new Intent(this, RegisterUserActivity.class));
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The static flag is cleared before refreshing, so each time it is set causes one refresh.
        if (UserInfoEditActivity.profileCompleted) {
            UserInfoEditActivity.profileCompleted = false;
            refreshUserState();
        }

        // Balance broadcasts sent while the screen is paused are not received. Until the next
        // refresh, the balance shows whatever was last loaded.
        localBroadcastManager.registerReceiver(balanceReceiver, balanceFilter);

        // Any one of the three pending states shows the dot; only when all are clear is it hidden.
        if (GetMessageService.isFeedbackPending() ||
                GetMessageService.isAnnouncementPending() ||
                GetMessageService.isNotificationPending()) {
            msgPointView.setVisibility(View.VISIBLE);
        } else {
            msgPointView.setVisibility(View.GONE);
        }

    }

    //当activity被pause时
    //注意onResume/onPause成对出现，执行对应的功能
    @Override
    protected void onPause() {
        localBroadcastManager.unregisterReceiver(balanceReceiver);
        super.onPause();
    }

    private void showLogoutDialog() {
        // Both button listeners get this activity.
        new AlertDialog.Builder(this)
                .setMessage("退出此账号不会删除数据，下次依然可用。您是否确定退出?")
                .setPositiveButton("确认", new LogoutDialogListener(this))
                .setNegativeButton("取消", new DismissDialogListener(this))
                .show();
    }

    //用于处理广播事件
    class BalanceChangeReceiver extends BroadcastReceiver {

        /**
         * An inner, non-static class, so onReceive can call loadBalance on the enclosing activity.
         */
        private BalanceChangeReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // The intent's contents are ignored; every matching broadcast triggers a full reload.
            loadBalance();
        }
    }

}
