/*
 * Lets the user top up from a bank card that is already bound. The card model and the minimum
 * amount arrive in the launching Intent, and the confirm button unlocks once the amount field has
 * text. A click checks the amount against the minimum and the card's limit, then posts a
 * user_recharge request. The reply's pay_type picks the payment path: YEEPAY and QDBPAY open a web
 * view on the returned url, while LIANLIANPAY fills a PayOrder and hands it to MobileSecurePayer.
 * That payer reports back through mHandler, whose ret_code check decides between the success
 * screen and a toast.
 */
package com.tornetix.jiudouyu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;
import com.tornetix.jiudouyu.R;
import com.tornetix.jiudouyu.customshare.ImagerLoaderUtils;
import com.tornetix.jiudouyu.data.BankCardInfoModel;
import com.tornetix.jiudouyu.data.PayOrder;
import com.tornetix.jiudouyu.util.BaseHelper;
import com.tornetix.jiudouyu.util.Loger;
import com.tornetix.jiudouyu.util.MobileSecurePayer;
import com.tornetix.jiudouyu.util.OkHttpClientManager;
import com.tornetix.jiudouyu.util.StringUtil;
import com.tornetix.jiudouyu.util.Tools;
import com.tornetix.jiudouyu.view.ChooseSeiviceDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 该类用于已绑卡充值界面
 */
