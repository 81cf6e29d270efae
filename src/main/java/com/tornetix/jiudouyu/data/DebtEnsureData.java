/*
 * Gathers twenty private String values for one item, with a setter and getter for each and no
 * logic between them. Nothing is computed here: handle_fee is not derived from handleRate, and
 * interestSum is not derived from interestAccrual. Every value is therefore only as consistent as
 * the code that sets it. The setters accept null and any text, so range rules such as a rate lying
 * between minDiscountRate and maxDiscountRate are not enforced by this class.
 */
package com.tornetix.jiudouyu.data;

public class DebtEnsureData 
{
	private String projectId;
	private String assign_desc;
	/**
	 * assignableCash and assignableCashMat are two separate fields. Setting one does not update
	 * the other.
	 */
	private String assignableCash;
	private String assignableCashMat;
	private String handleRate;
	/**
	 * maxDiscountRate and minDiscountRate are stored independently, so nothing prevents the
	 * minimum from exceeding the maximum. As text, "5" compares greater than "10", so compare them
	 * only after parsing.
	 */
	private String maxDiscountRate;
	private String minDiscountRate;
	private String handle_fee;
	/**
	 * preRefundDay, nextRefundDay, deadlineDay and deadlineTime are kept as text in whatever
	 * format they are set.
	 */
	private String preRefundDay;
	private String nextRefundDay;
	private String refundedTimes;
	private String interestAccrual;
	private String interestSum;
	/**
	 * interestDay, investInterestDay and totalDay are independent. No relation between them, such
	 * as one not exceeding another, is checked.
	 */
	private String interestDay;
	private String investInterestDay;
	private String totalDay;
	private String deadlineDay;
	private String deadlineTime;
	private String duration_str;
	/**
	 * freeHandling is text, not a boolean, so a caller must decide which values it treats as true.
	 */
	private String freeHandling;
	
	public void setProjectId(String projectId) {
		this.projectId = projectId;
	}
	public String getProjectId() {
		return projectId;
	}
	public void setAssignableCash(String assignableCash) {
		this.assignableCash = assignableCash;
	}
	public String getAssignableCash() {
		return assignableCash;
	}
	public void setPreRefundDay(String preRefundDay) {
		this.preRefundDay = preRefundDay;
	}
	public String getPreRefundDay() {
		return preRefundDay;
	}
	public void setNextRefundDay(String nextRefundDay) {
		this.nextRefundDay = nextRefundDay;
	}
	public String getNextRefundDay() {
		return nextRefundDay;
	}
	public void setInterestAccrual(String interestAccrual) {
		this.interestAccrual = interestAccrual;
	}
	public String getInterestAccrual() {
		return interestAccrual;
	}
	public void setInterestSum(String interestSum) {
		this.interestSum = interestSum;
	}
	public String getInterestSum() {
		return interestSum;
	}
	public void setInterestDay(String interestDay) {
		this.interestDay = interestDay;
	}
	public String getInterestDay() {
		return interestDay;
	}
	public void setTotalDay(String totalDay) {
		this.totalDay = totalDay;
	}
	public String getTotalDay() {
		return totalDay;
	}
	public void setRefundedTimes(String refundedTimes) {
		this.refundedTimes = refundedTimes;
	}
	public String getRefundedTimes() {
		return refundedTimes;
	}
	public void setInvestInterestDay(String investInterestDay) {
		this.investInterestDay = investInterestDay;
	}
	public String getInvestInterestDay() {
		return investInterestDay;
	}
	public void setFreeHandling(String freeHandling) {
		this.freeHandling = freeHandling;
	}
	public String getFreeHandling() {
		return freeHandling;
	}
	public void setDeadlineDay(String deadlineDay) {
		this.deadlineDay = deadlineDay;
	}
	public String getDeadlineDay() {
		return deadlineDay;
	}
	public void setDuration_str(String duration_str) {
		this.duration_str = duration_str;
	}
	public String getDuration_str() {
		return duration_str;
	}
	public void setDeadlineTime(String deadlineTime) {
		this.deadlineTime = deadlineTime;
	}
	public String getDeadlineTime() {
		return deadlineTime;
	}
	public void setMinDiscountRate(String minDiscountRate) {
		this.minDiscountRate = minDiscountRate;
	}
	public String getMinDiscountRate() {
		return minDiscountRate;
	}
	public void setMaxDiscountRate(String maxDiscountRate) {
		this.maxDiscountRate = maxDiscountRate;
	}
	public String getMaxDiscountRate() {
		return maxDiscountRate;
	}
	public void setHandleRate(String handleRate) {
		this.handleRate = handleRate;
	}
	public String getHandleRate() {
		return handleRate;
	}
	public void setHandle_fee(String handle_fee) {
		this.handle_fee = handle_fee;
	}
	public String getHandle_fee() {
		return handle_fee;
	}
	public void setAssignableCashMat(String assignableCashMat) {
		this.assignableCashMat = assignableCashMat;
	}
	public String getAssignableCashMat() {
		return assignableCashMat;
	}
	public void setAssign_desc(String assign_desc) {
		this.assign_desc = assign_desc;
	}
	public String getAssign_desc() {
		return assign_desc;
	}
	
}
