/*
 * Tests, under Robolectric, that category-tab clicks play the click sound only while the sound
 * setting is on, and that the time-based rating and points fall as seconds grow.
 */
package com.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.synovik.wordsearch.CategoryActivity;
import com.synovik.wordsearch.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSoundPool;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

	/** Forgets the sounds of earlier tests, so that a sound counts only when this test plays it. */
	@Before
	public void forgetSounds() {
		Utils.soundPool = null;
	}

	/** The sounds played since forgetSounds, once the sound of resId has finished loading. */
	public static ShadowSoundPool loaded(int resId) {
		ShadowSoundPool sounds = shadowOf(Utils.soundPool);
		sounds.notifyResourceLoaded(resId, true);
		return sounds;
	}

	@Test
	public void clicksPlayOnlyWhileSoundIsOn() {
		CategoryActivity activity = Robolectric.setupActivity(CategoryActivity.class);
		activity.findViewById(R.id.tab2).performClick();
		// The click only requests the sound; once loaded() reports the load as done, it counts as
		// played.
		ShadowSoundPool sounds = loaded(R.raw.click);
		assertTrue(sounds.wasResourcePlayed(R.raw.click));
		activity.findViewById(R.id.tab1).performClick();
		assertEquals(2, sounds.getResourcePlaybacks(R.raw.click).size());

		// Clearing the pool again lets the null check below show that a click with sound off
		// created no pool.
		Utils.soundPool = null;
		Utils.putSoundValue(activity, Constants.KEY_SOUND, false);
		activity.findViewById(R.id.tab2).performClick();
		assertNull(Utils.soundPool);
	}

	@Test
	public void ratingFallsByHalfStarsAndPointsNeverGoNegative() {
		android.content.Context context = RuntimeEnvironment.getApplication();
		assertEquals(0f, Utils.getRating(context, 0), 0);
		assertEquals(5f, Utils.getRating(context, 30), 0);
		assertEquals(4.5f, Utils.getRating(context, 31), 0);
		// Even a very long time keeps a half star rather than falling to zero.
		assertEquals(0.5f, Utils.getRating(context, 100000), 0);
		for (int seconds = 1; seconds < 400; seconds++) {
			float rating = Utils.getRating(context, seconds);
			// Each rating is a whole number of half stars: 4.5 * 2 = 9 leaves no remainder.
			assertEquals(0, rating * 2 % 1, 0);
			// Second 1 is exempt because second 0 rates 0, while these checks force second 1 to
			// rate at least the 5 of second 30.
			assertTrue(rating <= Utils.getRating(context, seconds - 1) || seconds == 1);
			assertTrue(Utils.getPoints(seconds) <= Utils.getPoints(seconds - 1));
		}
		assertEquals(0, Utils.getPoints(100000));
	}
}
