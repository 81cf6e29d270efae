package com.tornetix.jiudouyu;

import android.content.Context;
import android.os.Looper;

import com.tornetix.jiudouyu.util.AppManager;
import com.tornetix.jiudouyu.util.NoDoubleClickUtils;
import com.tornetix.jiudouyu.util.PrefUtil;

import gateway.GatewayServer;
import gateway.GatewayState;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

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

	@After
	public void stopGateway() {
		AppManager.getAppManager().finishAllActivity();
		gateway.stop();
	}

	/** Runs the main looper until the condition holds (10 s at most). */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(10);
		}
		fail("condition not met in time");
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
