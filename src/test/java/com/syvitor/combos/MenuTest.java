/*
 * Checks where each options-menu entry leads by letting a fresh AllMainActivity fill a menu,
 * selecting one item and reading the intent it started; form2 is followed into the Twitter screen.
 */
package com.syvitor.combos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Menu;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.PopupMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	static Intent choose(int item) {
		AllMainActivity activity = AllMainActivityTest.start(null);
		// The app's own options menu, so the item must be in R.layout.menu.
		Menu menu = new PopupMenu(activity, activity.findViewById(R.id.list)).getMenu();
		assertTrue(activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu));
		// Both calls must return true; an id the activity did not add makes findItem return null.
		assertTrue(activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.findItem(item)));
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void form1OpensThePremiumStorePage() {
		Intent intent = choose(R.id.form1);
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		// A market: URI is only recorded here; nothing resolves it to a store app.
		assertEquals("market://details?id=com.syvitor.combos.premium", intent.getDataString());
	}

	@Test
	public void form2OpensTwitter() {
		Intent intent = choose(R.id.form2);
		assertEquals(Twitter.class.getName(), intent.getComponent().getClassName());
		Twitter twitter = Robolectric.buildActivity(Twitter.class, intent).setup().get();
		// The WebView set as content view is the only child of the android.R.id.content frame.
		WebView page = (WebView) ((ViewGroup) twitter.findViewById(android.R.id.content)).getChildAt(0);
		// getLastLoadedUrl records the requested address without any network load.
		assertEquals(twitter.getString(R.string.twitter_url), shadowOf(page).getLastLoadedUrl());
	}

	@Test
	public void form3OpensTheGoalMasterStorePage() {
		Intent intent = choose(R.id.form3);
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("market://details?id=com.goalmaster", intent.getDataString());
	}
}
