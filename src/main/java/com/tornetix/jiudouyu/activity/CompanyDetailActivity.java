/*
 * Shows a company and borrower detail screen for the project whose id arrives as the "id" intent
 * extra. initView starts a CompanyDetailAsyncTask that requests the "project_company" data off the
 * main thread and stores it in the model and mDatas fields. onPostExecute then reads those fields
 * on the main thread to fill the text views and the image list. The task is cancelled in onDestroy
 * if still running. Page start and end events are reported in onResume and onPause.
 */
package com.tornetix.jiudouyu.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.tornetix.jiudouyu.R;
import com.tornetix.jiudouyu.adapter.CompanyDetailImageAdapter;
import com.tornetix.jiudouyu.application.JiudouyuApplication;
import com.tornetix.jiudouyu.data.CommonReturnModelWithJSONObj;
import com.tornetix.jiudouyu.data.CompanyDetailModel;
import com.tornetix.jiudouyu.data.CompanyImageModel;
import com.tornetix.jiudouyu.util.JsonParseUtil;
import com.tornetix.jiudouyu.util.Loger;
import com.tornetix.jiudouyu.util.PrefUtil;
import com.tornetix.jiudouyu.util.UMengUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeoutException;

import org.json.JSONArray;
import org.json.JSONObject;

