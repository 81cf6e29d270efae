/*
 * Holds one set of string-valued parameters as plain get/set pairs, with no validation, conversion
 * or logic of its own. Every field is a String; df starts as "0" and all others start as null, so
 * a getter returns null until its setter has been called. Setters accept any value, null included,
 * and simply overwrite the previous one. The class does nothing with these values itself; any code
 * that uses it reads or writes them through the accessors.
 */
package com.bridenia.sdk.ad.util;

public class AdvAppParams {

	/**
	 * df is the only field with an initial value, so getDf returns "0" on a new instance even if
	 * setDf is never called.
	 */
	private String df = "0";
	/**
	 * This field and all that follow have no initializer, so each stays null until its setter
	 * runs.
	 */
	private String a;
	private String v;
	private String ts;
	private String os;
	private String ia;
	private String iam;
	private String ias;
	private String ud;
	private String ai;
	private String aim;
	private String ais;

	private String di;
	private String dim;
	private String dis;
	private String wm;
	private String wmm;

	private String wms;
	private String bm;
	private String tm;
	private String fp;
	private String dt;

	private String db;
	
	private String an;
	private String mc;
	private String ck;
	private String lat;
	private String lon;
	
	private String et;
	
	private String pi;
	private String p;
	private String jp;
	private String pv;
	private String cy;
	private String gl;
	private String sn;
	
	/**
	 * These three fields behave like the rest: null by default and stored exactly as passed in,
	 * with no format checks.
	 */
	private String order;
	private String money;
	private String plist;

	/**
	 * Each getter returns the stored reference as it is; a caller has to expect null for any field
	 * other than df that has not been set.
	 */
	public String getA() {
		return a;
	}

	public void setA(String a) {
		this.a = a;
	}

	public String getV() {
		return v;
	}

	public void setV(String v) {
		this.v = v;
	}

	public String getTs() {
		return ts;
	}

	public void setTs(String ts) {
		this.ts = ts;
	}

	public String getOs() {
		return os;
	}

	public void setOs(String os) {
		this.os = os;
	}

	public String getIa() {
		return ia;
	}

	public void setIa(String ia) {
		this.ia = ia;
	}

	public String getIam() {
		return iam;
	}

	public void setIam(String iam) {
		this.iam = iam;
	}

	public String getIas() {
		return ias;
	}

	public void setIas(String ias) {
		this.ias = ias;
	}

	public String getUd() {
		return ud;
	}

	public void setUd(String ud) {
		this.ud = ud;
	}

	public String getAi() {
		return ai;
	}

	public void setAi(String ai) {
		this.ai = ai;
	}

	public String getAim() {
		return aim;
	}

	public void setAim(String aim) {
		this.aim = aim;
	}

	public String getAis() {
		return ais;
	}

	public void setAis(String ais) {
		this.ais = ais;
	}

	public String getDi() {
		return di;
	}

	public void setDi(String di) {
		this.di = di;
	}

	public String getDim() {
		return dim;
	}

	public void setDim(String dim) {
		this.dim = dim;
	}

	public String getDis() {
		return dis;
	}

	public void setDis(String dis) {
		this.dis = dis;
	}

	public String getWm() {
		return wm;
	}

	public void setWm(String wm) {
		this.wm = wm;
	}

	public String getWmm() {
		return wmm;
	}

	public void setWmm(String wmm) {
		this.wmm = wmm;
	}

	public String getWms() {
		return wms;
	}

	public void setWms(String wms) {
		this.wms = wms;
	}

	public String getBm() {
		return bm;
	}

	public void setBm(String bm) {
		this.bm = bm;
	}

	public String getTm() {
		return tm;
	}

	public void setTm(String tm) {
		this.tm = tm;
	}

	public String getFp() {
		return fp;
	}

	public void setFp(String fp) {
		this.fp = fp;
	}

	public String getDt() {
		return dt;
	}

	public void setDt(String dt) {
		this.dt = dt;
	}

	public String getDb() {
		return db;
	}

	public void setDb(String db) {
		this.db = db;
	}

	public String getAn() {
		return an;
	}

	public void setAn(String an) {
		this.an = an;
	}

	public String getMc() {
		return mc;
	}

	public void setMc(String mc) {
		this.mc = mc;
	}

	public String getCk() {
		return ck;
	}

	public void setCk(String ck) {
		this.ck = ck;
	}

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getLon() {
		return lon;
	}

	public void setLon(String lon) {
		this.lon = lon;
	}

	public String getEt() {
		return et;
	}

	public void setEt(String et) {
		this.et = et;
	}

	/**
	 * Unlike the other getters, this one returns "0" rather than null on an instance where nothing
	 * has been set.
	 */
	public String getDf() {
		return df;
	}

	/**
	 * Passing null here replaces the "0" default, after which getDf returns null.
	 */
	public void setDf(String df) {
		this.df = df;
	}

	public String getPi() {
		return pi;
	}

	public void setPi(String pi) {
		this.pi = pi;
	}

	public String getP() {
		return p;
	}

	public void setP(String p) {
		this.p = p;
	}

	public String getJp() {
		return jp;
	}

	public void setJp(String jp) {
		this.jp = jp;
	}

	public String getPv() {
		return pv;
	}

	public void setPv(String pv) {
		this.pv = pv;
	}

	public String getCy() {
		return cy;
	}

	public void setCy(String cy) {
		this.cy = cy;
	}

	public String getGl() {
		return gl;
	}

	public void setGl(String gl) {
		this.gl = gl;
	}

	public String getSn() {
		return sn;
	}

	public void setSn(String sn) {
		this.sn = sn;
	}

	public String getOrder() {
		return order;
	}

	public void setOrder(String order) {
		this.order = order;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getPlist() {
		return plist;
	}

	public void setPlist(String plist) {
		this.plist = plist;
	}
	
	

}
