/*
 * Holds one repayment period of an investment as strings. These are the interest and principal
 * due, accrued interest, expected date, period number and its label, status code, invest type and
 * coupon text. Fields are package-visible and each has a plain getter and setter. Nothing here
 * parses amounts or checks status codes.
 */
package com.tornetix.jiudouyu.data;

public class RefundModel {
/**
 *     "interest": "2.18",
            "invest_id": "1228",
            "principal": "950.00",
            "interest_accrual": "0.30",
            "refund_time": "07-10",
            "__EMPTY": "第3/12期",
            "times": "3",
            "status": "1"
 */
/**
 * 体验标： 体验标
加息券：XX加息 
红包：XX元红包
共三种

 */
String coupon_text;
public String getCoupon_text() {
	return coupon_text;
}
public void setCoupon_text(String coupon_text) {
	this.coupon_text = coupon_text;
}
/**
 *  1:正常标
 *  2:体验
 */
String invest_type;
public String getInvest_type() {
	return invest_type;
}
public void setInvest_type(String invest_type) {
	this.invest_type = invest_type;
}
/**
 *  第几期描述
 */
String __EMPTY;
/**
 * Returns the period label text, such as the sample's "第3/12期", while times holds only the number
 * "3"; the two are stored separately and not kept in step here.
 */
public String get__EMPTY() {
	return __EMPTY;
}
public void set__EMPTY(String __EMPTY) {
	this.__EMPTY = __EMPTY;
}
/**
 *  本期应还利息
 */
String interest;
/**
 *  投标id
 */
String invest_id;
/**
 *  本期应还本金
 */
String principal;
/**
 *  期内应还利息
 */
String interest_accrual;
/**
 *  预期还款日期
 */
String refund_time;
/**
 *  第几期
 */
String times;
/**
 *  还款状态：1-未还款 2-银行系统处理中 3-还款中 4-还款失败5-用户调账金额 6-用户调账期限 7-已回款
 */
String status;

public String getInterest() {
	return interest;
}
public void setInterest(String interest) {
	this.interest = interest;
}
public String getInvest_id() {
	return invest_id;
}
public void setInvest_id(String invest_id) {
	this.invest_id = invest_id;
}
public String getPrincipal() {
	return principal;
}
public void setPrincipal(String principal) {
	this.principal = principal;
}
public String getInterest_accrual() {
	return interest_accrual;
}
public void setInterest_accrual(String interest_accrual) {
	this.interest_accrual = interest_accrual;
}
public String getRefund_time() {
	return refund_time;
}
public void setRefund_time(String refund_time) {
	this.refund_time = refund_time;
}
public String getTimes() {
	return times;
}
public void setTimes(String times) {
	this.times = times;
}
/**
 * Status is code text from 1 to 7 as listed on the field, so compare as strings, e.g.
 * "7".equals(getStatus()) for a period already repaid.
 */
public String getStatus() {
	return status;
}
public void setStatus(String status) {
	this.status = status;
}

}
