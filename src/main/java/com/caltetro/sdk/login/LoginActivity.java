/*
 * Login screen built in code. The user types an account name, SignInService.signIn turns it and
 * the game id into a LoginInfo, the account is cached so the floating view appears, and the result
 * goes to the game. Its mode and login callback arrive as static fields that HtsdOpenSDK.login or
 * switchAccount sets before launch.
 */
package com.caltetro.sdk.login;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.caltetro.sdk.HtsdOpenSDK;
import com.caltetro.sdk.ILoginCallback;
import com.caltetro.sdk.LoginInfo;
import com.caltetro.sdk.analytics.DorratiaAnalyticsSDK;
import com.caltetro.sdk.login.utils.AccountHelper;
import com.caltetro.sdk.utils.StringUtils;

/**
 * 说明：sdk登录页面，切换账号时也用它
 */
public class LoginActivity extends Activity {
    /** 登录回调，由 HtsdOpenSDK.login 设置 */
    public static ILoginCallback loginCallback;

    /** 切换账号模式：结果通过 HtsdOpenSDK.callback.onSwitchAccount 返回 */
    public static boolean isSwitchAccount = false;

    private EditText accountView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is built in code, so no resource files are needed.
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        accountView = new EditText(this);
        accountView.setHint("请输入账号");
        accountView.setSingleLine(true);
        layout.addView(accountView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        Button loginButton = new Button(this);
        loginButton.setText("登录");
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                login();
            }
        });
        layout.addView(loginButton, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(layout);
    }

    private void login() {
        // Input is trimmed first, so an entry of only spaces counts as empty and shows the toast.
        String account = accountView.getText().toString().trim();
        if (StringUtils.isEmpty(account)) {
            Toast.makeText(this, "账号不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // mGameId comes from onApplication and is 0 if that step did not run.
        LoginInfo info = SignInService.signIn(account, HtsdOpenSDK.mGameId);
        //缓存账号
        AccountHelper.saveAccount(this, account, info.getPlayerId());
        DorratiaAnalyticsSDK.getInstance().setUserUniqueID(info.getPlayerId());
        // Switch mode reports through the init callback and normal mode through the login
        // callback; either way the activity then closes.
        if (isSwitchAccount) {
            HtsdOpenSDK.callback.onSwitchAccount(info);
        } else {
            loginCallback.onLoginSuccess(info);
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        // 切换账号时返回只关闭页面，保留当前账号
        if (!isSwitchAccount) {
            // In normal mode a cancel is reported, so the game knows no account was chosen.
            loginCallback.onLoginCancel("取消登录");
        }
        finish();
    }
}
