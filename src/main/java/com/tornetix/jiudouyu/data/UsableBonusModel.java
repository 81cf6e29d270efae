/*
 * Describes one usable bonus or coupon as strings and makes it Parcelable, so it can be written to
 * an Android Parcel and rebuilt on the other side. writeToParcel writes fifteen strings in a fixed
 * order. The Parcel constructor, reached through CREATOR, reads them back in that same order. The
 * no-argument constructor leaves every field null for the setters to fill.
 */
package com.tornetix.jiudouyu.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 可用的奖金或抵值券model
 *
 */
public class UsableBonusModel implements Parcelable{

	/**
	 * Reads values in exactly the order writeToParcel writes them. Parcel values carry no names,
	 * so a new field must be added at the same position in both methods, or every later field
	 * lands in the wrong slot.
	 */
	public UsableBonusModel(Parcel in){  
	    id = in.readString();
	    name = in.readString();
	    nameTile = in.readString();
	    childName = in.readString();
	    cash = in.readString();
	    rate = in.readString();
	    bonus_type = in.readString();
	    min = in.readString();
	    end_time = in.readString();
	    using_range = in.readString();
	    used_time = in.readString();
	    user_bonus_id = in.readString();
		use_type_description = in.readString();
		coupon_type = in.readString();
		__EMPTY = in.readString();
	}  
	
	/**
	 * Used when an instance is built through setters rather than from a Parcel; every field starts
	 * null.
	 */
	public UsableBonusModel(){
		
	}
	
	/**
	 * Android looks up this public static field by name to rebuild instances; newArray only
	 * allocates an array of nulls of the requested size.
	 */
	public static final Parcelable.Creator<UsableBonusModel> CREATOR = new Creator<UsableBonusModel>() {  
        public UsableBonusModel createFromParcel(Parcel in) {  
            return new UsableBonusModel(in);  
        }  
  
        public UsableBonusModel[] newArray(int size) {  
            return new UsableBonusModel[size];  
        }  
    }; 
	
	/**
	 * __EMPTY travels through the Parcel as the last value but is left out of toString.
	 */
	String __EMPTY;
	public String get__EMPTY() {
		return __EMPTY;
	}
	public void set__EMPTY(String __EMPTY) {
		this.__EMPTY = __EMPTY;
	}
	
	/**
	 *         "id": "1650514",
            "name": "加息券",
            "name_title": "3.0",
            "child_name": "投标365天以上可用",
            "cash": "0.00",
            "rate": "3.00",
            "bonus_type": "bi",
            "min": "365",
            "end_time": "1438499700",
            "using_range": "365", 可用日期
            "used_time": "365", 总时间
            "user_bonus_id": "1755403604",
            "use_type_description": "使用加息券后只能赚取红包必须使用句话,请选择", 这个红包或加息券的可用文案，点击后提示这个
            "coupon_type": "1" ， 1—红包 2－加息券
	 */
	String id;
	String name;
	String nameTile;
	String childName;
	String cash;
	String rate;
	/**
	 * bonus_type 是“bi”的时候可以用于支付，其他情况的时候可能需要凑足多少金额换什么类型的奖金，不可以作为支付
	 */
	String bonus_type;
	String min;
	String end_time;
	String using_range;
	String used_time;
	String user_bonus_id;
	String use_type_description;
	/**
	 * 1—红包，2加息券使用
	 */
	String coupon_type;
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
	public String getNameTile() {
		return nameTile;
	}
	public void setNameTile(String nameTile) {
		this.nameTile = nameTile;
	}
	public String getChildName() {
		return childName;
	}
	public void setChildName(String childName) {
		this.childName = childName;
	}
	public String getCash() {
		return cash;
	}
	public void setCash(String cash) {
		this.cash = cash;
	}
	public String getRate() {
		return rate;
	}
	public void setRate(String rate) {
		this.rate = rate;
	}
	/**
	 * Compare as text: "bi".equals(getBonus_type()) is true only for the payable kind described on
	 * the field, and gives false for null.
	 */
	public String getBonus_type() {
		return bonus_type;
	}
	public void setBonus_type(String bonus_type) {
		this.bonus_type = bonus_type;
	}
	public String getMin() {
		return min;
	}
	public void setMin(String min) {
		this.min = min;
	}
	public String getEnd_time() {
		return end_time;
	}
	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}
	public String getUsing_range() {
		return using_range;
	}
	public void setUsing_range(String using_range) {
		this.using_range = using_range;
	}
	public String getUsed_time() {
		return used_time;
	}
	public void setUsed_time(String used_time) {
		this.used_time = used_time;
	}
	public String getUser_bonus_id() {
		return user_bonus_id;
	}
	public void setUser_bonus_id(String user_bonus_id) {
		this.user_bonus_id = user_bonus_id;
	}

	
	public String getUse_type_description() {
		return use_type_description;
	}

	public void setUse_type_description(String use_type_description) {
		this.use_type_description = use_type_description;
	}
	/**
	 * Returns the code text, "1" or "2" as the field comment lists; any other value is passed
	 * through unchanged.
	 */
	public String getCoupon_type() {
		return coupon_type;
	}

	public void setCoupon_type(String coupon_type) {
		this.coupon_type = coupon_type;
	}

	@Override
	public String toString() {
		return "UsableBonusModel [id=" + id + ", name=" + name
				+ ", nameTile=" + nameTile + ", childName=" + childName
				+ ", cash=" + cash + ", rate=" + rate + ", bonus_type="
				+ bonus_type + ", min=" + min + ", end_time=" + end_time
				+ ", using_range=" + using_range + ", used_time=" + used_time
				+ ", user_bonus_id=" + user_bonus_id
				+ ", use_type_description=" + use_type_description
				+ ", coupon_type=" + coupon_type + "]";
	}

	@Override
	public int describeContents() {
		// 0 means the parcel holds no file descriptors, which fits since every value written here
		// is a plain string.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order here must match the Parcel constructor one to one; the flags argument is not
		// used.
		dest.writeString(id);
		dest.writeString(name);
		dest.writeString(nameTile);
		dest.writeString(childName);
		dest.writeString(cash);
		dest.writeString(rate);
		dest.writeString(bonus_type);
		dest.writeString(min);
		dest.writeString(end_time);
		dest.writeString(using_range);
		dest.writeString(used_time);
		dest.writeString(user_bonus_id);
		dest.writeString(use_type_description);
		dest.writeString(coupon_type);
		dest.writeString(__EMPTY);
	}

}
