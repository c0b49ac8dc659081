/*
 * Checks the best-time rules of DatabaseAccessor and the settings, more apps, congratulation and
 * paused screens under Robolectric. farm() builds the extras these screens read for the Farm
 * puzzle of Animals. tap() clicks a view and names the screen it started, so one test can step
 * through many buttons in turn.
 */
package com.synovik.wordsearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.db.DatabaseAccessor;
import com.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	private static Intent farm() {
		return new Intent().putExtra("key_category", "Animals").putExtra("key_sub_category", "Farm")
				.putExtra("key_color", "1E88E5").putExtra("key_image", "category_animals");
	}

	/** Taps the view and returns the class name of the screen that the tap starts. */
	private static String tap(Activity activity, int id) {
		activity.findViewById(id).performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		// An intent with no component, such as a chooser, is named by its action instead.
		return next.getComponent() != null ? next.getComponent().getClassName() : next.getAction();
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	@Test
	public void bestTimesAreKeptWhenLowerShownAsRatingsAndReset() {
		assertEquals(-1, DatabaseAccessor.getMinTime("Farm"));
		// 200 is not stored, because updateTime writes only when the stored time is 0 or larger
		// than the new one; for Wild, 35 is below 40 and replaces it.
		DatabaseAccessor.updateTime("Farm", 125);
		DatabaseAccessor.updateTime("Farm", 200);
		assertEquals(125, DatabaseAccessor.getMinTime("Farm"));
		DatabaseAccessor.updateTime("Wild", 40);
		DatabaseAccessor.updateTime("Wild", 35);
		assertEquals(35, DatabaseAccessor.getMinTime("Wild"));

		Activity subcategories = Robolectric.buildActivity(SubCategoryActivity.class, farm())
				.setup().get();
		ListView list = (ListView) subcategories.findViewById(R.id.listView);
		View farmRow = list.getChildAt(0);
		assertEquals("Farm", text(farmRow, R.id.nameView));
		// 125 seconds show as 2:05, and the rating is 5 - 0.5 * ((125 - 1) / 30) = 5 - 0.5 * 4 = 3
		// stars.
		assertEquals("2:05", text(farmRow, R.id.numberView));
		RatingBar rating = (RatingBar) farmRow.findViewById(R.id.ratingBar);
		assertEquals(Utils.getRating(subcategories, 125), rating.getRating(), 0);
		// The bar only shows the rating and cannot be changed.
		assertFalse(rating.isEnabled());
		// The third puzzle has no best time, so its time view is gone.
		assertEquals(View.GONE, list.getChildAt(2).findViewById(R.id.numberView).getVisibility());

		Activity settings = Robolectric.setupActivity(SettingsActivity.class);
		settings.findViewById(R.id.resetLayout).performClick();
		assertEquals("Score Reset successfully", ShadowToast.getTextOfLatestToast());
		// Reset clears the time of every subcategory, Wild included.
		assertEquals(-1, DatabaseAccessor.getMinTime("Wild"));
		shadowOf(Looper.getMainLooper()).idle();
		// Once the queued work runs, the list that is already open hides Farm's time without being
		// rebuilt.
		assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.numberView).getVisibility());
	}

	@Test
	public void settingsToggleTheSoundAndOpenHelpAndMoreApps() {
		Activity settings = Robolectric.setupActivity(SettingsActivity.class);
		ImageView radio = (ImageView) settings.findViewById(R.id.soundRadio);
		// Sound starts on, because getSoundValue reads true when nothing is stored; each tap flips
		// both the setting and the radio drawable.
		assertEquals(R.drawable.button_radio_selected, shadowOf(radio.getDrawable()).getCreatedFromResId());
		settings.findViewById(R.id.soundLayout).performClick();
		assertEquals(R.drawable.button_radio_base, shadowOf(radio.getDrawable()).getCreatedFromResId());
		assertFalse(Utils.getSoundValue(settings, "key_sound"));
		settings.findViewById(R.id.soundLayout).performClick();
		assertEquals(R.drawable.button_radio_selected, shadowOf(radio.getDrawable()).getCreatedFromResId());
		assertTrue(Utils.getSoundValue(settings, "key_sound"));

		assertEquals(HelpActivity.class.getName(), tap(settings, R.id.howLayout));
		assertEquals(MoreActivity.class.getName(), tap(settings, R.id.moreLayout));
		Activity more = Robolectric.setupActivity(MoreActivity.class);
		ListView list = (ListView) more.findViewById(R.id.listView);
		assertEquals("Word Puzzle", text(list.getChildAt(0), R.id.nameView));
		assertEquals("Quiz Time", text(list.getChildAt(1), R.id.nameView));
		list.performItemClick(list.getChildAt(0), 0, 0);
		// The first app's row opens its link.
		assertEquals("https://example.com/apps/word-puzzle",
				shadowOf(more).getNextStartedActivity().getDataString());
	}

	@Test
	public void emailSupportNeedsTheDeviceOnline() {
		Activity settings = Robolectric.setupActivity(SettingsActivity.class);
		assertEquals(Intent.ACTION_CHOOSER, tap(settings, R.id.emailLayout));

		// With no active network, isDeviceOnline is false, so a toast is shown and no mail chooser
		// starts.
		shadowOf((ConnectivityManager) settings.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		settings.findViewById(R.id.emailLayout).performClick();
		assertEquals("Please Go online for email support", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(settings).getNextStartedActivity());
	}

	@Test
	public void congratulationShowsTheRunAndLeadsOn() {
		DatabaseAccessor.updateTime("Farm", 40);
		Activity done = Robolectric.buildActivity(CongratulationActivity.class,
				farm().putExtra("key_time", 40)).setup().get();
		// The puzzle name comes from the farm() extras, and the time from key_time.
		assertEquals("Farm", text(done.getWindow().getDecorView(), R.id.subView));
		assertEquals("0:40", text(done.getWindow().getDecorView(), R.id.timeView));
		// 40 seconds give 1000 - 2 * 40 = 920 points and 5 - 0.5 * (39 / 30) = 4.5 stars.
		assertEquals(Utils.getPoints(40) + " Points", text(done.getWindow().getDecorView(), R.id.pointsView));
		assertEquals(Utils.getRating(done, 40),
				((RatingBar) done.findViewById(R.id.ratingBar)).getRating(), 0);

		assertEquals(WordSearchActivity.class.getName(), tap(done, R.id.againLayout));
		assertEquals(WordSearchActivity.class.getName(), tap(done, R.id.newLayout));
		assertEquals(WordSearchActivity.class.getName(), tap(done, R.id.closeView));
		assertEquals(SubCategoryActivity.class.getName(), tap(done, R.id.lobbyLayout));
		assertEquals(SettingsActivity.class.getName(), tap(done, R.id.settingView));

		assertEquals(Intent.ACTION_CHOOSER, tap(done, R.id.button_share));
		// Each tap above is matched by one getNextStartedActivity call, so an empty queue here
		// means no tap started a second screen.
		assertEquals(null, shadowOf(done).getNextStartedActivity());
	}

	@Test
	public void pauseRestartsGoesToTheLobbyOrSettings() {
		Activity paused = Robolectric.buildActivity(PausedActivity.class, farm()).setup().get();
		// The paused screen names the puzzle given in key_sub_category.
		assertEquals("Farm", text(paused.getWindow().getDecorView(), R.id.nameView));
		paused.findViewById(R.id.restartLayout).performClick();
		Intent restart = shadowOf(paused).getNextStartedActivity();
		assertEquals("Farm", restart.getStringExtra("key_sub_category"));
		// CLEAR_TOP is the only flag on the restart intent.
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, restart.getFlags());
		assertEquals(SubCategoryActivity.class.getName(), tap(paused, R.id.lobbyLayout));
		assertEquals(SettingsActivity.class.getName(), tap(paused, R.id.settingsLayout));
	}
}
