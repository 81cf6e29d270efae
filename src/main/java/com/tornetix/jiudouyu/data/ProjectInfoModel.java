/*
 * Holds one project's detail record as strings. It covers identity and name, total and invested
 * amounts, repayment type, status, publish time and three "1"/"0" flags, plus a detail text, an h5
 * link and a note. Each field is read and written only through its own getter and setter pair. No
 * method here validates, converts or relates one field to another.
 */
package com.tornetix.jiudouyu.data;

public class ProjectInfoModel {
	/**
	 * 项目id
	 */
	String project_id;
	/**
	 * 项目详情文本
	 */
	String info_tip;
	/**
	 * 项目详情h5
	 */
	String info_url;
	/**
	 * 项目注解
	 */
	String project_note;
	
	/**
	 * 项目ID
	 */
	String id;
	/**
	 * 项目名称
	 */
	String name;
	/**
	 * 总价格
	 */
	String total_amount;
	/**
	 * 已投价格
	 */
	String invested_amount;
	/**
	 * 回款类型名称，如等额本息、按月付息等
	 */
	String refund_type;
	/**
	 * 项目状态
	 */
	String status;
	/**
	 * 发布日期
	 */
	String publish_time;
	/**
	 * 是否只有vip才可见
	 * 1代表是，0代表不是
	 */
	String vip_private;
	/**
	 * 是否允许投标
	 * 1代表是，0代表不是
	 */
	String allow_invest;
	/**
	 * 奖金标是否显示
	 * 1代表是，0代表不是
	 */
	String show_type;

	/**
	 * project_id and id are two separate fields with separate accessors, and nothing here copies
	 * one into the other, so a caller must read whichever one its source actually filled.
	 */
	public String getProject_id() {
		return project_id;
	}
	public void setProject_id(String project_id) {
		this.project_id = project_id;
	}
	public String getInfo_tip() {
		return info_tip;
	}
	public void setInfo_tip(String info_tip) {
		this.info_tip = info_tip;
	}
	public String getInfo_url() {
		return info_url;
	}
	public void setInfo_url(String info_url) {
		this.info_url = info_url;
	}
	public String getProject_note() {
		return project_note;
	}
	public void setProject_note(String project_note) {
		this.project_note = project_note;
	}
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	/**
	 * Amounts are kept as text such as "1400.00", so any arithmetic needs parsing first; e.g.
	 * "10000.00" total and "2500.00" invested have to become numbers before a difference of
	 * 7500.00 can be taken.
	 */
	public String getTotal_amount() {
		return total_amount;
	}
	public void setTotal_amount(String total_amount) {
		this.total_amount = total_amount;
	}
	public String getInvested_amount() {
		return invested_amount;
	}
	public void setInvested_amount(String invested_amount) {
		this.invested_amount = invested_amount;
	}
	public String getRefund_type() {
		return refund_type;
	}
	public void setRefund_type(String refund_type) {
		this.refund_type = refund_type;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getPublish_time() {
		return publish_time;
	}
	public void setPublish_time(String publish_time) {
		this.publish_time = publish_time;
	}
	/**
	 * The flag getters return the raw string, so a check compares content with "1", e.g.
	 * "1".equals(getVip_private()), which also yields false when the field was never set and is
	 * null.
	 */
	public String getVip_private() {
		return vip_private;
	}
	public void setVip_private(String vip_private) {
		this.vip_private = vip_private;
	}
	public String getAllow_invest() {
		return allow_invest;
	}
	public void setAllow_invest(String allow_invest) {
		this.allow_invest = allow_invest;
	}
	public String getShow_type() {
		return show_type;
	}
	public void setShow_type(String show_type) {
		this.show_type = show_type;
	}
	/**
	 * Only id through show_type appear in this text; project_id, info_tip, info_url and
	 * project_note are left out.
	 */
	@Override
	public String toString() {
		return "ProjectInfoModel [id=" + id + ", name=" + name
				+ ", total_amount=" + total_amount + ", invested_amount="
				+ invested_amount + ", refund_type=" + refund_type
				+ ", status=" + status + ", publish_time=" + publish_time
				+ ", vip_private=" + vip_private + ", allow_invest="
				+ allow_invest + ", show_type=" + show_type + "]";
	}
	
}
