/*
 * Lists cash movements, one row per DemandInvestRecordItemModel, showing the time, a note and a
 * signed amount. The item's type code decides both the sign and the colour: credits are blue and
 * debits red. The held list is changed in place by addData, and updateListView swaps the list and
 * triggers a redraw.
 */
package com.tornetix.jiudouyu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tornetix.jiudouyu.R;
import com.tornetix.jiudouyu.data.DemandInvestRecordItemModel;

import java.util.ArrayList;

public class DemandeInvestRecordAdapter extends BaseAdapter {



    public ArrayList getmDatas() {
        return mDatas;
    }

    public void setmDatas(ArrayList mDatas) {
        this.mDatas = mDatas;
    }

    private ArrayList<DemandInvestRecordItemModel> mDatas;
    private LayoutInflater mInflater;
    private Context context;

    /**
     * Appends in place, so the held list must be non-null and mutable.
     */
    public void addData(ArrayList<DemandInvestRecordItemModel> datas) {
        mDatas.addAll(datas);
        updateListView(mDatas);
    }

    public void updateListView(ArrayList datas) {
        setmDatas(datas);
        notifyDataSetChanged();
    }

    public DemandeInvestRecordAdapter(ArrayList datas, Context context) {
        mDatas = datas;
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public DemandInvestRecordItemModel getItem(int position) {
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
            convertView = mInflater.inflate(R.layout.item_demand_invest_record_list, null);
            hoder.time = (TextView) convertView.findViewById(R.id.demand_time);
            hoder.note = (TextView) convertView.findViewById(R.id.demand_type_note);
            hoder.cashAmt = (TextView) convertView.findViewById(R.id.demand_change);
        } else {
            hoder = (ViewHoder) convertView.getTag();
        }
        // Setting the tag after both branches stores the holder on new views and sets the same
        // holder again on recycled ones.
        convertView.setTag(hoder);
        hoder.time.setText(mDatas.get(position).getCreate_time());
        hoder.note.setText(mDatas.get(position).getNote());
        // Type 1 shows a plus sign in blue and type 2 a minus sign in red, so a change of 50 with
        // type 2 shows -50元. Any other type leaves the amount text and colour from the row this
        // view showed last, and a null type throws NullPointerException.
        if (mDatas.get(position).getType().equals("1")) {
            hoder.cashAmt.setText("+" + mDatas.get(position).getCash_change() + "元");
            hoder.cashAmt.setTextColor(context.getResources().getColor(R.color.common_blue));
        } else if (mDatas.get(position).getType().equals("2")) {
            hoder.cashAmt.setText("-" + mDatas.get(position).getCash_change() + "元");
            hoder.cashAmt.setTextColor(context.getResources().getColor(R.color.app_red));
        }


        return convertView;
    }

    class ViewHoder {
        TextView time;
        TextView note;
        TextView cashAmt;
    }
}
