/*
 * Lists bonus records from the "user_bonus" request (type "2", bonus_type "1"), fetched 100 per
 * page into MyBonusAdapter. The first load fills bonusData and shows the empty icon when the total
 * is "0". When the list is scrolled to its bottom and comes to rest, the listener raises pageNo
 * and requests the next page, showing loadingBar until the response or the error. A non-first
 * request that fails lowers pageNo again. A later page with no records sets isEmpty, which stops
 * further requests.
 */
package com.tornetix.jiudouyu.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.tornetix.jiudouyu.R;
import com.tornetix.jiudouyu.adapter.MyBonusAdapter;
import com.tornetix.jiudouyu.data.BonusListReturnModel;
import com.tornetix.jiudouyu.data.BonusModel;
import com.tornetix.jiudouyu.util.OkHttpClientManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 
* @ClassName: CashBonusHistoryActivity 
* @Description: 现金券记录
*
 */
public class CashBonusHistoryActivity extends AbstractActivity implements View.OnClickListener {
	
	@ViewInject(R.id.cash_empty_logo)
	private RelativeLayout emptyIcon;
	@ViewInject(R.id.my_bonus_record_list)
	private ListView mBonus_lV;
	@ViewInject(R.id.my_bonus_bar)
	private RelativeLayout loadingBar;
	
	private MyBonusAdapter bonusAdapter;
	private ArrayList<BonusModel> bonusData;
	/**
	 * tempData collects each later page so it can be appended through addTotalList; first-page
	 * records go straight into bonusData.
	 */
	private ArrayList<BonusModel> tempData;	//分页加载时暂存的数据
	/**
	 * pageNo is the page last requested. The scroll listener raises it before each load-more
	 * request, and onError lowers it again for non-first loads, so a failed page is requested
	 * again on the next bottom scroll.
	 */
	private int pageNo = 1;
	private int pageSize = 100;
	/**
	 * Once isEmpty is true, reaching the bottom only shows a toast and sends no request.
	 */
	private boolean isEmpty;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_cash_coupon);
		ViewUtils.inject(this);
		initView();
		initData();
	}
	/**
	 * @Description 在请求网络数据的时候显示进度条
	 */
	private void initData() {
		// The first load asks explicitly for page 1, which matches pageNo's starting value.
		getDatas(true, 1, pageSize);
	}
	private void initView() {
		bonusData = new ArrayList<BonusModel>();
		bonusAdapter = new MyBonusAdapter(bonusData , CashBonusHistoryActivity.this , true);
		mBonus_lV.setAdapter(bonusAdapter);
		mBonus_lV.setOnScrollListener(new BonusListViewScrollListener());
		setTopbarTitle("我的银行卡");
		setTopbarLeft(R.drawable.common_back_arrow,
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						CashBonusHistoryActivity.this.finish();
					}
				});
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}
	/**
	 * @param isFirst 
	 * @param pageNo 
	 * @param pageSize 
	 * @Description 获取现金券数据
	 */
	private void getDatas(final boolean isFirst,int pageNo, int pageSize) {

		
		Map<String, String> params = new HashMap<String, String>();
		params.put("request", "user_bonus");
		params.put("type", "2");
		params.put("bonus_type", "1");
		params.put("p", pageNo+"");
		params.put("size", pageSize+"");
		asyncTask(new OkHttpClientManager.ResultCallback<BonusListReturnModel>() {

			@Override
			public void onError(Exception request) {
				dismissProgressDialog();
				if (!isFirst) {
					// The parameter pageNo shadows the field, so the field is reached through
					// CashBonusHistoryActivity.this.
					CashBonusHistoryActivity.this.pageNo--;
				}
				loadingBar.setVisibility(View.GONE);
				handleException(request);
			}

			@Override
			public void onResponse(BonusListReturnModel response) {

				dismissProgressDialog();
				loadingBar.setVisibility(View.GONE);
				if (response.getStatus().equals("2000")) {
					// total is compared as the string "0". When it matches, no items are read, and
					// tempData stays null or empty, which leads to the no-more-records branch on a
					// later load.
					if(!response.getItems().getTotal().equals("0")){
						int size = response.getItems().getList().size();
						tempData = new ArrayList<BonusModel>();
						for (int i = 0; i < size; i++) {
							BonusModel temp = response.getItems().getList().get(i);
							if (isFirst) {
								bonusData.add(temp);
							} else {
								tempData.add(temp);
							}
						}
					}
					if(isFirst){
						if (response.getItems().getTotal().equals("0")) {
							emptyIcon.setVisibility(View.VISIBLE);
						} else{
							emptyIcon.setVisibility(View.INVISIBLE);
							bonusAdapter.updateListView(bonusData);
						}
					}else {
						// A later load that adds no records shows a toast and sets isEmpty.
						if (!(tempData == null || tempData.size() == 0)) {
							bonusAdapter.addTotalList(tempData);
							tempData.clear();
						} else {
							CashBonusHistoryActivity.this.showShortToast("没有更多记录了");
							isEmpty = true;
						}
					}


				} else {

					handleStatus(response.getStatus(),response.getMsg());
				}

			}
		}, params,isFirst);
	}
	/**
	* @Description 加载更多
	*/
	public void loadMoreDatas() {
		
		getDatas(false, pageNo, pageSize);
	}
	//listView滚动监听
	class BonusListViewScrollListener implements AbsListView.OnScrollListener{
		private boolean isBottom;
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			
			// A request starts only when the list is at its bottom and scrolling has stopped.
			if (isBottom && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
				if (isEmpty) {
					CashBonusHistoryActivity.this.showShortToast("没有更多记录");
				} else {
					pageNo ++;
					// loadingBar is shown here and hidden again when the response or an error arrives.
					loadingBar.setVisibility(View.VISIBLE);
					loadMoreDatas();
				}
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			//判断是否滚动到底部
			if(firstVisibleItem + visibleItemCount == totalItemCount){
				isBottom = true;
			}else{
				isBottom = false;
			}
		}
		
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}
