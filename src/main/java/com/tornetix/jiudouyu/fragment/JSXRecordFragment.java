/*
 * Shows the user's investment records as a paged list grouped under date headers, and loads
 * further pages when the list comes to rest at its bottom. initDatas requests one page and appends
 * its raw items to mData. getListData then rebuilds listData from all of mData, inserting a header
 * row whenever the date changes, and the adapter is refreshed with the result. The
 * investrecordTask string lets only one request run at a time, and isEmpty marks that the last
 * page has arrived. Tapping an ordinary record opens its detail screen, and a separate row links
 * to finished projects when the server reports any.
 */
package com.tornetix.jiudouyu.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tornetix.jiudouyu.R;
import com.tornetix.jiudouyu.activity.AbstractForMainActivity;
import com.tornetix.jiudouyu.activity.FinishedJSXRecordActivity;
import com.tornetix.jiudouyu.activity.InvestRecordDetailActivity;
import com.tornetix.jiudouyu.adapter.JSXRecordAdapter;
import com.tornetix.jiudouyu.data.JSXRecordItemModel;
import com.tornetix.jiudouyu.data.JSXRecordReturnModel;
import com.tornetix.jiudouyu.data.JXSInvestRecordModel;
import com.tornetix.jiudouyu.util.Loger;
import com.tornetix.jiudouyu.util.OkHttpClientManager;
import com.tornetix.jiudouyu.util.Tools;
import com.tornetix.jiudouyu.util.UMengUtils;
import com.tornetix.jiudouyu.view.PinnedSectionListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 投资记录列表
 */
public class JSXRecordFragment extends AbstractFragment implements View.OnClickListener{

