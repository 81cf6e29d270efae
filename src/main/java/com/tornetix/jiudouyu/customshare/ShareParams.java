/*
 * Base class holding the parameters and listener shared by the platform sharers. Its notify
 * methods post results to the main thread through Util.getMainHandler().
 */
package com.tornetix.jiudouyu.customshare;

public class ShareParams {
	/**
	 * These fields are package-private, so subclasses in this package set and read them directly.
	 */
	String shareTitle;
	String shareDesc;
	String shareURL;
	String imageURL;
	String imagePath;
	CustomShare.ShareListener listener;

	public void setShareListener(CustomShare.ShareListener listener) {
		this.listener = listener;
	}

	// 在主线程通知分享结果, the listener set at the time of the call; none set, none told.
	void notifyComplete() {
		final CustomShare.ShareListener l = listener;
		if (l != null) {
			Util.getMainHandler().post(new Runnable() {
				public void run() {
					l.onComplete();
				}
			});
		}
	}

	void notifyError(final String msg) {
		// msg is passed to onError unchanged.
		final CustomShare.ShareListener l = listener;
		if (l != null) {
			Util.getMainHandler().post(new Runnable() {
				public void run() {
					l.onError(msg);
				}
			});
		}
	}

	void notifyCancel() {
		final CustomShare.ShareListener l = listener;
		if (l != null) {
			Util.getMainHandler().post(new Runnable() {
				public void run() {
					l.onCancel();
				}
			});
		}
	}
}
