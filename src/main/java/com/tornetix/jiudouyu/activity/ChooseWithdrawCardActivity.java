/*
 * Lists withdrawal bank cards in one of two modes, chosen by the "from" extra. When from is
 * "WithDrawConfirm", the cards are fetched from the server and the picked card is handed back
 * through setResult. Otherwise the card list arrives in the "withdraw_banks" extra, and picking a
 * card opens WithDrawConfirmActivity with it. The mData field is shared by the adapter setup, the
 * server callback and the item click handler, which reads whatever list mData holds at click time.
 */
package com.tornetix.jiudouyu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.tornetix.jiudouyu.R;
import com.tornetix.jiudouyu.adapter.WithdrawCardLIstAdapter;
import com.tornetix.jiudouyu.data.WithdrawCardListReturnModel;
import com.tornetix.jiudouyu.data.WithdrawCardModel;
import com.tornetix.jiudouyu.util.AppManager;
import com.tornetix.jiudouyu.util.Loger;
import com.tornetix.jiudouyu.util.OkHttpClientManager;
import com.tornetix.jiudouyu.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**选择银行卡*/
public class ChooseWithdrawCardActivity extends AbstractActivity implements
		View.OnClickListener {
	TextView addCardBtn;
	ListView cardList;
	WithdrawCardLIstAdapter mAdapter;
	ArrayList<WithdrawCardModel> mData;
	private String from;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_withdraw_card);
		initView();
	}

	private void initView() {
		final Intent intent = getIntent();
		// mData starts empty so the adapter built below has a list before the server response
		// arrives through its callback.
		mData = new ArrayList<WithdrawCardModel>();
		from = intent.getStringExtra("from");
		if(StringUtil.isNotEmpty(from) && from.equals("WithDrawConfirm")){
			getList();
		} else {
			// In this mode the list passed in the intent replaces the empty list.
			mData = (ArrayList<WithdrawCardModel>) intent.getSerializableExtra("withdraw_banks");
		}
		cardList = (ListView) findViewById(R.id.withdraw_card_list);
		cardList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long id) {
				// A non-empty from other than "WithDrawConfirm" makes a click do nothing; an empty
				// or missing from opens the confirm screen.
				if(StringUtil.isNotEmpty(from)){
					if(from.equals("WithDrawConfirm")){
						Intent intent = new Intent();
						intent.putExtra("bank", mData.get(position));
						// Result code 0 is also used when leaving without a choice; only this
						// result carries the "bank" extra.
						setResult(0,intent);
						finish();
					}
				} else {
					Intent intent = new Intent(ChooseWithdrawCardActivity.this,
							WithDrawConfirmActivity.class);
					intent.putExtra("withdraw_bank", mData.get(position));
					startActivity(intent);
					finish();
				}
			}
		});
		mAdapter = new WithdrawCardLIstAdapter(mData, this);
		cardList.setAdapter(mAdapter);
		addCardBtn = (TextView) findViewById(R.id.add_bank_btn);
		addCardBtn.setOnClickListener(this);
		setTopbarTitle("选择银行卡");
		setTopbarLeft(R.drawable.common_back_arrow, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same branching as the item click: in picker mode an extra-less result is
				// returned, with no from the screen just closes, and any other from does nothing.
				if(StringUtil.isNotEmpty(from)){
					if(from.equals("WithDrawConfirm")){
						Intent intent = new Intent();
						setResult(0,intent);
						finish();
					}
				} else {
					finish();	
				}
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Back follows the same rules as the top-bar arrow, and the event is still passed to
			// the base class afterwards.
			if(StringUtil.isNotEmpty(from)){
				if(from.equals("WithDrawConfirm")){
					Intent intent = new Intent();
					setResult(0,intent);
					finish();
				}
			} else {
				finish();	
			}
			break;

		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.add_bank_btn:
			// Any open WithDrawConfirmActivity is finished before the new-card screen starts, and
			// this screen closes too. The case has no break and falls into default, which only
			// breaks.
			AppManager.getAppManager().finishActivity(WithDrawConfirmActivity.class);
			switchActivity(this, WithDrawBankByNewCardActivity.class);
			finish();

		default:
			break;
		}
	}

	// 获取提现银行卡列表
	private void getList() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("request", "bank_withdrawCards");
		asyncTask(new OkHttpClientManager.ResultCallback<WithdrawCardListReturnModel>() {
			@Override
			public void onResponse(WithdrawCardListReturnModel response) {
				dismissProgressDialog();
				// Status "2000" means success; any other status goes to handleStatus with the
				// server's message.
				if (response.getStatus().equals("2000")) {
					mData = response.getItems().getList();
					// An empty card list comes back as a single placeholder item whose __EMPTY is
					// "__EMPTY", so that item is dropped.
					if("__EMPTY".equals(mData.get(0).get__EMPTY())){
						mData.clear();
					}
					// When the cleaned list is empty, the adapter is left with the list it was
					// built with.
					if(mData.size() != 0){
						mAdapter.updateListView(mData);
					}
					Loger.d("JDY_DEBUG", response.toString());
				} else {
					handleStatus(response.getStatus(), response.getMsg());
				}
			}
			@Override
			public void onError(Exception e) {
				dismissProgressDialog();
				handleException(e);
			}
		}, map);
	}
}
