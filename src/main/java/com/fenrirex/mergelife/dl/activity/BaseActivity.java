/*
 * Base for the app's activities. Each one registers with ActivityStack on create, leaves it on
 * destroy, and reports itself to IMClientApp as the current activity on resume. In-app launches
 * are tagged with FLAG_ACTIVITY_NO_USER_ACTION. As a result onUserLeaveHint, which sets the app's
 * foreground flag, fires only when the user leaves for another app or the home screen. onResume
 * clears that flag again.
 */
package com.fenrirex.mergelife.dl.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;

import com.fenrirex.mergelife.dl.app.ActivityStack;
import com.fenrirex.mergelife.dl.app.ClientManager;
import com.fenrirex.mergelife.dl.app.IMClientApp;

/**
 * 基类Activity
 */
public class BaseActivity extends Activity {
	/**
	 * Bound to the main looper, so messages posted from other threads are handled on the UI
	 * thread.
	 */
	public Handler uiHandler = new BaseActivityHandler(this, Looper.getMainLooper());

	@Override
    public boolean dispatchKeyEvent(KeyEvent event) {
		return super.dispatchKeyEvent(event);
	}

	// 目标组件不在本应用包内（或未指定）时返回true
	private static boolean isExternalIntent(Context context, Intent intent) {
		boolean isExternalIntent = true;
		// An implicit intent has no component and is treated as external.
		if (null == intent.getComponent()) {
			Log.d("BaseActivity", "intent.getComponent is null");
		} else if (context.getPackageName().equals(intent.getComponent().getPackageName())) {
			isExternalIntent = false;
		}
		return isExternalIntent;
	}

	@Override
	public void startActivity(Intent intent) {
		if (!isExternalIntent(this, intent)) {
			// Suppresses onUserLeaveHint on this activity for navigation inside the app.
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		}
		super.startActivity(intent);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		if (!isExternalIntent(this, intent)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		}
		super.startActivityForResult(intent, requestCode);
	}

	public final IMClientApp getClientApp() {
		return (IMClientApp) getApplication();
	}
	
	public final ClientManager getClientComponent() {
		return ((IMClientApp)getApplication()).getChatManager();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去掉标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Paired with remove in onDestroy, so each created activity stays on the stack until it is
		// destroyed.
		ActivityStack.getInstance().push(this);
		/**
		 * 加上这个就能控制音量
		 */
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityStack.getInstance().remove(this);
	}

	@Override
	protected void onResume() {
		IMClientApp.getInstance().setCurActivity(this);
		((IMClientApp)getApplication()).setForeground(false);
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
    protected void onUserLeaveHint() {
		Log.d("BaseActivity","onUserLeaveHint");
		((IMClientApp)getApplication()).setForeground(true);
	    super.onUserLeaveHint();
    }
}
