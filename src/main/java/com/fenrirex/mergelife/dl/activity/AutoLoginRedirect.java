package com.fenrirex.mergelife.dl.activity;

import android.content.Intent;

import com.fenrirex.mergelife.util.Logger;

/**
 * 文件名：AutoLoginRedirect.java
 * 功能：自动登录监听器
 * 
 *
 */
final class AutoLoginRedirect implements Runnable {
    /**
     * Opens the login screen and closes the splash page.
     */
    final SplashActivity activity;

    /**
             * 构造自动登录监听器
             * @param activity 欢迎页面
             */
    AutoLoginRedirect(SplashActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void run()
    {
        Intent intent = new Intent(activity, LoginActivity.class);
        // When auto login is set, the login screen is told to sign in automatically.
        if(SplashActivity.isAutoLoginSet())
        {
            intent.putExtra("AUTO_LOGIN", true);
            Logger.log("SplashActivity", "auto_login true");
        }
        activity.startActivity(intent);
        // Closing the splash page keeps Back from going to it again.
        activity.finish();
    }
}
