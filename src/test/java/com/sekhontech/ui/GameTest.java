/*
 * Plays the Farm puzzle of Animals on a real game screen under Robolectric. openFarm reaches the
 * game the way a player does, through the subcategory list. play builds the game and keeps the
 * controller, activity and grid fragment in fields that every helper reads. pass moves the game's
 * clock, locate finds a word in the generated grid, and drag sends the touches that find uses to
 * mark a word.
 */
package com.sekhontech.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.db.DatabaseAccessor;
import com.synovik.wordsearch.AppsActivity;
import com.synovik.wordsearch.CongratulationActivity;
import com.synovik.wordsearch.PausedActivity;
import com.synovik.wordsearch.R;
import com.synovik.wordsearch.SubCategoryActivity;
import com.synovik.wordsearch.WordSearchActivity;
import com.utils.Constants;
import com.utils.UtilsTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class GameTest {

	/**
	 * Kept so a test can pause, stop and destroy the game; play replaces it together with game and
	 * grid.
	 */
	private ActivityController<WordSearchActivity> controller;
	private WordSearchActivity game;
	private WordsearchGridFragment grid;

	/** Opens the first puzzle of Animals from its subcategory screen, as a player does. */
	@Before
	public void openFarm() {
		new UtilsTest().forgetSounds();
		Intent intent = new Intent().putExtra(Constants.KEY_CATEGORY, "Animals")
				.putExtra(Constants.KEY_COLOR, "1E88E5").putExtra(Constants.KEY_IMAGE, "category_animals");
		SubCategoryActivity list = Robolectric.buildActivity(SubCategoryActivity.class, intent)
				.setup().get();
		((ListView) list.findViewById(R.id.listView)).getChildAt(0).performClick();
		// The row click only starts an intent, so the game is built here from that intent and gets
		// the extras the subcategory screen put in.
		play(shadowOf(list).getNextStartedActivity());
	}

	private void play(Intent intent) {
		controller = Robolectric.buildActivity(WordSearchActivity.class, intent).setup();
		game = controller.get();
		shadowOf(Looper.getMainLooper()).idle();
		grid = (WordsearchGridFragment) game.getSupportFragmentManager()
				.findFragmentById(R.id.gridFragment);
	}

	/** Lets the seconds go by on the game's clock. */
	private static void pass(int seconds) {
		// Moves the main looper's clock forward and runs the tasks that fall due in that span, so
		// the game timer advances without real waiting.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	/** Taps the view of the game screen and opens the screen that the tap starts. */
	private Activity open(int id, Class<? extends Activity> screen) {
		game.findViewById(id).performClick();
		return Robolectric.buildActivity(screen, shadowOf(game).getNextStartedActivity()).setup()
				.get();
	}

	private String text(int id) {
		return ((TextView) game.findViewById(id)).getText().toString();
	}

	/** {row, col} of the word's first and last letters, searched in all eight directions. */
	private int[] locate(String word) {
		int n = grid.grid.length;
		for (int row = 0; row < n; row++) {
			for (int col = 0; col < n; col++) {
				for (int dr = -1; dr <= 1; dr++) {
					for (int dc = -1; dc <= 1; dc++) {
						// i counts the letters matched from (row, col) in direction (dr, dc). The
						// bounds are checked before a cell is read, and the standstill direction
						// (0, 0) never matches a non-empty word.
						int i = 0;
						while (i < word.length() && (dr != 0 || dc != 0)
								&& row + dr * i >= 0 && row + dr * i < n && col + dc * i >= 0
								&& col + dc * i < n && grid.grid[row + dr * i][col + dc * i] == word.charAt(i)) {
							i++;
						}
						if (i == word.length()) {
							// For example, a three-letter word that starts at row 2, col 3 and
							// runs down (dr 1, dc 0) gives {2, 3, 4, 3}.
							return new int[] { row, col, row + dr * (i - 1), col + dc * (i - 1) };
						}
					}
				}
			}
		}
		return null;
	}

	/** Drags a finger across the grid from one cell to another. */
	private void drag(int fromRow, int fromCol, int toRow, int toCol) {
		View view = ((ViewGroup) ((ViewGroup) grid.getView()).getChildAt(0)).getChildAt(0);
		int[] at = new int[2];
		view.getLocationInWindow(at);
		float cell = view.getWidth() / (float) Constants.dimension;
		long down = SystemClock.uptimeMillis();
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
		for (int action : actions) {
			// DOWN lands on the start cell, and MOVE and UP on the end cell; UP is what makes the
			// fragment check the dragged line.
			int row = action == MotionEvent.ACTION_DOWN ? fromRow : toRow;
			int col = action == MotionEvent.ACTION_DOWN ? fromCol : toCol;
			// x follows the column and y the row, and the extra 0.5 aims at the cell's centre so
			// that cellAt maps it back to the same cell. With 9 cells across 900 pixels, column 2
			// gives x = 250 from the view's edge, and 250 / 100 truncates to 2.
			MotionEvent event = MotionEvent.obtain(down, down, action, at[0] + (col + 0.5f) * cell,
					at[1] + (row + 0.5f) * cell, 0);
			game.dispatchTouchEvent(event);
			event.recycle();
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void find(String word, boolean backwards) {
		int[] ends = locate(word);
		if (backwards) {
			// Dragging from the last letter to the first spells the word reversed, and checkWord
			// accepts that as well.
			drag(ends[2], ends[3], ends[0], ends[1]);
		} else {
			drag(ends[0], ends[1], ends[2], ends[3]);
		}
	}

	@Test
	public void everyHiddenWordLiesInTheGrid() {
		// 7 words were placed in a 9 by 9 square, and each one can be found along a straight line.
		assertEquals(9, grid.grid.length);
		assertEquals(7, grid.words.size());
		for (String word : grid.words) {
			assertNotNull(word, locate(word));
		}
		assertEquals("0/7", text(R.id.foundView));
	}

	@Test
	public void aWordDraggedEitherWayIsFoundOnceAndPlaysTheLevelSound() {
		find(grid.words.get(0), true);
		assertEquals("1/7", text(R.id.foundView));
		assertTrue(UtilsTest.loaded(R.raw.level).wasResourcePlayed(R.raw.level));

		// None of the next three drags may count. The first repeats an already found word. The
		// second covers one row and two columns, which is not a straight line, so line() returns
		// null. The third is a single cell, which spells only one letter.
		find(grid.words.get(0), false);
		drag(0, 0, 1, 2);
		int[] ends = locate(grid.words.get(1));
		drag(ends[0], ends[1], ends[0], ends[1]);
		assertEquals("1/7", text(R.id.foundView));
		assertEquals(null, shadowOf(game).getNextStartedActivity());
	}

	@Test
	public void findingEveryWordStoresTheTimeAndCongratulates() {
		// 65 seconds show as minutes and two-digit seconds.
		pass(65);
		assertEquals("1:05", text(R.id.timerView));
		for (String word : grid.words) {
			find(word, false);
		}
		Intent next = shadowOf(game).getNextStartedActivity();
		assertEquals(CongratulationActivity.class.getName(), next.getComponent().getClassName());
		// The run's time is passed to the congratulation screen and becomes Farm's best time,
		// since none was stored before.
		assertEquals(65, next.getIntExtra(Constants.KEY_TIME, 0));
		assertEquals(65, DatabaseAccessor.getMinTime("Farm"));
		// The timer has stopped: five more seconds leave it at 1:05.
		pass(5);
		assertEquals("1:05", text(R.id.timerView));
	}

	@Test
	public void pauseThenResumeGoesOnWithTheTimer() {
		pass(10);
		Activity paused = open(R.id.pauseButton, PausedActivity.class);
		// While the paused screen is open, the game's time stands still.
		pass(30);
		assertEquals("0:10", text(R.id.timerView));
		assertEquals("category_animals", paused.getIntent().getStringExtra(Constants.KEY_IMAGE));

		paused.findViewById(R.id.resumeLayout).performClick();
		assertTrue(paused.isFinishing());
		pass(5);
		// After resume it counts on from 10: 10 + 5 = 15.
		assertEquals("0:15", text(R.id.timerView));
	}

	@Test
	public void leavingTheGameStopsItsTimer() {
		pass(10);
		controller.pause().stop().destroy();
		pass(5);
		assertEquals("0:10", text(R.id.timerView));
	}

	@Test
	public void aRestartedGameAloneStoresItsTime() {
		pass(10);
		Activity paused = open(R.id.pauseButton, PausedActivity.class);
		paused.findViewById(R.id.restartLayout).performClick();
		Intent restart = shadowOf(paused).getNextStartedActivity();
		// The old game is torn down as the restart replaces it.
		controller.pause().stop().destroy();

		play(restart);
		pass(30);
		for (String word : grid.words) {
			find(word, false);
		}
		// 30 and not 40: only the restarted run's time is stored.
		assertEquals(30, DatabaseAccessor.getMinTime("Farm"));
	}

	@Test
	public void otherAppsListsTheAppsAndCloseGoesOnWithTheTimer() {
		pass(3);
		Activity apps = open(R.id.worldView, AppsActivity.class);
		ListView list = (ListView) apps.findViewById(R.id.listView);
		assertEquals(2, list.getAdapter().getCount());
		list.performItemClick(list.getChildAt(1), 1, 0);
		assertEquals("https://example.com/apps/quiz-time",
				shadowOf(apps).getNextStartedActivity().getDataString());

		apps.findViewById(R.id.closeButton).performClick();
		assertTrue(apps.isFinishing());
		pass(4);
		// 3 seconds before the apps screen and 4 after give 0:07.
		assertEquals("0:07", text(R.id.timerView));
	}
}
