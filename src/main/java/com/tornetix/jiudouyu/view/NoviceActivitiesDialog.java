/*
 * Builds a modal dialog that lists novice activity offers from a caller-supplied list of
 * NoviceActivitiesModel and sends the user to the login screen. initDialog inflates the layout,
 * binds the list through the inner adapter, wires the close, login and register controls, then
 * creates and stores the Dialog. toLogin uses that stored Dialog, so it works only after
 * initDialog has run. Both the login and register taps go through toLogin, which opens
 * LoginActivity and dismisses the dialog.
 */
package com.tornetix.jiudouyu.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tornetix.jiudouyu.R;
import com.tornetix.jiudouyu.activity.LoginActivity;
import com.tornetix.jiudouyu.activity.MainActivity;
import com.tornetix.jiudouyu.util.BaseEffects;
import com.tornetix.jiudouyu.util.DialogFactory;

import java.util.ArrayList;

public class NoviceActivitiesDialog {
	private Context context;
	private Dialog dialog;
	private ArrayList<NoviceActivitiesModel> list;
	/**
	 * The raw ArrayList is stored unchecked as a list of NoviceActivitiesModel. The adapter reads
	 * it live, so it must hold only that type and must not be null.
	 */
	public NoviceActivitiesDialog(Context context,ArrayList list){
		this.context=context;
		this.list=list;
	}
	
	public Dialog initDialog(){
		View contentView=LayoutInflater.from(context).inflate(R.layout.dialog_novice_activities, null);
		LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		contentView.setLayoutParams(params);
		
		ImageView close_img=(ImageView) contentView.findViewById(R.id.close_img);
		TextView login_tv=(TextView) contentView.findViewById(R.id.login_tv);
		// setFlags replaces the paint's whole flag set, so underline becomes the only flag on this
		// text.
		login_tv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); 
		TextView register_tv=(TextView) contentView.findViewById(R.id.register_tv);
		ListView list_view=(ListView) contentView.findViewById(R.id.list_view);
		list_view.setAdapter(new NoviceAdapter());
		
		login_tv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				toLogin();
			}
		});
		
		register_tv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The register link goes to the login screen, the same as the login link.
				toLogin();
			}
		});
		
		close_img.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
		// The effect is started on the content view before the dialog is created from it.
		BaseEffects.startElastic(contentView);
		dialog=DialogFactory.creatCommonDialog(context, contentView);
		// Taps outside the window leave the dialog open; the close image and toLogin dismiss it.
		dialog.setCanceledOnTouchOutside(false);
		
		return dialog;
	}
	
	public void toLogin(){
		// The cast below requires the context to be a MainActivity. The transition override comes
		// right after startActivity so that it applies to this launch.
		context.startActivity(new Intent(context, LoginActivity.class));
		((MainActivity)context).overridePendingTransition(R.anim.login_open, R.anim.login_close);
		// dialog is the one stored by initDialog; if toLogin is called before initDialog, it is
		// still null here.
		dialog.dismiss();
	}
	
	/**
	 * Adapter over the outer list; its count and rows follow the list's current contents on each
	 * layout pass.
	 */
	class NoviceAdapter extends BaseAdapter{
		
		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int i) {
			return list.get(i);
		}

		@Override
		public long getItemId(int i) {
			// The id is just the position, so an id does not stay with its item when the list
			// changes.
			return i;
		}

		@Override
		public View getView(int i, View view, ViewGroup viewGroup) {
			ViewHolder holder;
			// Rows are recycled. A new row is inflated and its four TextViews are cached in a
			// ViewHolder tag only when no reusable view is passed in.
			if (view == null) {
				holder = new ViewHolder();
				view = View.inflate(context, R.layout.item_novice_activities, null);
				holder.amount_tv = (TextView) view.findViewById(R.id.amount_tv);
				holder.suffix_tv = (TextView) view.findViewById(R.id.suffix_tv);
				holder.type_tv = (TextView) view.findViewById(R.id.type_tv);
				holder.limit_tv = (TextView) view.findViewById(R.id.limit_tv);
				
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}
			
			// All four fields are set on every call, so a recycled row never keeps the previous
			// item's text.
			NoviceActivitiesModel item=list.get(i);
			holder.amount_tv.setText(item.getCash_rate());
			holder.suffix_tv.setText(item.getType_string());
			holder.type_tv.setText(item.getName());
			holder.limit_tv.setText(item.getBonus_title());
			
			return view;
		}
	}
	
	/**
	 * Caches the four text views of one row so findViewById runs only once per inflated row.
	 */
	public final class ViewHolder {
		public TextView amount_tv,suffix_tv,type_tv,limit_tv;
	}
}
