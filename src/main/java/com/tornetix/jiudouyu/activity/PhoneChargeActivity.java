/*
 * Lets the user type or pick a mobile number, fetches the recharge amounts offered for it, and
 * hands the chosen amount to PhoneChargeInvestActivity. initView fills the number from the stored
 * "phone_number" preference and starts a "phone_price_list" request through PhoneChargeAsyncTask,
 * which reads the number from phoneNum_etv. A successful load fills dataList, takes its first row
 * as the default amount, re-enables the recharge button and attaches its listener through click().
 * The flags isChangeTxv and isChangeNumBool are set by the contact picker, the text watcher and a
 * successful load. They decide whether the contact name is looked up again and whether opening the
 * amount panel refetches prices.
 */
package com.tornetix.jiudouyu.activity;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.tornetix.jiudouyu.R;
import com.tornetix.jiudouyu.adapter.PhoneChargeAdapter;
import com.tornetix.jiudouyu.application.JiudouyuApplication;
import com.tornetix.jiudouyu.data.CommonReturnModelWithJSONArray;
import com.tornetix.jiudouyu.data.PhoneChargeModle;
import com.tornetix.jiudouyu.util.JsonParseUtil;
import com.tornetix.jiudouyu.util.PrefUtil;
import com.tornetix.jiudouyu.util.StringUtil;
import com.tornetix.jiudouyu.util.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 话费充值
 * 
 */
@ContentView(R.layout.activity_phone_charge)
public class PhoneChargeActivity extends AbstractActivity {
	@ViewInject(R.id.phoneNum_etv)
	private EditText phoneNum_etv;

	@ViewInject(R.id.listView_charge_show)
	private ListView listView_charge_show;

	@ViewInject(R.id.phoneNum_money)
	private TextView phoneNum_money;

	/**
	 * 选择电话后,显示对应的联系人
	 */
	@ViewInject(R.id.phoneNum_userName)
	private TextView phoneNum_userName;

	@ViewInject(R.id.phoneNum_discountPrice)
	private TextView phoneNum_discountPrice;

	@ViewInject(R.id.phoneEvent_rules)
	private RelativeLayout phoneEvent_rules;

	/** 立即充值 */
	@ViewInject(R.id.phoneCharge_btn)
	private LinearLayout phoneCharge_btn;

	/**
	 * 话费面值数据对象
	 */
	private PhoneChargeModle modle;

	/**
	 * 适配器
	 */
	private PhoneChargeAdapter phoneChargeAdapter;

	/**
	 * 存放PhoneChargeModle对象的数据集合
	 */
	private ArrayList<PhoneChargeModle> dataList;

	/**
	 * The last started price task; doGet cancels it while running so only the newest request fills
	 * dataList.
	 */
	private PhoneChargeAsyncTask mTask;

	/** 余额 */
	private String Balance;

	/**
	 * Name and number of a picked contact; onActivityResult shows both and then resets them to "".
	 */
	private String username;
	private String usernumber;

	/**
	 * 点击EditeText显示下面的金额信息
	 */
	@ViewInject(R.id.goto_amount_btn)
	private RelativeLayout goto_amount_btn;

	List<String> data = new ArrayList<String>();

	/**
	 * False from picking a contact until the next successful load; while false the watcher keeps
	 * the picked contact's name instead of searching the phone book.
	 */
	private boolean isChangeTxv = true;

	/**
	 * True when the number may differ from the one prices were loaded for; the amount panel calls
	 * doGet only while it is true, and a successful load sets it false.
	 */
	private boolean isChangeNumBool = true;

	/**
	 * Amount of the row the user tapped; a successful load sets both to null until the next tap.
	 */
	private String chargeString;
	private String realString;

	/**
	 * Face value and special price of the first row from the last successful load, used when no
	 * row has been tapped.
	 */
	private String chargeTwo;
	private String realTwo;

