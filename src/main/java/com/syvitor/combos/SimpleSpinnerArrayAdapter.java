/*
 * Adapts the action_list strings for the action bar spinner, using the ActionBarSherlock item
 * layouts.
 */
package com.syvitor.combos;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * The action bar spinner's adapter: one entry per category in R.array.action_list, in the order
 * of the category indexes.
 */
public class SimpleSpinnerArrayAdapter extends ArrayAdapter<String> {

	public SimpleSpinnerArrayAdapter(Context context) {
		super(context, R.layout.sherlock_spinner_item, context.getResources().getStringArray(R.array.action_list));
		// Without this, the open list would reuse the closed item layout.
		setDropDownViewResource(R.layout.sherlock_spinner_dropdown_item);
	}
}
