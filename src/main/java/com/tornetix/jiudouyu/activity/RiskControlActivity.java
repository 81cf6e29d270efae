/*
 * Shows a project's risk-control details: it reads the project id from the intent, starts a
 * background request, and on success fills a list of credit certifications, a list of extra images
 * and two text blocks. The background task rebuilds riskControlData, mDatas, riskInfoStr and
 * guaranteeInfoStr off the main thread, and onPostExecute then hands them to the adapters and
 * views. A header click toggles the certification list between shown and hidden. A custom
 * LayoutTransition is attached to that list after initView has looked up the views. Each
 * ListView's height is set to the sum of its rows, so every row is laid out at once.
 */
package com.tornetix.jiudouyu.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.Keyframe;
import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.tornetix.jiudouyu.R;
import com.tornetix.jiudouyu.adapter.CompanyDetailImageAdapter;
import com.tornetix.jiudouyu.adapter.RiskControlAdapter;
import com.tornetix.jiudouyu.application.JiudouyuApplication;
import com.tornetix.jiudouyu.data.CommonReturnModelWithJSONObj;
import com.tornetix.jiudouyu.data.CompanyImageModel;
import com.tornetix.jiudouyu.data.RiskControlModel;
import com.tornetix.jiudouyu.util.JsonParseUtil;
import com.tornetix.jiudouyu.util.Loger;
import com.tornetix.jiudouyu.util.PrefUtil;
import com.tornetix.jiudouyu.util.UMengUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeoutException;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 风险控制Activity
 */
public class RiskControlActivity extends AbstractActivity {

	/**
	 * Certification rows shown in riskControlGridView; the task replaces this list on each run,
	 * and onPostExecute passes it to the adapter.
	 */
	private ArrayList<RiskControlModel> riskControlData;
	private ArrayList<CompanyImageModel> mDatas = null;
	private RiskControlAdapter riskControlAdapter;
	private CompanyDetailImageAdapter mAdapter;
	private RiskControlAsyncTask mTask;
	private ListView imgList, riskControlGridView;
	private TextView riskInfo, creditStatus, guaranteeInfo;
	/**
	 * riskInfoStr and guaranteeInfoStr are filled from the response and shown by onPostExecute;
	 * itemId is the project id from the intent extra "id".
	 */
	private String riskInfoStr, guaranteeInfoStr, itemId;
	private LinearLayout changeLayout;
	private LayoutTransition mTransitioner;
	private ImageView arrow;
	/**
	 * Starts false and is flipped on every header click, so it is true while riskControlGridView
	 * is hidden.
	 */
	private boolean isShowing = false;

	/**
	 * Sets a 30 ms stagger for both change animations, installs the custom animators, then sets a
	 * 1000 ms duration. setupCustomAnimations reads per-type durations from mTransitioner, so
	 * mTransitioner must already exist, as resetTransition ensures.
	 */
	private void initAnim() {
		mTransitioner.setStagger(LayoutTransition.CHANGE_APPEARING, 30);
		mTransitioner.setStagger(LayoutTransition.CHANGE_DISAPPEARING, 30);
		setupCustomAnimations();
		mTransitioner.setDuration(1000);
	}