	private void click() {
		phoneCharge_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The watcher disables this button on every edit, so a click here means prices
				// were loaded for the current text.
				String phoneNumStr = phoneNum_etv.getText().toString();
				if (phoneNumStr.equals("")) {
					showPositionToast("请输入手机号");
				} else if (!Tools.isValidMobileNum(phoneNumStr)) {
					showPositionToast("您输入的手机号格式有误，请重新输入");
				}else {
					Map<String, String> map = new HashMap<String, String>();
					map.put("phone", phoneNum_etv.getText().toString());
					// Right after a load both are null, so charge and real come from the first row
					// until the user taps another.
					if (StringUtil.isEmpty(chargeString)
							&& StringUtil.isEmpty(realString)) {
						map.put("charge", chargeTwo);
						map.put("real", realTwo);
					} else {
						map.put("charge", chargeString);
						map.put("real", realString);
					}
					map.put("Balance", Balance);
					// Balance is passed on exactly as this activity received it in its intent.
					switchActivityWithParams(PhoneChargeActivity.this,
							PhoneChargeInvestActivity.class, map);
				}
			}
		});
	}

	/**
	 * 网络请求
	 */
	private void doGet() {
		// dataList is cleared at once on the UI thread. The new task then refills it on the UI
		// thread once its rows have loaded.
		if (mTask != null && mTask.getStatus() == AsyncTask.Status.RUNNING) {
			// A cancelled task gets onCancelled instead of onPostExecute, so its rows never reach
			// dataList.
			mTask.cancel(true);
		}
		// 删除数据
		dataList.clear();
		mTask = new PhoneChargeAsyncTask();
		mTask.execute();
	}

	/**
	 * 初始化
	 */
	private void initView() {
		Balance = getIntent().getStringExtra("Balance");
		dataList = new ArrayList<PhoneChargeModle>();
		listView_charge_show.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position is used as an index into dataList, the same list handed to the adapter.
				chargeString = dataList.get(position).getCash();
				realString = dataList.get(position).getPrivilege_cash();
				phoneNum_money.setText(chargeString + "元");
				phoneNum_discountPrice.setText("专享价：" + realString + "元");
			}
		});
		phoneChargeAdapter = new PhoneChargeAdapter(dataList,
				PhoneChargeActivity.this);
		listView_charge_show.setAdapter(phoneChargeAdapter);
		String phoneStr = PrefUtil.getStringPref(this, "phone_number");

		// Set before the watcher is added, so no lookup runs for the stored number and the
		// account-bound label set next stays.
		phoneNum_etv.setText(spliteStr(phoneStr));
		phoneNum_userName.setText("账户绑定号码");
		phoneNum_etv.addTextChangedListener(watcher);
		setTopbarTitle("话费充值");
		setTopbarLeft(R.drawable.common_back_arrow, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();

			}
		});

		doGet();

	}

	/**
	 * 按3-4-4位拼出分段的号码，但返回的仍是原字符串
	 */
	private String spliteStr(String str) {
		// str needs at least 11 characters, or substring throws StringIndexOutOfBoundsException.
		String phonestr = str.substring(0, 3) + " " + str.substring(3, 7) + " "
				+ str.substring(7, 11);
		return str;
	}

	/**
	 * 去掉字符串里面的 " "(空格)
	 */
	private String trimSplit(String str) {
		// replaceAll takes a regular expression; " " matches only the space character, so tabs and
		// other whitespace remain.
		return str.replaceAll(" ", "");
	}

	public void clickButton(View v) {
		switch (v.getId()) {
		case R.id.phoneNum_rightImg:
			goto_amount_btn.setEnabled(true);
			phoneEvent_rules.setVisibility(View.GONE);
			// With isChangeTxv false the watcher keeps the picked name when the number is written;
			// isChangeNumBool true makes the amount panel refetch prices.
			isChangeTxv = false;
			isChangeNumBool = true;
			Intent intent = new Intent(Intent.ACTION_PICK,
					ContactsContract.Contacts.CONTENT_URI);
			// onActivityResult does not check this request code and treats any RESULT_OK as a
			// contact pick.
			startActivityForResult(intent, 0);
			break;
		case R.id.goto_amount_btn:
			phoneEvent_rules.setVisibility(View.VISIBLE);
			// For an invalid number the panel is shown and hidden in the same call, so it never
			// appears.
			if (!Tools.isValidMobileNum(phoneNum_etv.getText().toString())) {
				showPositionToast("请选择有效的手机号码");
				phoneEvent_rules.setVisibility(View.GONE);
			} else {
				// 只有手机发生改变，我们才执行网络请求，否则界面显示金额(列表上默认显示的那个)
				if (isChangeNumBool) {
					doGet();
				}
			}

			break;
		case R.id.cancle_txv:
			phoneEvent_rules.setVisibility(View.GONE);
			break;
		}
	}

	/*
	 * 根据获取的电话号码来获取姓名
	 */
	public String getContactNameFromPhoneBook(Context context, String phoneNum) {
		String contactName = "";
		ContentResolver cr = context.getContentResolver();
		// NUMBER must equal the typed text exactly, so a contact stored with spaces or a "+86"
		// prefix does not match.
		Cursor pCur = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
				null, ContactsContract.CommonDataKinds.Phone.NUMBER + " = ?",
				new String[] { phoneNum }, null);
		// With no match contactName stays "", which the watcher shows as the not-in-contacts
		// label.
		if (pCur.moveToFirst()) {
			contactName = pCur
					.getString(pCur
							.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
			pCur.close();
		}
		return contactName;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		if (resultCode == RESULT_OK) {
			try {
				// 得到ContentResolver对象
				ContentResolver cr = getContentResolver();
				// 取得电话本中开始一项的光标
				Cursor cursor = managedQuery(intent.getData(), null, null, null,
						null);
				cursor.moveToFirst();
				// 取得联系人名字
				int nameIndex = cursor
						.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);
				username = cursor.getString(nameIndex);
				// 取得联系人ID
				String id = cursor.getString(cursor
						.getColumnIndex(ContactsContract.Contacts._ID));
				// Every number of the contact is read and each pass overwrites usernumber, so the
				// last one listed is kept.
				Cursor phone = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
						ContactsContract.CommonDataKinds.Phone.CONTACT_ID
						+ " = " + id, null, null);
				while (phone.moveToNext()) {
					usernumber = phone
							.getString(phone
									.getColumnIndex(
											ContactsContract.CommonDataKinds.Phone.NUMBER));
					// 去除手机号码中的空格
					usernumber = usernumber.replaceAll(" ", "");
					// 去除手机号码中的"+86"
					if (usernumber.startsWith("+86")) {
						// Example: "+86 12 34" loses its spaces to become "+861234", then "1234".
						usernumber = usernumber.replace("+86", "");
					}
					// 显示金额
					phoneNum_money.setText(chargeTwo + "元");
					phoneNum_discountPrice.setText("专享价：" + "元");
				}
			} catch (Exception e) {
				showShortToast("请选择有效手机号码");
			} finally {
				if (!Tools.isValidMobileNum(usernumber)) {
					showPositionToast("请选择效手的手机号码");
				}
				// The name is written first; setting phoneNum_etv fires the watcher, which keeps
				// this name while isChangeTxv is false but clears it if the number is not a valid
				// 11-digit mobile.
				phoneNum_userName.setText(username);
				phoneNum_etv.setText(usernumber);
				// Reset so a later pick that yields no number does not reuse this one.
				usernumber = "";
				username = "";
			}

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// inject applies the @ContentView layout and fills the @ViewInject fields, both of which
		// initView needs.
		ViewUtils.inject(this);

		initView();
	}

	/**
	 * 异步任务,加载数据
	 */
	class PhoneChargeAsyncTask extends
			AsyncTask<String, String, CommonReturnModelWithJSONArray> {

		/**
		 * Each task keeps its own rows, so a cancelled task cannot add to the list a later task
		 * fills.
		 */
		private final ArrayList<PhoneChargeModle> rows = new ArrayList<PhoneChargeModle>();

		@Override
		protected CommonReturnModelWithJSONArray doInBackground(
				String... password) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("client", "android");
			map.put("version",
					PrefUtil.getStringPref(PhoneChargeActivity.this,
							"app_version"));
			// 话费价格列表的网络请求
			map.put("request", "phone_price_list");
			// Prices are for the number held by the field when the task runs, not when doGet was
			// called.
			map.put("phone", phoneNum_etv.getText().toString());
			map.put("uuid",
					PrefUtil.getStringPref(JiudouyuApplication.getApplication(),
							"imei"));
			map.put("token",
					PrefUtil.getStringPref(JiudouyuApplication.getApplication(),
							"token"));
			// Stays null if the web service call throws; onPostExecute then returns without
			// touching the list.
			CommonReturnModelWithJSONArray jsonModel = null;
			try {
				jsonModel = JsonParseUtil.getJsonArrayFromWebService(map);
				if (jsonModel.getStatus().equals("2000")) {
					JSONArray jsonArray = jsonModel.getItems();
					for (int index = 0; index < jsonArray.length(); index++) {
						// 根据解析结果获取需要的json数据
						JSONObject item = jsonArray.getJSONObject(index);
						// 实例化PhoneChargeModle对象
						modle = new PhoneChargeModle();
						// 设置面值与特权价
						modle.setCash(item.getString("face_value"));
						modle.setPrivilege_cash(item
								.getString("privilege_price"));
						// Rows are collected in this task's own list and copied into the adapter's
						// list on the UI thread.
						rows.add(modle);
					}

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return jsonModel;
		}

		@Override
		protected void onCancelled() {
			dismissProgressDialog();
			super.onCancelled();
		}

		@Override
		protected void onPostExecute(CommonReturnModelWithJSONArray result) {
			super.onPostExecute(result);
			dismissProgressDialog();
			// 请求失败时没有结果
			if (result == null) {
				return;
			}

			if (result.getStatus().equals("2000")) {
				// Only a successful load re-enables the button; click() sets its listener on each
				// success, replacing the previous one.
				phoneCharge_btn.setEnabled(true);
				isChangeTxv = true;
				isChangeNumBool = false;
				// 加载按钮点击事件
				click();
				dataList.clear();
				dataList.addAll(rows);
				phoneChargeAdapter.updataListView(dataList);
				// The first row becomes the default amount, and the tapped selection is cleared so
				// click() uses it.
				chargeTwo = dataList.get(0).getCash();
				realTwo = dataList.get(0).getPrivilege_cash();
				chargeString = null;
				realString = null;
				phoneNum_money.setText(chargeTwo + "元");
				phoneNum_discountPrice.setText("专享价：" + realTwo + "元");
			} else if (result.getStatus().equals("4000")) {
				// "4000" shows the server message as a toast; any other status goes to
				// handleSpecialStatus with the message.
				showPositionToast(result.getMsg());
			} else {
				handleSpecialStatus(result.getMsg());
			}
		}

		@Override
		protected void onPreExecute() {
			// The dialog is dismissed in onPostExecute, or in onCancelled when a newer doGet
			// replaces this task.
			showProgress();
			super.onPreExecute();
		}
	}

	private TextWatcher watcher = new TextWatcher() {
		@Override
		public void afterTextChanged(Editable s) {
			// Any edit disables recharge until a successful price load enables it again.
			phoneCharge_btn.setEnabled(false);
			// 当输完有效的手机号时
			if (phoneNum_etv.getText().length() == 11
					&& Tools.isValidMobileNum(phoneNum_etv.getText().toString())) {
				isChangeNumBool = true;
				// 点击"+"图片改变phoneNum_userName,所以只有在没有进行点击图片的时候，才从通讯录查找联系人姓名
				if (isChangeTxv) {
					String number = phoneNum_etv.getText().toString();
					String contactNameFromPhoneBook = getContactNameFromPhoneBook(
							PhoneChargeActivity.this, number);
					if (TextUtils.isEmpty(contactNameFromPhoneBook)) {
						phoneNum_userName.setText("号码不在通讯录");
					} else {
						phoneNum_userName.setText(contactNameFromPhoneBook);
					}
				}
			} else {
				// A partial or invalid number clears the name label.
				phoneNum_userName.setText("");
			}

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			phoneCharge_btn.setEnabled(false);
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			phoneCharge_btn.setEnabled(false);
			// Old prices are replaced with the prompt and the panel is hidden on every change, so
			// no amount from the previous number stays on screen.
			phoneNum_money.setText("点击查询价格");
			phoneNum_discountPrice.setText("");
			phoneEvent_rules.setVisibility(View.GONE);

		}
	};
}
