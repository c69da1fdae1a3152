/*
 * Runs a sign-up screen with two modes, switched by the mobile and email tabs. In mobile mode a
 * valid entry starts a 60-second lock and a VerifyCodeFetchThread for the number. In email mode a
 * valid entry goes straight to an EmailRegisterThread. Both workers get this activity and report
 * back through RegisterFlowHandler. Helper classes reach the private fields and steps through the
 * public static wrappers, including the login-token request and the jump to UserInfoEditActivity
 * that closes this screen.
 */
package com.evmeria.android.ibook;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmeria.android.common.bean.BaseBean;
import com.evmeria.android.common.util.NetworkUtils;
import com.evmeria.android.common.util.StringUtils;
import com.evmeria.android.core.MyAppliction;
import com.evmeria.android.ilisten.AccountConstants;
import com.evmeria.android.ilisten.EmailRegisterThread;
import com.evmeria.android.ilisten.RegisterPasswordVisibilityListener;
import com.evmeria.android.ilisten.RegisterFlowHandler;
import com.evmeria.android.ilisten.RegisterLoginCallback;
import com.evmeria.android.ilisten.ResetRegisterStateRunnable;
import com.evmeria.android.ilisten.ToggleKeyboardTask;
import com.evmeria.android.ilisten.VerifyCodeFetchThread;
import com.evmeria.roid.ibok.R;

import java.util.Timer;
import java.util.TreeMap;

public class RegisterUserActivity extends BaseActivity implements View.OnClickListener {

    // 账号类型：手机
    private final int mobileType = 257;
    // 账号类型：邮箱
    private final int emailType = 258;
    // 当前账号类型
    private int registerType = mobileType;
    //下一步按钮
    private Button nextButton;
    //用户名
    private EditText userNameEdit;
    //密码
    private EditText passwordEdit;
    /**
     * The on-click listener and the checked-change listener are both attached; visibility
     * switching is left to RegisterPasswordVisibilityListener.
     */
    private CheckBox showPasswordBox;
    /**
     * Stored by setUserBean and handed out by getUserBean; no other code in this class reads or
     * writes it.
     */
    private BaseBean userBean;
    /**
     * Base codes of the requests that report to RegisterFlowHandler: base + 111 on success, base +
     * 222 on a refusal (sendResponseMessage), base + 333 on a network failure. Nothing sends 100,
     * and 102 is not used in this class. These fields are not read; the workers use the numbers.
     */
    private final int msgUnused = 100;
    private final int msgSendCode = 101;
    private final int msgRegister = 103;
    private final int msgLogin = 104;
    /**
     * Set true by startCountdown and otherwise changed only through setCountingDown. While it is
     * true, onNextClick in mobile mode does nothing.
     */
    private boolean countingDown = false;
    /**
     * Built when the instance is created, so it already exists before onCreate runs. It is public
     * so the worker threads can post to it.
     */
    public Handler handler = new RegisterFlowHandler(this);

    /**
     * These static wrappers give the helper classes in the listener package access to private
     * fields and methods, always through an explicit activity argument.
     */
    public static EditText getUserNameEdit(RegisterUserActivity activity) {
        return activity.userNameEdit;
    }

