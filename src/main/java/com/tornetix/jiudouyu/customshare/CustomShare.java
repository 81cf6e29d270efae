package com.tornetix.jiudouyu.customshare;

/**
 * Common setters for one share channel; share() uses whatever values were set before it.
 */
public interface CustomShare {
	/**
	 * 设置分享标题
	 * 
	 * @param title
	 */
	void setShareTitle(String title);

	/**
	 * 设置分享描述
	 * 
	 * @param desc
	 */
	void setShareDesc(String desc);

	/**
	 * 设置分享链接
	 * 
	 * @param shareURL
	 */
	void setShareURL(String shareURL);

	/**
	 * 设置分享图片网络链接
	 * 
	 * @param imageURL
	 */
	void setImageURL(String imageURL);

	/**
	 * 设置分享图片
	 * 
	 * @param file
	 */
	void setImage(String file);

	/**
	 * 设置分享结果回调
	 * 
	 * @param listener
	 */
	void setShareListener(ShareListener listener);

	/**
	 * 进行分享
	 */
	void share();

	/**
	 * 分享结果, called on the main thread.
	 */
	interface ShareListener {
		void onComplete();

		void onError(String msg);

		void onCancel();
	}
}
