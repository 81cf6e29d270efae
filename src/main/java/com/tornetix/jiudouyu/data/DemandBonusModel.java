package com.tornetix.jiudouyu.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A coupon usable on the demand product: id, name, rate and three note lines. Parcelable because
 * DemandInvestActivity hands the list to DemandinvestBonusActivity with
 * putParcelableArrayListExtra.
 */
public class DemandBonusModel implements Parcelable {

	String id;
	String name;
	String rate;
	String note1;
	String note2;
	String note3;

	/**
	 * Used for JSON mapping. All fields start as null.
	 */
	public DemandBonusModel() {
	}

	/**
	 * Reads the fields in the order writeToParcel writes them.
	 */
	protected DemandBonusModel(Parcel in) {
		id = in.readString();
		name = in.readString();
		rate = in.readString();
		note1 = in.readString();
		note2 = in.readString();
		note3 = in.readString();
	}

	public static final Parcelable.Creator<DemandBonusModel> CREATOR = new Creator<DemandBonusModel>() {
		public DemandBonusModel createFromParcel(Parcel in) {
			return new DemandBonusModel(in);
		}

		public DemandBonusModel[] newArray(int size) {
			return new DemandBonusModel[size];
		}
	};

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

	public String getRate() {
		return rate;
	}

	public void setRate(String rate) {
		this.rate = rate;
	}

	public String getNote1() {
		return note1;
	}

	public void setNote1(String note1) {
		this.note1 = note1;
	}

	public String getNote2() {
		return note2;
	}

	public void setNote2(String note2) {
		this.note2 = note2;
	}

	public String getNote3() {
		return note3;
	}

	public void setNote3(String note3) {
		this.note3 = note3;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(name);
		dest.writeString(rate);
		dest.writeString(note1);
		dest.writeString(note2);
		dest.writeString(note3);
	}

}
