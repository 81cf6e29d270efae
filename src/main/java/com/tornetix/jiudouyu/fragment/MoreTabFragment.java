package com.tornetix.jiudouyu.fragment;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.tornetix.jiudouyu.R;
import com.tornetix.jiudouyu.activity.AboutActivity;
import com.tornetix.jiudouyu.activity.CommonProblemActivity;
import com.tornetix.jiudouyu.activity.FeedBackActivity;
import com.tornetix.jiudouyu.activity.LoginActivity;
import com.tornetix.jiudouyu.activity.MessageCenterActivity;
import com.tornetix.jiudouyu.activity.MoreSupportActivity;
import com.tornetix.jiudouyu.activity.MoreUpdataAvtivity;
import com.tornetix.jiudouyu.activity.RecommendActivity;
import com.tornetix.jiudouyu.activity.UserHelpActivity;
import com.tornetix.jiudouyu.customshare.ShareUtils;
import com.tornetix.jiudouyu.util.Const;
import com.tornetix.jiudouyu.util.PrefUtil;

/**
 * 更多：消息、帮助、常见问题、反馈、邀请、分享、支持、更新、关于等入口；
 * 分享弹出微信好友、朋友圈、QQ三种方式（PopClickListener1/2/3）
 */
public class MoreTabFragment extends AbstractFragment implements View.OnClickListener {
	private PopupWindow sharePop;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.tab_more, container, false);
		setTopbarTitle(v, "更多");
		int[] ids = {R.id.more_message, R.id.more_help, R.id.more_problem, R.id.more_feedback,
				R.id.more_invite, R.id.more_share, R.id.more_support, R.id.more_update, R.id.more_about};
		for (int id : ids) {
			v.findViewById(id).setOnClickListener(this);
		}
		View popView = inflater.inflate(R.layout.pop_more_share, null);
		popView.findViewById(R.id.pop_wechat).setOnClickListener(PopClickListener1.of(this));
		popView.findViewById(R.id.pop_wechatmoments).setOnClickListener(PopClickListener2.of(this));
		popView.findViewById(R.id.pop_qq).setOnClickListener(PopClickListener3.of(this));
		sharePop = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		sharePop.setBackgroundDrawable(new ColorDrawable(0));
		sharePop.setAnimationStyle(R.style.mypopwindow_anim_style);
		return v;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.more_message:
			switchActivity(getActivity(), MessageCenterActivity.class);
			break;
		case R.id.more_help:
			switchActivity(getActivity(), UserHelpActivity.class);
			break;
		case R.id.more_problem:
			switchActivityWithFlag(getActivity(), CommonProblemActivity.class, "URL", pageUrl("faq"));
			break;
		case R.id.more_feedback:
			// 反馈随用户保存，未登录先登录（同关于页）
			if (IsLogin(getActivity())) {
				switchActivity(getActivity(), FeedBackActivity.class);
			} else {
				switchActivityWithFlag(getActivity(), LoginActivity.class, "flag", "to_feedback");
				getActivity().overridePendingTransition(R.anim.login_open, R.anim.login_close);
			}
			break;
		case R.id.more_invite:
			switchActivity(getActivity(), RecommendActivity.class);
			break;
		case R.id.more_share:
			sharePop.showAtLocation(v, Gravity.BOTTOM, 0, 0);
			break;
		case R.id.more_support:
			switchActivity(getActivity(), MoreSupportActivity.class);
			break;
		case R.id.more_update:
			switchActivity(getActivity(), MoreUpdataAvtivity.class);
			break;
		case R.id.more_about:
			Intent about = new Intent(getActivity(), AboutActivity.class);
			about.putExtra("faqNew", pageUrl("faq"));
			about.putExtra("team_intro", pageUrl("team_intro"));
			startActivity(about);
			break;
		default:
			break;
		}
	}

	/** 分享到微信好友 */
	void onPopClick0(View v) {
		share(R.drawable.logo_wechat);
	}

	/** 分享到朋友圈 */
	void onPopClick1(View v) {
		share(R.drawable.logo_wechatmoments);
	}

	/** 分享到QQ */
	void onPopClick2(View v) {
		share(R.drawable.logo_qq);
	}

	/** 网关的页面，如常见问题页 faq（同 UserHelpActivity）、团队介绍页 team_intro */
	private String pageUrl(String request) {
		return Const.BASE_HTTPS_URL + "?client=android&version=" + PrefUtil.getStringPref(getActivity(), "app_version")
				+ "&request=" + request + "&uuid=" + PrefUtil.getStringPref(getActivity(), "imei");
	}

	/** 分享应用的下载地址（check_version 保存的 update_url），缩略图是应用图标 */
	private void share(int channel) {
		sharePop.dismiss();
		ShareUtils.share(getActivity(), channel, "九斗鱼", "九斗鱼理财，安心投资",
				"drawable://" + R.drawable.about_icon, PrefUtil.getStringPref(getActivity(), "update_url"));
	}
}
