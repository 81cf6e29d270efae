/*
 * Holds two org.json JSONArray values, bonus_type_1 and bonus_type_2. It also defines InnerModel,
 * a static nested class with one string field per attribute of a single bonus entry. Nothing here
 * turns the arrays into InnerModel objects; any such conversion happens in the code that reads the
 * arrays.
 */
package com.tornetix.jiudouyu.data;

import org.json.JSONArray;

public class MyBonusModel {

	/**
	 * The getters hand back these same JSONArray references. A caller that adds to or removes from
	 * a returned array changes what this object holds, and a null array stays null.
	 */
	private JSONArray bonus_type_1; 
	private JSONArray bonus_type_2;
	
		public JSONArray getBonus_type_2() {
		return bonus_type_2;
	}

	public void setBonus_type_2(JSONArray bonus_type_2) {
		this.bonus_type_2 = bonus_type_2;
	}

		public JSONArray getBonus_type_1() {
		return bonus_type_1;
	}

	public void setBonus_type_1(JSONArray bonus_type_1) {
		this.bonus_type_1 = bonus_type_1;
	}

		//里面的数据	
		public static class InnerModel{
			
			/**
			 * InnerModel is static, so it can be created without a MyBonusModel instance. Its
			 * fields, including rate, min, cash and end_time, are strings the reader must parse
			 * before any comparison.
			 */
			private String  id;
			private String  bonus_type;
			private String  rate;
			private String  end_time;
			private String  status;
			private String  using_range;
			private String  project_type_limit;
			private String  client_type_limit;
			private String  min;
			private String  cash;
			private String  name;//奖金等名字
			private String experinceType;
			
			
			public String getExperinceType() {
				return experinceType;
			}
			public void setExperinceType(String experinceType) {
				this.experinceType = experinceType;
			}
			public String getRate() {
				return rate;
			}
			public void setRate(String rate) {
				this.rate = rate;
			}
			public String getClient_type_limit() {
				return client_type_limit;
			}
			public void setClient_type_limit(String client_type_limit) {
				this.client_type_limit = client_type_limit;
			}
			public String getProject_type_limit() {
				return project_type_limit;
			}
			public void setProject_type_limit(String project_type_limit) {
				this.project_type_limit = project_type_limit;
			}
			public String getBonus_type() {
				return bonus_type;
			}
			public void setBonus_type(String bonus_type) {
				this.bonus_type = bonus_type;
			}
			public String getUsing_range() {
				return using_range;
			}
			public void setUsing_range(String using_range) {
				this.using_range = using_range;
			}
			public String getMin() {
				return min;
			}
			public void setMin(String min) {
				this.min = min;
			}
			public String getCash() {
				return cash;
			}
			public void setCash(String cash) {
				this.cash = cash;
			}
			public String getId() {
				return id;
			}
			public void setId(String id) {
				this.id = id;
			}
			public String getStatus() {
				return status;
			}
			public void setStatus(String status) {
				this.status = status;
			}
			public String getEnd_time() {
				return end_time;
			}
			public void setEnd_time(String end_time) {
				this.end_time = end_time;
			}
			public String getName() {
				return name;
			}
			public void setName(String name) {
				this.name = name;
			}
			
			
			
		}
}
