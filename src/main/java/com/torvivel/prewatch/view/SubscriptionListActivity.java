/*
 * Shows the subscription list layout as a screen; onCreate only inflates it and keeps no state.
 */
package com.torvivel.prewatch.view;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;

import com.torvivel.prewatch.R;

public class SubscriptionListActivity extends ActionBarActivity 
{
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.subscription_list_layout);
		
	}
	

}
