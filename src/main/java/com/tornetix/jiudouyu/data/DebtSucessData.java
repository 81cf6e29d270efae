/*
 * Holds a predicted profit, two duration values, a project title and a list of AdsModel entries,
 * and can be written with Java serialization.
 */
package com.tornetix.jiudouyu.data;

import java.io.Serializable;
import java.util.List;

public class DebtSucessData implements Serializable
{
	/**
	 * A fixed serialVersionUID keeps previously serialized instances readable while the fields
	 * stay compatible. Changing it makes older serialized data fail to deserialize.
	 */
	private static final long serialVersionUID = -7488255157012526465L;

	private String predictProfit;
	private String duration;
	private String duration_str;
	private String project_title;
	/**
	 * Serializing this object succeeds only if the stored list and its AdsModel elements are
	 * themselves serializable. The list is kept by reference, not copied.
	 */
	private List<AdsModel> ad_info;

	public void setProject_title(String project_title) {
		this.project_title = project_title;
	}

	public String getProject_title() {
		return project_title;
	}


	public void setPredictProfit(String predictProfit) {
		this.predictProfit = predictProfit;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public void setDuration_str(String duration_str) {
		this.duration_str = duration_str;
	}


	public String getPredictProfit() {
		return predictProfit;
	}

	public String getDuration() {
		return duration;
	}

	public String getDuration_str() {
		return duration_str;
	}



	public void setAd_info(List<AdsModel> ad_info) {
		this.ad_info = ad_info;
	}

	public List<AdsModel> getAd_info() {
		return ad_info;
	}
}
