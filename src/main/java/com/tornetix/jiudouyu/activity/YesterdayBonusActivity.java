/*
 * Shows yesterday's earnings as a list plus a total. initView creates the shared row list and its
 * adapter. initTask then sends one request tagged "user_yesterday_interest". On a "2000" status
 * the callback adds the current entry and any project entries to that list, refreshes the adapter
 * and shows the total interest. Because the callback writes into mData and mAdaper, initView must
 * run before initTask; other statuses go to handleStatus and failures to handleException.
 */
package com.tornetix.jiudouyu.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.tornetix.jiudouyu.R;
import com.tornetix.jiudouyu.adapter.YesterdayBonusDetailAdapter;
import com.tornetix.jiudouyu.data.YesterdayRecordDetailReturnModel;
import com.tornetix.jiudouyu.data.YesterdayRecordItemModel;
import com.tornetix.jiudouyu.util.OkHttpClientManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 昨日收益Activity
 * @ClassName: YesterdayBonusActivity 
 */
public class YesterdayBonusActivity extends AbstractActivity implements OnClickListener{

	ListView mList ;
	YesterdayBonusDetailAdapter mAdaper ;
	 ArrayList<YesterdayRecordItemModel> mData ;
	 
	 TextView yesterdayBonusTv;

	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.activity_yesterday_bonus);
	        
	        initView();
	        initTask();
	    }

	    private void initView() {
	    	mList = (ListView)findViewById(R.id.yesterday_bonus_list);
	    	yesterdayBonusTv = (TextView) findViewById(R.id.yesterday_bonus_tv);
	    	
	    	// The adapter receives this list object, and the response callback appends to it, so
	    	// both work on one list.
	    	mData = new ArrayList<YesterdayRecordItemModel>();
	    	mAdaper = new YesterdayBonusDetailAdapter(mData, this);
	    	mList.setAdapter(mAdaper);
	    	
	        setTopbarTitle("昨日收益");
	        setTopbarLeft(R.drawable.common_back_arrow, new OnClickListener() {
	            
	            public void onClick(View v) {
	                finish();
	            }
	        });
	    }
	    
	    private void initTask(){
	    	
	    	final Map<String, String> params = new HashMap<String, String>();
	    	params.put("request", "user_yesterday_interest");
	    	
	    	asyncTask(new OkHttpClientManager.ResultCallback<YesterdayRecordDetailReturnModel>() {

				public void onError(Exception e) {
					handleException(e);
				}

				public void onResponse(YesterdayRecordDetailReturnModel response) {
					// The dialog is closed before the status check, so it closes on both the
					// success and the non-"2000" path.
					dismissProgressDialog();
					if(response.getStatus().equals("2000")){
						// The current entry is added first, so it is always row 0 and appears even
						// when there are no projects.
						mData.add(response.getItems().getCurrent());
						// Total is compared as text: a value of "0" skips the project list, so
						// only the current row is shown.
						if(!response.getItems().getTotal().equals("0")){
							for(int i=0;i<response.getItems().getProject_list().size();i++){
								mData.add(response.getItems().getProject_list().get(i));
							}
						}
						// The list passed here is the same one the adapter already holds.
						mAdaper.updateListView(mData);
						yesterdayBonusTv.setText(response.getItems().getTotal_interest());
					}else{
						handleStatus(response.getStatus(),response.getMsg());
					}
				}
				
			}, params);

	    }

		public void onClick(View v) {
			switch (v.getId()) {
			
			default:
				break;
			}
		}

	}