public class CompanyDetailActivity extends AbstractActivity {
	private String itemId;
	private ListView imgList;
	private CompanyDetailImageAdapter mAdapter;
	private CompanyDetailAsyncTask mTask;
	/**
	 * Written by doInBackground and read by onPostExecute, so it holds the data of the most recent
	 * run only.
	 */
	private CompanyDetailModel model;
	private TextView name;
	private TextView regTime;
	private TextView regMoney;
	private TextView area;
	private TextView usage;//行业用途
	private TextView refundFrom;//还款来源
	private TextView yearIncome;
	private TextView basicInfo;
	private TextView sex;
	private TextView age;
	private TextView marriage;
	private TextView address;
	private TextView place;
	private TextView asset;
	private TextView credit;
	private TextView lawSuits;
	private TextView operrate;
	/**
	 * Image entries built in the background and passed straight to the list adapter.
	 */
	private ArrayList<CompanyImageModel> mDatas;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_company_detail);
		initView();
	}
	@Override
	protected void onDestroy() {
		// cancel(true) may interrupt the network call; a cancelled task runs onCancelled instead
		// of onPostExecute, so the views are never touched after destruction.
		if (mTask != null && mTask.getStatus() == AsyncTask.Status.RUNNING) {
			mTask.cancel(true);
		}
		super.onDestroy();
	}
	private void initView() {
		// Null when the extra is absent, and then sent as a null project_id.
		itemId = getIntent().getStringExtra("id");
		imgList= (ListView)findViewById(R.id.company_detail_img_list);
		// mTask is always null on the first call from onCreate, so this only matters if initView
		// runs again.
		if (mTask != null && mTask.getStatus() == AsyncTask.Status.RUNNING) {
			mTask.cancel(true);
		}
		// Starting the task before the views are looked up works because onPostExecute is queued
		// on the main thread and cannot run until initView returns.
		mTask = new CompanyDetailAsyncTask();
		mTask.execute();
		name = (TextView)findViewById(R.id.company_name);
		name.setFocusable(true);
		name.setFocusableInTouchMode(true);
		name.requestFocus();
		area = (TextView)findViewById(R.id.company_area);
		regTime = (TextView)findViewById(R.id.company_reg_time);
		regMoney = (TextView)findViewById(R.id.company_reg_money);
		usage = (TextView)findViewById(R.id.company_usage);
		refundFrom = (TextView)findViewById(R.id.company_refund_from);
		yearIncome = (TextView)findViewById(R.id.company_year_income);
		basicInfo = (TextView)findViewById(R.id.company_basic_info);
		sex = (TextView)findViewById(R.id.person_sex);
		age = (TextView)findViewById(R.id.person_age);
		address = (TextView)findViewById(R.id.person_address);
		place = (TextView)findViewById(R.id.person_place);
		marriage = (TextView)findViewById(R.id.person_marriage);
		asset = (TextView)findViewById(R.id.person_asset);
		credit = (TextView)findViewById(R.id.person_credit);
		lawSuits = (TextView)findViewById(R.id.person_lawsuits);
		operrate = (TextView)findViewById(R.id.person_operate);
		setTopbarTitle("企业详情");
		setTopbarLeft(R.drawable.common_back_arrow,new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	/**
	 * Gives the list a fixed height that fits every row, so all rows show at once. Example: three
	 * rows of 200 px with a 2 px divider give 600 + 2 × 2 = 604 px.
	 */
	public void fixListViewHeight(ListView listView) {
	    //如果没有设置数据适配器，则ListView没有子项，返回。
	    ListAdapter listAdapter = listView.getAdapter();
	    if (listAdapter == null) {
	        return;
	    }
	    int totalHeight = 0;
	    for (int index = 0, len = listAdapter.getCount(); index < len; index++) {
	        View listViewItem = listAdapter.getView(index, null, listView);
	        // Zero is MeasureSpec UNSPECIFIED for both axes, so each row reports its natural size.
	        listViewItem.measure(0, 0); //计算子项的宽高
	        totalHeight += listViewItem.getMeasuredHeight(); //统计所有子项的总高度
	    }
	    ViewGroup.LayoutParams params = listView.getLayoutParams();
	    params.height = totalHeight
	            + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
	    //listView.getDividerHeight()获取子项间分隔符的高度
	    //params.height设置ListView完全显示需要的高度
	    listView.setLayoutParams(params);
	}
	/**
	 * The varargs params are ignored; the request is built from itemId and stored preferences.
	 */
	class CompanyDetailAsyncTask extends AsyncTask<String, String, CommonReturnModelWithJSONObj>{

		@Override
		protected CommonReturnModelWithJSONObj doInBackground(String... params) {
			CommonReturnModelWithJSONObj obj = null;
			HashMap<String, String> data = new HashMap<String, String>();
			data.put("client", "android");
			data.put("version", PrefUtil.getStringPref(CompanyDetailActivity.this, "app_version"));
			data.put("request", "project_company");
			data.put("project_id", itemId);
			data.put("uuid", PrefUtil.getStringPref(JiudouyuApplication.getApplication(), "imei"));
			try {
				// Any failure in the call or the parsing below lands in the catch, including a
				// null return, since getStatus would then throw.
				obj = JsonParseUtil.getJsonFromWebService(data);
				// Created even when the status is not "2000", but then left empty and never read.
				model = new CompanyDetailModel();
				if(obj.getStatus().equals("2000")){
					JSONObject items = obj.getItems();
					// optString yields an empty string for missing keys, so absent fields show as
					// blank text instead of failing.
					model.setAddress(items.optString("address"));
					model.setAge(items.optString("age"));
					model.setArea(items.optString("area"));
					model.setAsset(items.optString("asset_info"));
					model.setBasicInfo(items.optString("basic_info"));
					model.setCredit(items.optString("credit_info"));
					model.setLawsuits(items.optString("lawsuits_info"));
					model.setName(items.optString("name"));
					model.setOperate(items.optString("operate_info"));
					model.setPlace(items.optString("palce"));
					model.setMarriage(items.optString("home_table"));
					model.setRefundFrom(items.optString("refund_from"));
					model.setRegMoney(items.optString("register_money"));
					model.setRegTime(items.optString("regtime"));
					model.setSex(items.optString("sex"));
					model.setUsage(items.optString("usage"));
					model.setYearIncome(items.optString("year_income"));
					mDatas = new ArrayList<CompanyImageModel>();
					JSONArray array = items.optJSONArray("images");
					// A missing "images" array leaves mDatas empty, giving an empty image list.
					for (int i = 0; array != null && i < array.length(); i++) {
						JSONObject ob = array.getJSONObject(i);
						// This local shadows the model field only inside the loop, so the call
						// after the loop attaches the images to the company model.
						CompanyImageModel model = new CompanyImageModel();
						model.setImageUrl(ob.optString("url"));
						model.setTitle(ob.optString("name"));
						mDatas.add(model);
					}
					model.setImgModels(mDatas);
				}
				
			} catch (Exception e) {
				// The response is replaced by a bare object whose status is "302" on timeout or
				// "999" otherwise; onPostExecute passes either code to handleSpecialStatus.
				obj = new CommonReturnModelWithJSONObj();
				if(e instanceof TimeoutException){
					obj.setStatus("302");
				}else {
					obj.setStatus("999");
				}
			}
			return obj;
		}
		@Override
		protected void onPreExecute() {
			// Each path that ends the task, onPostExecute or onCancelled, dismisses this progress
			// dialog.
			showProgress();
			super.onPreExecute();
		}
		@Override
		protected void onCancelled() {
			dismissProgressDialog();
			super.onCancelled();
		}
		@Override
		protected void onPostExecute(CommonReturnModelWithJSONObj result) {
			super.onPostExecute(result);
			dismissProgressDialog();
			// result is never null, because doInBackground returns either the service object or
			// the catch's replacement.
			if(result.getStatus().equals("2000")){
				Loger.d("YUY", ""+model.toString());
				name.setText(model.getName());
				area.setText(model.getArea());
				regTime.setText(model.getRegTime());
				regMoney.setText(model.getRegMoney());
				usage.setText(model.getUsage());
				refundFrom.setText(model.getRefundFrom());
				yearIncome.setText(model.getYearIncome());
				basicInfo.setText(model.getBasicInfo());
				// Each label is drawn in light grey and its value in a darker grey; the value is
				// placed into the HTML as is.
				sex.setText(Html.fromHtml("<font color='#b3b3b3'>性别：</font>"+"<font color='#646464'>"+model.getSex()+"</font>"));
				age.setText(Html.fromHtml("<font color='#b3b3b3'>年龄：</font>"+"<font color='#646464'>"+model.getAge()+"</font>"));
				address.setText(Html.fromHtml("<font color='#b3b3b3'>户籍所在地：</font>"+"<font color='#646464'>"+model.getAddress()+"</font>"));
				place.setText(Html.fromHtml("<font color='#b3b3b3'>居住地：</font>"+"<font color='#646464'>"+model.getPlace()+"</font>"));
				marriage.setText(Html.fromHtml("<font color='#b3b3b3'>婚姻状况：</font>"+"<font color='#646464'>"+model.getMarriage()+"</font>"));
				asset.setText(Html.fromHtml("<font color='#b3b3b3'>财产状况：</font>"+"<font color='#646464'>"+model.getAsset()+"</font>"));
				credit.setText(Html.fromHtml("<font color='#b3b3b3'>借款人征信记录：</font>"+"<font color='#646464'>"+model.getCredit()+"</font>"));
				lawSuits.setText(Html.fromHtml("<font color='#b3b3b3'>涉诉情况：</font>"+"<font color='#646464'>"+model.getLawsuits()+"</font>"));
				operrate.setText(model.getOperate());
				mAdapter = new CompanyDetailImageAdapter(mDatas, CompanyDetailActivity.this);
				imgList.setAdapter(mAdapter);
				// Must follow setAdapter, because the height is computed from the adapter's rows.
				fixListViewHeight(imgList);
			}else{
				// Any non-"2000" status, including the local "302" and "999", goes to the shared
				// handler.
				handleSpecialStatus(result.getStatus());
			}
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Paired with onPageEnd in onPause so each visible period is recorded under the same page
		// name.
		UMengUtils.onPageStart("page_company_detail");
	}
	@Override
	protected void onPause() {
		super.onPause();
		UMengUtils.onPageEnd("page_company_detail");
	}
}
