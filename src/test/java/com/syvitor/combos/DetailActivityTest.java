/*
 * Follows one article from a tap in category 1 into DetailActivity and back up: the intent the
 * list started feeds the detail screen, and the up intent, used to start a fresh AllMainActivity,
 * shows category 1 again with three rows.
 */
package com.syvitor.combos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest {

	@Test
	public void showsTheTappedArticleAndGoesUpToItsCategory() {
		AllMainActivity list = AllMainActivityTest.start(new Intent().putExtra("currentCategory", 1));
		ListView lv = (ListView) list.findViewById(R.id.list);
		lv.performItemClick(AllMainActivityTest.row(list, 1), 1, 1);
		// Robolectric only records started intents, so the test builds DetailActivity from the
		// recorded one itself.
		Intent tapped = shadowOf(list).getNextStartedActivity();

		DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, tapped).setup().get();
		assertEquals("Double Jab", ((TextView) detail.findViewById(R.id.detail_title)).getText().toString());
		assertTrue(((TextView) detail.findViewById(R.id.detail_article)).getText().toString().startsWith("Throw the jab twice"));

		// Clicking the home item reaches onOptionsItemSelected, which starts the up intent
		// recorded next.
		shadowOf(detail).clickMenuItem(android.R.id.home);
		Intent up = shadowOf(detail).getNextStartedActivity();
		assertEquals(AllMainActivity.class.getName(), up.getComponent().getClassName());
		assertTrue(up.getBooleanExtra("goBack", false));
		AllMainActivity back = AllMainActivityTest.start(up);
		assertEquals(3, ((ListView) back.findViewById(R.id.list)).getAdapter().getCount());
		assertEquals("Double Jab", AllMainActivityTest.text(AllMainActivityTest.row(back, 1), R.id.row_title));
	}
}
