/*
 * Handles uncaught exceptions by printing the stack trace, finishing the stored context if it is
 * an Activity, and then killing the process. MainActivity is started first when the running-task
 * list has at most one entry.
 */
package com.tornetix.jiudouyu.application;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import com.tornetix.jiudouyu.activity.MainActivity;

import java.util.List;

public class MyExceptionHanlder implements Thread.UncaughtExceptionHandler {
	private Context mContext = null;

	public MyExceptionHanlder(Context context) {
		mContext = context;
	}

	/**
	 * 捕获异常
	 */
	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		if (ex == null) {
			return;
		} else {
			ex.printStackTrace();
			crash(mContext);
		}
	}

	/**
	 * Routes an already caught exception through the same path, attributed to the current thread.
	 */
	public void uncaughtException(Exception e) {
		uncaughtException(Thread.currentThread(), e);
	}

	/**
	 * Returns false and does nothing for a null context. Otherwise it finishes, kills the process
	 * and returns true.
	 */
	private boolean crash(Context c) {
		if (c == null) {
			return false;
		}
		if (c instanceof Activity) {
			((Activity) c).finish();
		}

		ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
		// At most one task is requested. With one or none, MainActivity is started just before the
		// process is killed.
		List<ActivityManager.RunningTaskInfo> appTask = am.getRunningTasks(1);
		if (appTask.size() > 1) {
			android.os.Process.killProcess(android.os.Process.myPid());
		} else {
			mContext.startActivity(new Intent(mContext, MainActivity.class));
			android.os.Process.killProcess(android.os.Process.myPid());
		}
		return true;
	}

}
