/*
 * Sorts each parsed API response into a logic success or a logic failure by its status string.
 * Only "2000" counts as success; any other status goes to onLogicFailure, and so does a null
 * status.
 */
package com.tornetix.jiudouyu.base.http;

import com.tornetix.jiudouyu.bean.BaseApiResponse;
import com.tornetix.jiudouyu.util.OkHttpClientManager;

public abstract class MyBaseHttpRequestCallback<T extends BaseApiResponse>
		extends OkHttpClientManager.ResultCallback<T> {

	public abstract void onLogicSuccess(T response);

	public abstract void onLogicFailure(T response);

	public void onResponse(T response) {
		String status = response.getStatus();
		if ("2000".equals(status)) {
			onLogicSuccess(response);
		} else {
			onLogicFailure(response);
		}
	}
}
