/*
 * Groups the descriptive strings for one company or borrower record, plus a list of
 * CompanyImageModel entries, behind plain getters and setters. Every value, including money, dates
 * and age, is kept as text exactly as the caller supplies it, with no parsing or validation, so
 * formats are whatever the data source sends. Fields start null and stay null until their setter
 * is called.
 */
package com.tornetix.jiudouyu.data;

import java.util.ArrayList;

public class CompanyDetailModel {
	private String name; //姓名

	private String area; //省市

	private String regTime; //注册时间

	/**
	 * Kept as a string, so amounts like this one cannot be compared or summed without parsing them
	 * first.
	 */
	private String regMoney; //注册金额

	private String usage; //使用金额

	private String refundFrom; // 还款来源

	private String yearIncome; //年收入

	private String basicInfo; //信息验证

	private String sex; //性别

	/**
	 * Age is text too; nothing here checks that it is a number or within a range.
	 */
	private String age; //年龄

	private String address; //地址

	private String place; //籍贯

	private String marriage; //婚姻状况

	private String asset; //房车

	private String credit; // 信用认证
	
	private String lawsuits; //诉讼查询
	
	private String operate; //征信查询
	
	/**
	 * Shared by reference: getImgModels returns this exact list and setImgModels keeps the
	 * caller's list, so changes made through either side are seen by both.
	 */
	private ArrayList<CompanyImageModel> imgModels;
	
	

	public String getAddress() {
		return address;
	}

	public String getAge() {
		return age;
	}

	public String getArea() {
		return area;
	}

	public String getAsset() {
		return asset;
	}

	public String getBasicInfo() {
		return basicInfo;
	}

	public String getCredit() {
		return credit;
	}

	public ArrayList<CompanyImageModel> getImgModels() {
		return imgModels;
	}

	public String getLawsuits() {
		return lawsuits;
	}

	public String getMarriage() {
		return marriage;
	}

	public String getName() {
		return name;
	}

	public String getOperate() {
		return operate;
	}

	public String getPlace() {
		return place;
	}

	public String getRefundFrom() {
		return refundFrom;
	}

	public String getRegMoney() {
		return regMoney;
	}

	public String getRegTime() {
		return regTime;
	}

	public String getSex() {
		return sex;
	}

	public String getUsage() {
		return usage;
	}

	public String getYearIncome() {
		return yearIncome;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public void setAsset(String asset) {
		this.asset = asset;
	}

	public void setBasicInfo(String basicInfo) {
		this.basicInfo = basicInfo;
	}

	public void setCredit(String credit) {
		this.credit = credit;
	}

	public void setImgModels(ArrayList<CompanyImageModel> imgModels) {
		this.imgModels = imgModels;
	}

	public void setLawsuits(String lawsuits) {
		this.lawsuits = lawsuits;
	}

	public void setMarriage(String marriage) {
		this.marriage = marriage;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setOperate(String operate) {
		this.operate = operate;
	}

	public void setPlace(String place) {
		this.place = place;
	}

	public void setRefundFrom(String refundFrom) {
		this.refundFrom = refundFrom;
	}

	public void setRegMoney(String regMoney) {
		this.regMoney = regMoney;
	}

	public void setRegTime(String regTime) {
		this.regTime = regTime;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public void setUsage(String usage) {
		this.usage = usage;
	}

	public void setYearIncome(String yearIncome) {
		this.yearIncome = yearIncome;
	}

	/**
	 * Prints every string field in declaration order and leaves out imgModels. Any unset field
	 * appears as the word null, because string concatenation renders null that way.
	 */
	@Override
	public String toString() {
		return "CompanyDetailModel [name=" + name + ", area=" + area + ", regTime=" + regTime + ", regMoney=" + regMoney + ", usage=" + usage + ", refundFrom=" + refundFrom + ", yearIncome=" + yearIncome
				+ ", basicInfo=" + basicInfo + ", sex=" + sex + ", age=" + age + ", address=" + address + ", place=" + place + ", marriage=" + marriage + ", asset=" + asset + ", credit=" + credit
				+ ", lawsuits=" + lawsuits + ", operate=" + operate + "]";
	}

}
