/*
 * Base class for a pull-to-refresh list that pages through server data of type T. initData first
 * fills the list from a JSON string cached in preferences, then asks for page 1; pulling down
 * reloads page 1 and scrolling to the bottom fetches the next page. Subclasses supply the request
 * parameters, parse each reply into a List<T>, and give either their own adapter or per-row views.
 * allDataList, pageNo, hasMoreData and isLoadingMore are shared by the callbacks, and the footer
 * widgets exist only when supportLoadMore returns true.
 */
package com.tornetix.jiudouyu.fragment;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tornetix.jiudouyu.R;
import com.tornetix.jiudouyu.util.OkHttpClientManager;
import com.tornetix.jiudouyu.util.PrefUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 下拉刷新上拉加载更多基类
 * 
 */
public abstract class BaseRefreshListFragment<T> extends BaseFragment {
    /** pull to refresh listview components */
    protected PullToRefreshListView mListView;
    /**
     * The inner ListView that the header, footer and scroll listener attach to.
     */
    protected ListView mRefreshableList;

    /**
     * Created only when supportLoadMore is true; pb and tv_load_msg stay null otherwise, so every
     * use of them is guarded by the same check.
     */
    private View footerView;
    /** 加载更多控件 (R.layout.layout_loadmore_footer) */
    private ProgressBar pb;
    private TextView tv_load_msg;

    /** 分页参数, 默认从1开始 */
    protected int pageNo = 1;
    /**
     * Rows asked for per request; a page returning fewer rows than this ends paging in setData.
     */
    protected int pageSize = 10;

