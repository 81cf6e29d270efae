/*
 * Shows a success screen for three flows, choosing its title and body from the "flag" intent
 * extra: phone change, login-password change or trading-password change. The only way out is a
 * button to MyAccountActivity. The Back key is swallowed, and the activity finishes itself
 * whenever it is paused.
 */
package com.tornetix.jiudouyu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.tornetix.jiudouyu.R;
import com.tornetix.jiudouyu.util.UMengUtils;

/**
 * The layout comes from this annotation when ViewUtils.inject runs, which is why onCreate makes no
 * setContentView call.
 */
@ContentView(R.layout.activity_modify_phone_num_suc_acticity)
public class ModifySucActicity extends AbstractActivity {
    private String bodyStr;
    private String flagStr;
    private String titleStr;
    @ViewInject(R.id.moditySuc_bodyTxv)
    private TextView moditySuc_bodyTxv;
    /**
     * These values must match the flags the calling screens send. Any other value leaves titleStr
     * and bodyStr null.
     */
    private static final String COME_FROM_MODIFY_PHONE = "oxf3"; // 从修改手机号界面来
    private static final String COME_FROM_MODIFY_LOGIN_PWD = "oxf2";
    private static final String COME_FROM_MODIFY_TRADING_PWD = "oxf4";


    private void initView() {
        ViewUtils.inject(this);
        Intent intent = getIntent();
        flagStr = intent.getStringExtra("flag");

        // The flag is the receiver of equals, so the "flag" extra must be present.
        if (flagStr.equals(COME_FROM_MODIFY_PHONE)) {
            titleStr = "修改手机号码";
            bodyStr = "您绑定的手机号码已修改成功";
        } else if (flagStr.equals(COME_FROM_MODIFY_LOGIN_PWD)) {
            titleStr = "登录密码修改成功";
            bodyStr = "您的登录密码已修改成功";
        } else if (flagStr.equals(COME_FROM_MODIFY_TRADING_PWD)){
            titleStr = "交易密码修改成功";
            bodyStr = "您的交易密码已修改成功";
        }
        setTopbarTitle(titleStr);
        moditySuc_bodyTxv.setText(bodyStr);
        // setTextSize(float) takes scaled pixels, so this is 15sp.
        moditySuc_bodyTxv.setTextSize(15);
    }

    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.modifyPhoneNumSuc_btn:
                switchActivity(this, MyAccountActivity.class);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        initView();
    }

    @SuppressWarnings("static-access")
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes Back, so it does not close this screen; leaving goes through the
        // button.
        if (keyCode == event.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UMengUtils.onPageEnd("page_modify_phone");
        // Finishing on pause removes this screen as soon as another activity covers it, such as
        // MyAccountActivity after the button is pressed.
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        UMengUtils.onPageStart("page_modify_success");
    }
}
