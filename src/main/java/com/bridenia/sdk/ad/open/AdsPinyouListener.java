package com.bridenia.sdk.ad.open;

/**
 * AdView的广告事件监听，通过AdView.setAdsPinyouListener注册。
 */
public interface AdsPinyouListener {

	/**
	 * 广告已加载并显示（或图片/创意地址已取得）
	 */
	public void onAdLoaded();

	/**
	 * 没有可显示的广告
	 */
	public void onAdShowFailed();

	/**
	 * 用户点击了广告
	 */
	public void onAdClicked();

	/**
	 * 用户点了关闭按钮
	 */
	public void onAdClosed();

	/**
	 * 广告设置为不在外部浏览器打开时，点击广告链接回调此方法
	 * @param url -landing page url
	 * @return true表示应用自己打开了该地址；false则由SDK用浏览器打开
	 */
	public boolean onAdOpenInBrowser(String url);
}
