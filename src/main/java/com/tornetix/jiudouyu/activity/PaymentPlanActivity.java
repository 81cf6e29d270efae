/*
 * Shows the repayment plan: it fetches the plan from the server once, keeps the first plan page,
 * and keeps the second page only if any of its month totals is nonzero. It then renders the
 * current month's data. The pages go to a ViewPager, and tapping a grid cell there renders that
 * month through adapterUI. adapterUI rebuilds the group titles, the group-to-items map and the
 * expandable list adapter on every call, so the fields below always describe the month most
 * recently shown.
 */
package com.tornetix.jiudouyu.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.tornetix.jiudouyu.R;
import com.tornetix.jiudouyu.adapter.PaymentPlanExpandAdapter;
import com.tornetix.jiudouyu.adapter.PaymentViewPagerAdapter;
import com.tornetix.jiudouyu.data.RepaymentSumModel;
import com.tornetix.jiudouyu.data.RefundPlanItemModel;
import com.tornetix.jiudouyu.data.RefundPlanModel;
import com.tornetix.jiudouyu.data.RefundPlanReturnModel;
import com.tornetix.jiudouyu.util.Loger;
import com.tornetix.jiudouyu.util.OkHttpClientManager;
import com.tornetix.jiudouyu.util.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 回款计划
 */
        
public class PaymentPlanActivity extends AbstractActivity{

    private ExpandableListView listView;

    TextView refundSumTv;
    private PaymentViewPagerAdapter mAdapter;

    ViewPager viewPager;

    //存放待回款和已回款的父list
    private List<String> parentList;
    //存放待回款的子item
    ArrayList<RefundPlanItemModel> refundData;
    /**
     * Already repaid items for the month shown; like refundData, it is replaced on each adapterUI
     * call.
     */
    ArrayList<RefundPlanItemModel> refundedData;
    /**
     * Maps each group title in parentList to its items; only titles with at least one item are
     * keys.
     */
    Map<String, List<RefundPlanItemModel>> map;

    ArrayList<RefundPlanModel> mData;

    private PaymentPlanExpandAdapter ppeAdapter;
    boolean isChecked;
    /**
     * Stays -1 until CheckFirst runs, then holds the zero-based index of the current month.
     */
    int position = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_plan);
        initView();
        initTask();
    }

    private void initView() {
        listView = (ExpandableListView) findViewById(R.id.refund_plan_expand_list);
        viewPager = (ViewPager)findViewById(R.id.my_fund_viewPager);

        refundSumTv = (TextView) findViewById(R.id.refund_sum_tv);

        setTopbarTitle("回款计划");
        setTopbarLeft(R.drawable.common_back_arrow, new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
    }
    private void initTask() {

        Map<String, String> map = new HashMap<String, String>();
        map.put("request", "android_refund_plan_by_date");
        asyncTask(new OkHttpClientManager.ResultCallback<RefundPlanReturnModel>() {
            @Override
            public void onError(Exception e) {
                dismissProgressDialog();
                handleException(e);
            }

            @Override
            public void onResponse(RefundPlanReturnModel data) {
                dismissProgressDialog();
                // Only status "2000" builds the pages; any other status is passed with its message
                // to handleStatus.
                if (data.getStatus().equals("2000")) {
                    mData = new ArrayList<RefundPlanModel>();
                    int count = 0;
                    mData.add(data.getItems().get(0));
                    ArrayList<RepaymentSumModel> dataForCheck = data.getItems().get(1).getData();
                    // Totals are compared as strings, so only the exact text "0" counts as zero;
                    // for totals "0", "0", "150" the count is 1 and the second page is kept.
                    for(int i = 0; i < dataForCheck.size();i++){
                        if (!dataForCheck.get(i).getTotal().equals("0")){
                            count ++;
                        }
                    }
                    if (count != 0){
                        mData.add(data.getItems().get(1));
                    }

                    // The list opens on the current month of the first page before any grid cell
                    // is tapped.
                    adapterUI(CheckFirst(mData.get(0)));

                    PaymentViewPagerAdapter.GridListener gridListener = new PaymentViewPagerAdapter.GridListener() {
                        @Override
                        public void click(RepaymentSumModel data) {
                            Loger.d("JDY_DEBUG", data.toString());
                            adapterUI(data);
                        }
                    };
                    mAdapter = new PaymentViewPagerAdapter(PaymentPlanActivity.this, mData,gridListener);
                    viewPager.setAdapter(mAdapter);
                }else {
                    handleStatus(data.getStatus(), data.getMsg());
                }


            }
        },map);
    }

    public void adapterUI(RepaymentSumModel data) {
        refundSumTv.setText("当月回款"+data.getTotal()+"元");

        refundData = data.getRefund();
        // A first item whose __EMPTY field equals "__EMPTY" marks the list as having no real rows,
        // so it is swapped for an empty list and that group is left out below.
        if("__EMPTY".equals(refundData.get(0).get__EMPTY())){
            refundData = new ArrayList<RefundPlanItemModel>();
        }
        refundedData = data.getRefunded();
        if("__EMPTY".equals(refundedData.get(0).get__EMPTY())){
            refundedData = new ArrayList<RefundPlanItemModel>();
        }
        parentList = new ArrayList<String>();
        map = new HashMap<>();

        // Groups are added in a fixed order, pending before repaid, so group 0 is the pending
        // group whenever it exists.
        if (refundData.size() != 0){
            parentList.add("待回款");
            map.put("待回款",refundData);
        }

        if (refundedData.size() != 0){
            parentList.add("已回款");
            map.put("已回款",refundedData);
        }
        ppeAdapter = new PaymentPlanExpandAdapter(PaymentPlanActivity.this, parentList, map);
        listView.setAdapter(ppeAdapter);
        /**
         * 不折叠expandablelistview
         */
        for (int i = 0; i < ppeAdapter.getGroupCount(); i++){
            listView.expandGroup(i);
        }
    }

    // 定位到当前月份
    protected RepaymentSumModel CheckFirst(RefundPlanModel data) {
        // The month string is parsed and reduced by one to index the list, so a month of "3"
        // selects index 2; the list must hold at least that many entries.
        position = Integer.parseInt(Tools.getCurrentMonth()) - 1;
        return data.getData().get(position);
    }
}
