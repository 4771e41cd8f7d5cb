package com.google.analytics.tracking.android;

import android.app.Activity;

/**
 * Replacement for Google Analytics v2's EasyTracker, which no registry here serves, with only the
 * members the app calls. Activity starts and stops are queued as hits on the one Tracker, and
 * dispatch() sends the queue on.
 */
public class EasyTracker {

	private static final EasyTracker instance = new EasyTracker();
	private static final Tracker tracker = new Tracker();

	public static EasyTracker getInstance() {
		return instance;
	}

	public static Tracker getTracker() {
		return tracker;
	}

	/**
	 * Only queues a log line; the real EasyTracker reports to Google Analytics.
	 */
	public void activityStart(Activity activity) {
		tracker.send("start " + activity.getClass().getSimpleName());
	}

	public void activityStop(Activity activity) {
		tracker.send("stop " + activity.getClass().getSimpleName());
	}

	public void dispatch() {
		tracker.dispatch();
	}
}
