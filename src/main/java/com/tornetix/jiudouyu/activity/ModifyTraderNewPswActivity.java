/*
 * Sets a new trading password in one of two flows, chosen by the "flag" intent extra. With "oxf4"
 * it is a change after the old password was verified, and that old password arrives as an extra.
 * With "coxf4" it is a reset, and a "code" extra is sent instead. The new password is checked for
 * emptiness, format and a match with the confirmation field, and then an inner AsyncTask sends
 * modify_trading or get_trading. On status "2000" the flow decides the success screen:
 * ResetLoginPwdSucessActivity for a reset, ModifySucActicity for a change.
 */
package com.tornetix.jiudouyu.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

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

@ContentView(R.layout.activity_modify_trader_new_pwd)
public class ModifyTraderNewPswActivity extends AbstractActivity {
    @ViewInject(R.id.modify_TraderPsw_Edt)
    private EditText modify_TraderPsw_Edt;
    @ViewInject(R.id.modify_OnceTraderPsw_newEdt)
    private EditText modify_OnceTraderPsw_newEdt;
    /**
     * Only set in the change flow. It stays null for a reset.
     */
    private String oldTraderPwdStr;
    /**
     * Set on a valid click and read by the background task as the "password" parameter.
     */
    private String newTraderPwdStr;
    private ModifyTraderAsyncTask mTask;
    /**
     * The flow selector, read once from the intent. initView, doInBackground and onPostExecute all
     * branch on it. A value other than the two constants sets no title, sends no request name and
     * opens no success screen.
     */
    private String flagStr;

    /**
     * Read for both flows but only sent in the reset request.
     */
    private String codeStr;
    private static final String COME_FROM_MODIFY_TRADING_PWD = "oxf4";
    private static final String COME_FROM_RESET_TRADING_PWD = "coxf4";

    private void initView() {
        ViewUtils.inject(this);
        Intent intent = getIntent();
        // Both flags are used as the receivers of equals, so the "flag" extra must be present.
        flagStr = intent.getStringExtra("flag");
        codeStr = intent.getStringExtra("code");
        if(flagStr.equals(COME_FROM_MODIFY_TRADING_PWD)){
            oldTraderPwdStr = intent.getStringExtra("oldTraderPwdStr");
        }
        Loger.i("ModifyTrader ", "outer_code");
        if(flagStr.equals(COME_FROM_RESET_TRADING_PWD)){
            setTopbarTitle("找回交易密码");
        }else if(flagStr.equals(COME_FROM_MODIFY_TRADING_PWD)){
            setTopbarTitle("修改交易密码");
        }
        setTopbarLeft(R.drawable.common_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.modify_TraderNewPsw_btn:
                newTraderPwdStr = modify_TraderPsw_Edt.getText().toString();
                // The checks run in order: empty, format, then confirmation. The first failure
                // shows its toast and no request is sent.
                if (TextUtils.isEmpty(newTraderPwdStr)) {
                    showPositionToast("交易密码不能为空");
                } else if (!Tools.isValidPwd(newTraderPwdStr)) {
                    showPositionToast("您的密码格式有误(请输入6-18位的密码)");
                } else if (!newTraderPwdStr.equals(modify_OnceTraderPsw_newEdt.getText().toString())) {
                    showPositionToast("两次输入的交易密码不同");
                } else {
                    // Cancelling sends the old task to onCancelled, so only the newest request
                    // decides the next screen.
                    if (mTask != null
                            && mTask.getStatus() == AsyncTask.Status.RUNNING) {
                        mTask.cancel(true);
                    }
                    mTask = new ModifyTraderAsyncTask();
                    mTask.execute();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // inject sets the layout from @ContentView, so the window feature request above already
        // comes first.
        initView();
    }

    @Override
    protected void onPause() {
        super.onPause();
        UMengUtils.onPageEnd("page_modify_trader_new_pwd");
    }

    @Override
    protected void onResume() {
        super.onResume();
        UMengUtils.onPageStart("page_modify_trader_new_pwd");
    }

    class ModifyTraderAsyncTask extends
            AsyncTask<String, String, CommonReturnModelWithJSONObj> {
        @Override
        protected CommonReturnModelWithJSONObj doInBackground(String... params) {
            Map<String, String> keyVales = new HashMap<String, String>();
            keyVales.put("client", "android");
            keyVales.put("version", PrefUtil
                    .getStringPref(ModifyTraderNewPswActivity.this, "app_version"));

            keyVales.put("uuid", PrefUtil.getStringPref(JiudouyuApplication.getApplication(),
                    "imei"));
            keyVales.put("token", PrefUtil.getStringPref(JiudouyuApplication.getApplication(),
                    "token"));
            // A reset sends get_trading with the code, while a change sends modify_trading with
            // old_password. Both then add the new password.
            if(flagStr.equals(COME_FROM_RESET_TRADING_PWD)){
                keyVales.put("request", "get_trading");
                keyVales.put("code", codeStr);
                Loger.i("ModifyTrader ", "Inner_code");
            }else if(flagStr.equals(COME_FROM_MODIFY_TRADING_PWD)){
                keyVales.put("request", "modify_trading");

                keyVales.put("old_password", oldTraderPwdStr);
            }
            keyVales.put("password", newTraderPwdStr);

            CommonReturnModelWithJSONObj jsonlist = null;
            try {
                // Any exception, including logging a null result, leaves null, which is reported
                // as a network error.
                jsonlist = JsonParseUtil.getJsonFromWebService(keyVales);
                Loger.i("ModifyLoginPsw", "==" + jsonlist.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return jsonlist;
        }

        @Override
        protected void onCancelled() {
            // onPostExecute is skipped for a cancelled task, so the progress dialog is closed
            // here.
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
                // The flag is passed on, so the success screen shows the texts for the same flow.
                if(flagStr.equals(COME_FROM_RESET_TRADING_PWD)){
                    Intent i = new Intent(ModifyTraderNewPswActivity.this, ResetLoginPwdSucessActivity.class);
                    i.putExtra("flag",COME_FROM_RESET_TRADING_PWD);
                    startActivity(i);
                }else if(flagStr.equals(COME_FROM_MODIFY_TRADING_PWD)) {
                    Intent a = new Intent(ModifyTraderNewPswActivity.this, ModifySucActicity.class);
                    a.putExtra("flag",COME_FROM_MODIFY_TRADING_PWD);
                    startActivity(a);
                }
            } else if (StringUtil.isNotEmpty(returnModel.getMsg())) {
                showPositionToast(returnModel.getMsg());
            } else {
                handleSpecialStatus(returnModel.getStatus());
            }
        }

        @Override
        protected void onPreExecute() {
            showProgress();
            System.out.println("正在登录...");
            super.onPreExecute();
        }
    }
}
