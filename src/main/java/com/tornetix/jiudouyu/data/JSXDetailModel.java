package com.tornetix.jiudouyu.data;

import java.util.ArrayList;

public class JSXDetailModel {
	
	JSXProjectModel project;
	
	/**
	 * @return the invest_amount_total
	 */
	public String getInvest_amount_total() {
		return invest_amount_total;
	}

	/**
	 * @param invest_amount_total the invest_amount_total to set
	 */
	public void setInvest_amount_total(String invest_amount_total) {
		this.invest_amount_total = invest_amount_total;
	}

	AdsModel activity;
	
	ShareInfo share_info;

	/**
	 * @return the activity
	 */
	public AdsModel getActivity() {
		return activity;
	}

	/**
	 * @param activity the activity to set
	 */
	public void setActivity(AdsModel activity) {
		this.activity = activity;
	}

	/**
	 * @return the share_info
	 */
	public ShareInfo getShare_info() {
		return share_info;
	}

	/**
	 * @param share_info the share_info to set
	 */
	public void setShare_info(ShareInfo share_info) {
		this.share_info = share_info;
	}

	/**
	 * @return the project
	 */
	public JSXProjectModel getProject() {
		return project;
	}

	/**
	 * @param project the project to set
	 */
	public void setProject(JSXProjectModel project) {
		this.project = project;
	}

	/**
	 * Counts and totals are kept as strings as received.
	 */
	String invest_user;
	String invest_amount_total;
	/**
	 * The height spelling carries into the accessor names; renaming the field changes them.
	 */
	String height_invest;
	/**
	 * A list, unlike the single AdsModel in activity.
	 */
	ArrayList<AdsModel> ads;

	/**
	 * @return the ads
	 */
	public ArrayList<AdsModel> getAds() {
		return ads;
	}

	/**
	 * @param ads the ads to set
	 */
	public void setAds(ArrayList<AdsModel> ads) {
		this.ads = ads;
	}

	/**
	 * @return the invest_user
	 */
	public String getInvest_user() {
		return invest_user;
	}

	/**
	 * @param invest_user the invest_user to set
	 */
	public void setInvest_user(String invest_user) {
		this.invest_user = invest_user;
	}

	/**
	 * @return the height_invest
	 */
	public String getHeight_invest() {
		return height_invest;
	}

	/**
	 * @param height_invest the height_invest to set
	 */
	public void setHeight_invest(String height_invest) {
		this.height_invest = height_invest;
	}

	/**
	 * Leaves out invest_amount_total, activity and share_info, so logs do not show those fields.
	 */
	@Override
	public String toString() {
		return "JSXDetailModel [project=" + project + ", invest_user="
				+ invest_user + ", height_invest=" + height_invest
				+ ", ads=" + ads + "]";
	};

}
