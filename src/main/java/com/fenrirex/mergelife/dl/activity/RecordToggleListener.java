/*
 * Forwards record button clicks to the activity's toggleRecording.
 */
package com.fenrirex.mergelife.dl.activity;

import android.view.View;

final class RecordToggleListener implements View.OnClickListener {
	final HomeMonitorActivity activity;
	
    RecordToggleListener(HomeMonitorActivity activity)
    {
    	this.activity = activity;
    }
    
    public void onClick(View v) 
    {
    	activity.toggleRecording();
    }

}
