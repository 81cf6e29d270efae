/*
 * Shows the user's withdrawal records in a paged list, fetched from the "user_withdraw_list"
 * request 20 at a time. The first page loads on create behind a progress dialog. Later pages load
 * when the list comes to rest at its bottom, with the footer bar shown instead. The
 * withdrawRecordTask string acts as a guard, "run" while a request is in flight and "stop"
 * otherwise, so only one request runs at a time. pageNo is rolled back when a load-more request
 * fails. isEmpty turns further scrolls into a "no more" toast once the last page has been reached.
 */
package com.tornetix.jiudouyu.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tornetix.jiudouyu.R;
import com.tornetix.jiudouyu.adapter.WithdrawRecordAdapter;
import com.tornetix.jiudouyu.data.WithdrawRecordItemModel;
import com.tornetix.jiudouyu.data.WithdrawRecordReturnModel;
import com.tornetix.jiudouyu.util.Loger;
import com.tornetix.jiudouyu.util.OkHttpClientManager;
import com.tornetix.jiudouyu.util.UMengUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 提现记录
 */
public class WithdrawRecordActivity extends AbstractActivity {
    private WithdrawRecordAdapter mAdapter;
    /**
     * Holds the first page, which is handed to updateListView; each later page is put into
     * tempData and appended through addData.
     */
    private ArrayList<WithdrawRecordItemModel> mData;
    private ArrayList<WithdrawRecordItemModel> tempData;
    private TextView emptyIcon;
    private ListView mList;
    /**
     * 1-based page index, sent as "p" with each request.
     */
    private int pageNo = 1;
    private int pageSize = 20;
    /**
     * Set once pageNo * pageSize passes the server's total, and never cleared afterwards.
     */
    private boolean isEmpty;
    private String total;
    private String itemId;
    private RelativeLayout loadingBar;
    private String withdrawRecordTask = "stop";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_record);
        initView();
        initDatas(0);

    }

    /***
     * 初始化界面
     */
    private void initView() {
        getIntent();
        loadingBar = (RelativeLayout) findViewById(R.id.repayment_plan_bar);
        emptyIcon = (TextView) findViewById(R.id.no_record_tip);
        mList = (ListView) findViewById(R.id.withdraw_record_list);
        mData = new ArrayList<WithdrawRecordItemModel>();

        mAdapter = new WithdrawRecordAdapter(mData, WithdrawRecordActivity.this);
        mList.setAdapter(mAdapter);
        mList.setOnScrollListener(new RepaymentPlanListViewScrollListener());

        setTopbarTitle("提现记录");
        setTopbarLeft(R.drawable.common_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * @param type 0 首次加载，1 加载更多
     */
    private void initDatas(final int type) {
        // While a request is running the call does nothing. The scroll listener checks the same
        // guard before incrementing pageNo, so a skipped call never moves the page.
        if ("stop".equals(withdrawRecordTask)) {
            withdrawRecordTask = "run";
            if (type == 0) {
                showProgress();
                // The first load uses the progress dialog and keeps the footer bar hidden.
                loadingBar.setVisibility(View.INVISIBLE);
            }
            Map<String, String> map = new HashMap<String, String>();
            map.put("request", "user_withdraw_list");
            map.put("p", String.valueOf(pageNo)); // 当前页数
            map.put("size", String.valueOf(pageSize)); // 显示条数
            asyncTaskNoProgress(new OkHttpClientManager.ResultCallback<WithdrawRecordReturnModel>() {
                @Override
                public void onError(Exception e) {
                    dismissProgressDialog();
                    // The guard is reset on failure too; otherwise no later load could start.
                    withdrawRecordTask = "stop";
                    if (type == 1) {
                        pageNo--;
                    }
                    loadingBar.setVisibility(View.INVISIBLE);
                    emptyIcon.setVisibility(View.VISIBLE);
                    handleException(e);
                }

                @Override
                public void onResponse(
                        WithdrawRecordReturnModel response) {
                    dismissProgressDialog();
                    loadingBar.setVisibility(View.INVISIBLE);
                    withdrawRecordTask = "stop";
                    if (response.getStatus().equals("2000")) {
                        total = response.getItems().getTotal();

                        // With total "45", pages 1 and 2 give 20 and 40, and page 3 gives 60 > 45,
                        // which sets isEmpty. With total "40", page 2 gives 40, which is not
                        // greater, so one more page is requested before isEmpty is set.
                        if (pageNo * pageSize > Integer
                                .parseInt(total)) {
                            isEmpty = true;
                        }
                        if (!total.equals("0")) {
                            int length = response.getItems().getList()
                                    .size();
                            tempData = new ArrayList<WithdrawRecordItemModel>();
                            for (int i = 0; i < length; i++) {
                                WithdrawRecordItemModel item = new WithdrawRecordItemModel();
                                item = response.getItems().getList()
                                        .get(i);
                                // Type 0 appends straight into mData; type 1 collects the page
                                // into tempData.
                                if (type == 0) {
                                    mData.add(item);
                                } else if (type == 1) {
                                    tempData.add(item);
                                }
                            }
                        }
                        if (type == 0) {
                            if (total.equals("0")) {
                                emptyIcon.setVisibility(View.VISIBLE);
                            } else {
                                emptyIcon.setVisibility(View.INVISIBLE);
                                mAdapter.updateListView(mData);
                            }
                        } else if (type == 1) {
                            // A later page is appended only when mData already holds items from
                            // the first load.
                            if (mData == null
                                    || mData.size() == 0) {
                            } else {
                                mAdapter.addData(tempData);
                            }
                        }


                    } else {
                        if (type == 1) {
                            // A rejected load-more request rolls pageNo back, the same as a failed
                            // one.
                            pageNo--;
                        }
                        handleStatus(response.getStatus(), response.getMsg());
                    }

                }
            }, map);
            Loger.d("JDY_DEBUG", "还款计划:user_withdraw_list");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        UMengUtils.onPageStart("page_repayment_plan");
    }

    @Override
    protected void onPause() {
        super.onPause();
        UMengUtils.onPageEnd("page_repayment_plan");

    }

    class RepaymentPlanListViewScrollListener implements AbsListView.OnScrollListener {
        private boolean isBottom; // 判断是否到达底部
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

            // Loading starts only when the list has reached its end and scrolling has settled to
            // idle.
            if (isBottom && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) { // 滑到底部时加载更多
                if (isEmpty) {
                    showShortToast("没有更多记录了");
                } else {
                    if ("stop".equals(withdrawRecordTask)) {
                        // pageNo is advanced before the request and is rolled back if it fails,
                        // so the same page is asked for again next time.
                        pageNo++;
                        loadingBar.setVisibility(View.VISIBLE);
                        initDatas(1);
                    }
                }
            }
        }

        @Override
        public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // The bottom counts as reached whenever the last item is visible, which includes a
            // list short enough to fit on screen.
            if(firstVisibleItem + visibleItemCount == totalItemCount){
                isBottom = true;
            }else{
                isBottom = false;
            }
        }

    }
}
