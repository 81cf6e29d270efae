/*
 * Shows one year's repayment months as a grid of cells, each labelled with its month number plus
 * "月". One shared vector of Boolean flags marks which cell is selected, and getView styles each
 * cell from that vector. Unselected cells also change with two other values: an icon shows only
 * when the month's total is not "0", and the current month gets a special background. changeState
 * keeps at most one flag set and redraws the grid. The flag vector belongs to the caller, so any
 * change here is visible to whoever passed it in.
 */
package com.tornetix.jiudouyu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tornetix.jiudouyu.R;
import com.tornetix.jiudouyu.data.RepaymentSumModel;
import com.tornetix.jiudouyu.util.Tools;

import java.util.ArrayList;
import java.util.Vector;

public class PaymentGridViewAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;

    ArrayList<RepaymentSumModel> mData = new ArrayList<RepaymentSumModel>();

    /**
     * Holds one flag per cell, indexed by position, and is the caller's own vector. It needs at
     * least getCount() entries, or checkTags.get in getView fails.
     */
    private Vector<Boolean> checkTags = new Vector<Boolean>();
    /**
     * -1 means no cell has been selected since construction.
     */
    private int lastPosition = -1;
    private String month;

    public PaymentGridViewAdapter(Context mContext, ArrayList<RepaymentSumModel> mData,
                                  Vector<Boolean> checkTags) {
        this.mContext = mContext;
        mInflater = LayoutInflater.from(mContext);
        this.mData = mData;
        this.checkTags = checkTags;
        // The month is read once, here. It is compared as a string with each item's getMonth(), so
        // a cell is marked as current only if both use the same format.
        month = Tools.getCurrentMonth();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class ItemViewTag {
        protected TextView mName;
        protected ImageView mIcon;
        protected RelativeLayout mLayout;

        public ItemViewTag(ImageView icon, TextView name, RelativeLayout layout) {
            this.mName = name;
            this.mIcon = icon;
            this.mLayout = layout;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ItemViewTag viewTag = null;
        // Only new rows are inflated and bound to an ItemViewTag. Recycled rows reuse the holder,
        // so every style below must be set on each call, or an old row's look carries over.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_payment_gridview, null);
            viewTag = new ItemViewTag(
                    (ImageView) convertView.findViewById(R.id.month_payment_icon),
                    (TextView) convertView.findViewById(R.id.month_num_tv),
                    (RelativeLayout) convertView.findViewById(R.id.month_layout)
            );
            convertView.setTag(viewTag);
        } else {
            viewTag = (ItemViewTag) convertView.getTag();
        }

        // For example, a month value of "3" is shown as "3月".
        viewTag.mName.setText(mData.get(position).getMonth() + "月");

        // A selected cell gets white text, a white icon and a blue background, and it skips the
        // total and current-month checks below.
        if (checkTags.get(position))
        {
            viewTag.mName.setTextColor(mContext.getResources().getColor(R.color.white));
            viewTag.mIcon.setImageResource(R.drawable.month_payment_icon_white);
            viewTag.mLayout.setBackgroundColor(mContext.getResources().getColor(R.color.common_blue));
        }
        else {
            viewTag.mIcon.setImageResource(R.drawable.month_payment_icon);
            viewTag.mName.setTextColor(mContext.getResources().getColor(R.color.common_black));
            viewTag.mLayout.setBackgroundColor(mContext.getResources().getColor(R.color.white));

            // The check is an exact string match: a total of "0" hides the icon, but "0.00" would
            // still show it.
            if (mData.get(position).getTotal().equals("0")) {
                viewTag.mIcon.setVisibility(View.INVISIBLE);
            }
            else {
                viewTag.mIcon.setVisibility(View.VISIBLE);
            }

            // The current month gets the grid_view_background drawable, which replaces the white
            // colour set a few lines above.
            if (mData.get(position).getMonth().equals(month)) {
                viewTag.mLayout.setBackgroundResource(R.drawable.grid_view_background);
            }
            else {
                viewTag.mLayout.setBackgroundColor(mContext.getResources().getColor(R.color.white));

            }
        }

        return convertView;
    }

    /**
     * 改变按下去的状态
     */
    public void changeState(int pos) {
        // Clears the previous selection, then toggles pos. If pos is the same cell as last time,
        // it is first cleared and then toggled back to true, so it stays selected.
        if (lastPosition != -1) {
            checkTags.setElementAt(false, lastPosition);
        }
        checkTags.setElementAt(!checkTags.elementAt(pos), pos);
        lastPosition = pos;
        notifyDataSetChanged();
    }
}
