package com.fenrirex.mergelife.dl.activity;

import android.view.View;

final class MonitorToggleListener implements View.OnClickListener {
	final HomeMonitorActivity activity;
	
    MonitorToggleListener(HomeMonitorActivity activity)
    {
    	this.activity = activity;
    }
    
    /**
     * Starts or stops recording on each tap.
     */
    public void onClick(View v) 
    {
    	activity.toggleRecording();
    }

}
