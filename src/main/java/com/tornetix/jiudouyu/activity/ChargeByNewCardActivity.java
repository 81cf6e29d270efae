/*
 * Lets a user top up their account with a bank card that is not yet bound: they enter an amount,
 * pick the card's bank from a server-supplied list and type the card number. onCreate builds the
 * views and then starts the bank-list request, whose results fill datas for the bank chooser
 * dialog. Choosing a bank stores its id, name, note and limit in fields that the next button's
 * checks read. When every check passes, gotoCharge posts a user_recharge request. By the returned
 * pay_type it either opens a web page or hands an order to MobileSecurePayer, whose result comes
 * back through mHandler.
 */
package com.tornetix.jiudouyu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;
import com.tornetix.jiudouyu.R;
import com.tornetix.jiudouyu.data.ChargeBankInfoModel;
import com.tornetix.jiudouyu.data.ChargeBankReturnModel;
import com.tornetix.jiudouyu.data.PayOrder;
import com.tornetix.jiudouyu.util.BaseHelper;
import com.tornetix.jiudouyu.util.Loger;
import com.tornetix.jiudouyu.util.MobileSecurePayer;
import com.tornetix.jiudouyu.util.OkHttpClientManager;
import com.tornetix.jiudouyu.util.PrefUtil;
import com.tornetix.jiudouyu.util.StringUtil;
import com.tornetix.jiudouyu.util.Tools;
import com.tornetix.jiudouyu.util.UMengUtils;
import com.tornetix.jiudouyu.view.ChargeTipDialog;
import com.tornetix.jiudouyu.view.ChooseBankDialog;
import com.tornetix.jiudouyu.view.MyEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ChargeByNewCardActivity extends AbstractActivity {

	private RelativeLayout gotoBankListBtn;

	private TextView selectTip;
	
	/**
	 * Set only in the bank chooser callback; while it is empty the next button shows a choose-bank
	 * toast instead of charging.
	 */
	private String selectedBankId;

	private String selectedBankName;

	private TextView tip2;
	private String selectedBankNote;

	private EditText chargeAmtTv;


	private TextView minChargeTv;

	/**
	 * Minimum charge as a decimal string, taken from the intent or defaulted to 1000, and parsed
	 * with Integer.parseInt on each next-button click.
	 */
	private String min_money;

	private LinearLayout nextBtn;
	private ArrayList<ChargeBankInfoModel> datas;

	private String cash;

	/**
	 * False until the warning dialog's listener fires once; after that the bank button opens the
	 * chooser directly.
	 */
	private boolean Know;

	private TextView bandCardTip;

	/**
	 * Per-transaction limit of the chosen bank as a decimal string; it holds 10000 until a bank is
	 * chosen.
	 */
	private String selectedBankLimit;

	private LinearLayout tip3;

	/**
	 * Handed to the web view as postData; the web payment path sets it to an empty string.
	 */
	private String postData;

	/**
	 * Recharge record id from the user_recharge response, passed on to the web view.
	 */
	private String orderId;
	
	private String from;

	private MyEditText newBankCardNumber;

	private TextView bigTv;

	private View line;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_charge_by_new_card);
		initView();
		initTask();
	}

	private void initView() {
		selectedBankName ="";
		selectedBankLimit="10000";
		cash = getIntent().getStringExtra("cash");
		min_money = getIntent().getStringExtra("min_money");
		from = getIntent().getStringExtra("from");
		datas = new ArrayList<ChargeBankInfoModel>();
		line = findViewById(R.id.hide_line);
		tip2 = (TextView)findViewById(R.id.charge_tip2);
		tip3 = (LinearLayout)findViewById(R.id.charge_tip_3);
		minChargeTv = (TextView)findViewById(R.id.charge_limit_tip);
		bandCardTip = (TextView)findViewById(R.id.band_card_tip);
		// The bound card must belong to the account holder, so the tip names the real_name stored
		// in preferences.
		bandCardTip.setText("绑定银行卡开户人必须为"+PrefUtil.getStringPref(this, "real_name")+"本人");
		chargeAmtTv = (EditText)findViewById(R.id.input_charge_amt_tv);
		nextBtn = (LinearLayout)findViewById(R.id.new_bank_card_next_btn);
		nextBtn.setEnabled(false);
		Tools.CheckClickable(chargeAmtTv,nextBtn);
		// With a minimum in the intent the tip shows it; without one the tip stays blank but 1000
		// is still enforced at click time.
		if(StringUtil.isNotEmpty(min_money)){
			minChargeTv.setText("快捷充值最低金额为"+min_money+"元");
		}else{
			minChargeTv.setText("");
			min_money = "1000";
		}
		if(Integer.parseInt(cash)>Integer.parseInt(min_money)){
			if(StringUtil.isEmpty(from)){
				nextBtn.setEnabled(true);
			}
		}else{
			if(StringUtil.isEmpty(from)){
				nextBtn.setEnabled(true);
			}
		}
		// Moves the cursor after any prefilled amount so typing appends to it.
		chargeAmtTv.setSelection(chargeAmtTv.getText().length());
		bigTv = (TextView)findViewById(R.id.big_text);
		newBankCardNumber = (MyEditText)findViewById(R.id.input_bank_card_number_tv);
		// Mirrors the card number in bigTv in groups of four. Spaces go in at indexes 4, 9, 14 and
		// 19, each index counting the spaces already inserted, so 1234567890 (10 digits) becomes
		// 1234 5678 90 and 18 digits get four spaces. Numbers of 1 to 3 characters are shown
		// unchanged.
		newBankCardNumber.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {}
			
			@Override
			public void afterTextChanged(Editable s) {
				String tempBankNo = newBankCardNumber.getText().toString().trim();
				if (StringUtil.isEmpty(newBankCardNumber.getText().toString())) {
					bigTv.setVisibility(View.GONE);
				} else {
					bigTv.setVisibility(View.VISIBLE);
					if(tempBankNo.length() > 3 && tempBankNo.length() < 8){
						tempBankNo = new StringBuffer(tempBankNo).insert(4, " ").toString();
					}else if(tempBankNo.length() >= 8 && tempBankNo.length() <13){
						StringBuffer str = new StringBuffer(tempBankNo);
						str.insert(4, " ").toString();
						tempBankNo =  str.insert(9, " ").toString();
					}else if(tempBankNo.length() >= 13 && tempBankNo.length() <18){
						StringBuffer str = new StringBuffer(tempBankNo);
						str.insert(4, " ").toString();
						str.insert(9, " ").toString();
						tempBankNo =  str.insert(14, " ").toString();
					}else if(tempBankNo.length() >= 18){
						StringBuffer str = new StringBuffer(tempBankNo);
						str.insert(4, " ").toString();
						str.insert(9, " ").toString();
						str.insert(14, " ").toString();
						tempBankNo =  str.insert(19, " ").toString();
					}
					bigTv.setText(tempBankNo);
				}
			}
		});
		selectTip = (TextView)findViewById(R.id.my_selected_bank_tv);
		// Checks run in a fixed order, and the first failure shows a toast: amount present, bank
		// chosen, amount at most 9 characters, amount not below min_money, amount not above the
		// bank limit, card number present, then card length 16 to 20 with no leading zero in the
		// amount. gotoCharge runs only when all of these pass.
		nextBtn.setOnClickListener(v -> {
			if(StringUtil.isEmpty(chargeAmtTv.getText().toString())){
				showShortToast("请输入充值金额");
			}else if(StringUtil.isEmpty(selectedBankId)){
				showPositionToast("请选择开户行");
			}else if(chargeAmtTv.getText().toString().length() > 9){
				showShortToast("请输入正确的充值金额");
			}else if(Integer.parseInt(chargeAmtTv.getText().toString()) < Integer.parseInt(min_money)){
				showShortToast("最少充值"+min_money+"元");
			}else if(Integer.parseInt(chargeAmtTv.getText().toString()) > Integer.parseInt(selectedBankLimit)){
				showShortToast("该银行卡单笔充值限额为"+selectedBankLimit+"元");
			}else if(StringUtil.isEmpty(newBankCardNumber.getText().toString())){
				showShortToast("请输入银行卡号");
			}else if(newBankCardNumber.getText().toString().length() >= 16 && newBankCardNumber.getText().toString().length() <= 20 ){
				// A leading zero, as in 0500, is turned away even though it would parse as 500.
				if(chargeAmtTv.getText().toString().startsWith("0")){
					showShortToast("请输入正确的充值金额");
				}else
				gotoCharge();
			}else{
				showShortToast("银行卡格式有误，请重新输入");
			}
		});
		//点击选择银行卡
		gotoBankListBtn = (RelativeLayout)findViewById(R.id.goto_bank_list_btn);
		gotoBankListBtn.setOnClickListener(v -> {
			// The warning dialog comes first; the chooser opens from its listener, which also sets
			// Know.
			if(!Know){
				showWarnDialog();
			}else{
				showChooseBankDialog();
			}
		});
		setTopbarAllAtt(R.drawable.common_back_arrow_white,
				R.color.common_btn_color, "充值", -1,
				null, -1, v -> {
					//返回按钮
					finish();
				}, null);
	}





	/**
	 * <p>显示提示框
	 *  
	 *  
	 */
	protected void showWarnDialog() {
		ChargeTipDialog.ClickListener listenr = new ChargeTipDialog.ClickListener() {
			
			@Override
			public void onClick() {
				showChooseBankDialog();
				Know = true;
			}
		};
		ChargeTipDialog dialog = new ChargeTipDialog(this, listenr );
		dialog.initDialog().show();
	}

	/**
	 * <p>显示银行卡选择框
	 *  
	 *  
	 */
	private void showChooseBankDialog() {
		// The chosen bank's note appears in tip2, hide_line is hidden and tip3 shown; the id and
		// limit saved here feed the next-button checks and the charge request.
		ChooseBankDialog.ChooseListener listenr = new ChooseBankDialog.ChooseListener() {

			@Override
			public void onChoose(ChargeBankInfoModel data) {
				selectTip.setText(data.getName());
				tip2.setVisibility(View.VISIBLE);
				tip2.setText(data.getNote());
				line.setVisibility(View.GONE);
				tip3.setVisibility(View.VISIBLE);
				selectedBankId = data.getId();
				selectedBankName = data.getName();
				selectedBankNote = data.getNote();
				selectedBankLimit = data.getLimit();
			}
		};
		// datas is filled asynchronously by initTask, so a tap before the list arrives, or after
		// an empty or failed response, shows a load-failure toast instead of an empty chooser.
		if(datas.size() != 0){
			ChooseBankDialog dialog = new ChooseBankDialog(this, listenr ,datas);
			dialog.initDialog().show();
		}else{
			showPositionToast("银行列表加载失败，请返回重试");
		}
	}

	/**
	 * <p>加载可选银行列表
	 *  
	 *  
	 */
	private void initTask(){
		// Asks for the rechargeable banks. On status 2000 every returned item is appended to
		// datas, any other status goes to handleStatus, and errors go to handleException; both
		// paths dismiss the progress dialog.
		Map<String, String> params = new HashMap<String, String>();
		params.put("request", "bank_rechargeBanks");
		asyncTask(new OkHttpClientManager.ResultCallback<ChargeBankReturnModel>() {
					@Override
					public void onResponse(ChargeBankReturnModel result) {
						dismissProgressDialog();
						if(result.getStatus().equals("2000")){
							if(result.getItems().size() != 0){
								for(int i = 0 ; i < result.getItems().size() ; i++ ){
									datas.add(result.getItems().get(i));
								}
							}
						}else{
							handleStatus(result.getStatus(),
									result.getMsg());
						}
					}
					@Override
					public void onError(Exception e) {
						dismissProgressDialog();
						handleException(e);
					}
				}, params);
		Loger.d("david", "充值时获取可选银行卡列表bank_rechargeBanks");
	}


	/**
	 * <p>调用接口：提交充值申请
	 *  
	 *  
	 */
	private void gotoCharge() {
		// Sends the chosen bank id, the raw card number and the amount text; the card number goes
		// without the display spaces that bigTv adds.
		Map<String, String> map = new HashMap<String, String>();
		map.put("request", "user_recharge");
		map.put("bank_id", selectedBankId);
		map.put("card_no", newBankCardNumber.getText().toString());
		map.put("cash", chargeAmtTv.getText().toString());
		asyncTask(new OkHttpClientManager.ResultCallback<String>() {
			@Override
			public void onResponse(String result) {
				dismissProgressDialog();
				JSONObject jsonObject;
				try {
					jsonObject = JSONObjectInstrumentation.init(result);
					// Status 2000 means the order was created; its items hold pay_type, order_id
					// and a params object whose fields depend on pay_type.
					if (jsonObject.getString("status").equals("2000")) {
						
						JSONObject tempJson = jsonObject.getJSONObject("items");
						JSONObject obj = tempJson.getJSONObject("params");
						// 获取支付方式
						payType = tempJson.optString("pay_type");
						// 获取充值记录id
						orderId = tempJson.optString("order_id");
						// 根据不同的支付方式,取对应的参数值
						if (payType.equals(YEEPAY) || payType.equals(QDBPAY)) {

								// Both web-page pay types need only the page url; postData is left
								// empty.
								url = obj.optString("url");
								postData = "";
						
						} else if (payType.equals(LIANLIANPAY)) {

							// For LIANLIANPAY, the params fields are copied one by one into a
							// PayOrder that BaseHelper later turns into a JSON string.
							order = new PayOrder();
							order.setBusi_partner(obj.optString("busi_partner"));
							order.setNo_order(obj.optString("no_order"));
							order.setDt_order(obj.optString("dt_order"));
							order.setName_goods(obj.optString("name_goods"));
							order.setNotify_url(obj.optString("notify_url"));
							order.setSign_type(obj.optString("sign_type"));
							order.setValid_order(obj.optString("valid_order"));
							order.setUser_id(obj.optString("user_id"));
							order.setId_no(obj.optString("id_no"));
							order.setAcct_name(obj.optString("acct_name"));
							order.setMoney_order(obj.optString("money_order"));
							order.setSign(obj.optString("sign"));
							order.setOid_partner(obj.optString("oid_partner"));
							order.setBank_code(obj.optString("bank_code"));
							order.setForce_bank(obj.optString("force_bank"));
							order.setNo_agree(obj.optString("no_agree"));
							order.setPay_type(obj.optString("pay_type"));
							order.setId_type(obj.optString("id_type"));
							order.setInfo_order(obj.optString("info_order"));
							order.setCard_no(obj.optString("card_no"));
							order.setRisk_item(obj.optString("risk_item"));
						}

						// A second branch on the same pay_type acts on the values just parsed; a
						// pay_type matching none of the constants leaves the screen as it is.
						if (payType.equals(YEEPAY) || payType.equals(QDBPAY)) {

								// API level 17 and above opens CommonWebViewActivity with an extra
								// flag and title; lower levels use CommonWebViewLowActivity with
								// only url, orderId and postData. Both paths close this screen.
								if (Tools.getAndroidSDKVersion() >= 17) {
									Intent intent = new Intent(
											ChargeByNewCardActivity.this,
											CommonWebViewActivity.class);
									intent.putExtra("url", url);
									intent.putExtra("orderId", orderId);
									intent.putExtra("postData", postData);
									intent.putExtra("flag", "to_my_fund");
									intent.putExtra("title", "充值");
									startActivity(intent);
									finish();

								} else {

									Intent intent = new Intent(
											ChargeByNewCardActivity.this,
											CommonWebViewLowActivity.class);
									intent.putExtra("url", url);
									intent.putExtra("orderId", orderId);
									intent.putExtra("postData", postData);
									startActivity(intent);
									finish();

								}
						} else if (payType.equals(LIANLIANPAY)) {
							// 得到order的完整信息存储在content4Pay里面
							String content4Pay = BaseHelper.toJSONString(order);
							// mHandler reacts only to messages whose what is 1, matching the 1
							// passed here.
							MobileSecurePayer msp = new MobileSecurePayer();
							boolean bRet = msp.pay(content4Pay, mHandler,
									1,
									ChargeByNewCardActivity.this, false);
							Loger.d(ChargeByNewCardActivity.class
									.getSimpleName(), String.valueOf(bRet));
							Loger.d("JDY_DEBUG", "连连支付");
						}

					} else {
						handleStatus(jsonObject.getString("status"),
								jsonObject.getString("msg"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onError(Exception e) {
				dismissProgressDialog();
				handleException(e);
			}
		}, map);
	}

	public final static int REQUEST = 102;

	/**
	 * pay_type codes from the user_recharge response that choose the payment path in gotoCharge.
	 */
	public final static String LIANLIANPAY = "41";

	public final static String QDBPAY = "42";

	public final static String YEEPAY = "43";

	/**
	 * Page address for the web payment path, set in gotoCharge before it is read there.
	 */
	private String url;

	private String payType;

	/**
	 * Built only for LIANLIANPAY responses.
	 */
	private PayOrder order;

	/**
	 * Shows each message's obj text as a toast, so msg.obj must not be null.
	 */
	Handler myHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			showPositionToast(msg.obj.toString());
		}
	};

	/**
	 * Created during field initialisation, so the Handler binds to the looper of the thread
	 * constructing the activity.
	 */
	private Handler mHandler = createHandler();

	// 传入handler用于处理连连支付的返回结果
	private Handler createHandler() {
		return new Handler() {

			public void handleMessage(Message msg) {
				String strRet = (String) msg.obj;
				switch (msg.what) {

				case 1:

					// The payer's result string is parsed to JSON, and ret_code picks the outcome.
					// 0000 opens ChargeSuccessActivity with the entered amount and closes this
					// screen. 2008 shows ret_msg in a dialog only when result_pay is PROCESSING in
					// any letter case. Any other code shows ret_msg in a dialog.
					JSONObject objContent = BaseHelper.string2JSON(strRet);

					String retCode = objContent.optString("ret_code");
					String retMsg = objContent.optString("ret_msg");

					// 成功
					if ("0000".equals(retCode)) {
						Intent intent = new Intent(
								ChargeByNewCardActivity.this,
								ChargeSuccessActivity.class);
						intent.putExtra("chargeAmt", chargeAmtTv.getText().toString());
						startActivity(intent);
						finish();
					} else {
						if ("2008"
								.equals(retCode)) {
							// 支付的过程中返回的错误，还需要查看 result_pay的状态值来确认是否真的失败

							String resulPay = objContent.optString("result_pay");

							if ("PROCESSING"
									.equalsIgnoreCase(resulPay)) {
								BaseHelper
										.showDialog(
												ChargeByNewCardActivity.this,
												"提示",
												objContent.optString("ret_msg"),
												android.R.drawable.ic_dialog_alert);
							}
						} else {
							BaseHelper.showDialog(ChargeByNewCardActivity.this,
									"提示", retMsg,
									android.R.drawable.ic_dialog_alert);
						}
					}

					break;
				}
				// Every message, including ones with other what values, is passed on to the base
				// Handler afterwards.
				super.handleMessage(msg);
			}
		};
	}

	/**
	 * 打开页面
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Paired with onPageEnd in onPause under the same page name, so the two strings must
		// match.
		UMengUtils.onPageStart("page_charge_by_new_card");
	}

	/**
	 * 离开页面
	 */
	@Override
	protected void onPause() {
		super.onPause();
		UMengUtils.onPageEnd("page_charge_by_new_card");
	}
}