    public static EditText getPasswordEdit(RegisterUserActivity activity) {
        return activity.passwordEdit;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_user);
        initViews();
        // scheduleDelayedTask runs after initViews, so the task sees a laid-out screen. A
        // java.util.Timer runs it on its own background thread, not the UI thread.
        scheduleDelayedTask(this);
    }

    private TextView mobileRegisterText;
    private TextView emailRegisterText;
    private LinearLayout registerTypeLayout;

    private void initViews() {
        userNameEdit = (EditText) findViewById(R.id.user_name);
        passwordEdit = (EditText) findViewById(R.id.password);
        showPasswordBox = (CheckBox) findViewById(R.id.show_password);
        nextButton = (Button) findViewById(R.id.next);
        mobileRegisterText = (TextView) findViewById(R.id.mobile_register);
        emailRegisterText = (TextView) findViewById(R.id.email_register);
        registerTypeLayout = (LinearLayout) findViewById(R.id.register_type);

        userNameEdit.setOnClickListener(this);
        passwordEdit.setOnClickListener(this);
        showPasswordBox.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        mobileRegisterText.setOnClickListener(this);
        emailRegisterText.setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);

        showPasswordBox.setOnCheckedChangeListener(new RegisterPasswordVisibilityListener(this));
    }

    //延时500毫秒启动定时任务
    public static void scheduleDelayedTask(BaseActivity activity) {
        // Each call creates its own Timer and schedules one run, 500 ms later.
        Timer timer = new Timer();
        timer.schedule(new ToggleKeyboardTask(activity), 500);
    }

    /**
     * 主要是处理页面按钮点击事件
     * */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Taps on the name field, the password field and the show-password box reach this
            // switch, but they fall to default and do nothing.
            case R.id.next:
                onNextClick();
                break;
            case R.id.back:
                finish();
                break;
            case R.id.mobile_register:
                switchToMobileMode();
                break;
            case R.id.email_register:
                switchToEmailMode();
                break;
            default:
                break;
        }
    }

    // 切换到手机注册
    private void switchToMobileMode() {
        // The guard makes a tap on the tab that is already active a no-op, so text the user typed
        // is not wiped.
        if (registerType == emailType) {
            registerType = mobileType;
            registerTypeLayout.setBackgroundResource(R.drawable.tab_2_1);
            nextButton.setText("下一步：验证手机");
            userNameEdit.setHint("请输入手机号");
            // Both fields are emptied, so a value typed for the other kind of account is not
            // carried over.
            userNameEdit.setText("");
            passwordEdit.setText("");
        }
    }

    // 切换到邮箱注册
    private void switchToEmailMode() {
        // Same pattern as switchToMobileMode: it only acts when the mode actually changes.
        if (registerType == mobileType) {
            registerType = emailType;
            registerTypeLayout.setBackgroundResource(R.drawable.tab_2_2);
            // In email mode the button submits at once, with no verification step.
            nextButton.setText("提交");
            userNameEdit.setHint("请输入邮箱");
            userNameEdit.setText("");
            passwordEdit.setText("");
        }
    }

    // 设置是否正在计时器工作
    public static void setCountingDown(RegisterUserActivity activity, boolean countingDown) {
        activity.countingDown = countingDown;
    }

    // 标记开始倒数，60秒后复位
    private void startCountdown() {
        // The flag is raised before the request goes out, so taps made while the request is
        // running are ignored too.
        countingDown = true;
        // 60000 ms is 60 s. The runnable is posted on this activity's handler, so it runs on the
        // main thread.
        handler.postDelayed(new ResetRegisterStateRunnable(this), 60000);
    }

    private void onNextClick() {
        // registerType only ever holds mobileType or emailType, so exactly one branch runs.
        if (registerType == mobileType) {
            // A tap while a code request is inside its 60-second window sends no second request.
            if (!countingDown && validateInput()) {
                String tel = userNameEdit.getText().toString().trim();
                // The lock starts only after validation passes. An invalid entry leaves
                // countingDown false, so the user can retry at once.
                startCountdown();
                sendVerifyCode(tel);
            }
        } else if (registerType == emailType) {
            doRegister();
        }
    }

    private void doRegister() {
        if (validateInput()) {
            // The keyboard is hidden before the loading dialog appears. This happens only after
            // input has passed validation.
            hideKeyboard(this);
            // Trimmed, as validateInput checks them and the log-in token request sends them.
            registerAccount(readAccount(), readPassword());
        }
    }

    /**
     * 请求服务器发送短信验证码
     * */
    private void sendVerifyCode(String tel) {
        showLoadingDialog(null, "获取验证码中，请稍后...", false);
        new VerifyCodeFetchThread(this, tel).start();
    }

    /**
     * 验证用户输入（手机号或邮箱，以及密码）
     * */
    private boolean validateInput() {
        boolean valid = false;
        // Without a network, no field errors are shown. The app opens the network-error screen and
        // the method returns false.
        if (NetworkUtils.isNetworkAvailable(this)) {
            String account = userNameEdit.getText().toString().trim();
            String password = passwordEdit.getText().toString().trim();
            if (registerType == mobileType) {
                // The checks stop at the first failure, so the name field shows at most one error.
                // The password is checked only once the account passes.
                if (StringUtils.isEmpty(account)) {
                    userNameEdit.setError("请输入手机号");
                    return valid;
                }
                if (!AccountConstants.isValidMobile(account)) {
                    userNameEdit.setError("手机号不合法");
                    return valid;
                }
            } else if (registerType == emailType) {
                if (StringUtils.isEmpty(account)) {
                    userNameEdit.setError("请输入邮箱");
                    return valid;
                }
                if (!AccountConstants.isValidEmail(account)) {
                    userNameEdit.setError("邮箱不合法");
                    return valid;
                }
            }
            if (StringUtils.isEmpty(password)) {
                passwordEdit.setError("请您输入密码");
            } else if (password.length() < 6) {
                passwordEdit.setError("密码至少6位");
            } else if (password.length() > 16) {
                passwordEdit.setError("密码至多16位");
            } else {
                valid = true;
            }
        } else {
            startNetErrorActivity();
        }
        return valid;
    }

    /**
     * 邮箱注册
     * */
    private void registerAccount(String email, String password) {
        showLoadingDialog(null, "注册中，请稍后...", false);
        // The same trimmed values that validateInput checked are passed here.
        new EmailRegisterThread(this, email, password).start();
    }

    public static String getAccount(RegisterUserActivity activity) {
        return activity.readAccount();
    }

    private String readAccount() {
        return userNameEdit.getText().toString().trim();
    }

    public static String getPassword(RegisterUserActivity activity) {
        return activity.readPassword();
    }

    private String readPassword() {
        return passwordEdit.getText().toString().trim();
    }

    public static void goToUserInfoEdit(RegisterUserActivity activity) {
        activity.openUserInfoEdit();
    }

    // 跳转到个人信息设置界面
    private void openUserInfoEdit() {
        Intent intent = new Intent();
        // Tells UserInfoEditActivity that it was opened from registration.
        intent.putExtra(AccountConstants.EXTRA_ENTRY_MODE, AccountConstants.ENTRY_MODE_REGISTER);
        intent.setClass(this, UserInfoEditActivity.class);
        startActivity(intent);
        // Finishing right after startActivity means Back from the editor does not return to this
        // screen.
        finish();
    }

    public static void setUserBean(RegisterUserActivity activity, BaseBean userBean) {
        activity.userBean = userBean;
    }

    public static void requestLoginTokenFor(RegisterUserActivity activity, String account, String password) {
        activity.requestLoginToken(account, password);
    }

    /**
     * 请求登录token
     */
    private void requestLoginToken(final String account, final String password) {
        // TreeMap iterates its keys in sorted order, so the parameters go out as password, token,
        // username.
        TreeMap<String, String> map = new TreeMap<String, String>();
        map.put("username", account);
        map.put("password", password);
        map.put("token", "");
        // The request target comes from a string resource. The callback receives this activity to
        // act on the parsed reply.
        MyAppliction.getInstance().getHttpTools().requestToParse(getString(R.string.interface_aps_genLoginToken), map, new RegisterLoginCallback(this));
    }

    public static BaseBean getUserBean(RegisterUserActivity activity) {
        return activity.userBean;
    }

    /**
     * 请求码为1231的页面返回时关闭本页
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only requestCode is checked; any resultCode or data closes the screen. super still runs
        // afterwards.
        if (requestCode == 1231) {
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 该方法主要实现的是隐藏手机虚拟键盘，通过IMM提供的方法来完成
     * */
    public static void hideKeyboard(BaseActivity activity) {
        ((InputMethodManager) activity.getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(activity
                        .getCurrentFocus().getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
