/*
 * Pops up a single-button dialog for an incoming push message, turning the screen on and showing
 * above the lock screen, with the message text taken from the launching intent's JPush extras.
 * Pressing the button parses the push's JSON extras, lifts the keyguard, reports the notification
 * as opened and hands the fields to pushContent. pushContent chooses a target screen from
 * open_type, from whether a gesture password is stored, and from whether the app's own task sits
 * beneath this one. It then finishes the dialog. The keyguard lock taken on the click is
 * re-enabled in onDestroy.
 */
package com.tornetix.jiudouyu.activity;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;
import com.tornetix.jiudouyu.R;
import com.tornetix.jiudouyu.util.PrefUtil;
import com.tornetix.jiudouyu.util.StringUtil;
import com.tornetix.jiudouyu.util.Tools;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PushTipActivity extends AbstractForMainActivity {

    private TextView dialog_tip1, dialog_tip2;
    private TextView dialog_btn;
    private int open_type;
    private String pageUrl, project_id, project_invest_type;
    private String extras;
    private boolean flag = false;
    /**
     * Created lazily on the first click and kept, so onDestroy re-enables the same lock that was
     * disabled.
     */
    private KeyguardManager.KeyguardLock keyguardLock;
    /**
     * 是否有手势密码，true为有，false为空
     */
    private boolean is_gesture;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without these flags the dialog would stay hidden behind the lock screen and a dark
        // display.
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                        | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        setContentView(R.layout.dialog_single_button);
        initView();
    }

    @Override
    protected void onDestroy() {
        // The lock exists only if the button was pressed with non-empty extras; otherwise the
        // keyguard was never touched.
        if (keyguardLock != null) {
            keyguardLock.reenableKeyguard();
        }
        super.onDestroy();
    }

    public void initView() {
        // 判断是否有手势密码
        // 从本地取出登陆状态，手机号，登陆密码
        boolean is_login = PrefUtil.getBooleanPref(PushTipActivity.this,
                "is_logined", false);
        String phone = PrefUtil
                .getStringPref(PushTipActivity.this, "phone_number");
        String lockNum = getSharedPreferences(phone, Context.MODE_PRIVATE)
                .getString("password", "");
        // A gesture password counts only when the user is logged in and the preferences file named
        // after the stored phone number holds a non-empty "password".
        if (is_login && lockNum != null && !StringUtil.isEmpty(lockNum)) {
            is_gesture = true;
        } else {
            is_gesture = false;
        }

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();

        dialog_tip1 = (TextView) findViewById(R.id.dialog_tip_title);
        dialog_tip2 = (TextView) findViewById(R.id.dialog_tip_content);
        dialog_btn = (TextView) findViewById(R.id.dialog_btn);

        dialog_tip1.setText("新消息提示");
        // Assumes the launching intent carries extras; the shown text is the push's message body.
        dialog_tip2.setText(bundle.getString(JPushInterface.EXTRA_MESSAGE));
        dialog_btn.setText("我知道了");
        extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
        dialog_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // With empty extras the button does nothing at all, and the dialog stays open,
                // because finish is only reached through pushContent.
                if (!TextUtils.isEmpty(extras)) {
                    KeyguardManager km = (KeyguardManager) PushTipActivity.this
                            .getSystemService(Context.KEYGUARD_SERVICE);
                    if (keyguardLock == null) {
                        keyguardLock = km.newKeyguardLock("");
                    }
                    keyguardLock.disableKeyguard();
                    try {
                        // On a parse failure the handler returns before reporting or navigating,
                        // but the keyguard has already been disabled and stays so until onDestroy.
                        JSONObject extrasJson = JSONObjectInstrumentation.init(extras);
                        // optInt yields 0 when "open_type" is absent, which falls to the default
                        // branch; the optString calls yield empty strings for absent keys.
                        open_type = extrasJson.optInt("open_type");
                        pageUrl = extrasJson.optString("url");
                        project_id = extrasJson.optString("project_id");
                        project_invest_type = extrasJson
                                .optString("project_invest_type");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        return;
                    }
                    // Reports the open with the message id from the same bundle before any
                    // navigation starts.
                    JPushInterface.reportNotificationOpened(
                            PushTipActivity.this, bundle.getString(JPushInterface.EXTRA_MSG_ID));
                    // project_invest_type is not passed; case 2 reads it from the field set just
                    // above.
                    pushContent(PushTipActivity.this, open_type, pageUrl,
                            project_id);
                }
            }
        });
    }

    /**
     * 根据不同的open_type跳转到不同页面
     */
    private void pushContent(Context context, int type, String pageUrl,
                             String projectId) {
        // 判断关闭的推送是否是在程序内部“是”，反之“否”。
        String packageName;
        // Routes to a screen by type and then finishes this dialog in every case, including those
        // that start nothing.
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> rti = activityManager
                .getRunningTasks(10);
        // Index 1 is the task just below this dialog's own; with only one running task packageName
        // is null, so flag is false.
        packageName = rti != null && rti.size() > 1
                ? rti.get(1).baseActivity.getPackageName() : null;
        // flag is true only when that lower task's base activity belongs to this app's package,
        // meaning the app is already open beneath the dialog.
        if ("com.tornetix.jiudouyu".equals(packageName)) {
            flag = true;
        } else {
            flag = false;
        }
        Intent intent = new Intent();
        switch (type) {
            // When the app is already open, type 1 starts nothing and only closes the dialog.
            case 1:
                if (!flag) {
                    if (is_gesture) {
                        // FLAG_ACTIVITY_NEW_TASK is needed on every start here, since the screen
                        // may be lit over the lock screen with no task of the app in front.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setClass(context, GestureUnlockActivity.class);
                        context.startActivity(intent);
                    } else {
                        intent.setClass(context, MainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                }
                break;
            case 2:
                // Set before the branch, so the gesture screen, MainActivity and the detail screen
                // all receive the project extras.
                intent.putExtra("project_id", project_id);
                intent.putExtra("project_invest_type", project_invest_type);
                if (!flag) {
                    // The "push" extra tells MainActivity which target to open after a cold start;
                    // the gesture path instead passes the target through "flag".
                    intent.putExtra("push", "2");
                    if (is_gesture) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("flag", "push_go_invest_item_detail");
                        intent.setClass(context, GestureUnlockActivity.class);
                        context.startActivity(intent);
                    } else {
                        intent.setClass(context, MainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                } else {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setClass(context, InvestItemDetailActivity.class);
                    context.startActivity(intent);
                }
                break;
            case 3:
                if (!flag) {
                    intent.putExtra("push", "3");
                    if (is_gesture) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("flag", "push_go_my_allBonus");
                        intent.setClass(context, GestureUnlockActivity.class);
                        context.startActivity(intent);
                    } else {
                        intent.setClass(context, MainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                } else {
                    // With the app already open, the gesture check is skipped and the bonus screen
                    // opens directly.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setClass(context, MyAllBonusActivity.class);
                    context.startActivity(intent);
                }
                break;
            case 4:
                intent.putExtra("url", pageUrl);
                if (!flag) {
                    intent.putExtra("push", "4");
                    if (is_gesture) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("flag", "push_go_common_web_view");
                        intent.setClass(context, GestureUnlockActivity.class);
                        context.startActivity(intent);
                    } else {
                        intent.setClass(context, MainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                } else {
                    // SDK 17 and above use CommonWebViewActivity; older devices get
                    // CommonWebViewLowActivity. Case 6 repeats the same choice.
                    if (Tools.getAndroidSDKVersion() >= 17) {
                        intent.setClass(context, CommonWebViewActivity.class);
                    } else {
                        intent.setClass(context, CommonWebViewLowActivity.class);
                    }
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
                break;
            case 5:
                if (!flag) {
                    if (is_gesture) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("flag", "push_go_invest_list");
                        intent.setClass(context, GestureUnlockActivity.class);
                        context.startActivity(intent);
                    } else {
                        // Unlike the other types, type 5 sends "to_invest_list" to MainActivity
                        // whether or not the app is already open.
                        intent.putExtra("flag", "to_invest_list");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setClass(context, MainActivity.class);
                        context.startActivity(intent);
                    }
                } else {
                    intent.setClass(context, MainActivity.class);
                    intent.putExtra("flag", "to_invest_list");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
                break;
            case 6:
                // Type 6 skips both the gesture check and the open-app check and always shows the
                // page at once, marked with "url_unchanged".
                intent.putExtra("url", pageUrl);
                intent.putExtra("url_unchanged", "url_unchanged");
                if (Tools.getAndroidSDKVersion() >= 17) {
                    intent.setClass(context, CommonWebViewActivity.class);
                } else {
                    intent.setClass(context, CommonWebViewLowActivity.class);
                }
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                break;
            case 7:
                intent = new Intent();
                // Type 7 hands the URL to whatever app the system picks for ACTION_VIEW, rather
                // than to an in-app web view.
                intent.setAction("android.intent.action.VIEW");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Uri content_url = Uri.parse(pageUrl);
                intent.setData(content_url);
                context.startActivity(intent);
                break;
            default:
                // Reached for unknown types and for a missing open_type (0); it acts exactly like
                // type 1.
                if (!flag) {
                    if (is_gesture) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setClass(context, GestureUnlockActivity.class);
                        context.startActivity(intent);
                    } else {
                        intent.setClass(context, MainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                }
                break;
        }
        finish();
    }
}
