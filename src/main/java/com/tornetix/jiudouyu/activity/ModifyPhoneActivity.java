/*
 * Starts a change of the bound phone number by asking for the trading password. The password is
 * checked locally for presence and format, then an inner AsyncTask sends it to the server in a
 * verify_trading request. On status "2000" the screen moves on to ModifyPhoneNewNumActivity. Any
 * other status shows the server's message, or falls back to handleSpecialStatus when there is
 * none. A second button opens ReseTreadPwdActivity.
 */
package com.tornetix.jiudouyu.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.lidroid.xutils.ViewUtils;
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
import com.tornetix.jiudouyu.view.MyEditText;

import java.util.HashMap;
import java.util.Map;

public class ModifyPhoneActivity extends AbstractActivity {
    @ViewInject(R.id.modify_phoneNum_Edt)
    private MyEditText modify_phoneNum_Edt;
    /**
     * Holds the password captured on click. The background task reads this field rather than
     * taking parameters, so it must be assigned before execute() is called.
     */
    private String tradePsd;
    /**
     * Kept so that a request still running can be cancelled before a new one starts.
     */
    private ModifyPhoneAsyncTask mTask;

    private void initView() {
        // Binds the @ViewInject fields to views in the current layout, so it only works after
        // setContentView has run in onCreate.
        ViewUtils.inject(this);
        setTopbarTitle("修改手机号码");
        setTopbarLeft(R.drawable.common_back_arrow, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.modifyPhoneNum_btn:
                tradePsd = modify_phoneNum_Edt.getText().toString();
                // Only an exactly empty string is rejected here. Whitespace-only input goes on to
                // the format check in Tools.isValidPwd.
                if (tradePsd.equals("")) {
                    showPositionToast("交易密码不能为空");
                } else {
                    if (Tools.isValidPwd(modify_phoneNum_Edt.getText().toString())) {
                        // Cancelling the running task sends it to onCancelled instead of
                        // onPostExecute, so only the newest request can navigate or show a result.
                        if (mTask != null
                                && mTask.getStatus() == AsyncTask.Status.RUNNING) {
                            mTask.cancel(true);
                        }
                        mTask = new ModifyPhoneAsyncTask();
                        mTask.execute();
                    } else {
                        showPositionToast("您的密码格式有误(请输入6-18位的密码)");
                        break;
                    }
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
        // requestWindowFeature has to be called before setContentView, or Android throws an
        // exception.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_modify_phone);
        initView();
    }

    class ModifyPhoneAsyncTask extends
            AsyncTask<String, String, CommonReturnModelWithJSONObj> {

        @Override
        protected CommonReturnModelWithJSONObj doInBackground(String... params) {
            // Request parameters are the client type, app version, request name, the stored "imei"
            // and "token" preferences, and the password to verify.
            Map<String, String> keyVales = new HashMap<String, String>();
            keyVales.put("client", "android");
            keyVales.put("version", PrefUtil
                    .getStringPref(ModifyPhoneActivity.this, "app_version"));
            keyVales.put("request", "verify_trading");
            keyVales.put("uuid", PrefUtil.getStringPref(JiudouyuApplication.getApplication(),
                    "imei"));
            keyVales.put("token", PrefUtil.getStringPref(JiudouyuApplication.getApplication(),
                    "token"));
            keyVales.put("password", tradePsd);

            CommonReturnModelWithJSONObj jsonlist = null;
            try {
                // Any exception is caught here, including one from logging a null result. The
                // method then returns null, and onPostExecute reports that as a network error.
                jsonlist = JsonParseUtil.getJsonFromWebService(keyVales);
                Loger.i("ModifyPhoneActivity", "=do=" + jsonlist.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return jsonlist;
        }

        @Override
        protected void onCancelled() {
            // A cancelled task skips onPostExecute, so the progress dialog opened in onPreExecute
            // has to be dismissed here.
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
            // Only status "2000" counts as success. For other statuses, a non-empty server message
            // takes priority over the generic status handling.
            if (returnModel.getStatus().equals("2000")) {
                switchActivity(ModifyPhoneActivity.this, ModifyPhoneNewNumActivity.class);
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

    @Override
    protected void onPause() {
        super.onPause();
        UMengUtils.onPageEnd("page_modify_phone");
    }

    @Override
    protected void onResume() {
        super.onResume();
        UMengUtils.onPageStart("page_modify_phone");
    }
}
