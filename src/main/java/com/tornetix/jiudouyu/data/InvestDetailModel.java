/*
 * Holds the display data for a single investment project: its title, progress, amounts, yearly
 * rate, term, several rating strings, repayment method and timing, and a numeric type. Amounts and
 * percentages are strings, so any formatting or math happens wherever the values are produced or
 * read, not here. All String fields start null and type starts at 0 until set. None of the setters
 * validate input or keep fields consistent with one another.
 */
package com.tornetix.jiudouyu.data;

public class InvestDetailModel {
	private String name; //标题
	
	private String process; //进度

	/**
	 * The total and remaining amounts are independent strings; nothing here ensures availableAmt
	 * is not larger than tatalAmt, or that process matches their ratio.
	 */
	private String tatalAmt; //可投金额总数，例如12345678
	private String availableAmt; //剩余金额，如3468，000
	private String profitPercentage; //年化，如12
	private String investTimeNote;  //投标期限，如3个月
	/**
	 * This and the seven ...Level fields that follow are free-form strings; no scale or set of
	 * allowed values is enforced here.
	 */
	private String riskcalcLevel; //风险评级
	private String keywords; //抵押，保证等
	private String controlLevel; //资产控制
	private String refundLevel; //还款评估
	private String guaranteeLevel; //担保评估
	private String downStreanmLevel; //下游评估
	private String profitLevel; //收益评估
	private String liberalLevel; //开放评估
	private String companyLevel; //投资人评估
	private String status; //投标状态
	
	/**
	 * Holds a separately prepared text of the remaining amount. It is not derived from
	 * availableAmt here, so the two can drift if only one is updated. The capitalised name lets
	 * its setter assign without this., because the parameter formatAvailableAmt differs in case.
	 */
	private String FormatAvailableAmt; //待投格式化
	private String investPersonAmt; //投资总人数
	private String projectWay; // 还款方式 先息后本...
	private String projectWayMode; // 还款期限 4个月 / 分4期

	/**
	 * riskcalLevelNote is set independently of riskcalcLevel, so updating the level does not
	 * change its note.
	 */
	private String creditor;
	private String refundType;
	private String riskcalLevelNote; // icon上的文字
	private String projectType;
	/**
	 * The only numeric field. An unset value reads as 0, so callers cannot tell a 0 set on purpose
	 * from one never set.
	 */
	private int type; //代表投资方式   新手标/正投

    /**
     * publishTime and endTime are stored as raw strings with no date parsing, so their format is
     * whatever the caller passes in.
     */
    private String publishTime;//项目公布时间
	private String endTime;
	private String itemTag;


    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public String getAvailableAmt() {
		return availableAmt;
	}

	public String getCompanyLevel() {
		return companyLevel;
	}

	public String getControlLevel() {
		return controlLevel;
	}

	public String getCreditor() {
		return creditor;
	}

	public String getDownStreanmLevel() {
		return downStreanmLevel;
	}

	public String getEndTime() {
		return endTime;
	}

	public String getFormatAvailableAmt() {
		return FormatAvailableAmt;
	}

	public String getGuaranteeLevel() {
		return guaranteeLevel;
	}

	public String getInvestPersonAmt() {
		return investPersonAmt;
	}

	public String getInvestTimeNote() {
		return investTimeNote;
	}

	public String getItemTag() {
		return itemTag;
	}

	public String getKeywords() {
		return keywords;
	}

	public String getLiberalLevel() {
		return liberalLevel;
	}

	public String getName() {
		return name;
	}

	public String getProcess() {
		return process;
	}

	public String getProfitLevel() {
		return profitLevel;
	}

	public String getProfitPercentage() {
		return profitPercentage;
	}

	public String getProjectType() {
		return projectType;
	}

	public String getProjectWay() {
		return projectWay;
	}

	public String getProjectWayMode() {
		return projectWayMode;
	}

	public String getRefundLevel() {
		return refundLevel;
	}

