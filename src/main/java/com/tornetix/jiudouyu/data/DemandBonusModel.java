package com.tornetix.jiudouyu.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A coupon usable on the demand product: the fields of RateBonusModel, Parcelable because
 * DemandInvestActivity hands the list to DemandinvestBonusActivity with
 * putParcelableArrayListExtra.
 */
public class DemandBonusModel extends RateBonusModel implements Parcelable {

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
