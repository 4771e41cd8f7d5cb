/*
 * Exercises AllMainActivity under Robolectric through helpers that start it from an intent,
 * inflate a list row through the adapter, and read a row's texts and drawable ids. The tests cover
 * category contents, the spinner restart, star flags in the FAVORITES preferences, opening an
 * article, and analytics hits, which reach ShadowLog only once the Tracker queue is dispatched.
 */
package com.syvitor.combos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AllMainActivityTest {

	/**
	 * setup() drives the activity through create, start and resume; with a null intent the
	 * activity sees no "currentCategory" extra.
	 */
	static AllMainActivity start(Intent intent) {
		return Robolectric.buildActivity(AllMainActivity.class, intent).setup().get();
	}

	static View row(AllMainActivity activity, int position) {
		ListView list = (ListView) activity.findViewById(R.id.list);
		// A null convertView makes the adapter build a fresh row on each call, apart from what the
		// ListView shows; star clicks on it still take effect because the adapter wires the
		// listener in getView.
		return list.getAdapter().getView(position, null, list);
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	static int image(View row, int id) {
		// Returns the resource id the ImageView's drawable was created from, so asserts compare
		// R.drawable ids.
		return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	static String analytics() {
		StringBuilder hits = new StringBuilder();
		// ShadowLog keeps every line logged so far in the test, so callers check with contains or
		// endsWith unless the log was reset.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Analytics")) {
			hits.append(item.msg).append('\n');
		}
		return hits.toString();
	}

	@Test
	public void startListsAllArticles() {
		AllMainActivity activity = start(null);
		ListView list = (ListView) activity.findViewById(R.id.list);
		assertEquals(9, list.getAdapter().getCount());
		View row = row(activity, 1);
		assertEquals("Jab, Cross, Hook, Cross", text(row, R.id.row_title));
		assertEquals("Four punches, both hands", text(row, R.id.row_description));
		assertEquals(R.drawable.advancedicon, image(row, R.id.icon));
		assertEquals(R.drawable.star_off, image(row, R.id.star));
		assertEquals(R.drawable.conditioningicon, image(row(activity, 2), R.id.icon));
	}

	@Test
	public void spinnerRestartsOnTheChosenCategory() {
		AllMainActivity activity = start(null);
		activity.getSupportActionBar().setSelectedNavigationItem(2);
		// Runs pending main-looper work so the selection callback has fired before the finish and
		// restart are checked.
		ShadowLooper.idleMainLooper();
		assertTrue(activity.isFinishing());
		Intent restart = shadowOf(activity).getNextStartedActivity();
		assertEquals(2, restart.getIntExtra("currentCategory", 0));

		AllMainActivity advanced = start(restart);
		// The selection made at startup must not restart the screen again.
		assertFalse(advanced.isFinishing());
		ListView list = (ListView) advanced.findViewById(R.id.list);
		assertEquals(3, list.getAdapter().getCount());
		View row = row(advanced, 1);
		assertEquals("Slip, Uppercut, Hook", text(row, R.id.row_title));
		assertEquals(R.drawable.advancedicon, image(row, R.id.icon));
		list.performItemClick(row, 1, 1);
		assertEquals("Slip, Uppercut, Hook", shadowOf(advanced).getNextStartedActivity().getStringExtra("title"));
	}

	@Test
	public void starTogglesTheSavedFlag() {
		AllMainActivity activity = start(null);
		View row = row(activity, 3);
		row.findViewById(R.id.star).performClick();
		// Each read passes the opposite of the expected value as its default, so a missing key
		// fails too: 1 expected with default 0 here, 0 expected with default 1 below.
		assertEquals(1, activity.getSharedPreferences("FAVORITES", Context.MODE_PRIVATE).getInt("arrayStarred_3", 0));
		assertEquals(R.drawable.star_on, image(row, R.id.star));
		assertTrue(analytics().contains("event Article/Starred/Double Jab/100"));

		row.findViewById(R.id.star).performClick();
		assertEquals(0, activity.getSharedPreferences("FAVORITES", Context.MODE_PRIVATE).getInt("arrayStarred_3", 1));
		assertEquals(R.drawable.star_off, image(row, R.id.star));
		assertTrue(analytics().contains("event Article/Unstarred/Double Jab/100"));
	}

	@Test
	public void favoritesListOnlyStarredArticles() {
		AllMainActivity all = start(null);
		row(all, 2).findViewById(R.id.star).performClick();
		// Preferences persist across activities within one test, so the Favorites screen started
		// next sees both stars.
		row(all, 7).findViewById(R.id.star).performClick();

		AllMainActivity favorites = start(new Intent().putExtra("currentCategory", 4));
		ListView list = (ListView) favorites.findViewById(R.id.list);
		assertEquals(2, list.getAdapter().getCount());
		View row = row(favorites, 1);
		assertEquals("Pivot, Hook, Cross", text(row, R.id.row_title));
		assertEquals(R.drawable.advancedicon, image(row, R.id.icon));
		assertEquals(R.drawable.conditioningicon, image(row(favorites, 0), R.id.icon));
		assertEquals(R.drawable.star_on, image(row, R.id.star));

		// Unstarring in Favorites reaches the row's own article.
		row.findViewById(R.id.star).performClick();
		// Favorites row 1 is article 7, so its click must clear arrayStarred_7, not
		// arrayStarred_1, and leave article 2 starred.
		assertEquals(0, favorites.getSharedPreferences("FAVORITES", Context.MODE_PRIVATE).getInt("arrayStarred_7", 1));
		assertEquals(1, favorites.getSharedPreferences("FAVORITES", Context.MODE_PRIVATE).getInt("arrayStarred_2", 0));
	}

	@Test
	public void rowOpensItsArticle() {
		AllMainActivity activity = start(new Intent().putExtra("currentCategory", 3));
		ListView list = (ListView) activity.findViewById(R.id.list);
		list.performItemClick(row(activity, 2), 2, 2);
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("Burpee Intervals", detail.getStringExtra("title"));
		assertTrue(detail.getStringExtra("article").startsWith("Ten burpees"));
		assertEquals(3, detail.getIntExtra("currentCategory", 0));
		assertTrue(analytics().contains("event Article/Selected/Burpee Intervals/100"));
	}

	@Test
	public void analyticsQueuesStartAndStopUntilDispatch() {
		ActivityController<AllMainActivity> controller = Robolectric.buildActivity(AllMainActivity.class).setup();
		// The start hit from setup() is only queued, not yet logged.
		assertFalse(analytics().contains("start AllMainActivity"));
		row(controller.get(), 0).findViewById(R.id.star).performClick();
		// The star click dispatches: the queued start hit comes out first, then the event.
		assertTrue(analytics().endsWith("start AllMainActivity\nevent Article/Starred/Jab, Cross/100\n"));

		controller.pause().stop();
		// Clears the log so the final equality sees only the hits from here on.
		ShadowLog.reset();
		// The new activity queues its start hit after the stop from the paused one; row 0 was
		// starred above, so this click unstars it and flushes all three in order.
		row(start(null), 0).findViewById(R.id.star).performClick();
		// Dispatch empties the queue: the earlier event is not sent again.
		assertEquals("stop AllMainActivity\nstart AllMainActivity\nevent Article/Unstarred/Jab, Cross/100\n", analytics());
	}
}
