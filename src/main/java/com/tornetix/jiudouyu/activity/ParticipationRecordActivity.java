/*
 * Shows the investment records of the project whose id arrives in the "project_id" extra, twenty
 * per page. onCreate builds the list and then loads page 1 with a progress dialog; that load fills
 * participationRecordData with the top list followed by the page's records. The scroll listener
 * raises pageNo and calls getDatas(false) when the list comes to rest at its end. Those later
 * pages add only records with a non-empty invest_time, through the adapter's addData. Once a later
 * page yields no such record, isEmpty stops further requests, and each end-of-list scroll only
 * shows a toast.
 */
package com.tornetix.jiudouyu.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.tornetix.jiudouyu.R;
import com.tornetix.jiudouyu.adapter.ParticipationRecordAdapter;
import com.tornetix.jiudouyu.data.ParticipationRecordItemModel;
import com.tornetix.jiudouyu.data.ParticipationRecordReturnModel;
import com.tornetix.jiudouyu.util.OkHttpClientManager;
import com.tornetix.jiudouyu.util.StringUtil;
import com.tornetix.jiudouyu.util.UMengUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ParticipationRecordActivity extends AbstractActivity {
    private ListView participationRecordList;
    private ParticipationRecordAdapter participationRecordAdapter;
    private ArrayList<ParticipationRecordItemModel> participationRecordData;
    private String itemId;
    private RelativeLayout emptyIcon;
    /**
     * Page numbers start at 1, and each request asks for up to 20 records.
     */
    private int pageNo = 1;
    private int pageSize = 20;
    private RelativeLayout loadingBar;
    private String total;
    /**
     * Set only by a later page that yields no dated record, and not cleared in this class.
     */
    private boolean isEmpty;
    /**
     * Holds the dated records of the latest response; it is rebuilt for each response and left
     * null when the response has no items.
     */
    private ArrayList<ParticipationRecordItemModel> tempData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paticipation_record);
        initView();
        // initView must run first, because getDatas reads itemId and its callback uses the list,
        // adapter, loadingBar and emptyIcon that initView sets up.
        getDatas(true);
    }

    private void initView() {
        itemId = getIntent().getStringExtra("project_id");
        emptyIcon = (RelativeLayout) findViewById(R.id.paticipation_empty_logo);
        participationRecordList = (ListView) findViewById(R.id.participation_record_list);
        participationRecordList.setOnScrollListener(new ParticipationListViewScrollListener());
        participationRecordData = new ArrayList<>();
        participationRecordAdapter = new ParticipationRecordAdapter(participationRecordData, this);
        participationRecordList.setAdapter(participationRecordAdapter);
        loadingBar = (RelativeLayout) findViewById(R.id.paticipation_bar);
        setTopbarTitle("投资记录");
        setTopbarLeft(R.drawable.common_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    // The first load (with dialog) also shows the top list; later pages only append dated records
    private void getDatas(final boolean needProgressDialog) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("request", "project_invest_records");
        map.put("project_id", itemId);
        map.put("p", pageNo + "");
        map.put("size", pageSize + "");
        asyncTask(new OkHttpClientManager.ResultCallback<ParticipationRecordReturnModel>() {
            @Override
            public void onResponse(ParticipationRecordReturnModel result) {
                dismissProgressDialog();
                // loadingBar is shown by the scroll listener before a later page is requested, and
                // it is hidden whenever a response arrives.
                loadingBar.setVisibility(View.INVISIBLE);
                if (result.getStatus().equals("2000")) {
                    tempData = null;
                    if (result.getItems() != null) {
                        tempData = new ArrayList<>();
                        int size = result.getItems().getList().size();
                        int sizes = result.getItems().getTop_list().size();
                        // Top-list entries are read from every response but added only on the
                        // first load, ahead of the regular records.
                        for (int i = 0; i < sizes; i++) {
                            ParticipationRecordItemModel item = result.getItems().getTop_list().get(i);
                            if (needProgressDialog) {
                                participationRecordData.add(item);
                            }
                        }
                        for (int i = 0; i < size; i++) {
                            ParticipationRecordItemModel item = result.getItems().getList().get(i);
                            if (needProgressDialog) {
                                // On the first load every record is shown but only dated ones go
                                // into tempData; on later pages undated records are skipped
                                // entirely, so 20 records with 3 undated add 17 rows.
                                if (StringUtil.isNotEmpty(item.getInvest_time())) {
                                    tempData.add(item);
                                }
                                participationRecordData.add(item);
                            } else {
                                if (StringUtil.isNotEmpty(item.getInvest_time())) {
                                    tempData.add(item);
                                }

                            }

                        }
                    }
                    if (needProgressDialog) {
                        // For example, a first page with 2 top entries and 20 records shows 22
                        // rows; with neither, the empty icon is shown instead.
                        if (participationRecordData == null || participationRecordData.size() == 0) {
                            emptyIcon.setVisibility(View.VISIBLE);
                        } else {
                            emptyIcon.setVisibility(View.INVISIBLE);
                            participationRecordAdapter.updateListView(participationRecordData);
                        }
                    } else {
                        // A later page with no dated record ends paging, whether the server
                        // returned nothing or only undated records.
                        if (tempData == null || tempData.size() == 0) {
                            isEmpty = true;
                            showShortToast("没有更多记录了");
                        } else {
                            participationRecordAdapter.addData(tempData);
                        }
                    }
                }
            }

            @Override
            public void onError(Exception errorCode) {
                // The empty icon is shown on any failure, including the failure of a later page.
                emptyIcon.setVisibility(View.VISIBLE);
                // Only later pages raised pageNo, so only they step it back.
                if (!needProgressDialog) {
                    pageNo--;
                }
                dismissProgressDialog();
                handleException(errorCode);

            }

        }, map, needProgressDialog);
    }

    @Override
    protected void onResume() {
        super.onResume();
        UMengUtils.onPageStart("page_project_participation_record");
    }

    @Override
    protected void onPause() {
        super.onPause();
        UMengUtils.onPageEnd("page_project_participation_record");
    }

    // Loads the next page once the list comes to rest at its last item
    class ParticipationListViewScrollListener implements AbsListView.OnScrollListener {
        private boolean isBottom;

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (isBottom && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                if (isEmpty) {
                    showShortToast("没有更多记录了");
                } else {
                    // The page is advanced before the request; a failed request steps pageNo
                    // back, so that page is asked for again on the next try.
                    pageNo++;
                    loadingBar.setVisibility(View.VISIBLE);
                    getDatas(false);
                }

            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // The end is reached when the last visible row is the last row, for example first 10
            // plus visible 10 equals total 20.
            if (firstVisibleItem + visibleItemCount == totalItemCount) {
                isBottom = true;
            } else {
                isBottom = false;
            }
        }
    }
}
