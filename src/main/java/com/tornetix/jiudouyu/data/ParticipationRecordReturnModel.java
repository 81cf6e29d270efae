/*
 * Adds one ParticipationRecordModel payload, items, to the fields inherited from AbstratModel.
 */
package com.tornetix.jiudouyu.data;

public class ParticipationRecordReturnModel extends AbstratModel {
	ParticipationRecordModel items;

	public ParticipationRecordModel getItems() {
		return items;
	}

	public void setItems(ParticipationRecordModel items) {
		this.items = items;
	}
}
