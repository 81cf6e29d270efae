/*
 * Renders a repayment schedule in which each RefundModel row shows its times text, a repaid or
 * unpaid status, and a coloured tag naming the kind of money the instalment carries, along with
 * the amount. The kind is chosen from the invest type and from the interest and principal strings
 * compared with "0" and "0.00". Only those two exact spellings count as zero, so a value such as
 * "0.0" is treated as non-zero. addData appends in place, and updateListView swaps the list and
 * redraws.
 */
package com.tornetix.jiudouyu.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tornetix.jiudouyu.R;
import com.tornetix.jiudouyu.data.RefundModel;

import java.util.ArrayList;

public class DetailRefundAdapter extends BaseAdapter {


    public ArrayList getmDatas() {
        return mDatas;
    }

    public void setmDatas(ArrayList mDatas) {
        this.mDatas = mDatas;
    }

    private ArrayList<RefundModel> mDatas;
    private LayoutInflater mInflater;
    private Context context;

    /**
     * Appends to the held list in place, so that list must be non-null and mutable.
     */
    public void addData(ArrayList<RefundModel> datas) {
        mDatas.addAll(datas);
        updateListView(mDatas);
    }

    public void updateListView(ArrayList datas) {
        setmDatas(datas);
        notifyDataSetChanged();
    }


    public DetailRefundAdapter(ArrayList datas, Context context) {
        mDatas = datas;
        mInflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public RefundModel getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * setBackground below is an API 16 call; the annotation suppresses lint's minimum-API warning
     * for this method.
     */
    @SuppressLint("NewApi")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHoder hoder;
        if (convertView == null) {
            hoder = new ViewHoder();
            convertView = mInflater.inflate(R.layout.item_repayment_plan_list, null);
            hoder.time = (TextView) convertView.findViewById(R.id.repayment_time_tv);
            hoder.type = (TextView) convertView.findViewById(R.id.repayment_type_tv);
            hoder.amount = (TextView) convertView.findViewById(R.id.repayment_amt_tv);
            hoder.layout = (LinearLayout) convertView.findViewById(R.id.repayment_layout);
            hoder.status = (TextView) convertView.findViewById(R.id.repayment_status_tv);
            convertView.setTag(hoder);
        } else {

            hoder = (ViewHoder) convertView.getTag();
        }

        hoder.time.setText(mDatas.get(position).getTimes());
        // Status "600" shows the unpaid text; every other status, null included, shows the repaid
        // text.
        if ("600".equals(mDatas.get(position).getStatus())) {
            hoder.status.setText("(未回款)");
        } else {
            hoder.status.setText("(已回款)");
        }

//        是否有红包输入
        if (("3").equals(mDatas.get(position).getInvest_type()) && !"0".equals(mDatas.get(position).getInterest()) && !"0.00".equals(mDatas.get(position).getInterest())) {
            // Invest type "3" with an interest other than "0" or "0.00" takes the orange tag,
            // labels it with getCoupon_text() and shows the interest as the amount. For example,
            // type 3 with interest "8.00" shows the coupon text and ￥ 8.00.
            hoder.layout.setBackground(context.getResources().getDrawable(R.drawable.repayment_tip_background_orange));
            hoder.type.setText(mDatas.get(position).getCoupon_text());
            hoder.amount.setText("￥ " + mDatas.get(position).getInterest());
        } else if (!mDatas.get(position).getInterest().equals("0.00") && !mDatas.get(position).getInterest().equals("0") || mDatas.get(position).getPrincipal().equals("0.00") && mDatas.get(position).getPrincipal().equals("0")) {
            // Within this branch, a principal other than "0" and "0.00" leads to the combined
            // green tag, and a zero principal leads to the yellow interest-only tag. For example,
            // interest "5.00" with principal "0.00" shows ￥ 5.00 on yellow.
            if (mDatas.get(position).getInterest().equals("0.00") && mDatas.get(position).getInterest().equals("0") || !mDatas.get(position).getPrincipal().equals("0.00") && !mDatas.get(position).getPrincipal().equals("0")) {
                if ((!mDatas.get(position).getInterest().equals("0.00") || !mDatas.get(position).getInterest().equals("0")) && (!mDatas.get(position).getPrincipal().equals("0.00") || !mDatas.get(position).getPrincipal().equals("0"))) {

                    //否则本息
                    hoder.layout.setBackground(context.getResources().getDrawable(R.drawable.repayment_tip_background_green));
                    hoder.type.setText("本息");
                    // The sum is computed as a float and printed with String.valueOf, so the
                    // number of decimals can differ from the inputs: "5.00" plus "100.00" shows ￥
                    // 105.0. Non-numeric strings throw NumberFormatException.
                    Float interest = Float.parseFloat(mDatas.get(position).getInterest());
                    Float principal = Float.parseFloat(mDatas.get(position).getPrincipal());
                    String money = String.valueOf((interest + principal));
                    hoder.amount.setText("￥ " + money);

                }
            } else {

//本金已还完,利息
                hoder.layout.setBackground(context.getResources().getDrawable(R.drawable.repayment_tip_background_yellow));
                hoder.type.setText("利息");
                hoder.amount.setText("￥ " + mDatas.get(position).getInterest());

            }
        } else {

            // Reached when the interest is "0" or "0.00", and shows the principal alone. For
            // example, interest "0.00" with principal "100.00" shows ￥ 100.00 on blue.
            hoder.layout.setBackground(context.getResources().getDrawable(R.drawable.repayment_tip_background_blue));
            hoder.type.setText("本金");
            hoder.amount.setText("￥ " + mDatas.get(position).getPrincipal());

        }

        return convertView;
    }

    class ViewHoder {
        TextView amount;
        TextView type;
        TextView time;
        LinearLayout layout;
        TextView status;
    }
}
