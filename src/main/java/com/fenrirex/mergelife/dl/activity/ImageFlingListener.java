/*
 * Lets the user flip through monitor images by flinging. The sign of the horizontal velocity moves
 * MonitorViewerActivity.position one step back or forward, the switcher shows the newly loaded
 * bitmap, and the gallery selection is synced to the same index. Scrolls are only logged.
 */
package com.fenrirex.mergelife.dl.activity;

import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * 手势监听器
 *
 */
final class ImageFlingListener extends GestureDetector.SimpleOnGestureListener {
	final MonitorViewerActivity activity;
	
	/**
	 * 构造 
	 * @param activity 
	 */
	ImageFlingListener(MonitorViewerActivity activity) {
		this.activity = activity;
	}
	
	/* (non-Javadoc)
	 * @see android.view.GestureDetector.SimpleOnGestureListener#onFling(android.view.MotionEvent, android.view.MotionEvent, float, float)
	 */
    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
            float velocityY) {
    	//向右滑动
    	if (velocityX > 0 && activity.position > 0) {
        	// Pre-decrement updates the shared position before indexing, so position 3 shows
        	// fileNames[2]; the guard above keeps it from going below 0.
        	activity.switcher.setImageDrawable(new BitmapDrawable(activity.loadBitmap(activity.fileNames[--activity.position])));
        	activity.gallery.setSelection(activity.position);
        }
        //向左滑动
        else if (velocityX < 0 && activity.position < activity.fileNames.length - 1) {
        	// Pre-increment is bounded by the length check above, so the highest index is
        	// fileNames.length - 1 and a further fling does nothing.
        	activity.switcher.setImageDrawable(new BitmapDrawable(activity.loadBitmap(activity.fileNames[++activity.position])));
        	activity.gallery.setSelection(activity.position);
        }
        
        return super.onFling(e1, e2, velocityX, velocityY);
    }

    /* (non-Javadoc)
	 * @see android.view.GestureDetector.SimpleOnGestureListener#onScroll(android.view.MotionEvent, android.view.MotionEvent, float, float)
	 */
    @Override
    public final boolean onScroll(MotionEvent e1, MotionEvent e2,
            float distanceX, float distanceY) {
        Log.d("MonitorViewerActivity", "onScroll X[" + distanceX + "] Y[" + distanceY + "]");
        
        return super.onScroll(e1, e2, distanceX, distanceY);
    }
}
