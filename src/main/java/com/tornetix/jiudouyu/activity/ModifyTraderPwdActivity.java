/*
 * Starts a trading-password change by asking for the current password. The password is checked
 * locally for presence and format, then an inner AsyncTask sends it to the server as a
 * verify_trading request. On status "2000" the verified password and flag "oxf4" go to
 * ModifyTraderNewPswActivity, which needs both to build its modify_trading request. A second
 * button opens ReseTreadPwdActivity for the reset path.
 */
package com.tornetix.jiudouyu.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.tornetix.jiudouyu.R;
import com.tornetix.jiudouyu.application.JiudouyuApplication;
import com.tornetix.jiudouyu.data.CommonReturnModelWithJSONObj;
import com.tornetix.jiudouyu.util.JsonParseUtil;
import com.tornetix.jiudouyu.util.Loger;
import com.tornetix.jiudouyu.util.PrefUtil;
import com.tornetix.jiudouyu.util.StringUtil;
import com.tornetix.jiudouyu.util.Tools;
import com.tornetix.jiudouyu.util.UMengUtils;

import java.util.HashMap;
import java.util.Map;

@ContentView(R.layout.activity_modify_trader_pwd)
public class ModifyTraderPwdActivity extends AbstractActivity {
    /**
     * Only getText() is used, which TextView provides, so this field is declared as TextView.
     */
    @ViewInject(R.id.modify_TraderPsw_Edt)
    private TextView modify_TraderPsw_Edt;
    /**
     * Set on click and read both by the background request and by the success handler that
     * forwards it.
     */
    private String oldTraderPwdStr;
    private ModifyTraderAsyncTask mTask;
    /**
     * Must equal the change-flow flag that ModifyTraderNewPswActivity and ModifySucActicity
     * compare against.
     */
    private static final String COME_FROM_MODIFY_TRADING_PWD = "oxf4";

    private void initView() {
        ViewUtils.inject(this);
        setTopbarTitle("修改交易密码");
        setTopbarLeft(R.drawable.common_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.modify_TraderPwd_btn:
                oldTraderPwdStr = modify_TraderPsw_Edt.getText().toString();
                // Exact-empty is checked first, then Tools.isValidPwd. Either failure stops before
                // any request is made.
                if (oldTraderPwdStr.equals("")) {
                    showPositionToast("交易密码不能为空");
                } else if (!Tools.isValidPwd(oldTraderPwdStr)) {
                    showPositionToast("您的密码格式有误(请输入6-18位的密码)");
                } else {
                    // A request still running is cancelled, so its result cannot open a second
                    // next screen.
                    if (mTask != null
                            && mTask.getStatus() == AsyncTask.Status.RUNNING) {
                        mTask.cancel(true);
                    }
                    mTask = new ModifyTraderAsyncTask();
                    mTask.execute();
                }
                break;
            case R.id.goto_reset_login_pwd_btn:
                switchActivity(this, ReseTreadPwdActivity.class);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The layout comes from @ContentView during inject, after this window feature request.
        initView();
    }

    @Override
    protected void onPause() {
        super.onPause();
        UMengUtils.onPageEnd("page_modify_trader_pwd");
    }

    @Override
    protected void onResume() {
        super.onResume();
        UMengUtils.onPageStart("page_modify_trader_pwd");
    }

    class ModifyTraderAsyncTask extends
            AsyncTask<String, String, CommonReturnModelWithJSONObj> {
        @Override
        protected CommonReturnModelWithJSONObj doInBackground(String... params) {
            Map<String, String> keyVales = new HashMap<String, String>();
            keyVales.put("client", "android");
            keyVales.put("version", PrefUtil
                    .getStringPref(ModifyTraderPwdActivity.this, "app_version"));
            keyVales.put("request", "verify_trading");

            keyVales.put("uuid", PrefUtil.getStringPref(JiudouyuApplication.getApplication(),
                    "imei"));
            keyVales.put("token", PrefUtil.getStringPref(JiudouyuApplication.getApplication(),
                    "token"));
            // The current password is the value the server verifies.
            keyVales.put("password", oldTraderPwdStr);

            CommonReturnModelWithJSONObj jsonlist = null;
            try {
                // Any exception, including logging a null result, leaves null, which onPostExecute
                // reports as a network error.
                jsonlist = JsonParseUtil.getJsonFromWebService(keyVales);
                Loger.i("ModifyTraderPsw", "=do=" + jsonlist.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return jsonlist;
        }

        @Override
        protected void onCancelled() {
            // Cancelled tasks skip onPostExecute, so the progress dialog shown in onPreExecute is
            // closed here.
            dismissProgressDialog();
            super.onCancelled();
        }

        @Override
        protected void onPostExecute(CommonReturnModelWithJSONObj returnModel) {
            super.onPostExecute(returnModel);
            dismissProgressDialog();
            // request failed without a response, tell the user
            if (returnModel == null) {
                showPositionToast("网络异常，请稍后重试");
                return;
            }
            if (returnModel.getStatus().equals("2000")) {
                Intent i = new Intent(ModifyTraderPwdActivity.this,
                        ModifyTraderNewPswActivity.class);
                // The old password is forwarded because the next screen sends it as old_password.
                i.putExtra("oldTraderPwdStr",oldTraderPwdStr);
                i.putExtra("flag", COME_FROM_MODIFY_TRADING_PWD);
                startActivity(i);
            } else if (StringUtil.isNotEmpty(returnModel.getMsg())) {
                showPositionToast(returnModel.getMsg());
            } else {
                // Reached only when the status is not "2000" and the server sent no message.
                handleSpecialStatus(returnModel.getStatus());
            }
        }

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before doInBackground, so the progress indicator appears
            // before the request starts.
            showProgress();
            System.out.println("正在登录...");
            super.onPreExecute();
        }
    }
}