	private void initView() {
		itemId = getIntent().getStringExtra("id");
		riskInfo = (TextView) findViewById(R.id.risk_info);
		creditStatus = (TextView) findViewById(R.id.credit_status);
		// Moves focus to the credit status text on entry; the header click does the same when it
		// hides the list.
		creditStatus.setFocusable(true);
		creditStatus.setFocusableInTouchMode(true);
		creditStatus.requestFocus();
		guaranteeInfo = (TextView) findViewById(R.id.guarantee_info);
		imgList = (ListView) findViewById(R.id.risk_control_img_list);
		riskControlGridView = (ListView) findViewById(R.id.risk_grid_view);
		changeLayout = (LinearLayout) findViewById(R.id.change_layout);
		arrow = (ImageView)findViewById(R.id.arrow11);
		
		// The adapter starts on an empty list; the task later passes the filled list through
		// updateListView.
		riskControlData = new ArrayList<RiskControlModel>();
		riskControlAdapter = new RiskControlAdapter(riskControlData, this);
		riskControlGridView.setAdapter(riskControlAdapter);

		// A task still running is cancelled with cancel(true), so its onCancelled runs instead of
		// onPostExecute and it does not update the views.
		if (mTask != null && mTask.getStatus() == AsyncTask.Status.RUNNING) {
			mTask.cancel(true);
		}
		mTask = new RiskControlAsyncTask();
		mTask.execute();

		setTopbarTitle("风险控制");
		setTopbarLeft(R.drawable.common_back_arrow, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				RiskControlActivity.this.finish();
			}
		});
		
		changeLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// isShowing true means the list is hidden, so this branch shows it with an up
				// arrow; the other branch hides it, shows a down arrow and returns focus to the
				// credit status text.
				if (isShowing) {
					riskControlGridView.setVisibility(View.VISIBLE);
					isShowing = !isShowing;
					arrow.setImageResource(R.drawable.up_arrow);
				}
				else {
					riskControlGridView.setVisibility(View.GONE);
					isShowing = !isShowing;
					arrow.setImageResource(R.drawable.down_arrow);
					creditStatus.setFocusable(true);
					creditStatus.setFocusableInTouchMode(true);
					creditStatus.requestFocus();
				}
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_risk_control);
		initView();
		// Runs after initView because it attaches the transition to riskControlGridView, which
		// initView looks up.
		resetTransition();
	}

	private void resetTransition() {
		mTransitioner = new LayoutTransition();
		initAnim();
		riskControlGridView.setLayoutTransition(mTransitioner);
	}

	private void setupCustomAnimations() {
		// Changing while Adding
		PropertyValuesHolder pvhLeft = PropertyValuesHolder.ofInt("left", 0, 1);
		PropertyValuesHolder pvhTop = PropertyValuesHolder.ofInt("top", 0, 1);
		PropertyValuesHolder pvhRight = PropertyValuesHolder.ofInt("right", 0,
				1);
		PropertyValuesHolder pvhBottom = PropertyValuesHolder.ofInt("bottom",
				0, 1);
		PropertyValuesHolder pvhScaleX = PropertyValuesHolder.ofFloat("scaleX",
				1f, 0f, 1f);
		PropertyValuesHolder pvhScaleY = PropertyValuesHolder.ofFloat("scaleY",
				1f, 0f, 1f);
		// The left/top/right/bottom holders are placeholders that LayoutTransition fills with each
		// child's old and new bounds. The scale holders shrink the child to 0 and back to 1 during
		// the change.
		ObjectAnimator changeIn = ObjectAnimator
				.ofPropertyValuesHolder(this, pvhLeft, pvhTop, pvhRight,
						pvhBottom, pvhScaleX, pvhScaleY).setDuration(
						mTransitioner.getDuration(LayoutTransition.CHANGE_APPEARING));
		mTransitioner.setAnimator(LayoutTransition.CHANGE_APPEARING, changeIn);
		// Restores scale to 1 when the animation ends or is cancelled, so no child stays shrunken.
		changeIn.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator anim) {
				View view = (View) ((ObjectAnimator) anim).getTarget();
				view.setScaleX(1f);
				view.setScaleY(1f);
			}
		});

		// Changing while Removing
		Keyframe kf0 = Keyframe.ofFloat(0f, 0f);
		Keyframe kf1 = Keyframe.ofFloat(.9999f, 360f);
		Keyframe kf2 = Keyframe.ofFloat(1f, 0f);
		PropertyValuesHolder pvhRotation = PropertyValuesHolder.ofKeyframe(
				"rotation", kf0, kf1, kf2);
		ObjectAnimator changeOut = ObjectAnimator
				.ofPropertyValuesHolder(this, pvhLeft, pvhTop, pvhRight,
						pvhBottom, pvhRotation).setDuration(
						mTransitioner.getDuration(LayoutTransition.CHANGE_DISAPPEARING));
		mTransitioner.setAnimator(LayoutTransition.CHANGE_DISAPPEARING,
				changeOut);
		// Clears any leftover rotation when the change-out animation stops.
		changeOut.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator anim) {
				View view = (View) ((ObjectAnimator) anim).getTarget();
				view.setRotation(0f);
			}
		});

		// Adding
		ObjectAnimator animIn = ObjectAnimator
				.ofFloat(null, "translateX", 90F, 0F).setDuration(
						mTransitioner.getDuration(LayoutTransition.APPEARING));
		// The appearing animator runs its value from 90 to 0, and the disappearing one below runs
		// from 0 to 90. Each has an end listener that sets translationX back to 0.
		mTransitioner.setAnimator(LayoutTransition.APPEARING, animIn);
		animIn.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator anim) {
				View view = (View) ((ObjectAnimator) anim).getTarget();
				view.setTranslationX(0f);
			}
		});

		// Removing
		ObjectAnimator animOut = ObjectAnimator
				.ofFloat(null, "translateX", 0F, 90F).setDuration(
						mTransitioner.getDuration(LayoutTransition.DISAPPEARING));
		mTransitioner.setAnimator(LayoutTransition.DISAPPEARING, animOut);
		animOut.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator anim) {
				View view = (View) ((ObjectAnimator) anim).getTarget();
				view.setTranslationX(0f);
			}
		});
	}

	/**
	 * Sets the list's layout height to the sum of every row's measured height plus one divider
	 * between each pair of rows. Each row is built through the adapter without a recycled view.
	 * Example: 3 rows of 50 px and a 2 px divider give 150 + 2 × 2 = 154 px.
	 */
	public void fixListViewHeight(ListView listView) {

		// 如果没有设置数据适配器，则ListView没有子项，返回。
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return;
		}

		int totalHeight = 0;
		for (int index = 0, len = listAdapter.getCount(); index < len; index++) {
			// A spec of 0 is MeasureSpec.UNSPECIFIED, so each row reports its natural size with no
			// width or height limit.
			View listViewItem = listAdapter.getView(index, null, listView);
			// 计算子项View 的宽高
			listViewItem.measure(0, 0);
			// 计算所有子项的高度和
			totalHeight += listViewItem.getMeasuredHeight();
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// listView.getDividerHeight()获取子项间分隔符占用的高度
		// params.height最后得到整个ListView完整显示需要的高度
		params.height = totalHeight
				+ (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		listView.setLayoutParams(params);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Page end here and page start in onResume use the same name, so each visible period is
		// reported as a pair.
		UMengUtils.onPageEnd("page_risk_control");
	}

	@Override
	protected void onResume() {
		super.onResume();
		UMengUtils.onPageStart("page_risk_control");
	}

	/**
	 * Fetches the project's risk data. Its background step writes the activity fields, and its
	 * main-thread steps show or close progress and apply the data.
	 */
	class RiskControlAsyncTask extends
			AsyncTask<String, String, CommonReturnModelWithJSONObj> {

		@Override
		protected CommonReturnModelWithJSONObj doInBackground(String... params) {
			// Request parameters: the app version and device imei come from preferences, the
			// request type is fixed to project_risk, and project_id is the intent id.
			Map<String, String> maps = new HashMap<String, String>();
			maps.put("client", "android");
			maps.put("version",
					PrefUtil.getStringPref(RiskControlActivity.this,
							"app_version"));
			maps.put("request", "project_risk");
			maps.put("project_id", itemId);
			maps.put("uuid", PrefUtil.getStringPref(
					JiudouyuApplication.getApplication(), "imei"));

			CommonReturnModelWithJSONObj json;
			try {
				// A fresh list is built on each run, so certifications from an earlier run are not
				// carried over.
				riskControlData = new ArrayList<RiskControlModel>();
				json = JsonParseUtil.getJsonFromWebService(maps);
				// Only status "2000" is parsed; any other status is returned unchanged for
				// onPostExecute to handle.
				if (json.getStatus().equals("2000")) {
					JSONObject jsonObject = json.getItems();
					// Each credit flag equal to "on" adds one row with an icon and label, in this
					// fixed order; a missing or other value adds nothing. If "credit" is absent,
					// this is null and the exception that follows is caught below as status "999".
					JSONObject credit = jsonObject.optJSONObject("credit");
					if (credit.optString("license").equals("on")) {
						RiskControlModel info = new RiskControlModel();
						info.setAuthImgSource(R.drawable.license_icon);
						info.setAuthName("营业执照认证");
						riskControlData.add(info);
					}
					if (credit.optString("tax_authority").equals("on")) {
						RiskControlModel info = new RiskControlModel();
						info.setAuthImgSource(R.drawable.tax_authority_icon);
						info.setAuthName("税务登记证认证");
						riskControlData.add(info);
					}
					if (credit.optString("capital_verified_report")
							.equals("on")) {
						RiskControlModel info = new RiskControlModel();
						info.setAuthImgSource(R.drawable.capital_verified_report_icon);
						info.setAuthName("验资报告认证");
						riskControlData.add(info);
					}
					if (credit.optString("house_property").equals("on")) {
						RiskControlModel info = new RiskControlModel();
						info.setAuthImgSource(R.drawable.house_property_icon);
						info.setAuthName("房产认证");
						riskControlData.add(info);
					}
					if (credit.optString("premise").equals("on")) {
						RiskControlModel info = new RiskControlModel();
						info.setAuthImgSource(R.drawable.premise_icon);
						info.setAuthName("经营场所证明文件认证");
						riskControlData.add(info);
					}
					if (credit.optString("qualification").equals("on")) {
						RiskControlModel info = new RiskControlModel();
						info.setAuthImgSource(R.drawable.quelification_icon);
						info.setAuthName("公司资质认证");
						riskControlData.add(info);
					}
					if (credit.optString("car").equals("on")) {
						RiskControlModel info = new RiskControlModel();
						info.setAuthImgSource(R.drawable.car_icon);
						info.setAuthName("车辆认证");
						riskControlData.add(info);
					}
					if (credit.optString("organization_code").equals("on")) {
						RiskControlModel info = new RiskControlModel();
						info.setAuthImgSource(R.drawable.organization_caode_icon);
						info.setAuthName("组织机构代码认证");
						riskControlData.add(info);
					}
					if (credit.optString("company_rule").equals("on")) {
						RiskControlModel info = new RiskControlModel();
						info.setAuthImgSource(R.drawable.company_rule_icon);
						info.setAuthName("公司章程认证");
						riskControlData.add(info);
					}
					if (credit.optString("bank_account_cert").equals("on")) {
						RiskControlModel info = new RiskControlModel();
						info.setAuthImgSource(R.drawable.bank_account_icon);
						info.setAuthName("开户许可证认证");
						riskControlData.add(info);
					}
					if (credit.optString("residence").equals("on")) {
						RiskControlModel info = new RiskControlModel();
						info.setAuthImgSource(R.drawable.residence_icon);
						info.setAuthName("实际控制人住所证明文件认证");
						riskControlData.add(info);
					}
					if (credit.optString("business_info").equals("on")) {
						RiskControlModel info = new RiskControlModel();
						info.setAuthImgSource(R.drawable.business_info_icon);
						info.setAuthName("经营资料证明文件认证");
						riskControlData.add(info);
					}
					
					//风控额外图片
					JSONArray imageArray = jsonObject.optJSONArray("images");
					// Each element of "images" becomes one image model holding its url and name;
					// mDatas is replaced on each successful parse.
					mDatas = new ArrayList<CompanyImageModel>();
					for (int i = 0; i < imageArray.length(); i++) {
						JSONObject images = imageArray.getJSONObject(i);
						CompanyImageModel image = new CompanyImageModel();
						image.setImageUrl(images.optString("url"));
						image.setTitle(images.optString("name"));
						mDatas.add(image);
					}
					riskInfoStr = jsonObject.optString("risk_info");
					guaranteeInfoStr = jsonObject.optString("risk_guarantee"); 
				}
				Loger.d("YUY", json.toString());
			} catch (Exception e) {
				// Any exception, including a JSON or null error during parsing, yields a new
				// result with status "302" for a TimeoutException and "999" for anything else.
				json = new CommonReturnModelWithJSONObj();
				if (e instanceof TimeoutException) {
					json.setStatus("302");
				} else {
					json.setStatus("999");
				}
			}
			return json;
		}

		@Override
		protected void onCancelled() {
			// Runs instead of onPostExecute after cancel(true), so it only closes the progress
			// dialog and changes no views.
			dismissProgressDialog();
			super.onCancelled();
		}

		@Override
		protected void onPostExecute(CommonReturnModelWithJSONObj result) {
			super.onPostExecute(result);
			dismissProgressDialog();
			// On success the certification adapter gets the new list and the image adapter is
			// rebuilt from mDatas. Both lists are resized once their adapters hold the data, and
			// then the two texts are filled.
			if (result.getStatus().equals("2000")) {
				riskControlAdapter.updateListView(riskControlData);
				fixListViewHeight(imgList);
				mAdapter = new CompanyDetailImageAdapter(mDatas,RiskControlActivity.this);
				imgList.setAdapter(mAdapter);
				fixListViewHeight(riskControlGridView);	
				fixListViewHeight(imgList);
				riskInfo.setText(riskInfoStr);
				guaranteeInfo.setText(guaranteeInfoStr);
			} else {
				// Other statuses, including the "302" and "999" set above, go to
				// handleSpecialStatus.
				handleSpecialStatus(result.getStatus());
			}
		}

		@Override
		protected void onPreExecute() {
			// Progress is shown on the main thread before the request starts.
			showProgress();
			super.onPreExecute();
		}
	}
}
