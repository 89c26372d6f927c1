/*
 * Shows the splash layout and, after a two-second delay on the main-thread handler, runs
 * AutoLoginRedirect. The pending run is removed when the activity is destroyed. isAutoLoginSet
 * reports whether the last saved user has auto login enabled.
 */
package com.fenrirex.mergelife.dl.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

import com.fenrirex.mergelife.dl.R;
import com.fenrirex.mergelife.dl.prefs.SettingsManager;
import com.fenrirex.mergelife.dl.prefs.UserConfig;

/**
 * 应用启动画面,2秒钟后跳转
 * 
 */
public class SplashActivity extends Activity {
    Runnable jumpRunnable = new AutoLoginRedirect(this);

    Handler handler = new Handler();

    /**
     * Check if an account is saved and has set auto login.
     * 
     * @return true if auto login is set for the saved account
     */
    static boolean isAutoLoginSet() {
        SettingsManager settingsManager = SettingsManager.getInstance();
        String account = settingsManager.loadServerConfig().getLastUser();
        boolean needAutoLogin = false;
        // An empty last user means no account is saved, so the result stays false and no user
        // config is loaded.
        if (!account.equals("")) {
            UserConfig config = settingsManager.loadUserConfig(account);
            needAutoLogin = config.isAutoLogin();
        }
        return needAutoLogin;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before setContentView, while the window feature can still take effect.
        requestWindowFeature(Window.FEATURE_NO_TITLE);// 隐藏窗口title
        setContentView(R.layout.splash);
        handler.postDelayed(jumpRunnable, 2000);
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.app.Activity#onDestroy()
     */
    @Override
    protected void onDestroy() {
        // Removing the callback stops the redirect from running after the activity is destroyed,
        // for example when the user leaves during the delay.
        handler.removeCallbacks(jumpRunnable);
        super.onDestroy();
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.app.Activity#onResume()
     */
    @Override
    protected void onResume() {
        // Portrait orientation is requested on each resume.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onResume();
    }
}
