/*
 * Checks the category screen under Robolectric: the two tabs and their packs, the row that opens a
 * category, quick play, and the exit dialog that asks for a rating. JUnit makes a new instance for
 * each test, so these field initialisers give every test a freshly set-up screen and its list.
 */
package com.synovik.wordsearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class CategoryActivityTest {

	private final CategoryActivity activity = Robolectric.setupActivity(CategoryActivity.class);
	private final ListView list = (ListView) activity.findViewById(R.id.listView);

	private String row(int position) {
		// Builds the row afresh from the adapter, with no view to reuse, and joins its name,
		// puzzle count and star texts.
		View row = list.getAdapter().getView(position, null, list);
		return ((TextView) row.findViewById(R.id.nameView)).getText() + " "
				+ ((TextView) row.findViewById(R.id.numberView)).getText() + " "
				+ ((TextView) row.findViewById(R.id.starView)).getText();
	}

	@Test
	public void tabsSwitchThePackAndTheIndicator() {
		assertEquals(2, list.getAdapter().getCount());
		// Stars read as found over possible, five per puzzle: 3 puzzles give 0/15 and 2 give 0/10.
		assertEquals("Animals 3 puzzles 0/15", row(0));
		assertEquals("Food 2 puzzles 0/10", row(1));

		activity.findViewById(R.id.tab2).performClick();
		assertEquals("Sports 2 puzzles 0/10", row(0));
		assertEquals("Nature 2 puzzles 0/10", row(1));
		// The indicator image under the chosen tab is shown and the other is hidden.
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.imageView1).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.imageView2).getVisibility());

		activity.findViewById(R.id.tab1).performClick();
		assertEquals("Animals 3 puzzles 0/15", row(0));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.imageView1).getVisibility());
	}

	@Test
	public void aRowOpensItsSubcategories() {
		list.performItemClick(list.getChildAt(1), 1, 0);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(SubCategoryActivity.class.getName(), intent.getComponent().getClassName());
		// The extras carry the clicked category's name, colour and image.
		assertEquals("Food", intent.getStringExtra("key_category"));
		assertEquals("E53935", intent.getStringExtra("key_color"));
		assertEquals("category_food", intent.getStringExtra("key_image"));
	}

	@Test
	public void quickPlayStartsTheFirstPuzzleOfTheCurrentTab() {
		activity.findViewById(R.id.tab2).performClick();
		activity.findViewById(R.id.quickView).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(WordSearchActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("Sports", intent.getStringExtra("key_category"));
		// Quick play follows the current tab: on tab 2 it opens the first puzzle of Sports, with
		// Sports' colour.
		assertEquals("Ball Games", intent.getStringExtra("key_sub_category"));
		assertEquals("43A047", intent.getStringExtra("key_color"));
	}

	private AlertDialog pressBack() {
		// Calls onKeyDown directly, then takes whichever dialog was shown last.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN,
				KeyEvent.KEYCODE_BACK));
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	@Test
	public void backAsksForARatingUntilTheAppIsRated() {
		AlertDialog dialog = pressBack();
		assertEquals("Exit ??", shadowOf(dialog).getTitle());
		// Rate stores rate = true in the rating preferences, opens the store page and leaves the
		// screen open.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("true", activity.getSharedPreferences("rating", Context.MODE_PRIVATE)
				.getString("rate", ""));
		assertEquals("market://details?id=com.synovik.wordsearch",
				shadowOf(activity).getNextStartedActivity().getDataString());
		assertFalse(activity.isFinishing());

		// No new dialog appears the second time: once the app is rated, back closes the screen at
		// once.
		assertSame(dialog, pressBack());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void laterClosesTheScreen() {
		// Later closes the screen without starting anything.
		pressBack().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
