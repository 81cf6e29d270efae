package com.tornetix.jiudouyu.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tornetix.jiudouyu.data.ChargeBankInfoModel;
import com.tornetix.jiudouyu.util.DialogFactory;

import java.util.ArrayList;

/**
 * 开户行列表：每行显示银行名称和说明（如限额），点一行即关闭并把该银行交给 ChooseListener
 */
public class ChooseBankDialog {
	private Context context;
	private ChooseListener listener;
	private ArrayList<ChargeBankInfoModel> datas;
	private Dialog dialog;

	public ChooseBankDialog(Context context, ChooseListener listener, ArrayList<ChargeBankInfoModel> datas) {
		this.context = context;
		this.listener = listener;
		this.datas = datas;
	}

	public Dialog initDialog() {
		float density = context.getResources().getDisplayMetrics().density;
		LinearLayout card = new LinearLayout(context);
		card.setOrientation(LinearLayout.VERTICAL);
		GradientDrawable bg = new GradientDrawable();
		bg.setColor(Color.WHITE);
		bg.setCornerRadius(6 * density);
		card.setBackground(bg);
		ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.setMargins((int) (30 * density), (int) (60 * density), (int) (30 * density), (int) (60 * density));
		card.setLayoutParams(lp);

		TextView title = new TextView(context);
		title.setText("选择开户行");
		title.setTextSize(17);
		title.setTextColor(0xff333333);
		title.setGravity(Gravity.CENTER);
		card.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (50 * density)));

		ListView list = new ListView(context);
		list.setAdapter(new BankAdapter());
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				dialog.dismiss();
				listener.onChoose(datas.get(position));
			}
		});
		card.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		dialog = DialogFactory.creatCommonDialog(context, card);
		return dialog;
	}

	private class BankAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return datas.size();
		}

		@Override
		public ChargeBankInfoModel getItem(int position) {
			return datas.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
			}
			ChargeBankInfoModel item = datas.get(position);
			TextView name = (TextView) convertView.findViewById(android.R.id.text1);
			TextView note = (TextView) convertView.findViewById(android.R.id.text2);
			name.setTextColor(0xff333333);
			note.setTextColor(0xff8c8c8c);
			name.setText(item.getName());
			note.setText(item.getNote());
			return convertView;
		}
	}

	public interface ChooseListener {
		void onChoose(ChargeBankInfoModel data);
	}
}
