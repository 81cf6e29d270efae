/*
 * Pages through repayment years, one page per RefundPlanModel. Every page is inflated up front in
 * the constructor, with a year title and a month grid driven by its own PaymentGridViewAdapter and
 * selection vector. Tapping a month first updates that grid's selection, then passes the tapped
 * month's model to the GridListener. The pager only attaches and detaches these prebuilt views, so
 * each page keeps its grid state while it is off-screen.
 */
package com.tornetix.jiudouyu.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.tornetix.jiudouyu.R;
import com.tornetix.jiudouyu.data.RefundPlanModel;
import com.tornetix.jiudouyu.data.RepaymentSumModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class PaymentViewPagerAdapter extends PagerAdapter {

    Context mContext;

    /**
     * Prebuilt pages, indexed like datas. They are never rebuilt, so changing datas later does not
     * change the pages.
     */
    List<View> yearViews;

    public GridListener listener;
    ArrayList<RefundPlanModel> datas;

    public PaymentViewPagerAdapter(Context context, ArrayList<RefundPlanModel> datas,
                                   GridListener l) {
        mContext = context;

        this.datas = datas;

        this.listener = l;

        yearViews = new ArrayList<View>();

        // For example, three years of data give three pages, each titled with its year followed by
        // "年".
        for (int i = 0; i < datas.size(); i++) {

            // A final copy of i, so the click listener can look up its own year when it runs.
            final int iTag = i;

            View view = LayoutInflater.from(context).inflate(R.layout.layout_payment_year_view, null);

            TextView yearTv = (TextView) view.findViewById(R.id.payment_year_tv);
            yearTv.setText(datas.get(i).getYear() + "年");

            // 改变背景的GridView
            GridView yearGV = (GridView) view.findViewById(R.id.payment_year_gridview);

            // Each year's grid gets its own 12 flags, one per month. A year with more than 12
            // month entries would index past this vector.
            Vector<Boolean> checkTags = new Vector<Boolean>();
            for (int j = 0; j < 12; j++)
                checkTags.add(false);

            final PaymentGridViewAdapter mAdapter = new PaymentGridViewAdapter(context, datas.get(i).getData(),
                    checkTags);
            yearGV.setAdapter(mAdapter);
            yearGV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                    // The selection is updated before the callback, so the listener sees the grid
                    // already redrawn with the new selection.
                    mAdapter.changeState(position);

                    // Reads the field datas and listener when the click happens, not at
                    // construction. The listener must be non-null by the time a cell is tapped.
                    listener.click(PaymentViewPagerAdapter.this.datas.get(iTag).getData().get(position));
                }
            });

            yearViews.add(view);

        }
    }

    @Override
    public int getCount() {
        return yearViews.size();
    }

    /**
     * Attaches the prebuilt page and returns that same view as the key, which isViewFromObject
     * checks by identity.
     */
    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView(yearViews.get(position));
        return yearViews.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Detaches the view but keeps it in yearViews, so the page is reused with its state when it
     * comes back.
     */
    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(yearViews.get(position));
    }

    public interface GridListener {
        void click(RepaymentSumModel model);
    }

}
