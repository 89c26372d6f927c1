/*
 * Main tabbed screen built on the group's id stack, where tabs 0 to 3 each map to an activity
 * class and a fixed id. onCreate pre-starts tabs 0 and 1 and pushes tab 0 as the first stack
 * entry. switchTab swaps the current tab's stack entry for the new tab and shows it. A static
 * instance set in onCreate lets other code reach the group, and every touch first closes the
 * contact panel of IMClientActivity.
 */
package com.fenrirex.mergelife.dl.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.fenrirex.mergelife.dl.app.IMClientApp;
import com.fenrirex.mergelife.util.AppUtils;

/**
 * 主界面Activity
 */
public class ChatGroup extends BaseActivityGroup {
	
	private String currentTab;
	
	private static ChatGroup instance;

	/**
	 * Any tab number outside 0 to 3 gives null here and a null id from getTabId.
	 */
	private static Class getTabClass(int tab) {
		switch(tab) {
		case 0:
			return FriendsListActivity.class;
		case 1:
			return TroopActivity.class;
		case 2:
			return SearchActivity.class;
		case 3:
			return AddFriendActivity.class;
		default:
			return null;
		}
    }

	private static String getTabId(int tab) {
		String id = null;
		switch (tab) {
		case 0:
			id = "FriendsListActivity";
			break;
		case 1:
			id = "TroopActivity";
			break;
		case 2:
			id = "SearchActivity";
			break;
		case 3:
			id = "AddFriendActivity";
			break;
		}
		return id;
	}
	
	/**
	 * With these flags, LocalActivityManager delivers the intent to a running tab of the same id
	 * instead of stacking a new one.
	 */
	private View startTab(String id, Class tab) {
		Intent intent=new Intent(this, tab)
		.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
		.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		return getLocalActivityManager().startActivity(id, intent).getDecorView();
	}
	
	private View createTab(int tab) {
		String tabId = getTabId(tab);
        return startTab(tabId, getTabClass(tab));
	}
	
	public static ChatGroup getInstance() {
		return instance;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) { // 拦截全部的控件的事件
		IMClientActivity.getInstance().closeContactPanel();
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		
		createTab(0);
		createTab(1);
		
		currentTab = getTabId(0);
        pushActivity(currentTab, 
        		new Intent(this, getTabClass(0))
        		.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        		.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)); // 默认进入好友列表Activity
	}

	@Override
	protected void onResume() {
		super.onResume();
		IMClientApp.getInstance().setActivityGroup(this);
	}

	public final void switchTab(int tab) {
		AppUtils.hideKeyboard(this);
		
		View view;
		String id = getTabId(tab);

		// An unknown tab leaves both the screen and currentTab unchanged.
		if (id != null) {
			Activity activity = getLocalActivityManager().getActivity(id);
			if (activity == null) {
				view = startTab(id, getTabClass(tab));
			} else {
				view = activity.getWindow().getDecorView();
			}

			// 用新标签替换堆栈中当前标签的记录并显示
			String original = currentTab;
			for (int i = 0; i < activityIds.size(); ++i) {
				String each = activityIds.get(i);
				// Only an entry equal to the old tab id is replaced; if no entry matches, nothing
				// new is shown but currentTab still changes.
				if (each.equals(original)) {
					activityIds.set(i, id);
					setContentView(view);
				}
			}

			currentTab = id;
		}
	}
}
