/*
 * Holds several text fields and a list of CompanyImageModel entries. Each is read and written
 * through a plain getter and setter, with no checks or conversion.
 */
package com.tornetix.jiudouyu.data;

import java.util.ArrayList;

public class BaoliDescriptionModel {

	private String summarize;
	private String credtiCompany;
	private String debtCompany;
	private String guaranteeOpion;
	private String refundSource;
	/**
	 * The getter returns this same list object, and the setter stores the caller's list as it is,
	 * so adding to or clearing either reference changes what this model holds. It stays null until
	 * set.
	 */
	private ArrayList<CompanyImageModel> imgModels;

	public String getCredtiCompany() {
		return credtiCompany;
	}

	public String getDebtCompany() {
		return debtCompany;
	}

	public String getGuaranteeOpion() {
		return guaranteeOpion;
	}

	public ArrayList<CompanyImageModel> getImgModels() {
		return imgModels;
	}

	public String getRefundSource() {
		return refundSource;
	}

	public String getSummarize() {
		return summarize;
	}

	public void setCredtiCompany(String credtiCompany) {
		this.credtiCompany = credtiCompany;
	}

	public void setDebtCompany(String debtCompany) {
		this.debtCompany = debtCompany;
	}

	public void setGuaranteeOpion(String guaranteeOpion) {
		this.guaranteeOpion = guaranteeOpion;
	}

	public void setImgModels(ArrayList<CompanyImageModel> imgModels) {
		this.imgModels = imgModels;
	}

	public void setRefundSource(String refundSource) {
		this.refundSource = refundSource;
	}

	public void setSummarize(String summarize) {
		this.summarize = summarize;
	}

}
