/*
 * Fills the title and body TextViews from the starting intent, and makes the action bar's home
 * button go up to AllMainActivity on the category that intent carried.
 */
package com.syvitor.combos;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;

/**
 * Shows one article, with the "title" and "article" extras set by AllMainActivity. Going up
 * returns to the list of the category in "currentCategory".
 */
public class DetailActivity extends SherlockActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.detail);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// With no extras at all, getExtras() gives null and the next line throws; a missing key
		// only gives a null string.
		Bundle extras = getIntent().getExtras();
		((TextView) findViewById(R.id.detail_title)).setText(extras.getString("title"));
		((TextView) findViewById(R.id.detail_article)).setText(extras.getString("article"));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			Intent intent = new Intent(this, AllMainActivity.class);
			intent.putExtra("currentCategory", getIntent().getIntExtra("currentCategory", 0));
			intent.putExtra("goBack", true);
			// CLEAR_TOP finishes any activities above an AllMainActivity already in the task, so
			// back does not return here.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
