/*
 * Shows a list of dated interest amounts, one row per DemandRecordDetailItemModel, with positive
 * amounts prefixed by a plus sign. The adapter holds the caller's list itself; addData appends to
 * it in place, then updateListView stores the list and calls notifyDataSetChanged so the list
 * redraws.
 */
package com.tornetix.jiudouyu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tornetix.jiudouyu.R;
import com.tornetix.jiudouyu.data.DemandRecordDetailItemModel;

import java.util.ArrayList;

public class DemandBonusDetailAdapter extends BaseAdapter {


    public ArrayList getmDatas() {
        return mDatas;
    }

    public void setmDatas(ArrayList mDatas) {
        this.mDatas = mDatas;
    }

    private ArrayList<DemandRecordDetailItemModel> mDatas;
    private LayoutInflater mInflater;
    private Context context;


    /**
     * Appends to the current list in place, so the list given to the constructor must be non-null
     * and mutable.
     */
    public void addData(ArrayList<DemandRecordDetailItemModel> datas) {
        mDatas.addAll(datas);
        updateListView(mDatas);
    }

    /**
     * Replaces the backing list. The raw parameter accepts any ArrayList, but getView later needs
     * DemandRecordDetailItemModel elements.
     */
    public void updateListView(ArrayList datas) {
        setmDatas(datas);
        notifyDataSetChanged();
    }

    public DemandBonusDetailAdapter(ArrayList datas, Context context) {
        mDatas = datas;
        mInflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public DemandRecordDetailItemModel getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHoder hoder;
        if (convertView == null) {
            hoder = new ViewHoder();
            convertView = mInflater.inflate(R.layout.item_demand_detail_list, null);
            hoder.date = (TextView) convertView.findViewById(R.id.bonus_date);
            hoder.money = (TextView) convertView.findViewById(R.id.bonus_money);
            convertView.setTag(hoder);
        } else {
            hoder = (ViewHoder) convertView.getTag();
        }

        hoder.date.setText(mDatas.get(position).getDate());

        // getInterest() is turned into text and parsed, so a non-numeric value throws
        // NumberFormatException. For example, 1.25 is shown as +1.25元, while 0 or -3 appear as
        // given, with only 元 appended.
        Float money = Float.parseFloat(mDatas.get(position).getInterest().toString());
        if (money > 0) {
            hoder.money.setText("+" + mDatas.get(position).getInterest() + "元");
        } else {
            hoder.money.setText(mDatas.get(position).getInterest() + "元");
        }


        return convertView;
    }

    class ViewHoder {
        TextView date;
        TextView money;
    }
}
