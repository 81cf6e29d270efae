package com.tornetix.jiudouyu.data;

import java.util.ArrayList;

/**
 * Holds two lists of ParticipationRecordItemModel, top_list and list. They are filled
 * independently, and either may be null until its setter runs.
 */
public class ParticipationRecordModel{
	
	ArrayList<ParticipationRecordItemModel> top_list;

	public ArrayList<ParticipationRecordItemModel> getTop_list() {
		return top_list;
	}
	public void setTop_list(ArrayList<ParticipationRecordItemModel> top_list) {
		this.top_list = top_list;
	}
	
	ArrayList<ParticipationRecordItemModel> list;
	public ArrayList<ParticipationRecordItemModel> getList() {
		return list;
	}
	public void setList(ArrayList<ParticipationRecordItemModel> list) {
		this.list = list;
	}
	
	
}
