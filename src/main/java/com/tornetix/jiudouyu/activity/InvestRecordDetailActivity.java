/*
 * Shows one investment project's details and its refund schedule, for the project_id passed in the
 * launching Intent. onCreate injects the views, then initView starts a background task that sends
 * a records_info request with client, version, device and token values. The task fills the shared
 * model field and a new list of refund rows off the main thread. onPostExecute reads them back on
 * the main thread only when the status is "2000". Any exception during the request or parsing
 * turns into status "302" for a TimeoutException or "999" otherwise, and that status goes to
 * handleSpecialStatus.
 */
package com.tornetix.jiudouyu.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.tornetix.jiudouyu.R;
import com.tornetix.jiudouyu.adapter.InvestRecordDetailAdapter;
import com.tornetix.jiudouyu.application.JiudouyuApplication;
import com.tornetix.jiudouyu.data.CommonReturnModelWithJSONObj;
import com.tornetix.jiudouyu.data.InvestRecordDetailModel;
import com.tornetix.jiudouyu.util.JsonParseUtil;
import com.tornetix.jiudouyu.util.Loger;
import com.tornetix.jiudouyu.util.PrefUtil;
import com.tornetix.jiudouyu.util.UMengUtils;
import com.tornetix.jiudouyu.view.InnerListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeoutException;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 功能：投资记录
 */
@ContentView(R.layout.activity_invest_record_detail)
public class InvestRecordDetailActivity extends AbstractActivity{
	/**
	 * These fields are bound by ViewUtils.inject in onCreate and stay null until that call, so
	 * initView must run after it.
	 */
	@ViewInject(R.id.detailRec_titleTxv) private TextView detailRec_titleTxv;
	@ViewInject(R.id.detailRec_project_typeTxv) private TextView detailRec_project_typeTxv;
	@ViewInject(R.id.detailRec_project_rateTxv) private TextView detailRec_project_rateTxv;
	@ViewInject(R.id.detailRec_invest_time_noteTxv) private TextView detailRec_invest_time_noteTxv;
	@ViewInject(R.id.detailRec_invest_totalTxv) private TextView detailRec_invest_totalTxv;
	@ViewInject(R.id.detailRec_refunding_cash) private TextView detailRec_refunding_cash;
	@ViewInject(R.id.detailRec_refund_total) private TextView detailRec_refund_total;
	@ViewInject(R.id.recDetailRec_lV) private InnerListView recDetailRec_lV; //返款明细列表
	@ViewInject(R.id.scrollView_investRecord_Item)private ScrollView scrollView_investRecord_Item;

	private String project_id;
	/**
	 * Written in doInBackground and read in onPostExecute; AsyncTask runs these in that order, so
	 * the success branch sees a fully filled model.
	 */
	private InvestRecordDetailModel model; //收到的model
	private InvestRecordDetailAdapter investDetailAdapter; //adapter
	/**
	 * Starts as the empty list handed to the adapter; doInBackground replaces it with a new list,
	 * which onPostExecute then passes to the adapter through addTotalList.
	 */
	private ArrayList<InvestRecordDetailModel.refundModel> dataItemList ; //所需的list
	private InvestRecordDetailAsyncTask mTask;
	private TextView profitType;
	private TextView refundTotal;
	private void initView() {
		// project_id is read once here and used both as a request parameter and in the title text.
		project_id=getIntent().getStringExtra("project_id");
		if (mTask != null
				&& mTask.getStatus() == AsyncTask.Status.RUNNING) {
			mTask.cancel(true); //把上一个任务取消
		}
		
		// These two labels are looked up directly rather than injected; the layout has already
		// been set up by the inject call in onCreate.
		profitType = (TextView) findViewById(R.id.profit_type);
		refundTotal = (TextView) findViewById(R.id.refund_total);
		dataItemList = new ArrayList<InvestRecordDetailModel.refundModel>();
		// The task starts before the adapter is attached below. onPostExecute is posted to the
		// main thread, which is still busy running initView, so the adapter always exists by the
		// time results are applied.
		mTask=new InvestRecordDetailAsyncTask();
		mTask.execute(new String[0]);
		investDetailAdapter = new InvestRecordDetailAdapter(dataItemList, this);
		recDetailRec_lV.setAdapter(investDetailAdapter);
		recDetailRec_lV.setParentScrollView(scrollView_investRecord_Item);
		recDetailRec_lV.setMaxHeight(470);

		setTopbarLeft(R.drawable.common_back_arrow,new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		setTopbarTitle("投资记录");
		Loger.i("InvestRecordDetailActivity", "==project_id"+project_id.toString());
	}
	
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before the content view is set, and ViewUtils.inject sets it through
		// @ContentView; Android rejects requestWindowFeature after setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		ViewUtils.inject(this);
		initView();
	}
@Override
protected void onPause() {
	super.onPause();
	// Pairs with onPageStart in onResume under the same page key, so each visible period is
	// bracketed by a start call and an end call.
	UMengUtils.onPageEnd("page_invest_record_detail");
}
@Override
protected void onResume() {
	super.onResume();
	UMengUtils.onPageStart("page_invest_record_detail");
}
	
	/**
	 * 功能：异步查询我的投资详细信息	
	 */
	class InvestRecordDetailAsyncTask extends AsyncTask<String, String, CommonReturnModelWithJSONObj>{
		@Override
		protected void onPreExecute() {
			// Runs on the main thread before doInBackground; the progress shown here is dismissed
			// in onPostExecute.
			showProgress();
			super.onPreExecute();
		}
		
