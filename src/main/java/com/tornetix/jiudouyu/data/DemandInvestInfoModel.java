/*
 * Wraps a single DemandProjectInfoModel. toString embeds that object's own string form, or prints
 * null when none is set.
 */
package com.tornetix.jiudouyu.data;

public class DemandInvestInfoModel 
{
	DemandProjectInfoModel project_info;

	public DemandProjectInfoModel getProject_info() {
		return project_info;
	}

	public void setProject_info(DemandProjectInfoModel project_info) {
		this.project_info = project_info;
	}

	@Override
	public String toString() {
		return "DemandInvestInfoModel [project_info=" + project_info + "]";
	}
	
	
}