public class ChargeByAuthedCardActivity extends AbstractActivity implements
		View.OnClickListener {
	/**
	 * Confirm button; it starts disabled, and the amount watcher enables it only while the field
	 * holds text.
	 */
	private LinearLayout chargeBtn;

	private EditText chargeAmtTv;
	private TextView bankNameTv;
	private TextView minChargeTv;
	private TextView maxChargeTv;
	private TextView bankInfoTv;
	private ImageView bank_icon;

	/**
	 * Bound card from the "bank_info" extra, supplying the bank id, card id, image, name, number,
	 * note and per-charge limit.
	 */
	private BankCardInfoModel model;

	/** 从充值界面传过来的可用现金 */
	private String cash;
	/**
	 * Minimum amount as a string from the Intent, parsed as an int on every confirm click.
	 */
	private String min_money;
	private String min_money_note;
	/**
	 * Stays null until a click finds a non-empty card limit; maxMoeny holds its parsed value and
	 * is only compared while max_money is non-null.
	 */
	private String max_money;
	private int maxMoeny;
	private ChooseSeiviceDialog dialog;

	/**
	 * Filled only for LIANLIANPAY replies and serialised to JSON for the payer.
	 */
	private PayOrder order;
	/**
	 * Taken from the latest user_recharge reply; url is set only for the YEEPAY and QDBPAY types.
	 */
	private String payType;
	private String orderId;
	private String postData;
	private String url;

	/** 連連支付 */
	public static final String LIANLIANPAY = "41";

	public static final String QDBPAY = "42";

	public static final String YEEPAY = "43";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_charge_confirm);
		initView();
	}

	private void initView() {
		model = (BankCardInfoModel) getIntent().getSerializableExtra(
				"bank_info");
		cash = getIntent().getStringExtra("cash");
		min_money = getIntent().getStringExtra("min_money");
		min_money_note = getIntent().getStringExtra("min_money_note");
		chargeAmtTv = (EditText) findViewById(R.id.charge_amt_tv);
		chargeAmtTv.setEnabled(true);
		chargeBtn = (LinearLayout) findViewById(R.id.charge_confirm_btn);
		chargeBtn.setOnClickListener(this);
		chargeBtn.setEnabled(false);
		minChargeTv = (TextView) findViewById(R.id.min_charge_tip);
		if (StringUtil.isNotEmpty(min_money_note)) {
			chargeAmtTv.setHint(min_money_note);
		} else {
			chargeAmtTv.setHint("");
		}
		// Puts the cursor after any existing text.
		chargeAmtTv.setSelection(chargeAmtTv.getText().length());

		chargeAmtTv.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Runs on every edit, so clearing the field disables the button again.
				if (StringUtil.isNotEmpty(s.toString())) {
					chargeBtn.setEnabled(true);
				} else {
					chargeBtn.setEnabled(false);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		bank_icon = (ImageView) findViewById(R.id.bank_icon);
		ImagerLoaderUtils.getIntance().displayImage2(model.getImage(),
				bank_icon, R.drawable.default_img);

		bankNameTv = (TextView) findViewById(R.id.bank_name);
		bankNameTv.setText(model.getCardName());

		bankInfoTv = (TextView) findViewById(R.id.bank_info_tv);
		// Keeps only the last four characters of the card number, e.g. "12345678" is shown as "尾号
		// 5678".
		bankInfoTv.setText("尾号 "
				+ model.getCardNumber().substring(
						model.getCardNumber().length() - 4,
						model.getCardNumber().length()));

		maxChargeTv = (TextView) findViewById(R.id.max_charge_tv);
		maxChargeTv.setText(model.getNote());

		setTopbarAllAtt(R.drawable.common_back_arrow_white,
				R.color.common_btn_color, "充值", -1, null, -1,
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}
				}, null);
		LinearLayout callBtn = (LinearLayout) findViewById(R.id.call_service_btn);
		callBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.charge_confirm_btn:
			// The limit is read again from the card on each click, so max_money stays set once a
			// limit has been seen.
			if (StringUtil.isNotEmpty(model.getLimit())) {
				max_money = model.getLimit();
				maxMoeny = Integer.parseInt(String.valueOf(max_money));
			}

			if (StringUtil.isNotEmpty(chargeAmtTv.getText().toString())) {
				// The amount field takes digits only, so the amount is a whole number of yuan; a
				// value beyond int range is refused with a toast.
				int userMoney;
				try {
					userMoney = Integer.parseInt(chargeAmtTv.getText()
							.toString());
				} catch (NumberFormatException e) {
					showShortToast("请输入正确的充值金额");
					break;
				}
				// Example: with min_money "100" and a card limit of "300", an entry of 50 shows
				// the minimum toast, 500 shows the limit toast, and 200 reaches gotoCharge.
				if (userMoney < Integer.parseInt(min_money)) {
					showPositionToast("充值金额不能低于" + min_money + "元");
				} else {

					if (max_money != null
							&& Integer.parseInt(String.valueOf(chargeAmtTv
									.getText().toString())) > maxMoeny) {
						showShortToast("该银行卡单笔充值限额为" + model.getLimit()
								+ "元");
					} else {
						gotoCharge();
					}
				}
			}
			break;
		case R.id.call_service_btn:
			showChooseDialog();
			break;
		default:
			break;
		}

	}

	@Override
	public void showChooseDialog() {
		// Any earlier dialog is dismissed and replaced, so at most one service dialog shows at a
		// time.
		if (dialog == null) {
			dialog = new ChooseSeiviceDialog(this, R.style.fullDialogStyle);
		} else {
			dialog.dismiss();
			dialog = new ChooseSeiviceDialog(this, R.style.fullDialogStyle);
		}
		Window win = dialog.getWindow();
		WindowManager.LayoutParams params = win.getAttributes();
		// Bottom-anchored, slightly translucent sheet with zero offset; the changed attributes
		// take effect once written back by setAttributes.
		params.alpha = 0.9f;
		win.setGravity(Gravity.BOTTOM);
		params.x = 0;
		params.y = 0;
		win.setWindowAnimations(R.style.mypopwindow_anim_style);
		win.setAttributes(params);
		dialog.show();
	}

	/**
	 * 充值
	 */
	private void gotoCharge() {
		// The amount is sent as the raw field text, the same string that passed the checks in
		// onClick.
		Map<String, String> map = new HashMap<String, String>();
		map.put("request", "user_recharge");
		map.put("bank_id", model.getBankId());
		map.put("auth_card_id", model.getId());
		map.put("cash", chargeAmtTv.getText().toString());
		// Both callback paths dismiss the progress dialog before handling the result.
		asyncTask(new OkHttpClientManager.ResultCallback<String>() {
			@Override
			public void onResponse(String result) {
				dismissProgressDialog();
				try {
					JSONObject jsonObject = JSONObjectInstrumentation.init(result);
					// Any status other than 2000 goes to handleStatus with the server msg; a
					// missing key throws JSONException, which is only printed.
					if (jsonObject.getString("status").equals("2000")) {
						JSONObject tempJson = jsonObject
								.getJSONObject("items");
						JSONObject obj = tempJson.getJSONObject("params");

						payType = tempJson.optString("pay_type");
						orderId = tempJson.optString("order_id");
						// url is read from params only for the two web-view types, so for other
						// types it keeps its earlier value.
						if (payType.equals(YEEPAY) || payType.equals(QDBPAY)) {
							url = obj.optString("url");
						}
						if (payType.equals(LIANLIANPAY)) {

							// Each field is copied with optString, so a missing key becomes an
							// empty string rather than an error.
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

						if (payType.equals(YEEPAY) || payType.equals(QDBPAY)) {
							Intent intent = new Intent();
							// API level 17 and above uses CommonWebViewActivity and older devices
							// the Low variant; the form then finishes so back does not return to
							// it.
							if (Tools.getAndroidSDKVersion() >= 17) {
								intent.setClass(
										ChargeByAuthedCardActivity.this,
										CommonWebViewActivity.class);
							} else {
								intent.setClass(
										ChargeByAuthedCardActivity.this,
										CommonWebViewLowActivity.class);
							}
							intent.putExtra("url", url);
							intent.putExtra("url_unchanged", "url_unchanged");
							intent.putExtra("orderId", orderId);
							intent.putExtra("flag", "to_my_fund");
							intent.putExtra("title", "充值");
							startActivity(intent);
							finish();
						} else if (payType.equals(LIANLIANPAY)) {
							String content4Pay = BaseHelper
									.toJSONString(order);
							Loger.d(ChargeByNewCardActivity.class.getSimpleName(),
									content4Pay);
							// The order goes to the payer as JSON together with mHandler and the
							// value 1, which is the message code that mHandler handles.
							MobileSecurePayer msp = new MobileSecurePayer();
							boolean bRet = msp.pay(content4Pay, mHandler,
									1, ChargeByAuthedCardActivity.this,
									false);
							ChargeByAuthedCardActivity.this.finish();
							Loger.d(ChargeByNewCardActivity.class.getSimpleName(),
									String.valueOf(bRet));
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
		Loger.d("JDY_DEBUG", "充值页:user_recharge");
	}

	/**
	 * 处理连连支付返回的订单信息
	 */
	private Handler mHandler = createHandler();

	/**
	 * msg.obj carries the payer's result string, which is parsed to JSON. ret_code 0000 opens
	 * ChargeSuccessActivity. 2008 shows a toast only when result_pay is PROCESSING in any letter
	 * case. Any other code shows ret_msg as a toast.
	 */
	private Handler createHandler() {
		return new Handler() {

			@Override
			public void handleMessage(Message msg) {
				String strRet = (String) msg.obj;
				switch (msg.what) {
				case 1: {
					JSONObject objContent = BaseHelper.string2JSON(strRet);
					String retCode = objContent.optString("ret_code");
					String retMsg = objContent.optString("ret_msg");

					if ("0000".equals(retCode)) {
						Intent intent = new Intent(
								ChargeByAuthedCardActivity.this,
								ChargeSuccessActivity.class);
						// Reads the amount from the field at handling time, so the success screen
						// shows whatever text it then holds.
						intent.putExtra("chargeAmt", chargeAmtTv.getText()
								.toString());
						startActivity(intent);
						finish();
					} else if ("2008".equals(retCode)) {
						String resulPay = objContent.optString("result_pay");
						if ("PROCESSING".equalsIgnoreCase(resulPay)) {
							showPositionToast(objContent.optString("ret_msg"));
						}
					} else {
						showPositionToast(retMsg);
					}
				}
					break;
				}
				// Passes every message to the base handler after the case above has run.
				super.handleMessage(msg);
			}
		};
	}
	/**
	 * Shows the string form of msg.obj as a toast for any message it receives.
	 */
	Handler myHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
        	showPositionToast(msg.obj.toString());
        }
    };
}
