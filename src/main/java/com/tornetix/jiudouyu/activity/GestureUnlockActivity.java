/*
 * Gesture-pattern unlock screen. init reads the launch extras, shows the saved phone number
 * masked, and loads the stored pattern into GestureLockView; with no stored pattern the screen
 * finishes at once. A correct gesture opens a screen chosen by the "flag" extra, while wrong
 * gestures are counted and at the limit the user is logged out. The two buttons clear the stored
 * pattern and logged-in flag before opening LoginActivity. Back pressed twice within three seconds
 * exits the app, and onResume/onPause report the page to UMengUtils.
 */
package com.tornetix.jiudouyu.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tornetix.jiudouyu.R;
import com.tornetix.jiudouyu.data.HomeReturnModel;
import com.tornetix.jiudouyu.util.AppManager;
import com.tornetix.jiudouyu.util.LockPatternUtils;
import com.tornetix.jiudouyu.util.PrefUtil;
import com.tornetix.jiudouyu.util.StringUtil;
import com.tornetix.jiudouyu.util.Tools;
import com.tornetix.jiudouyu.util.UMengUtils;
import com.tornetix.jiudouyu.view.GestureLockView;

/**
 * 手势密码登录
 *
 */
public class GestureUnlockActivity extends AbstractForMainActivity {

    private static final String FROM_START = "start";
    /**
     * Flag value for which a correct gesture only finishes this screen, leaving the screen beneath
     * it on top.
     */
    public static final  String FROM_ABSTRACT = "abs";
    private GestureLockView gestureLockView;
    private LinearLayout gotoLoginBtn;
    private LinearLayout gotoResetGuestureBtn;
    private TextView phoneNumberTv;
    private TextView tipTv;
    /**
     * Time of the last back press that showed the exit toast; starting at 0 makes the first press
     * always show it.
     */
    private long firstime = 0;
    /**
     * 错误次数
     */
    private int errorNum;
    /**
     * 限制错误次数
     */
    private int limitErrorNum = 5;

    /**
     * Shake played on the tip text after each wrong gesture.
     */
    private Animation animation;

    /**
     * The "flag" extra; every comparison is written constant-first, so a missing extra (null)
     * falls through to the MainActivity branch.
     */
    private String fromActiviy;
    /**
     * Passed on to MainActivity only in the default success branch, together with note.
     */
    HomeReturnModel modelReturn;

    private String note;


    protected void onCreate(Bundle savedInstanseState) {
        super.onCreate(savedInstanseState);
        setContentView(R.layout.activity_checkout_gesturelock);
        init();
    }

