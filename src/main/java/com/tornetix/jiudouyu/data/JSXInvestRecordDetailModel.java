/*
 * Bundles an investment's detail view: an InvestInfoModel, a ProjectInfModel and a list of
 * RefundModel entries, each set and read independently. refund_list stays null until
 * setRefund_list runs, so code that iterates it must check for null first.
 */
package com.tornetix.jiudouyu.data;

import java.util.ArrayList;

public class JSXInvestRecordDetailModel {
	InvestInfoModel invest_info;
	ProjectInfModel project_info;
	ArrayList<RefundModel> refund_list;
	public InvestInfoModel getInvest_info() {
		return invest_info;
	}
	public void setInvest_info(InvestInfoModel invest_info) {
		this.invest_info = invest_info;
	}
	public ProjectInfModel getProject_info() {
		return project_info;
	}
	public void setProject_info(ProjectInfModel project_info) {
		this.project_info = project_info;
	}
	public ArrayList<RefundModel> getRefund_list() {
		return refund_list;
	}
	public void setRefund_list(ArrayList<RefundModel> refund_list) {
		this.refund_list = refund_list;
	}
	
}
