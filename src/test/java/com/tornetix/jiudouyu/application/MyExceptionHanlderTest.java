package com.tornetix.jiudouyu.application;

import android.app.Activity;
import android.content.Intent;

import com.tornetix.jiudouyu.activity.FeedBackActivity;
import com.tornetix.jiudouyu.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyExceptionHanlderTest {

	@Test
	public void uncaughtExceptionFinishesTheScreenAndReopensTheMainScreen() {
		Activity screen = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
		Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(),
				new IllegalStateException("boom"));
		assertTrue(screen.isFinishing());
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
	}
}