		@Override
		protected CommonReturnModelWithJSONObj doInBackground(String... p) {
			CommonReturnModelWithJSONObj modelReturn = new CommonReturnModelWithJSONObj();
			
			Map<String, String> params=new HashMap<String, String>();
			params.put("client", "android");
			params.put("version", PrefUtil.getStringPref(InvestRecordDetailActivity.this, "app_version"));
			params.put("request", "records_info");
			params.put("project_id", project_id);
			params.put("uuid", PrefUtil.getStringPref(JiudouyuApplication.getApplication(), "imei"));
			params.put("token", PrefUtil.getStringPref(JiudouyuApplication.getApplication(), "token"));
			try {				
				modelReturn =JsonParseUtil.getJsonFromWebService(params);
				Loger.i("mazone modelReturn", "==+"+modelReturn.toString()); /////外层
				// getItems holds the payload object whose keys are copied into the model below.
				JSONObject jsObj=modelReturn.getItems();
				Loger.i("mazone jsObj", "==+"+jsObj.toString());
				// optString yields "" for a missing key, so an absent field shows as just its
				// suffix, for example " 元".
				model = new InvestRecordDetailModel();
				model.setProject_id(jsObj.optString("project_id"));
				model.setProject_name(jsObj.optString("project_name"));
				model.setTotal_amount(jsObj.optString("total_amount"));
				model.setProject_type(jsObj.optString("project_type"));
				model.setProject_rate(jsObj.optString("project_rate"));
				model.setInvest_time_note(jsObj.optString("invest_time_note"));
				model.setInvest_total(jsObj.optString("invest_total"));
				model.setRefunded_cash(jsObj.optString("refunded_cash"));
				model.setRefunding_cash(jsObj.optString("refunding_cash"));
				// If "refund" is absent or not an array, optJSONArray gives null,
				// refundArray.length() throws, and the catch turns the whole result into status
				// "999".
				model.setRefund(jsObj.optJSONArray("refund"));
				model.setRefund_total(jsObj.optString("refund_total"));
				model.setType(jsObj.optString("type"));
				model.setProjectWay(jsObj.optString("project_way"));
				model.setRefundType(jsObj.optString("refund_type_name"));
				
				
				JSONArray refundArray = model.getRefund();
				//用循环来逐个解析返款明细（Json对象）
				dataItemList = new ArrayList<InvestRecordDetailModel.refundModel>();
				for(int i=0;i<refundArray.length();i++){
					// An element that is not an object makes this cast throw, which also ends in
					// status "999".
					JSONObject refundJsObj =(JSONObject) refundArray.get(i);
					Loger.i("invest jsonObject　ＪＳＡＲＲ", "--" + refundJsObj.toString());
					InvestRecordDetailModel.refundModel data_model = new InvestRecordDetailModel.refundModel();
					data_model.setCash(refundJsObj.optString("cash"));
					data_model.setStatus(refundJsObj.optString("status"));
					data_model.setTime(refundJsObj.optString("time"));	
					dataItemList.add(data_model);
				}
				Loger.i("mazone ＪＳＡＲＲ dataItem", "==+"+dataItemList.toString());
			} catch (Exception e ) {
				modelReturn = new CommonReturnModelWithJSONObj();
				if (e instanceof TimeoutException) {
					modelReturn.setStatus("302");
				} else {
					modelReturn.setStatus("999");
				}
			}
			Loger.i("mazone detail", "==+"+modelReturn.toString());
			return modelReturn;
		}
		@Override
		protected void onPostExecute(CommonReturnModelWithJSONObj result) {
			super.onPostExecute(result);
			try{
				// Any exception from dismissing the dialog is printed and ignored, so the result
				// is still applied.
				dismissProgressDialog();	
			}catch(Exception e){
				e.printStackTrace();
			}
			
			// Only "2000" counts as success; every other status, including the local 302 and 999,
			// goes to handleSpecialStatus.
			if(result.getStatus().equals("2000")){

				Log.i("mazone mode ", "== onPostExcute"+result.toString());
				// For project_id "1024" and name "A", the title reads "NO. 1024 A".
				detailRec_titleTxv.setText("NO. "+project_id+" "+model.getProject_name()); //标题

				//项目类型
				 String typeStr = model.getProject_type(); 
				 detailRec_project_typeTxv.setText(typeStr);
				 
				//预期利息
				 String rateStr = model.getProject_rate() +" %"; 
				 detailRec_project_rateTxv.setText(rateStr);
				
				//投资期限
				 if(model.getType().equals("2")){//如果是日
					 String noteStr = model.getInvest_time_note() +"天"; 
					 detailRec_invest_time_noteTxv.setText(noteStr);
					} else if(model.getType().equals("1")){//如果是月
						String noteStr = model.getInvest_time_note() +"个月"; 
						detailRec_invest_time_noteTxv.setText(noteStr);
					}
				//投资总额
				String totalStr = model.getInvest_total() +" 元"; 
				detailRec_invest_totalTxv.setText(totalStr);
				
				//剩余回款金额
				String refundingCashStr = model.getRefunding_cash() +" 元"; 
				detailRec_refunding_cash.setText(refundingCashStr);
				
				//已回款金额
				String RefundCashStr = model.getRefunded_cash() +" 元"; 
				detailRec_refund_total.setText(RefundCashStr);
				
				investDetailAdapter.addTotalList(dataItemList); //封装数据给adapter				
			
				// The label follows the project_type text: "等额本息" gives "年利率", and anything else
				// gives "年化收益".
				if(!model.getProject_type().equals("等额本息")){

					profitType.setText("年化收益");
					
				} else{

					profitType.setText("年利率");
				}
				refundTotal.setText(model.getRefund_total()+"元");
			}
			else{
				handleSpecialStatus(result.getStatus());
			}
		}
	}
	
}
