package com.bridenia.sdk.ad.internal;

import java.io.Serializable;
import java.util.LinkedList;

/**
 * 待回传的Tracking请求队列（先进先出），由FileCache序列化保存到文件，
 * 网络恢复后由AsynBackPostTask逐个取出发送。
 */
public class RequestQueue implements Serializable {

	private static final long serialVersionUID = 2893412098712399405L;

	private final LinkedList<TrackingRequest> requests = new LinkedList<TrackingRequest>();

	/**
	 * 加到队尾
	 */
	public synchronized void add(TrackingRequest request) {
		requests.addLast(request);
	}

	/**
	 * 取出队首的请求，队列为空时返回null
	 */
	public synchronized TrackingRequest poll() {
		return requests.poll();
	}
}