    public void init() {
        Intent intent = this.getIntent();
        fromActiviy = intent.getStringExtra("flag");
        modelReturn = (HomeReturnModel) intent.getSerializableExtra("homeData");
        note = intent.getStringExtra("note");


        gotoLoginBtn = (LinearLayout) findViewById(R.id.goto_relogin_btn);
        gotoResetGuestureBtn = (LinearLayout) findViewById(R.id.goto_reset_guesture_btn);
        phoneNumberTv = (TextView) findViewById(R.id.unlock_phone_number_tv);
        tipTv = (TextView) findViewById(R.id.unlock_tip);
        String phone_number = PrefUtil.getStringPref(this, "phone_number");
        if (StringUtil.isNotEmpty(phone_number)) {
            // Keeps the first three digits and everything from index 7, e.g. "12345678901" becomes
            // "123****8901".
            phoneNumberTv.setText(phone_number.substring(0, 3) + "****"
                    + phone_number.substring(7));
        }
        gestureLockView = (GestureLockView) findViewById(R.id.gestureLockView);

        gotoLoginBtn = (LinearLayout) findViewById(R.id.goto_relogin_btn);
        gotoResetGuestureBtn = (LinearLayout) findViewById(R.id.goto_reset_guesture_btn);
        phoneNumberTv = (TextView) findViewById(R.id.unlock_phone_number_tv);
        tipTv = (TextView) findViewById(R.id.unlock_tip);
        // Moves 20 px left to 20 px right; a repeat count of 2 in REVERSE mode plays it three
        // times, 50 ms each, 150 ms in all.
        animation = new TranslateAnimation(-20, 20, 0, 0);
        animation.setDuration(50);
        animation.setRepeatCount(2);
        animation.setRepeatMode(Animation.REVERSE);

        // finish() does not stop this method, so the listener below is still attached when no
        // pattern is stored.
        String psd = LockPatternUtils.getLockPattern(this, "password");
        if (TextUtils.isEmpty(psd)) {//如果没有设置手势密码，则不进行手势解锁，结束当前activity
            finish();
        } else {
            gestureLockView.setKey(psd);
        }
        gestureLockView
                .setOnGestureFinishListener(new GestureLockView.OnGestureFinishListener() {

                    @Override
                    public void OnGestureFinish(boolean success, String psd) {
                        if (success) {
                            if (FROM_ABSTRACT.equals(fromActiviy)) {
                                finish();
                            } else if ("push_go_invest_item_detail".equals(fromActiviy)){
                                Intent intent0 = new Intent(GestureUnlockActivity.this, InvestItemDetailActivity.class);
                                intent0.putExtra("push", getIntent().getStringExtra("push"));
                                intent0.putExtra("project_id", getIntent().getStringExtra("project_id"));
                                intent0.putExtra("project_invest_type", getIntent().getStringExtra("project_invest_type"));
                                startActivity(intent0);
                                finish();
                            } else if ("push_go_my_allBonus".equals(fromActiviy)) {
                                Intent intent1 = new Intent(GestureUnlockActivity.this, MyAllBonusActivity.class);
                                intent1.putExtra("push", getIntent().getStringExtra("push"));
                                startActivity(intent1);
                                finish();
                            } else if ("push_go_common_web_view".equals(fromActiviy)) {
                                Intent intent2 = new Intent();
                                intent2.putExtra("push", getIntent().getStringExtra("push"));
                                intent2.putExtra("url", getIntent().getStringExtra("url"));
                                // API 17 and above gets CommonWebViewActivity; older versions get
                                // CommonWebViewLowActivity.
                                if (Tools.getAndroidSDKVersion() >= Build.VERSION_CODES.JELLY_BEAN_MR1){
                                    intent2.setClass(GestureUnlockActivity.this, CommonWebViewActivity.class);
                                }else{
                                    intent2.setClass(GestureUnlockActivity.this, CommonWebViewLowActivity.class);
                                }
                                startActivity(intent2);
                                finish();
                            } else if ("push_go_invest_list".equals(fromActiviy)) {
                                Intent intent3 = new Intent(GestureUnlockActivity.this,
                                        MainActivity.class);
                                intent3.putExtra("flag", "to_invest_list");
                                startActivity(intent3);
                                finish();
                            } else {
                                Intent intent1 = new Intent(
                                        GestureUnlockActivity.this,
                                        MainActivity.class);
                                intent1.putExtra("homeData", modelReturn);
                                intent1.putExtra("flag", "from_start");
                                intent1.putExtra("note", note);
                                intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent1);
                                finish();
                            }

                        } else {
                            errorNum++;
                            // From the fifth failure on, the user is logged out and the saved
                            // pattern is wiped, so the next launch needs a password login. This
                            // screen is then finished, so the user cannot come back to it.
                            if (errorNum >= limitErrorNum) {
                                Toast.makeText(getApplicationContext(),
                                        "错误次数超过" + limitErrorNum + "次，请重新登录",
                                        Toast.LENGTH_SHORT).show();
                                LockPatternUtils.setLogin(getApplicationContext(),
                                        false);// 退出登录，下次再次进入应用需要重新登录
                                LockPatternUtils.saveLockPattern(
                                        getApplicationContext(), "password", "");
                                PrefUtil.savePref(GestureUnlockActivity.this, "is_logined", false);
                                Intent intent = new Intent(GestureUnlockActivity.this,
                                        LoginActivity.class);
                                intent.putExtra("flag", "first_start");
                                startActivity(intent);
                                overridePendingTransition(R.anim.login_open,
                                        R.anim.login_close);
                                finish();
                            }
                            // Runs for every wrong gesture, including the one that reaches the
                            // limit, e.g. the third miss shows a count of 3.
                            tipTv.setText("密码错误" + errorNum + "次");
                            tipTv.startAnimation(animation);
                        }
                    }
                });
    }

    /**
     * Both buttons clear the stored pattern and the "is_logined" preference; they differ only in
     * the flag passed to LoginActivity, "first_start" or "reset". This screen is not finished
     * here.
     */
    public void clickButton(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.goto_relogin_btn:
                intent.setClass(this, LoginActivity.class);
                intent.putExtra("flag", "first_start");
                LockPatternUtils.saveLockPattern(getApplicationContext(), "password",
                        "");
                PrefUtil.savePref(this, "is_logined", false);
                break;
            case R.id.goto_reset_guesture_btn:
                intent.setClass(this, LoginActivity.class);
                PrefUtil.savePref(this, "is_logined", false);
                LockPatternUtils.saveLockPattern(getApplicationContext(), "password",
                        "");
                intent.putExtra("flag", "reset");
                break;

        }
        startActivity(intent);
        overridePendingTransition(R.anim.login_open, R.anim.login_close);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Example: a press at time t shows the toast; another at t+2000 ms exits the app, while
        // one at t+4000 ms shows the toast again.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long secondtime = System.currentTimeMillis();
            if (secondtime - firstime > 3000) {
                Toast.makeText(this, "再按一次返回键退出", Toast.LENGTH_SHORT).show();
                firstime = System.currentTimeMillis();
                return true;
            } else {
                // AppExit runs first, and System.exit(0) then ends the process.
                AppManager.getAppManager().AppExit(this);
                System.exit(0);
            }
        }
        // Keys other than back get the default handling.
        return super.onKeyDown(keyCode, event);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page name must match the one passed to onPageEnd so the two calls pair up.
        UMengUtils.onPageStart("page_guesture_unlock");
    }

    @Override
    protected void onPause() {
        super.onPause();
        UMengUtils.onPageEnd("page_guesture_unlock");
    }
}
