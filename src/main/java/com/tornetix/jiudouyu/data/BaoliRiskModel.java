/*
 * Carries a debtor company string and a list of CompanyImageModel entries, both null until their
 * setters run; the list is shared by reference, not copied.
 */
package com.tornetix.jiudouyu.data;

import java.util.ArrayList;

public class BaoliRiskModel {
	private String debtCompany;
	private ArrayList<CompanyImageModel> imgModels;

	public String getDebtCompany() {
		return debtCompany;
	}

	public ArrayList<CompanyImageModel> getImgModels() {
		return imgModels;
	}

	public void setDebtCompany(String debtCompany) {
		this.debtCompany = debtCompany;
	}

	public void setImgModels(ArrayList<CompanyImageModel> imgModels) {
		this.imgModels = imgModels;
	}

}
