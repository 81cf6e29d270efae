package com.tornetix.jiudouyu;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridenia.sdk.ad.stub.AdServerStub;

import gateway.GatewayServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the phone: starts the gateway and ad server stand-ins, then the launcher activity from the manifest, and
 * follows the screens the app opens by itself, printing what each one shows. Not part of the test
 * suite; run it with the command in the README.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
	private static final AdServerStub ads = new AdServerStub();

	/** Before the app is created: its Application posts the ad SDK's conversion and start-up visit. */
	@BeforeClass
	public static void startAdServer() throws Exception {
		ads.start();
	}

	@Test
	public void run() throws Exception {
		GatewayServer gateway = new GatewayServer();
		gateway.start();
		try {
			Application app = RuntimeEnvironment.getApplication();
			Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
			for (int screen = 0; intent != null && screen < 5; screen++) {
				Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
				Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
				intent = null;
				for (int i = 0; i < 300 && intent == null; i++) {
					shadowOf(Looper.getMainLooper()).idle();
					intent = shadowOf(app).getNextStartedActivity();
					Thread.sleep(10);
				}
				System.out.println("== " + cls.getSimpleName());
				print(activity.getWindow().getDecorView());
			}
		} finally {
			gateway.stop();
			ads.stop();
		}
	}

	private static void print(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		} else if (view instanceof ImageView && view.getId() != View.NO_ID) {
			System.out.println("  [image " + view.getResources().getResourceEntryName(view.getId()) + "]");
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