	public String getRefundType() {
		return refundType;
	}

	public String getRiskcalLevelNote() {
		return riskcalLevelNote;
	}

	public String getRiskcalcLevel() {
		return riskcalcLevel;
	}

	public String getStatus() {
		return status;
	}

	public String getTatalAmt() {
		return tatalAmt;
	}

	public int getType() {
		return type;
	}

	public void setAvailableAmt(String availableAmt) {
		this.availableAmt = availableAmt;
	}

	public void setCompanyLevel(String companyLevel) {
		this.companyLevel = companyLevel;
	}

	public void setControlLevel(String controlLevel) {
		this.controlLevel = controlLevel;
	}

	public void setCreditor(String creditor) {
		this.creditor = creditor;
	}

	public void setDownStreanmLevel(String downStreanmLevel) {
		this.downStreanmLevel = downStreanmLevel;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public void setFormatAvailableAmt(String formatAvailableAmt) {
		FormatAvailableAmt = formatAvailableAmt;
	}

	public void setGuaranteeLevel(String guaranteeLevel) {
		this.guaranteeLevel = guaranteeLevel;
	}

	public void setInvestPersonAmt(String investPersonAmt) {
		this.investPersonAmt = investPersonAmt;
	}

	public void setInvestTimeNote(String investTimeNote) {
		this.investTimeNote = investTimeNote;
	}

	public void setItemTag(String itemTag) {
		this.itemTag = itemTag;
	}

	public void setKeywords(String keywords) {
		this.keywords = keywords;
	}

	public void setLiberalLevel(String liberalLevel) {
		this.liberalLevel = liberalLevel;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setProcess(String process) {
		this.process = process;
	}

	public void setProfitLevel(String profitLevel) {
		this.profitLevel = profitLevel;
	}

	public void setProfitPercentage(String profitPercentage) {
		this.profitPercentage = profitPercentage;
	}

	public void setProjectType(String projectType) {
		this.projectType = projectType;
	}

	public void setProjectWay(String projectWay) {
		this.projectWay = projectWay;
	}

	public void setProjectWayMode(String projectWayMode) {
		this.projectWayMode = projectWayMode;
	}

	public void setRefundLevel(String refundLevel) {
		this.refundLevel = refundLevel;
	}

	public void setRefundType(String refundType) {
		this.refundType = refundType;
	}

	public void setRiskcalLevelNote(String riskcalLevelNote) {
		this.riskcalLevelNote = riskcalLevelNote;
	}

	public void setRiskcalcLevel(String riskcalcLevel) {
		this.riskcalcLevel = riskcalcLevel;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setTatalAmt(String tatalAmt) {
		this.tatalAmt = tatalAmt;
	}

	public void setType(int type) {
		this.type = type;
	}

	/**
	 * Lists most fields for logging, in an order that differs from their declaration.
	 * FormatAvailableAmt, projectType, type, publishTime, endTime and itemTag are not included, so
	 * they will not show up in its output.
	 */
	@Override
	public String toString() {
		return "InvestDetailModel [name=" + name + ", process=" + process + ", tatalAmt=" + tatalAmt + ", availableAmt=" + availableAmt + ", profitPercentage=" + profitPercentage + ", investTimeNote="
				+ investTimeNote + ", riskcalcLevel=" + riskcalcLevel + ", keywords=" + keywords + ", controlLevel=" + controlLevel + ", refundLevel=" + refundLevel + ", guaranteeLevel="
				+ guaranteeLevel + ", downStreanmLevel=" + downStreanmLevel + ", profitLevel=" + profitLevel + ", liberalLevel=" + liberalLevel + ", companyLevel=" + companyLevel + ", creditor="
				+ creditor + ", refundType=" + refundType + ", riskcalLevelNote=" + riskcalLevelNote + ", status=" + status + ", investPersonAmt=" + investPersonAmt + ", projectWay=" + projectWay
				+ ", projectWayMode=" + projectWayMode + "]";
	}

}
