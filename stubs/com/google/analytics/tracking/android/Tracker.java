package com.google.analytics.tracking.android;

import java.util.ArrayList;
import java.util.List;

import android.util.Log;

/**
 * Replacement for Google Analytics v2's Tracker, which no registry here serves: it queues hits
 * until EasyTracker.dispatch() sends them on, to the log under the tag "Analytics".
 */
public class Tracker {

	private final List<String> queue = new ArrayList<String>();

	public void sendEvent(String category, String action, String label, Long value) {
		send("event " + category + "/" + action + "/" + label + "/" + value);
	}

	synchronized void send(String hit) {
		queue.add(hit);
	}

	synchronized void dispatch() {
		for (String hit : queue) {
			// Logs hits locally; the real Tracker sends them to Google Analytics.
			Log.i("Analytics", hit);
		}
		queue.clear();
	}
}
