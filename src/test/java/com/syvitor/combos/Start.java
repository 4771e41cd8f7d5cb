/*
 * Resolves the launcher activity from the package manager, starts it with that intent, and prints
 * the selected category followed by one line per row with icon, title, description and star.
 */
package com.syvitor.combos;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app the way its launcher does, under Robolectric, and prints the screen that opens:
 * mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void launcher() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// Gives null when the manifest declares no launcher activity, and the next line then
		// throws.
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

		// getSelectedNavigationIndex returns -1 outside list or tab navigation, which would make
		// this array index throw.
		System.out.println(activity.getClass().getSimpleName() + ": " + activity.getResources().getStringArray(R.array.action_list)[activity.getActionBar().getSelectedNavigationIndex()]);
		ListView list = (ListView) activity.findViewById(R.id.list);
		for (int position = 0; position < list.getAdapter().getCount(); position++) {
			View row = list.getAdapter().getView(position, null, list);
			System.out.println(" [" + drawable(row, R.id.icon) + "] " + AllMainActivityTest.text(row, R.id.row_title)
					+ " - " + AllMainActivityTest.text(row, R.id.row_description) + " [" + drawable(row, R.id.star) + "]");
		}
	}

	private static String drawable(View row, int id) {
		// Turns a resource id into its entry name, so row 1 of the full list prints as "
		// [advancedicon] Jab, Cross, Hook, Cross - Four punches, both hands [star_off]".
		return row.getResources().getResourceEntryName(AllMainActivityTest.image(row, id));
	}
}
