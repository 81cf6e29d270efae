package com.tornetix.jiudouyu;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Looper;

import com.tornetix.jiudouyu.util.AppManager;
import com.tornetix.jiudouyu.util.NoDoubleClickUtils;
import com.tornetix.jiudouyu.util.OkHttpClientManager;
import com.tornetix.jiudouyu.util.PrefUtil;

import gateway.GatewayServer;
import gateway.GatewayState;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: a fresh gateway stand-in (seed state) on the port the app points at,
 * and a wait that runs the main looper until the app's background requests have answered.
 */
public abstract class GatewayTestSupport {
	protected GatewayServer gateway;

	@Before
	public void startGateway() throws Exception {
		gateway = new GatewayServer();
		gateway.start();
		NoDoubleClickUtils.initLastClickTime();
	}

	/** The requests still in flight are answered, and their answers run, in the test that made them. */
	@After
	public void stopGateway() throws Exception {
		shadowOf(Looper.getMainLooper()).idle();
		settle();
		AppManager.getAppManager().finishAllActivity();
		gateway.stop();
	}

	/**
	 * Runs the main looper until the condition holds (10 s at most), then until the app's requests
	 * in flight (OkHttp calls, AsyncTasks) have handed their answers to the main looper.
	 */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				settle();
				return;
			}
			Thread.sleep(10);
		}
		fail("condition not met in time");
	}

	/** Runs the main looper until the app's requests in flight have handed it their answers (3 s at most). */
	private static void settle() throws Exception {
		for (int i = 0; i < 300 && !requestsDone(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static boolean requestsDone() throws Exception {
		Field field = OkHttpClientManager.class.getDeclaredField("mOkHttpClient");
		field.setAccessible(true);
		Dispatcher calls = ((OkHttpClient) field.get(OkHttpClientManager.getInstance())).dispatcher();
		ThreadPoolExecutor tasks = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		return calls.runningCallsCount() == 0 && calls.queuedCallsCount() == 0
				&& tasks.getActiveCount() == 0 && tasks.getQueue().isEmpty();
	}

	/** Logs a seeded user in the way the login screen leaves the app: a session and its prefs. */
	public GatewayState.User loginAs(String phone) {
		GatewayState.User user = gateway.state().user(phone);
		Context app = RuntimeEnvironment.getApplication();
		PrefUtil.savePref(app, "is_logined", true);
		PrefUtil.savePref(app, "token", gateway.state().login(user));
		PrefUtil.savePref(app, "phone_number", phone);
		// what LoginPswActivity keeps of the login answer for the account screens
		PrefUtil.savePref(app, "user_id", user.id);
		PrefUtil.savePref(app, "name_status", user.real_name != null ? "on" : "off");
		PrefUtil.savePref(app, "real_name", user.real_name != null ? user.real_name : "");
		PrefUtil.savePref(app, "id_card_number", user.identity_card != null ? user.identity_card : "");
		PrefUtil.savePref(app, "trader_status", user.trade_password != null ? "on" : "off");
		PrefUtil.savePref(app, "current_invested", user.isNovice() ? "off" : "on");
		return user;
	}

	/** Number of requests the gateway answered for a command. */
	public int count(String command) {
		int n = 0;
		for (GatewayServer.Handled h : gateway.requests()) {
			if (command.equals(h.command)) {
				n++;
			}
		}
		return n;
	}
}
