/*
 * Tops up the user's account from a bound card passed in the intent, or pays the typed amount
 * through WXPayUtil, depending on which pay-type row the user picked. The confirm click checks the
 * whole-number amount against the intent's minimum and the card limit. On the card path,
 * gotoCharge posts a user_recharge request through asyncTask. The reply's pay_type chooses the
 * next step: opening the returned url in a web view activity, or filling a PayOrder that
 * MobileSecurePayer sends, with its result coming back as message 1 on mHandler. The url, orderId,
 * payType and order fields carry the reply from gotoCharge to those steps.
 */
package com.tornetix.jiudouyu.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tornetix.jiudouyu.R;
import com.tornetix.jiudouyu.customshare.ImagerLoaderUtils;
import com.tornetix.jiudouyu.data.BankCardInfoModel;
import com.tornetix.jiudouyu.data.PayOrder;
import com.tornetix.jiudouyu.util.BaseHelper;
import com.tornetix.jiudouyu.util.Loger;
import com.tornetix.jiudouyu.util.MobileSecurePayer;
import com.tornetix.jiudouyu.util.OkHttpClientManager;
import com.tornetix.jiudouyu.util.StringUtil;
import com.tornetix.jiudouyu.util.ToastUtil;
import com.tornetix.jiudouyu.util.Tools;
import com.tornetix.jiudouyu.util.WXPayUtil;
import com.tornetix.jiudouyu.view.ChooseSeiviceDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A single onClick serves the pay-type rows, the confirm button and the service button registered
 * in initView, telling them apart by view id.
 */
