/*
 * Hosts child activities in one window and keeps a stack of their ids, showing the decor view of
 * the top entry. pushActivity starts a child and shows it. popActivity drops the top id and shows
 * the one beneath, always leaving at least one.
 */
package com.fenrirex.mergelife.dl.activity;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.fenrirex.mergelife.dl.app.IMClientApp;

import java.util.ArrayList;

public class BaseActivityGroup extends ActivityGroup {

	ArrayList<String> activityIds = new ArrayList<String>();

	/**
	 * Requires a non-empty stack; on an empty list ArrayList.get(-1) throws.
	 */
	private String currentId() {
		return activityIds.get(activityIds.size() - 1);
	}

	public final void popActivity() {
        if(activityIds.size() > 1) {
            // The popped activity is not destroyed here; destroyActivity does that by id.
            activityIds.remove(activityIds.size() - 1);
            String id = currentId();
            View view = getLocalActivityManager().getActivity(id).getWindow().getDecorView();
            setContentView(view);
        }
	}
	
	public final void destroyActivity(String id) {
        getLocalActivityManager().destroyActivity(id, true);
	}

	public final void pushActivity(String id, Intent intent) {
        View view = getLocalActivityManager().startActivity(id, intent).getDecorView();
        activityIds.add(id);
        setContentView(view);
	}
	
	@Override
    public boolean onKeyDown(final int keyCode, KeyEvent event) {
		boolean result;
		// The menu key opens the options menu of the top child rather than the group's own menu.
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			Activity activity = getLocalActivityManager().getActivity(currentId());
			if (activity != null) {
				activity.openOptionsMenu();
			}
			result = true;
		}else {
			result = super.onKeyDown(keyCode, event);
		}
	    return result;
    }

	@Override
	protected void onResume() {
		super.onResume();
		IMClientApp.getInstance().setActivityGroup(this);
	}

}
