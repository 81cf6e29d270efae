/*
 * Groups four nested objects: an AdsModel, a ProjectInfoModel, a TodayRateInfoModel and a
 * UserCurrentInfoModel. Each is set and read on its own and stays null until set, so a caller must
 * check each one before using it.
 */
package com.tornetix.jiudouyu.data;

public class DemandItemDetailModel 
{
	 AdsModel ad_detail;
	 ProjectInfoModel project_info;
	 TodayRateInfoModel today_rate_info;
	 UserCurrentInfoModel user_current_info;
	
	public AdsModel getAd_detail() {
		return ad_detail;
	}
	public void setAd_detail(AdsModel ad_detail) {
		this.ad_detail = ad_detail;
	}
	public ProjectInfoModel getProject_info() {
		return project_info;
	}
	public void setProject_info(ProjectInfoModel project_info) {
		this.project_info = project_info;
	}
	public TodayRateInfoModel getToday_rate_info() {
		return today_rate_info;
	}
	public void setToday_rate_info(TodayRateInfoModel today_rate_info) {
		this.today_rate_info = today_rate_info;
	}
	public UserCurrentInfoModel getUser_current_info() {
		return user_current_info;
	}
	public void setUser_current_info(UserCurrentInfoModel user_current_info) {
		this.user_current_info = user_current_info;
	}
	
	/**
	 * Prints project_info, today_rate_info and user_current_info through their own toString
	 * methods, and null for any that is unset. ad_detail is not included, so an ad set on the
	 * model does not appear in the output.
	 */
	@Override
	public String toString() {
		return "DemandItemDetailModel [project_info=" + project_info + ", today_rate_info=" + today_rate_info
				+ ", user_current_info=" + user_current_info + "]";
	}
	
	
}
