/*
 * A click handler that shows the loading dialog, then runs the crop-and-save task on a new thread.
 */
package com.tornetix.jiudouyu.camera;

import android.view.View;

class ClipActivity$2 implements View.OnClickListener {
	final ClipActivity activity;

	ClipActivity$2(ClipActivity clipActivity) {
		this.activity = clipActivity;
	}

	public void onClick(View view) {
		this.activity.loadingDialog.show();
		new Thread(new ClipActivity$2$1(this)).start();
	}
}