    protected BaseAdapter mAdapter;
    /**
     * The one list handed to the adapter in initView; this class clears and refills it in place,
     * so the adapter keeps seeing the same object.
     */
    protected List<T> allDataList = new ArrayList<T>();
    /** 标识是否还有更多数据. 本次返回的记录数如果小于 pageSize, 则认为没有更多数据了 */
    protected boolean hasMoreData = true;
    /** 是否有加载更多请求正在进行 */
    private boolean isLoadingMore;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_base_refresh_list;
    }

    /** 返回需要显示在列表上方的 view */
    protected abstract View getTitleView();

    @Override
    protected void initView() {
        FrameLayout fl_title_container = (FrameLayout) findViewById(R.id.fl_title_container);
        // A null title view hides the whole container rather than leaving an empty slot above the
        // list.
        View titleBar = getTitleView();
        if (titleBar != null) {
            fl_title_container.addView(titleBar);
        } else {
            fl_title_container.setVisibility(View.GONE);
        }

        mListView = (PullToRefreshListView) findViewById(R.id.lv);
        mListView.setShowIndicator(false);
        mListView.setEmptyView(findViewById(R.id.empty_view));
        // Only pull-down refresh is enabled; loading more is driven by the scroll listener and
        // footer, not by the library's pull-up mode.
        mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mRefreshableList = mListView.getRefreshableView();

        // 添加 headerview
        setHeaderAndFooter(mRefreshableList);

        // 添加 footerview 加载更多
        if (supportLoadMore()) {
        	//ListView加载更多的foot布局
            footerView = View.inflate(mContext, R.layout.layout_loadmore_footer, null);
            pb = (ProgressBar) footerView.findViewById(R.id.pb);
            tv_load_msg = (TextView) footerView.findViewById(R.id.tv_load_msg);
            // Added before the adapter is set, as older ListView versions require footers to be
            // added first.
            mRefreshableList.addFooterView(footerView);
        }

        // A subclass may return an adapter built on allDataList; null falls back to NormalAdapter,
        // which asks getItemView for each row.
        mAdapter = getAdapter(allDataList);
        if (mAdapter == null) {
            // 使用默认的 adapter
            mAdapter = new NormalAdapter();
        }

        mListView.setAdapter(mAdapter);
    }

    /** 返回是否支持加载更多功能.  默认支持, 子类可通过覆盖此方法选择是否需要加载更多功能 */
    protected boolean supportLoadMore() {
    	//返回是否支持加载更多
        return true;
    }

    /** 为 listView 设置 headerView 和 footerView, 子类可覆盖此方法设置所需的headerView */
    protected void setHeaderAndFooter(ListView mRefreshableList) {
    }

    /**
     * 自定义adapter.
     * @return 若返回null, 则使用默认的 NormalAdapter
     */
    protected abstract BaseAdapter getAdapter(List<T> allData);

    /** 使用默认adapter时, 用来获取每个 item 的 view */
    protected abstract View getItemView(T data, int position, View convertView, ViewGroup parent);

    @Override
    protected void initData() {
        // Cached rows appear first, and the page-1 request then replaces them if it returns data.
        showProgress();

        // 加载cache
        getCacheData();
        // 加载服务器数据
        loadData(true);
    }

    /** 获取缓存的数据，如果无缓存则直接返回 */
    private void getCacheData() {
        // With nothing stored, parseData receives whatever getStringPref returns for a missing
        // key, so subclass parsing has to cope with empty input.
        String cacheJson = PrefUtil.getStringPref(getActivity(), getCacheKey());
        List<T> cacheList = parseData(cacheJson);
        // 若cacheList为空, 则忽略
        allDataList.clear();
        if (cacheList != null && cacheList.size() > 0) {
            setData(cacheList);
        }
    }

    /** 将新的数据填到list里, 并通知adapter刷新数据 */
    private void setData(List<T> dataList) {
        // Appends rather than replaces; a refresh clears allDataList before calling this.
        allDataList.addAll(dataList);

        // 根据数据是否达到请求的数量, 来判断是否还有更多数据
        hasMoreData = (dataList.size() >= pageSize);
        if (supportLoadMore()) {
            if (hasMoreData) {// 有更多数据
                pb.setVisibility(View.VISIBLE);
                tv_load_msg.setText("正在加载中...");
            } else {// 没有更多数据了
                pb.setVisibility(View.GONE);
                tv_load_msg.setText("~ 滑动到底了 ~");
            }
        }

        // One notify after the append and footer update redraws the list once.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initListener() {
        super.initListener();

        // listview 下拉刷新
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                loadData(true);
            }
        });

        // listview 滑动监听, 加载更多
        if (supportLoadMore()) {
            // isBottom is updated on every scroll and read when scrolling stops, so a load starts
            // only once the list comes to rest at its end.
            mRefreshableList.setOnScrollListener(new AbsListView.OnScrollListener() {
                // 是否滑动到底部
                boolean isBottom;

                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    if (isBottom && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                        // Skips when paging has ended, a load-more is already running, or a
                        // pull-down refresh is in progress, so two requests never move pageNo at
                        // once.
                        if (hasMoreData && !isLoadingMore && !mListView.isRefreshing()) {
                            loadData(false);
                        }
                    }
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    // Example: first visible 5, 6 visible and 11 in total (footer included) means
                    // the last row is on screen.
                    if (firstVisibleItem + visibleItemCount == totalItemCount) {
                        isBottom = true;
                    } else {
                        isBottom = false;
                    }
                }
            });
        }
    }

    /**
     * 加载指定页数服务器数据.
     * 
     * @param isRefresh true 刷新, 刷新实际上是重新加载第一页数据, pageNo=1, 并更新缓存. false 加载更多, 请求下一页
     */
    protected void loadData(final boolean isRefresh) {
        // pageNo rises before the reply comes back and is restored if the request fails.
        final int lastPageNo = pageNo;
        // Example: after page 2 has loaded, a load-more asks for page 3 and a refresh for page 1,
        // while lastPageNo keeps 2.
        pageNo = isRefresh ? 1 : pageNo + 1;
        if (!isRefresh) {
            isLoadingMore = true;
        }
        // A subclass may return null or a map without paging keys; page and size are added every
        // time, overwriting any keys of the same name.
        Map<String, String> params = getRequestParams();
        if (params == null) {
            params = new HashMap<String, String>();
        }
        params.put("page", pageNo + "");
        params.put("size", pageSize + "");

        // Sent without a progress dialog; both callbacks below then update the shared paging
        // state.
        asyncTaskNoProgress(new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Exception e) {
                handleException(e);
                pageNo = lastPageNo;
                if (!isRefresh) {
                    isLoadingMore = false;
                }
                // Ends the pull-to-refresh state after refresh and load-more failures alike.
                mListView.onRefreshComplete();
            }

            @Override
            public void onResponse(String jsonStr) {
                // The refresh indicator and dialog close before parsing, so they clear even when
                // the reply yields no rows.
                mListView.onRefreshComplete();
                dismissProgressDialog();
                if (!isRefresh) {
                    isLoadingMore = false;
                }
                List<T> currentData = parseData(jsonStr);
                // An empty or unparsable reply leaves the old rows and the old cache as they were;
                // an empty page on load-more also ends paging.
                if (currentData != null && currentData.size() > 0) {
                    if (isRefresh) {
                        // Old rows are dropped only after page 1 has yielded data.
                        allDataList.clear();
                        // 清空数据之后重新缓存
                        if (!TextUtils.isEmpty(getCacheKey())) {
                            // The raw reply is cached, so getCacheData later runs the same
                            // parseData on it; an empty cache key skips saving.
                            PrefUtil.savePref(mContext, getCacheKey(), jsonStr);
                        }
                    }
                    setData(currentData);
                } else if (!isRefresh && currentData != null) {
                    // An empty but non-null page reaches setData here only to set hasMoreData
                    // false and switch the footer to its end text.
                    setData(currentData);
                }
            }
        }, params);
    }
    
    /** 默认adapter */
    class NormalAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Counts data rows only; the header and footer views are added around the adapter by
            // ListView itself.
            return allDataList.size();
        }

        @Override
        public T getItem(int position) {
            return allDataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            T data = getItem(position);
            return getItemView(data, position, convertView, parent);
        }
    }

    /** 返回缓存列表的key. 默认返回fragment的类名 simpleName, 子类可覆盖 */
    protected String getCacheKey() {
        // Each subclass caches under its own simple class name by default, so two instances of the
        // same subclass share one cache entry.
        return this.getClass().getSimpleName();
    }

    /** 根据给定的json数据解析出指定类型的list数据 */
    protected abstract List<T> parseData(String jsonStr);

    /** 返回请求参数, 分页参数会自动添加 */
    protected abstract Map<String, String> getRequestParams();

}
