/*
 * Forwards exit button clicks to the monitor activity's confirmExit.
 */
package com.fenrirex.mergelife.dl.activity;

import android.view.View;

    final class MonitorExitListener implements View.OnClickListener {
		
    	final HomeMonitorActivity activity;
    	
    	MonitorExitListener(HomeMonitorActivity activity)
    	{
    		this.activity = activity;
    	}
    	
        public void onClick(View v) 
        {
        	activity.confirmExit();  // 中场退出
        }
    }
