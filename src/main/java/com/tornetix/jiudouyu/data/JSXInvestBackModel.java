package com.tornetix.jiudouyu.data;

public class JSXInvestBackModel {

	/**
	 * @return the back
	 */
	public JSXInvestModel getBack() {
		return back;
	}

	/**
	 * @param back the back to set
	 */
	public void setBack(JSXInvestModel back) {
		this.back = back;
	}

	/**
	 * Declared after its accessors; may be null until set.
	 */
	JSXInvestModel back;

	ShareParams share;

	public ShareParams getShare() {
		return share;
	}

	public void setShare(ShareParams share) {
		this.share = share;
	}
}
