/*
 * Feeds an ExpandableListView of debt transfers with up to three groups: transferable, in-progress
 * and completed assignments. The group objects come from parentList, and each group's children are
 * the List that map stores under that group object, so the two collections must agree.
 * getGroupView picks the header text by the group's runtime type. getChildView picks the row
 * content by group position 0, 1 or 2, so parentList must hold the groups in that order and each
 * child list must contain the matching item type. Transfer labels in group 0 open
 * EnsureAssignmentActivity directly, while cancel labels in group 1 hand the item id to the
 * listener registered through setItemClickListener.
 */
package com.tornetix.jiudouyu.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tornetix.jiudouyu.R;
import com.tornetix.jiudouyu.activity.EnsureAssignmentActivity;
import com.tornetix.jiudouyu.data.DebtCan;
import com.tornetix.jiudouyu.data.DebtCanItem;
import com.tornetix.jiudouyu.data.DebtDoing;
import com.tornetix.jiudouyu.data.DebtDoingItem;
import com.tornetix.jiudouyu.data.DebtDone;
import com.tornetix.jiudouyu.data.DebtDoneItem;
import com.tornetix.jiudouyu.util.UMengUtils;

import java.util.List;
import java.util.Map;

public class DebtAssignmentExpandAdapter extends BaseExpandableListAdapter {

    private LayoutInflater inflater;
    /**
     * Group objects in display order; each one is also the key used to find its children in map.
     */
    private List<Object> parentList;
    /**
     * Maps each group object to the raw List of its child items. getChildrenCount and getChild
     * cast the value to List, so a missing key throws NullPointerException and a non-list value
     * throws ClassCastException.
     */
    private Map<Object, Object> map;
    private Context context;
    private Activity activity;
    /**
     * Receives the item id when a cancel label in group 1 is tapped; while it is null those taps
     * do nothing.
     */
    public ItemChildClickListener mChildClickListener;
    /**
     * Each getChildView call overwrites the matching field, so these fields hold only the item of
     * the row being bound at that moment.
     */
    private DebtCanItem canItem;
    private DebtDoingItem doingItem;
    private DebtDoneItem doneItem;

    /**
     * Callback for cancelling an in-progress transfer; it is given the id of the DebtDoingItem
     * whose label was tapped.
     */
    public interface ItemChildClickListener {
        void onChildClick(String id);
    }