public class ChargeActivity extends AbstractActivity implements
		OnClickListener {

	private TextView bankNameTv;
	private TextView bankInfoTv;
	private TextView maxChargeTv;
	private EditText chargeAmtTv;
	private LinearLayout chargeBtn;
	private ImageView bank_icon;
	/**
	 * Stays null while the card has no limit, and that null switches off the maximum check in
	 * onClick.
	 */
	private String max_money;
	/**
	 * Parsed from max_money, so it holds a real value only after max_money has been set.
	 */
	private int maxMoeny;
	private BankCardInfoModel model;
	private String cash;
	private String min_money;
	private TextView minChargeTv;
	private String min_money_note;

	private ImageView iv_bank_check;
	private ImageView iv_weixin_check;

	private final int PAY_TYPE_BANK = 0;
	private final int PAY_TYPE_WEIXIN = 1;

	private ChooseSeiviceDialog dialog;

	/**
	 * Set by the two pay-type rows; only PAY_TYPE_BANK leads to gotoCharge, and every other value
	 * sends the amount to WXPayUtil.
	 */
	private int checkedPayType = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_charge);

		initView();
	}

	private void initView() {
		// initView reads the image, name, card number and note from this model, so the intent must
		// carry "bank_info".
		model = (BankCardInfoModel) getIntent().getSerializableExtra(
				"bank_info");
		cash = getIntent().getStringExtra("cash");
		min_money = getIntent().getStringExtra("min_money");
		min_money_note = getIntent().getStringExtra("min_money_note");
		View goto_bank_list_btn1 = findViewById(R.id.goto_bank_list_btn1);
		View goto_weixin_list_btn1 = findViewById(R.id.goto_weixin_list_btn1);
		goto_bank_list_btn1.setOnClickListener(this);
		goto_weixin_list_btn1.setOnClickListener(this);

		iv_bank_check = (ImageView) findViewById(R.id.iv_bank_check);
		iv_weixin_check = (ImageView) findViewById(R.id.iv_weixin_check);

		chargeAmtTv = (EditText) findViewById(R.id.charge_amt_tv);
		chargeAmtTv.setEnabled(true);

		chargeBtn = (LinearLayout) findViewById(R.id.charge_confirm_btn);
		chargeBtn.setOnClickListener(this);
		// The confirm button starts disabled, and the watcher below turns it on once the field has
		// text.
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
				// This only checks that the field is not empty; the amount itself is validated on
				// confirm.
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
		// Shows the last four digits, e.g. a 16-digit number gives substring(12, 16); the card
		// number must have at least four characters or substring throws.
		bankInfoTv.setText("尾号 "
				+ model.getCardNumber().substring(
						model.getCardNumber().length() - 4, model
								.getCardNumber().length()));
		maxChargeTv = (TextView) findViewById(R.id.max_charge_tv);
		maxChargeTv.setText(model.getNote());

		setTopbarAllAtt(R.drawable.common_back_arrow_white,
				R.color.common_btn_color, "充值", -1, null, -1,
				new OnClickListener() {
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
		case R.id.goto_bank_list_btn1:
			checkedPayType = PAY_TYPE_BANK;
			iv_bank_check.setBackgroundColor(Color.RED);
			iv_weixin_check.setBackgroundColor(Color.GRAY);
			break;

		case R.id.goto_weixin_list_btn1:
			checkedPayType = PAY_TYPE_WEIXIN;
			iv_bank_check.setBackgroundColor(Color.GRAY);
			iv_weixin_check.setBackgroundColor(Color.RED);
			break;

		case R.id.charge_confirm_btn:
			final View v = view;
			// Disabled to block repeat submits; it is re-enabled on a parse error, on a WXPayUtil
			// error, or three seconds after a WXPayUtil success.
			v.setEnabled(false);
			// The limit is re-read on each click and must be an integer string, because parseInt
			// here is outside the try.
			if (StringUtil.isNotEmpty(model.getLimit())) {
				max_money = model.getLimit();
				maxMoeny = Integer.parseInt(String.valueOf(max_money));
			}

			if (StringUtil.isNotEmpty(chargeAmtTv.getText().toString())) {
				int userMoney;
				int minMoney;
				try {
					userMoney = Integer.parseInt(chargeAmtTv.getText()
							.toString());
					// Example: with min_money "100" and an input of "50", 50 < 100, so the minimum
					// toast shows and no payment starts.
					minMoney = StringUtil.isNotEmpty(min_money) ? Integer.parseInt(min_money) : 0;
				} catch (NumberFormatException e) {
					showShortToast("请输入正确的充值金额");
					v.setEnabled(true);
					break;
				}
				// Without min_money there is no minimum. An amount that is not an int is refused with a
				// toast and nothing is sent; the amount field takes whole-number amounts only.
				if (userMoney < minMoney) {
					showPositionToast("充值金额不能低于" + min_money + "元");
				} else if (max_money != null
						&& Integer.parseInt(String.valueOf(chargeAmtTv
								.getText().toString())) > maxMoeny) {
					showShortToast("该银行卡单笔充值限额为" + model.getLimit() + "元");

				} else {
					if (checkedPayType == PAY_TYPE_BANK) {
						gotoCharge();
					} else {
						WXPayUtil payUtil = new WXPayUtil(ChargeActivity.this);
						payUtil.pay(chargeAmtTv.getText().toString(),
								new WXPayUtil.WXPayCallBack() {

									@Override
									public void onPaySuccess() {
										// Keeps the button disabled for 3000 ms after success.
										v.postDelayed(new Runnable() {

											@Override
											public void run() {
												// 三秒后可重新操作
												v.setEnabled(true);
											}
										}, 3000);
									}

									@Override
									public void onPayError(String msg) {
										ToastUtil.getShortToastByString(
												ChargeActivity.this, msg);
										v.setEnabled(true);
									}
								});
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
		// A fresh dialog is built on every call, and any earlier one is dismissed first.
		if (dialog == null) {
			dialog = new ChooseSeiviceDialog(ChargeActivity.this,
					R.style.fullDialogStyle);
		} else {
			dialog.dismiss();
			dialog = new ChooseSeiviceDialog(ChargeActivity.this,
					R.style.fullDialogStyle);
		}
		Window win = dialog.getWindow();
		WindowManager.LayoutParams params = win.getAttributes();
		// Slightly translucent, pinned to the bottom with no offset, using the popup animation
		// style.
		params.alpha = 0.9f;
		win.setGravity(Gravity.BOTTOM);
		params.x = 0;
		params.y = 0;
		win.setWindowAnimations(R.style.mypopwindow_anim_style);
		win.setAttributes(params);
		dialog.show();
	}

	private void gotoCharge() {
		/**
		 * request:user_recharge bank_id 银行ID auth_card_id 绑定卡ID cash 金额
		 */
		Map<String, String> map = new HashMap<String, String>();
		// cash is sent exactly as typed; onClick has already checked that it parses as an int
		// within range.
		map.put("request", "user_recharge");
		map.put("bank_id", model.getBankId());
		map.put("auth_card_id", model.getId());
		map.put("cash", chargeAmtTv.getText().toString());
		asyncTask(new OkHttpClientManager.ResultCallback<String>() {

			@Override
			public void onResponse(String result) {
				// Dismissed first, since the progress dialog must close whatever the outcome;
				// onError does the same.
				dismissProgressDialog();
				try {
					JSONObject jsonObject = new JSONObject(result);
					// Only status "2000" counts as success; any other status and its msg go to
					// handleStatus.
					if (jsonObject.getString("status").equals("2000")) {
						JSONObject tempJson = jsonObject
								.getJSONObject("items");
						JSONObject obj = tempJson.getJSONObject("params");

						// optString gives "" for a missing key, so the equals checks below cannot
						// hit null; a pay_type matching no constant does nothing.
						payType = tempJson.optString("pay_type");
						orderId = tempJson.optString("order_id");

						if (payType.equals(YEEPAY)
								|| payType.equals(QDBPAY)) {
							url = obj.optString("url");
						} else if (payType.equals(LIANLIANPAY)) {
							// 实例化连连订单实体
							order = new PayOrder();

							// Every field of params is copied one-for-one into the PayOrder that
							// is serialized below.
							order.setBusi_partner(obj
									.optString("busi_partner"));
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

						if (payType.equals(YEEPAY)
								|| payType.equals(QDBPAY)) {
							Intent intent = new Intent();
							// Devices on API 17 and above get CommonWebViewActivity; older ones
							// get CommonWebViewLowActivity.
							if (Tools.getAndroidSDKVersion() >= 17) {
								intent.setClass(ChargeActivity.this,
										CommonWebViewActivity.class);
							} else {
								intent.setClass(ChargeActivity.this,
										CommonWebViewLowActivity.class);
							}
							intent.putExtra("url", url);
							intent.putExtra("url_unchanged", "url_unchanged");
							intent.putExtra("orderId", orderId);
							intent.putExtra("flag", "to_my_fund");
							intent.putExtra("title", "充值");
							startActivity(intent);
							// The web view takes over the payment, so this screen closes.
							ChargeActivity.this.finish();
						} else if (payType.equals(LIANLIANPAY)) {

							String content4Pay = BaseHelper
									.toJSONString(order);

							MobileSecurePayer msp = new MobileSecurePayer();
							// The result arrives later as message what 1 on mHandler; bRet is only
							// logged.
							boolean bRet = msp.pay(content4Pay, mHandler,
									1, ChargeActivity.this, false);
							finish();
							Loger.d(
									ChargeByNewCardActivity.class
											.getSimpleName(), bRet + "");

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

	private String url;

	/**
	 * These codes are compared with the pay_type string from the user_recharge reply.
	 */
	public static final String QDBPAY = "42";

	public static final String YEEPAY = "43";// YEE

	public static final String LIANLIANPAY = "41";
	private String orderId;

	private String payType;

	private PayOrder order;

	private String postData;

	Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			showPositionToast(msg.obj.toString());
		}
	};

	/**
	 * 连连支付结果回调
	 */
	private Handler mHandler = createHandler();

	/**
	 * The handler acts only on what 1, from MobileSecurePayer; other messages go straight to
	 * super.
	 */
	private Handler createHandler() {
		return new Handler() {
			public void handleMessage(Message msg) {
				String strRet = (String) msg.obj;
				switch (msg.what) {

				case 1:
					// 直接充值
					JSONObject objContent = BaseHelper.string2JSON(strRet);
					String retCode = objContent.optString("ret_code");
					String retMsg = objContent.optString("ret_msg");
					// ret_code "0000" is success: it opens ChargeSuccessActivity with the amount
					// and closes this screen.
					if ("0000".equals(retCode)) {
						Intent intent = new Intent(ChargeActivity.this,
								ChargeSuccessActivity.class);
						// The amount is read from the field when the result arrives, not when the
						// request was sent.
						intent.putExtra("chargeAmt", chargeAmtTv.getText()
								.toString());
						startActivity(intent);
						finish();
					} else if ("2008".equals(retCode)) {
						// 银行处理中...
						String resulPay = objContent.optString("result_pay");
						// A "2008" code whose result_pay is not PROCESSING shows nothing.
						if ("PROCESSING".equalsIgnoreCase(resulPay)) {
							showPositionToast(objContent.optString("ret_msg"));
							/**
							 * 订单状态未知,交易查询接口返回最终状态<br/>
							 * 商户需查询交易状态接口,以获取正确状态<br/>
							 */
						}
					} else {
						// 失败
						showPositionToast(retMsg);
					}
					break;
				}
				super.handleMessage(msg);
			}
		};
	}

}
