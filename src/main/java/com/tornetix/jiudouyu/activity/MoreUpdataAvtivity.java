package com.tornetix.jiudouyu.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;

import com.tornetix.jiudouyu.R;

/**
 * Shows a fixed layout plus the more_updata_avtivity menu; it has no other behaviour.
 */
public class MoreUpdataAvtivity extends Activity
{

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more_updata_avtivity);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Inflate the menu; this adds items to the action bar if it is
		// present.
		getMenuInflater().inflate(R.menu.more_updata_avtivity, menu);
		return true;
	}

}
