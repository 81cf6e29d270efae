/*
 * Carries the home page payload: an activity list, three AdsModel lists named banner, play and
 * down, and one JSXProjectModel. The class is Serializable, so Java serialization of an instance
 * only succeeds if every non-null field and every list element can also be serialized. Getters
 * return the stored references, not copies.
 */
package com.tornetix.jiudouyu.data;

import com.tornetix.jiudouyu.view.NoviceActivitiesModel;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 功能描述：首页数据类
 * 
 * @ClassName: HomeProjectModel
 */
public class HomeProjectModel implements Serializable {

	/**
	 * The fixed serialVersionUID keeps earlier serialized instances readable. Changing it makes
	 * them fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = -576496153270766215L;

	private ArrayList<NoviceActivitiesModel> activity;

	/**
	 * banner, play and down share the AdsModel element type, so only the field an entry is stored
	 * in tells the three lists apart.
	 */
	private ArrayList<AdsModel> banner;

	private ArrayList<AdsModel> play;

	private ArrayList<AdsModel> down;

	private JSXProjectModel project;

	public ArrayList<NoviceActivitiesModel> getActivity() {
		return activity;
	}

	public void setActivity(ArrayList<NoviceActivitiesModel> activity) {
		this.activity = activity;
	}

	public ArrayList<AdsModel> getBanner() {
		return banner;
	}

	public void setBanner(ArrayList<AdsModel> banner) {
		this.banner = banner;
	}

	public ArrayList<AdsModel> getPlay() {
		return play;
	}

	public void setPlay(ArrayList<AdsModel> play) {
		this.play = play;
	}

	public ArrayList<AdsModel> getDown() {
		return down;
	}

	public void setDown(ArrayList<AdsModel> down) {
		this.down = down;
	}

	public JSXProjectModel getProject() {
		return project;
	}

	public void setProject(JSXProjectModel project) {
		this.project = project;
	}

}
