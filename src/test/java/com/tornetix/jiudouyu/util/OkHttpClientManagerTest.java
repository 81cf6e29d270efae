package com.tornetix.jiudouyu.util;

import com.tornetix.jiudouyu.GatewayTestSupport;
import com.tornetix.jiudouyu.data.UpdateReturnsModel;

import gateway.GatewayServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class OkHttpClientManagerTest extends GatewayTestSupport {
	private final UpdateReturnsModel[] answer = new UpdateReturnsModel[1];

	private void checkVersion() throws Exception {
		Map<String, String> map = new HashMap<String, String>();
		map.put("request", "check_version");
		OkHttpClientManager.postAsyn(new OkHttpClientManager.ResultCallback<UpdateReturnsModel>() {
			@Override
			public void onError(Exception e) {
				throw new AssertionError(e);
			}

			@Override
			public void onResponse(UpdateReturnsModel response) {
				answer[0] = response;
			}
		}, map);
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return answer[0] != null;
			}
		});
	}

	@Test
	public void signedRequestIsAnsweredAndParsedIntoTheCallbacksType() throws Exception {
		checkVersion();
		assertEquals("2000", answer[0].getStatus());
		assertEquals(gateway.state().version().current, answer[0].getItems().getVersion());
		GatewayServer.Handled handled = gateway.requests().get(0);
		assertEquals("android", handled.params.get("client"));
		assertEquals("1.0.0", handled.params.get("version"));
		assertFalse(handled.params.containsKey("sign"));
	}

	@Test
	public void requestSignedWithAnotherKeyIsRefused() throws Exception {
		gateway.state().signKey = "another-key";
		checkVersion();
		assertEquals("4001", answer[0].getStatus());
		assertNull(answer[0].getItems());
		assertTrue(gateway.requests().size() == 1);
	}
}
