/*
 * Shows a withdrawal confirmation screen for the card and amount passed in the Intent, and asks
 * for the trading password before sending the withdrawal. On creation, initView reads the extras,
 * wires the button and the keyboard "next" action to submit, and starts WithDrawComfirmAsyncTask,
 * which sends a pre_withdraw request and fills the original amount, fee and net cash labels from
 * the reply. submit checks the password locally and then runs WithDrawAsyncTask, which sends
 * user_withdraw and opens WithDrawSuccessActivity on a "2000" status. The preview task stores its
 * reply in model, the withdraw task stores maybe_time in maybeTime, and the success screen
 * receives both.
 */
package com.tornetix.jiudouyu.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.AsyncTask.Status;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tornetix.jiudouyu.R;
import com.tornetix.jiudouyu.application.JiudouyuApplication;
import com.tornetix.jiudouyu.data.CommonReturnModelWithJSONObj;
import com.tornetix.jiudouyu.data.PreCashModel;
import com.tornetix.jiudouyu.util.JsonParseUtil;
import com.tornetix.jiudouyu.util.Loger;
import com.tornetix.jiudouyu.util.PrefUtil;
import com.tornetix.jiudouyu.util.StringUtil;
import com.tornetix.jiudouyu.util.Tools;
import com.tornetix.jiudouyu.util.UMengUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeoutException;

import org.json.JSONObject;

public class WithDrawComfirmActivity extends AbstractActivity {
	
	private LinearLayout goNextBtn;
	
	/**
	 * The card fields and cashAmt are copied from the launching Intent's extras in initView;
	 * cashAmt is the amount text exactly as entered on the previous screen.
	 */
	private String cardName;
	private String cardNumber;
	private String cardId;
	private String cashAmt;
	private TextView confirmName;
	private TextView confirmCardInfo;
    private EditText traderPwdEtv;
    
    private TextView oriCash;
    private TextView fee;
    private TextView cash;
    
    /**
     * Set from the withdraw reply's maybe_time field on the background thread, and sent to the
     * success screen as cashTime; it stays null unless that reply has status 2000.
     */
    private String maybeTime;
    
    
    /**
     * Assigned only by the preview task's doInBackground. Its onPostExecute reads the model to
     * fill the three amount labels, and the withdraw task reads it for the success screen.
     */
    private PreCashModel model;
    
