/*
 * Keeps a process-wide list of open activities, newest first, held through weak references so the
 * list does not keep them alive. push adds one, remove drops one and finishAll closes every one
 * still reachable.
 */
package com.fenrirex.mergelife.dl.app;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.ListIterator;

public final class ActivityStack {
	private static ActivityStack instance;

	private ActivityStack() {
	}

	public static ActivityStack getInstance() {
		// Created lazily on the first call, with no locking.
		if (instance == null) {
			instance = new ActivityStack();
		}
		return instance;
	}

	private final LinkedList<WeakReference<Activity>> activities = new LinkedList<WeakReference<Activity>>();

	public final void push(Activity activity) {
		this.activities.addFirst(new WeakReference<Activity>(activity));
	}

	public final void finishAll() {
		for (ListIterator<WeakReference<Activity>> iterator = this.activities
				.listIterator(); iterator.hasNext();) {
			Activity current = iterator.next().get();
			// Cleared references are skipped and stay in the list.
			if (current != null) {
				iterator.remove();
				current.finish();
			}
		}
	}

	public final void remove(Activity activity) {
		for (ListIterator<WeakReference<Activity>> iterator = this.activities
				.listIterator(); iterator.hasNext();) {
			Activity current = iterator.next().get();
			// Matches by identity, and only the first match is removed.
			if (current != activity)
				continue;
			iterator.remove();
			break;
		}
	}
}
