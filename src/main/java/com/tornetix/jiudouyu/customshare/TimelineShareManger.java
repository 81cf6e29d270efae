package com.tornetix.jiudouyu.customshare;

import android.content.Context;

/**
 * 分享到微信朋友圈: the WeChat share of WeiChatShareManger, sent to the timeline scene.
 */
public class TimelineShareManger extends WeiChatShareManger {

	public TimelineShareManger(Context context) {
		super(context);
		isTimelineShare = true;
	}
}