    /**
	 * 回调任务
	 */
	private WithDrawAsyncTask withDrawTask;
	/**
	 * The preview task, started from initView; withDrawTask holds the withdrawal task started from
	 * submit.
	 */
	private WithDrawComfirmAsyncTask mTask;
    
    
    private void initView(){
    	
    	Intent intent = getIntent();
    	cardNumber = intent.getStringExtra("cardNumber");
    	cardName = intent.getStringExtra("cardName");
    	cardId = intent.getStringExtra("cardId");
    	cashAmt = intent.getStringExtra("cashAmt");
    	// The card number must be present and have at least four characters, or substring below
    	// throws.
    	int length = cardNumber.length();
    	goNextBtn = (LinearLayout) findViewById(R.id.goto_withdraw_result_btn);
    	traderPwdEtv = (EditText) findViewById(R.id.input_trader_pwd_etv);
    	//监听软键盘Action事件
		traderPwdEtv.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// 判断actionId为下一步
				if (actionId == EditorInfo.IME_ACTION_NEXT) {
					// 隐藏软键盘
					InputMethodManager imm = (InputMethodManager) v
							.getContext().getSystemService(
									Context.INPUT_METHOD_SERVICE);
					if (imm.isActive())
						imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
					// 提交
					submit();
					// Returning true consumes the "next" action, so focus does not move on after
					// submit has been called.
					return true;
				}
				return false;
			}
		});
    	goNextBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				submit();
			}
		});
    	
    	confirmName = (TextView) findViewById(R.id.confirm_name);
    	confirmCardInfo = (TextView) findViewById(R.id.confirm_card_info);
    	oriCash = (TextView) findViewById(R.id.ori_cash_tv);
    	fee = (TextView) findViewById(R.id.fee_tv);
    	cash = (TextView)findViewById(R.id.cash_tv);
    	
    	confirmName.setText("姓名    "+PrefUtil.getStringPref(WithDrawComfirmActivity.this, "real_name"));
    	// Only the last four characters are shown; for example, a 16-digit number ending in 1234
    	// shows 尾号 1234.
    	confirmCardInfo.setText("提现银行卡  "+cardName+"  尾号 "+cardNumber.substring(length-4));
    	// mTask is null on the first call from onCreate, so this cancel only matters if initView
    	// runs again.
    	if (mTask != null && mTask.getStatus() == Status.RUNNING) {
            mTask.cancel(true); // 如果Task还在运行，则先取消它
        }
        // The preview request goes out at once, so the amount labels can fill in while the
        // password is being typed.
        mTask = new WithDrawComfirmAsyncTask();
        mTask.execute();

    	setTopbarTitle("提现");
    	 setTopbarLeft(R.drawable.common_back_arrow,
                 new OnClickListener() {
                     @Override
                     public void onClick(View v) {
                         WithDrawComfirmActivity.this.finish();
                     }
                 });
    	
    }
    
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, or Android throws when the feature
		// is requested.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_withdraw_confirm);
		
		initView();
	}

    @Override
	protected void onDestroy() {
    	/**
		 * 如果activity销毁之前，AsyncTask还在运行，则先让它停止
		 */
		if (withDrawTask != null
				&& withDrawTask.getStatus() == Status.RUNNING) {
			// cancel(true) makes AsyncTask call onCancelled instead of onPostExecute, so no
			// success screen is started for a destroyed activity.
			withDrawTask.cancel(true); // 如果Task还在运行，则先取消它
		}
    	
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Paired with onPageStart in onResume under the same page name, so each visible period is
		// counted once.
		UMengUtils.onPageEnd("page_withdraw_confirm");
	}

	@Override
	protected void onResume() {
		super.onResume();
		UMengUtils.onPageStart("page_withdraw_confirm");
	}

	//提交
	public void submit(){
		// Empty text is rejected first; Tools.isValidPwd then decides whether the format is
		// accepted.
		if(StringUtil.isEmpty(traderPwdEtv.getText().toString()))
		{
			showPositionToast("请输入交易密码");
			return;
		}
		if(!Tools.isValidPwd(traderPwdEtv.getText().toString()))
		{
			showPositionToast("交易密码格式不对");
			return;
		}
		/**
		 * 如果AsyncTask还在运行，则先让它停止
		 */
		if (withDrawTask != null
				&& withDrawTask.getStatus() == Status.RUNNING) {
			// A cancelled task reports through onCancelled, not onPostExecute, so only the newest
			// task's result can open the success screen.
			withDrawTask.cancel(true); // 如果Task还在运行，则先取消它
		}
		
		withDrawTask = new WithDrawAsyncTask();
		withDrawTask.execute();
	}
	
    /**
     * Sends the actual withdrawal. The execute parameters are unused; every value comes from
     * fields, the password box and preferences.
     */
    class WithDrawAsyncTask extends AsyncTask<String, String, CommonReturnModelWithJSONObj> {

        @Override
        protected CommonReturnModelWithJSONObj doInBackground(String... params) {
        	CommonReturnModelWithJSONObj json = null;
            // uuid is the stored "imei" preference and token the stored session token, both read
            // through the application context.
            Map<String, String> nvps = new HashMap<String, String>();
            nvps.put("client", "android");
            nvps.put("version", PrefUtil.getStringPref(WithDrawComfirmActivity.this, "app_version"));
            nvps.put("request", "user_withdraw");
            nvps.put("trading_password", traderPwdEtv.getText().toString());
            nvps.put("bank_card_id", cardId);
            nvps.put("cash", cashAmt);
            nvps.put("uuid", PrefUtil.getStringPref(JiudouyuApplication.getApplication(), "imei"));
            nvps.put("token", PrefUtil.getStringPref(JiudouyuApplication.getApplication(), "token"));
            	try {
                    json = JsonParseUtil.getJsonFromWebService(nvps);
                	// maybe_time is read only on a 2000 status; optString yields an empty string
                	// when the key is absent.
                	if(json.getStatus().equals("2000")){
                		JSONObject obj = json.getItems();
                		maybeTime = obj.optString("maybe_time");
                	}
                    Loger.d("YUY", json.toString());
                } catch (Exception e) {
                    json = new CommonReturnModelWithJSONObj();
                    if(e instanceof TimeoutException)
                    	json.setStatus("302");
                    else
                        json.setStatus("999");
                    e.printStackTrace();
                }
            return json;
        }
        
        @Override
		protected void onCancelled() {
        	// Runs in place of onPostExecute after cancel, so the progress dialog shown in
        	// onPreExecute is closed here too.
        	dismissProgressDialog();
			super.onCancelled();
		}

		/**
		 * The catch-all swallows any exception. A null model still starts the success screen,
		 * using the typed amount.
		 */
		@Override
        protected void onPostExecute(CommonReturnModelWithJSONObj api) {
            super.onPostExecute(api);
            try {
            	dismissProgressDialog();
            	// Status 2000 opens the success screen; 4000 shows the server message or a
            	// fallback text; every other status, including 302 and 999, goes to
            	// handleSpecialStatus.
            	if(api.getStatus().equals("2000")){
            		Intent intent = new Intent();
            		intent.setClass(WithDrawComfirmActivity.this, WithDrawSuccessActivity.class);
            		// The success screen shows the server's net cash from the preview, not the
            		// amount the user typed, unless the preview has not succeeded.
            		intent.putExtra("cashAmt", model != null ? model.getCash() : cashAmt);
            		intent.putExtra("cardNo", cardNumber);
            		intent.putExtra("cashTime", maybeTime);
            		startActivity(intent);
            	}else  if(api.getStatus().equals("4000")){
            		if(StringUtil.isNotEmpty(api.getMsg())){
            			showPositionToast(api.getMsg());
            		}else{
            			showPositionToast("提现失败，请联系客服");
            		}
            	}else{
                    handleSpecialStatus(api.getStatus());
            	}
            } catch (Exception e) {
            }
        }

        @Override
        protected void onPreExecute() {
        	// The dialog opened here is closed by onPostExecute or onCancelled, whichever runs.
        	showProgress();
            super.onPreExecute();
        }
    }
    
    
    /**
     * Requests the fee breakdown for cashAmt. Unlike WithDrawAsyncTask, it sends no password or
     * card id.
     */
    class WithDrawComfirmAsyncTask extends AsyncTask<String, String, CommonReturnModelWithJSONObj> {

        @Override
        protected CommonReturnModelWithJSONObj doInBackground(String... params) {
        	CommonReturnModelWithJSONObj json = null;
            Map<String, String> nvps = new HashMap<String, String>();
            nvps.put("client", "android");
            nvps.put("version", PrefUtil.getStringPref(WithDrawComfirmActivity.this, "app_version"));
            nvps.put("request", "pre_withdraw");
            nvps.put("cash", cashAmt);
            nvps.put("uuid", PrefUtil.getStringPref(JiudouyuApplication.getApplication(), "imei"));
            nvps.put("token", PrefUtil.getStringPref(JiudouyuApplication.getApplication(), "token"));
            	try {
                    json = JsonParseUtil.getJsonFromWebService(nvps);
                	if(json.getStatus().equals("2000")){
                		JSONObject obj = json.getItems();
                		// The three amounts are kept as strings in the form the server sent them;
                		// nothing is parsed or rounded.
                		model = new PreCashModel();
                		model.setOriCash(obj.optString("oriCash"));
                		model.setFee(obj.optString("fee"));
                		model.setCash(obj.optString("cash"));
                	}
                    Loger.d("YUY", json.toString());
                } catch (Exception e) {
                    // Maps failures to 302 or 999 as in the withdraw task, but without printing
                    // the stack trace.
                    json = new CommonReturnModelWithJSONObj();
                    if(e instanceof TimeoutException)
                    	json.setStatus("302");
                    else
                    	json.setStatus("999");
                }
            return json;
        }
        
        @Override
		protected void onCancelled() {
        	dismissProgressDialog();
			super.onCancelled();
		}

		@Override
        protected void onPostExecute(CommonReturnModelWithJSONObj api) {
            super.onPostExecute(api);
            dismissProgressDialog();
            // A 2000 status only survives if doInBackground assigned model. Each label gets 元
            // appended, so a fee of "2.00" shows 2.00元.
            if(api.getStatus().equals("2000")){
        		oriCash.setText(model.getOriCash()+"元");
        		fee.setText(model.getFee()+"元");
        		cash.setText(model.getCash()+"元");
            }else if(api.getStatus().equals("4000")){
        		// With status 4000 and an empty message, nothing is shown and the labels keep
        		// their layout values.
        		if(StringUtil.isNotEmpty(api.getMsg())){
        			showPositionToast(api.getMsg());
        		}
        	}else{

                 handleSpecialStatus(api.getStatus());
        	}
           
        }

        @Override
        protected void onPreExecute() {
        	showProgress();
            super.onPreExecute();
        }
    }

}
