/*
 * Hosts the home screen: on creation it stores itself as the static instance and pushes
 * SmartHomeActivity with the USERNAME extra forwarded, and each onResume registers it with the
 * application as the current activity group.
 */
package com.fenrirex.mergelife.dl.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.fenrirex.mergelife.dl.app.IMClientApp;

public class HomeGroup extends BaseActivityGroup {
	private static HomeGroup instance = null;
	
	public static HomeGroup getInstance() {
		return instance;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		instance = this;
		
		Intent startup = new Intent(this, SmartHomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		String account = this.getIntent().getStringExtra("USERNAME");
		startup.putExtra("USERNAME", account);
		this.pushActivity("SmartHomeActivity", startup);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	    
		Log.d("HomeGroup", "onResume...");
		IMClientApp.getInstance().setActivityGroup(this);
	}

}