    /**
     * Stores references to the caller's list and map rather than building new collections, so
     * later changes the caller makes to them appear after notifyDataSetChanged.
     */
    public DebtAssignmentExpandAdapter(List<Object> parentList, Map<Object, Object> map, Context context) {
        this.parentList = parentList;
        this.map = map;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getGroupCount() {
        return parentList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The child list is looked up through the group object itself, so two groups that are
        // equal as map keys share one child list.
        int size = ((List) map.get(parentList.get(groupPosition))).size();
        return size;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return parentList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return ((List) map.get(parentList.get(groupPosition))).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Group and child ids are their positions, so an id names a slot in the list rather than a
        // particular item.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ParentViewHolder holder;
        // Inflates a header only when no recycled view is offered; the holder kept in the view's
        // tag lets reused views skip findViewById.
        if (convertView == null) {
            holder = new ParentViewHolder();
            convertView = inflater.inflate(R.layout.debt_list_parent_item, null);
            holder.debt_info = (TextView) convertView.findViewById(R.id.debt_info);
            holder.debt_count = (TextView) convertView.findViewById(R.id.debt_counts);
            convertView.setTag(holder);
        } else {
            holder = (ParentViewHolder) convertView.getTag();
        }

        // The header text depends on the group's runtime type; a group of any other type keeps
        // whatever text the recycled view showed last.
        if (getGroup(groupPosition) instanceof DebtCan) {
            holder.debt_info.setText("可转让");
            // The count is getTotal() followed by a suffix, so a total of 3 is shown as 3笔.
            holder.debt_count.setText(((DebtCan) getGroup(groupPosition)).getTotal() + "笔");
        } else if (getGroup(groupPosition) instanceof DebtDoing) {
            holder.debt_info.setText("转让中");
            holder.debt_count.setText(((DebtDoing) getGroup(groupPosition)).getTotal() + "笔");
        } else if (getGroup(groupPosition) instanceof DebtDone) {
            holder.debt_info.setText("已转让");
            holder.debt_count.setText(((DebtDone) getGroup(groupPosition)).getTotal() + "笔");
        }

        return convertView;
    }

    class ParentViewHolder {
        TextView debt_info;
        TextView debt_count;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        ChildViewHolder holder;
        if (convertView == null) {
            holder = new ChildViewHolder();
            convertView = inflater.inflate(R.layout.debt_list_child_item, null);
            holder.item_name = (TextView) convertView.findViewById(R.id.debt_item_name);
            holder.lable_tv = (TextView) convertView.findViewById(R.id.debt_lable_tv);
            holder.amt_tv = (TextView) convertView.findViewById(R.id.debt_amt_tv);
            holder.date_tv = (TextView) convertView.findViewById(R.id.debt_invest_date_tv);
            holder.handling_tv = (TextView) convertView.findViewById(R.id.handling_charge_tv);
            holder.application_date_tv = (TextView) convertView.findViewById(R.id.application_date_tv);
            holder.bonus_tv = (TextView) convertView.findViewById(R.id.debt_bonus_tv);
            holder.final_date_tv = (TextView) convertView.findViewById(R.id.debt_final_date_tv);
            holder.debt_center_layout = (RelativeLayout) convertView.findViewById(R.id.debt_center_layout);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        // Chooses the branch by position, not by type: group 0 must hold DebtCanItem children,
        // group 1 DebtDoingItem and group 2 DebtDoneItem, or the cast throws ClassCastException.
        if (groupPosition == 0) {
            canItem = (DebtCanItem) getChild(groupPosition, childPosition);
            holder.item_name.setText(canItem.getTitle());
            // Every branch sets the visibility of the label and of the middle block, because a
            // recycled row may come from a group where they were shown or hidden differently.
            holder.debt_center_layout.setVisibility(View.GONE);
            holder.lable_tv.setVisibility(View.VISIBLE);
            holder.lable_tv.setText("转让");
            holder.lable_tv.setBackgroundResource(R.drawable.rectangle_blue);
            holder.lable_tv.setTextColor(context.getResources().getColor(R.color.common_blue));
            // Copied into a final local so the click listener captures this row's id rather than
            // the shared canItem field, which the next bind overwrites.
            final String id = canItem.getId();
            // A new listener replaces any listener left on a recycled label.
            holder.lable_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Logs an analytics event before opening the confirmation screen; the id extra
                    // is how the target activity learns which debt was chosen.
                    UMengUtils.onEvent(context, "debt_button_action");
                    Intent executePurchase = new Intent(context, EnsureAssignmentActivity.class);
                    executePurchase.putExtra("id", id);
                    context.startActivity(executePurchase);
                }
            });
            // Each line is HTML made of a grey caption and a darker value, built by string
            // concatenation, so a null getter result prints as the text null.
            holder.amt_tv.setText(Html.fromHtml("<font color='#8c8c8c'>债权本金 </font>" + "<font color='#414141'>"
                    + canItem.getRest_principal() + "元</font>"));
            holder.date_tv.setText(Html.fromHtml("<font color='#8c8c8c'>已回款期数 </font>" + "<font color='#414141'>"
                    + canItem.getRefunded_times() + "期</font>"));
            holder.bonus_tv.setText(Html.fromHtml("<font color='#8c8c8c'>项目期限 </font>" + "<font color='#414141'>"
                    + canItem.getProject_date() + "</font>"));
            holder.final_date_tv.setText(Html.fromHtml("<font color='#8c8c8c'>剩余期限 </font>" + "<font color='#414141'>"
                    + canItem.getLeft_day() + "天</font>"));

        } else if (groupPosition == 1) {

            doingItem = (DebtDoingItem) getChild(groupPosition, childPosition);

            holder.item_name.setText(doingItem.getTitle());
            holder.debt_center_layout.setVisibility(View.GONE);
            holder.lable_tv.setText("取消转让");
            holder.lable_tv.setVisibility(View.VISIBLE);
            holder.lable_tv.setTextColor(context.getResources().getColor(R.color.app_red));
            holder.lable_tv.setBackgroundResource(R.drawable.rectangle_red);
            // Captured for the listener in the same way as in group 0; what cancelling does is
            // left to the registered listener.
            final String id = doingItem.getId();
            holder.lable_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With no registered listener, the tap is ignored.
                    if (mChildClickListener != null) {
                        mChildClickListener.onChildClick(id);
                    }
                }
            });

            holder.amt_tv.setText(Html.fromHtml("<font color='#8c8c8c'>转让本金 </font>" + "<font color='#414141'>"
                    + doingItem.getAssign_principal() + "元</font>"));
            holder.date_tv.setText(Html.fromHtml("<font color='#8c8c8c'>申请时间 </font>" + "<font color='#414141'>"
                    + doingItem.getCreate_time() + "</font>"));
            holder.bonus_tv.setText(Html.fromHtml("<font color='#8c8c8c'>折让率 </font>" + "<font color='#414141'>"
                    + doingItem.getDiscount_rate() + "</font>"));
            holder.final_date_tv.setText(Html.fromHtml("<font color='#8c8c8c'>剩余期限 </font>" + "<font color='#414141'>"
                    + doingItem.getLeft_day() + "天</font>"));

        } else if (groupPosition == 2) {

            // Completed transfers offer no action, so the label is hidden.
            holder.lable_tv.setVisibility(View.GONE);

            doneItem = (DebtDoneItem) getChild(groupPosition, childPosition);
            holder.item_name.setText(doneItem.getTitle());
            holder.amt_tv.setText(Html.fromHtml("<font color='#8c8c8c'>转让本金 </font>" + "<font color='#414141'>"
                    + doneItem.getAssigned_principal() + "元</font>"));
            holder.date_tv.setText(Html.fromHtml("<font color='#8c8c8c'>折让率  </font>" + "<font color='#414141'>"
                    + doneItem.getDiscount_rate() + "</font>"));

            // Only completed rows show the middle block with the fee and application time; groups
            // 0 and 1 hide it.
            holder.debt_center_layout.setVisibility(View.VISIBLE);
            holder.handling_tv.setText(Html.fromHtml("<font color='#8c8c8c'>手续费  </font>" + "<font color='#414141'>"
                    + doneItem.getHandling_fee() + "元</font>"));
            holder.application_date_tv.setText(Html.fromHtml("<font color='#8c8c8c'>申请时间  </font>" + "<font color='#414141'>"
                    + doneItem.getCreate_time() + "</font>"));
            // bonus_tv and final_date_tv carry different captions in each group, so the same views
            // show different fields depending on position.
            holder.bonus_tv.setText(Html.fromHtml("<font color='#8c8c8c'>到账金额 </font>" + "<font color='#414141'>"
                    + doneItem.getFinal_profit() + "</font>"));
            holder.final_date_tv.setText(Html.fromHtml("<font color='#8c8c8c'>结束时间 </font>" + "<font color='#414141'>"
                    + doneItem.getFull_scale_time() + "</font>"));
        }

        return convertView;
    }

    class ChildViewHolder {
        TextView item_name;
        TextView lable_tv;
        TextView amt_tv;
        TextView date_tv;

        TextView handling_tv;
        TextView application_date_tv;
        TextView bonus_tv;
        TextView final_date_tv;
        RelativeLayout debt_center_layout;
    }

    /**
     * Children report as not selectable, so row actions go only through the label click listeners.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    /**
     * Listeners created in getChildView read this field at tap time, so it can be set before or
     * after rows are bound.
     */
    public void setItemClickListener(ItemChildClickListener onItemChildClickListener) {
        mChildClickListener = onItemChildClickListener;
    }
}