    private boolean isShadowVisible = false;
    private boolean addPadding;
    private RelativeLayout loadingBar;
    private LinearLayout finishedLayout;
    private TextView finishedAmt;
    private JSXRecordAdapter adapter;
    /**
     * Set once pageNo * pageSize reaches the server's total. After that, reaching the bottom shows
     * a toast instead of loading.
     */
    private boolean isEmpty;
    /**
     * Lets the "no more records" toast appear only once.
     */
    private boolean execute = true;
    private String total;
    private TextView emptyIcon;
    /**
     * Holds every raw item received so far across all pages. The displayed rows are rebuilt from
     * this list.
     */
    private ArrayList<JSXRecordItemModel> mData;
    private PinnedSectionListView listview;
    /**
     * Holds the rows the adapter shows, header rows and record rows mixed. getListData clears and
     * refills it, and the adapter is constructed with this same list.
     */
    private List<JXSInvestRecordModel> listData;
    /**
     * A 1-based page number sent as parameter p. It is raised before a load-more request and
     * lowered again if that request fails.
     */
    private int pageNo = 1;
    private int pageSize=10;
    /**
     * Holds "stop" when idle and "run" while a request is in flight. initDatas does nothing unless
     * it finds "stop".
     */
    private String investrecordTask = "stop";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View mRootView = View.inflate(getActivity(), R.layout.fragment_jsx_record,null);
        initView(mRootView);
        initializePadding();
        // Type 0 is the first load: it shows the progress dialog rather than the bottom loading
        // bar.
        initDatas(0);
        return mRootView;
    }

    private void initView(View mRootView) {
        emptyIcon= (TextView) mRootView.findViewById(R.id.empty_icon);
        listview = (PinnedSectionListView) mRootView.findViewById(R.id.jsx_record_list);
        listview.setOnScrollListener(new ParticipationListViewScrollListener());
        mData = new ArrayList<>();
        listData = new ArrayList<>();
        finishedAmt = (TextView) mRootView.findViewById(R.id.finished_amt);
        finishedLayout = (LinearLayout) mRootView.findViewById(R.id.finished_layout);
        loadingBar = (RelativeLayout) mRootView.findViewById(R.id.paticipation_bar);
        adapter = new JSXRecordAdapter(getActivity(),(ArrayList)listData);
        listview.setAdapter(adapter);

        listview.setShadowVisible(isShadowVisible);
    }
    private void initializePadding() {
        final float scale = getResources().getDisplayMetrics().density;
        int padding = 0;

        if (addPadding) {
            // Converts 16 dp to pixels. For example, at density 2.0 this gives 32 px.
            padding = (int) (16.0f * scale);
        }

        listview.setPadding(padding, padding, padding, padding);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

        }
    }

    //获取数据 0是第一次 1是下拉加载
    private void initDatas(final int type){
        if("stop".equals(investrecordTask)){
            // Marked before the request starts, so scroll events that arrive meanwhile cannot
            // start a second request.
            investrecordTask ="run";
            if(type==0){
                showProgress();
                loadingBar.setVisibility(View.INVISIBLE);
            }
            Map<String, String> map = new HashMap<>();
            map.put("request", "user_invest_record");
            map.put("p", String.valueOf(pageNo));
            map.put("size", String.valueOf(pageSize));
            asyncTaskNoProgress(new OkHttpClientManager.ResultCallback<JSXRecordReturnModel>() {
                @Override
                public void onError(Exception e) {
                    // Both callbacks reset the guard so later loads can run.
                    investrecordTask ="stop";
                    // A failed load-more puts pageNo back to the last page that succeeded, so the
                    // next scroll to the bottom asks for the same page again.
                    if(type==1)pageNo--;
                    loadingBar.setVisibility(View.INVISIBLE);
                    handleException(e);
                }

                @Override
                public void onResponse(JSXRecordReturnModel result) {
                    investrecordTask = "stop";
                    dismissProgressDialog();
                    loadingBar.setVisibility(View.INVISIBLE);
                    if (result.getStatus().equals("2000")) {
                        total = result.getItems().getTotal();
                        // Example: with pageSize 10 and total "25", page 3 gives 30 >= 25, so no
                        // further page is requested. Integer.parseInt throws if total is not a
                        // number.
                        if(pageNo*pageSize>=Integer.parseInt(total))isEmpty=true;
                        if (!total.equals("0")) {//有数据
                            emptyIcon.setVisibility(View.INVISIBLE);
                            listview.setVisibility(View.VISIBLE);
                            mData.addAll(result.getItems().getList());
                        } else {//无数据
                            emptyIcon.setVisibility(View.VISIBLE);
                            listview.setVisibility(View.INVISIBLE);
                        }
                        adapter.setToast(result.getItems().getInvest_msg());
                        // The listener is set again on each response and reads listData at click
                        // time, so it always sees the current rows.
                        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // Header rows (itemType 1) and records whose
                                // refund_assign_project_id is not "0" ignore taps.
                                if (listData.get(position).getItemType()==1||!(listData.get(position).getRefund_assign_project_id().equals("0")))
                                    return;
                                Intent intent = new Intent(getActivity(), InvestRecordDetailActivity.class);
                                intent.putExtra("project_id", listData.get(position).getProject_id());
                                intent.putExtra("invest_id", listData.get(position).getId());
                                intent.putExtra("project_type", listData.get(position).getType());
                                intent.putExtra("cash", listData.get(position).getCash());
                                intent.putExtra("plan_refund_time", listData.get(position).getPlan_refund_time());
                                startActivity(intent);
                            }
                        });
                        // The finished-projects row appears only when done_num is something other
                        // than "0".
                        if (result.getItems().getDone_num().equals("0")) {
                            finishedLayout.setVisibility(View.GONE);
                        } else {
                            finishedLayout.setVisibility(View.VISIBLE);
                            finishedLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    UMengUtils.onEvent(getActivity(),"regular_end_detail_action");
                                    Intent intent = new Intent(getActivity(), FinishedJSXRecordActivity.class);
                                    startActivity(intent);
                                }
                            });


                        }
                        finishedAmt.setText("已完结" + result.getItems().getDone_num() + "个项目");
                        if (total.equals("0")) {
                            emptyIcon.setVisibility(View.VISIBLE);
                        } else {
                            emptyIcon.setVisibility(View.INVISIBLE);
                            // Rebuilding from the whole of mData, not just the new page, means a
                            // date that spans two pages gets a single header.
                            adapter.refresh((ArrayList)getListData(mData));
                            Loger.d("JDY_DEBUG","初始化");
                        }
                    }else {
                        handleStatus(result.getStatus(),result.getMsg());
                    }
                }
            },map);
            Loger.d("JDY_DEBUG","九省心:"+"user_invest_record");
        }
    }

    /**
     * Clears the listData field, refills it and returns that same list. It walks data in order and
     * adds a header row (itemType 1) before each run of equal dates, then a record row (itemType
     * 0) for every item. Only the previous item is compared, so data must already be grouped by
     * date for each date to get one header. Example: dates A, A, B give header A, A, A, header B,
     * B.
     */
    public List<JXSInvestRecordModel> getListData(ArrayList<JSXRecordItemModel> data){
        listData.clear();
        String date="";
        for(int i = 0;i<data.size();i++) {
            if (!date.equals(data.get(i).getDate())) {

                JXSInvestRecordModel model1 = new JXSInvestRecordModel();
                model1.setItemType(1);//1分组 0条目
                model1.setDate(data.get(i).getDate());
                listData.add(model1);

                JXSInvestRecordModel model = new JXSInvestRecordModel();
                model.setItemType(0);//1分组 0条目
                model.setId(data.get(i).getId());
                model.setProject_id(data.get(i).getProject_id());
                model.setRefund_assign_project_id(data.get(i).getRefund_assign_project_id());
                model.setType(data.get(i).getType());
                model.setCash(data.get(i).getCash());
                model.setDate(data.get(i).getDate());
                model.setInvest_time(data.get(i).getInvest_time());
                model.setP_name(data.get(i).getP_name());
                model.setPlan_refund_time(data.get(i).getPlan_refund_time());
                model.setPlan_refund_time_note(data.get(i).getPlan_refund_time_note());
                model.setPlan_refunded_time_note(data.get(i).getPlan_refunded_time_note());
                model.setRefund_interest(data.get(i).getRefund_interest());
                model.setInterest_text(data.get(i).getInterest_text());
                listData.add(model);
            }else {
                JXSInvestRecordModel model = new JXSInvestRecordModel();
                model.setItemType(0);//1分组 0条目
                model.setRefund_assign_project_id(data.get(i).getRefund_assign_project_id());
                model.setType(data.get(i).getType());
                model.setId(data.get(i).getId());
                model.setProject_id(data.get(i).getProject_id());
                model.setCash(data.get(i).getCash());
                model.setDate(data.get(i).getDate());
                model.setInvest_time(data.get(i).getInvest_time());
                model.setP_name(data.get(i).getP_name());
                model.setPlan_refund_time(data.get(i).getPlan_refund_time());
                model.setPlan_refund_time_note(data.get(i).getPlan_refund_time_note());
                model.setPlan_refunded_time_note(data.get(i).getPlan_refunded_time_note());
                model.setRefund_interest(data.get(i).getRefund_interest());
                model.setInterest_text(data.get(i).getInterest_text());
                listData.add(model);
            }
            // Remembered so the next item can tell whether it starts a new date group.
            date = data.get(i).getDate();
        }
        return listData;
    }


    /**
     * onScroll records whether the last item is on screen, and onScrollStateChanged acts only when
     * the list comes to rest in that state.
     */
    class ParticipationListViewScrollListener implements AbsListView.OnScrollListener{
        private boolean isBottom;
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (isBottom&&scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {//下拉加载
                // Once the last page is in, the toast appears at most once, and only when
                // Tools.measureHigh also returns true.
                if(isEmpty&&Tools.measureHigh(listview,adapter,(AbstractForMainActivity)getActivity())&&execute){
                    showShortToast("没有更多记录了");
                    execute=false;
                }else if (!isEmpty&&"stop".equals(investrecordTask)){
                    // The page number is raised before the request, and onError lowers it again if
                    // the request fails.
                    pageNo++;
                    loadingBar.setVisibility(View.VISIBLE);
                    initDatas(1);
                }
            }
        }
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount) {
            //当滑动到倒数第一个item时视为需要加载数据
            if (firstVisibleItem + visibleItemCount == totalItemCount)
                isBottom = true;
            else isBottom = false;
        }
    }
}
