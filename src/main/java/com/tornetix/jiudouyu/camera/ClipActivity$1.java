/*
 * A click listener that simply finishes the ClipActivity it was created for.
 */
package com.tornetix.jiudouyu.camera;

import android.view.View;

class ClipActivity$1 implements View.OnClickListener {
	final ClipActivity activity;

	ClipActivity$1(ClipActivity clipActivity) {
		this.activity = clipActivity;
	}

	public void onClick(View view) {
		this.activity.finish();
	}
}
