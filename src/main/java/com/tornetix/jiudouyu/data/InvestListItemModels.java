/*
 * Groups one AdsModel, three separate JSXProjectModel lists (projects, list and project_list) and
 * a credit assign count string. Each list is its own field, so filling one leaves the others null.
 */
package com.tornetix.jiudouyu.data;

import java.util.ArrayList;

public class InvestListItemModels {
	
	AdsModel ads;
	ArrayList<JSXProjectModel> projects;
	ArrayList<JSXProjectModel> list;
	ArrayList<JSXProjectModel> project_list;
	/**
	 * Stored as text, so using it as a number needs parsing, and a null or empty value has to be
	 * handled first.
	 */
	String credit_assign_count;
	
	/**
	 * @return the credit_assign_count
	 */
	public String getCredit_assign_count() {
		return credit_assign_count;
	}

	/**
	 * @param credit_assign_count the credit_assign_count to set
	 */
	public void setCredit_assign_count(String credit_assign_count) {
		this.credit_assign_count = credit_assign_count;
	}

	public ArrayList<JSXProjectModel> getList() {
		return list;
	}

	/**
	 * @return the project_list
	 */
	public ArrayList<JSXProjectModel> getProject_list() {
		return project_list;
	}

	/**
	 * @param project_list the project_list to set
	 */
	public void setProject_list(ArrayList<JSXProjectModel> project_list) {
		this.project_list = project_list;
	}

	public void setList(ArrayList<JSXProjectModel> list) {
		this.list = list;
	}

	public AdsModel getAds() {
		return ads;
	}

	public void setAds(AdsModel ads) {
		this.ads = ads;
	}

	public ArrayList<JSXProjectModel> getProjects() {
		return projects;
	}

	public void setProjects(ArrayList<JSXProjectModel> projects) {
		this.projects = projects;
	}

	

}
