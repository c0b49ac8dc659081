/*
 * Finds the app's launcher activity through the package manager, runs its startup with
 * Robolectric, then prints each row of its list as one line of the row's texts in view-tree order.
 */
package com.synovik.wordsearch;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the game under Robolectric, its host here: launches the activity that the manifest
 * names as launcher and prints the rows of its first screen. Run by the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartGame {

	@Test
	public void start() throws Exception {
		android.content.Context context = RuntimeEnvironment.getApplication();
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(context.getPackageName());
		// Takes the first matching activity; if the manifest declares none, get(0) throws and the
		// run fails.
		ActivityInfo info = context.getPackageManager().queryIntentActivities(launcher, 0)
				.get(0).activityInfo;
		Activity activity = Robolectric.buildActivity(
				Class.forName(info.name).asSubclass(Activity.class), launcher).setup().get();
		System.out.println("Started " + info.name);
		ListAdapter rows = ((ListView) activity.findViewById(R.id.listView)).getAdapter();
		for (int i = 0; i < rows.getCount(); i++) {
			StringBuilder line = new StringBuilder();
			appendTexts(rows.getView(i, null, null), line);
			System.out.println(line);
		}
	}

	private static void appendTexts(View view, StringBuilder line) {
		// TextView subclasses such as Button count as text and are not searched for children.
		if (view instanceof TextView) {
			// The separator goes only between texts, so a row with texts A and B prints "A | B".
			line.append(line.length() > 0 ? " | " : "").append(((TextView) view).getText());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				appendTexts(((ViewGroup) view).getChildAt(i), line);
			}
		}
	}
}
