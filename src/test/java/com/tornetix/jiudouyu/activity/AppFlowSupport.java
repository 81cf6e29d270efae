package com.tornetix.jiudouyu.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.tornetix.jiudouyu.GatewayTestSupport;
import com.tornetix.jiudouyu.util.PrefUtil;
import com.tornetix.jiudouyu.util.Tools;
import com.tornetix.jiudouyu.view.GestureLockView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Follows the app from its launcher: the screens it opens and gestures drawn on its lock views. */
public abstract class AppFlowSupport extends GatewayTestSupport {
	protected final Application app = RuntimeEnvironment.getApplication();

	/** Marks the guide of this version as seen, so the start screen goes past it. */
	protected void guideSeen() {
		PrefUtil.savePref(app, "app_version_code", Tools.getVersionCode(app));
	}

	/** Starts the launcher (StartActivity) and returns the Intent of the screen it opens. */
	protected Intent launch() throws Exception {
		Robolectric.buildActivity(StartActivity.class).setup();
		return next();
	}

	/** Waits for the next started activity and returns its Intent. */
	protected Intent next() throws Exception {
		final Intent[] started = new Intent[1];
		waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
		return started[0];
	}

	/** Runs the main looper a little longer, for answers already sent to be handed to the screen. */
	protected static void settle() throws Exception {
		long end = System.currentTimeMillis() + 300;
		waitFor(() -> System.currentTimeMillis() > end);
	}

	protected static void assertOpens(Class<? extends Activity> cls, Intent started) {
		assertEquals(cls.getName(), started.getComponent().getClassName());
	}

	/** Opens the screen an Intent names, the way the app started it. */
	protected <T extends Activity> T open(Class<T> cls, Intent intent) {
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** Draws a pattern of dots 1-9 (rows from the top left) on a lock view with one finger. */
	protected static void draw(GestureLockView view, String pattern) {
		float cell = Math.min(view.getWidth(), view.getHeight()) / 3f;
		float left = (view.getWidth() - 3 * cell) / 2;
		float top = (view.getHeight() - 3 * cell) / 2;
		long t = SystemClock.uptimeMillis();
		for (int i = 0; i < pattern.length(); i++) {
			int dot = pattern.charAt(i) - '1';
			float x = left + cell * (dot % 3 + 0.5f);
			float y = top + cell * (dot / 3 + 0.5f);
			view.dispatchTouchEvent(MotionEvent.obtain(t, t, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
			if (i == pattern.length() - 1) {
				view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
			}
		}
	}
}
