/*
 * Callback interface; TimeoutTimer.start stores the listener it is given.
 */
package com.fenrirex.mergelife.dl.task;

public interface TimeoutListener {
	public void onTimeout(Object owner);
}
