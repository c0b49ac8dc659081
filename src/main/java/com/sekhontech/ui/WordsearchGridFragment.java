package com.sekhontech.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synovik.wordsearch.WordSearchActivity;
import com.utils.Constants;
import com.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * The letter grid of the game screen. It hides the words of Constants.wordList in a
 * Constants.dimension square, and marks each word that the player drags across from its first
 * letter to its last, forwards or backwards, in Constants.selectedColor.
 */
public class WordsearchGridFragment extends Fragment {

	/** Row and column steps: across, down, the diagonals, and each of them backwards. */
	private static final int[][] DIRECTIONS = { { 0, 1 }, { 1, 0 }, { 1, 1 }, { -1, 1 },
			{ 0, -1 }, { -1, 0 }, { -1, -1 }, { 1, -1 } };
	private static final int PLACING_TRIES = 200;

	private final Random random = new Random();
	char[][] grid;
	private boolean[][] marked;
	/** The words hidden in the grid, and those of them found so far. */
	List<String> words;
	private final List<String> foundWords = new ArrayList<String>();
	private TextView wordsView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		buildGrid();
		LinearLayout layout = new LinearLayout(getActivity());
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(new GridView(getActivity()));
		wordsView = new TextView(getActivity());
		wordsView.setPadding(16, 16, 16, 16);
		wordsView.setTextSize(18);
		layout.addView(wordsView);
		showWords();
		return layout;
	}

	/** A word that finds no place after PLACING_TRIES random tries is left out. */
	private void buildGrid() {
		int n = Constants.dimension;
		grid = new char[n][n];
		marked = new boolean[n][n];
		words = new ArrayList<String>();
		for (String word : Constants.wordList) {
			String text = word.trim().toUpperCase(Locale.US);
			for (int i = 0; i < PLACING_TRIES; i++) {
				if (place(text)) {
					words.add(text);
					break;
				}
			}
		}
		for (char[] row : grid) {
			for (int col = 0; col < n; col++) {
				if (row[col] == 0) {
					row[col] = (char) ('A' + random.nextInt(26));
				}
			}
		}
		WordSearchActivity.setSize(words.size());
	}

	/** Writes the word from a random cell in a random direction unless it breaks another word. */
	private boolean place(String text) {
		int n = grid.length;
		int[] step = DIRECTIONS[random.nextInt(DIRECTIONS.length)];
		int row = random.nextInt(n);
		int col = random.nextInt(n);
		int endRow = row + step[0] * (text.length() - 1);
		int endCol = col + step[1] * (text.length() - 1);
		if (endRow < 0 || endRow >= n || endCol < 0 || endCol >= n) {
			return false;
		}
		for (int i = 0; i < text.length(); i++) {
			char letter = grid[row + step[0] * i][col + step[1] * i];
			if (letter != 0 && letter != text.charAt(i)) {
				return false;
			}
		}
		for (int i = 0; i < text.length(); i++) {
			grid[row + step[0] * i][col + step[1] * i] = text.charAt(i);
		}
		return true;
	}

	/** The cells {row, col} from one cell to another, or null when they are not in a line. */
	private static List<int[]> line(int fromRow, int fromCol, int toRow, int toCol) {
		int rows = toRow - fromRow;
		int cols = toCol - fromCol;
		if (rows != 0 && cols != 0 && Math.abs(rows) != Math.abs(cols)) {
			return null;
		}
		List<int[]> cells = new ArrayList<int[]>();
		for (int i = 0; i <= Math.max(Math.abs(rows), Math.abs(cols)); i++) {
			cells.add(new int[] { fromRow + i * Integer.signum(rows),
					fromCol + i * Integer.signum(cols) });
		}
		return cells;
	}

	/** Marks the word that the cells spell, either way, when it is hidden and not yet found. */
	private void checkWord(List<int[]> cells) {
		StringBuilder spelled = new StringBuilder();
		for (int[] cell : cells) {
			spelled.append(grid[cell[0]][cell[1]]);
		}
		String forwards = spelled.toString();
		String backwards = spelled.reverse().toString();
		for (String word : words) {
			if (!foundWords.contains(word) && (word.equals(forwards) || word.equals(backwards))) {
				foundWords.add(word);
				for (int[] cell : cells) {
					marked[cell[0]][cell[1]] = true;
				}
				showWords();
				WordSearchActivity.setFound(foundWords.size());
				Utils.putLong(getActivity(), Constants.KEY_FOUND, System.currentTimeMillis());
				if (foundWords.size() == words.size()) {
					Utils.putLong(getActivity(), Constants.KEY_GAME_COMPLETED,
							System.currentTimeMillis());
				}
				return;
			}
		}
	}

	private void showWords() {
		SpannableStringBuilder text = new SpannableStringBuilder();
		for (String word : words) {
			int start = text.length();
			text.append(word).append("   ");
			if (foundWords.contains(word)) {
				text.setSpan(new ForegroundColorSpan(Constants.selectedColor), start,
						start + word.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		wordsView.setText(text);
	}

	/** Draws the square of letters and follows the player's drag across it. */
	private class GridView extends View {

		private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		private int fromRow, fromCol;
		private List<int[]> drag;

		GridView(Context context) {
			super(context);
			paint.setTextAlign(Paint.Align.CENTER);
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			int width = MeasureSpec.getSize(widthMeasureSpec);
			setMeasuredDimension(width, width);
		}

		private float cellSize() {
			return getWidth() / (float) grid.length;
		}

		private int cellAt(float position) {
			return Math.max(0, Math.min(grid.length - 1, (int) (position / cellSize())));
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			int row = cellAt(event.getY());
			int col = cellAt(event.getX());
			switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				fromRow = row;
				fromCol = col;
				// fall through: the drag starts on the cell it went down on
			case MotionEvent.ACTION_MOVE:
				drag = line(fromRow, fromCol, row, col);
				break;
			case MotionEvent.ACTION_UP:
				drag = line(fromRow, fromCol, row, col);
				if (drag != null) {
					checkWord(drag);
				}
				drag = null;
				break;
			default:
				drag = null;
			}
			invalidate();
			return true;
		}

		@Override
		protected void onDraw(Canvas canvas) {
			float size = cellSize();
			paint.setTextSize(size * 0.6f);
			boolean[][] dragged = new boolean[grid.length][grid.length];
			if (drag != null) {
				for (int[] cell : drag) {
					dragged[cell[0]][cell[1]] = true;
				}
			}
			for (int row = 0; row < grid.length; row++) {
				for (int col = 0; col < grid.length; col++) {
					if (marked[row][col] || dragged[row][col]) {
						paint.setColor(dragged[row][col] ? Color.LTGRAY : Constants.selectedColor);
						canvas.drawRect(col * size, row * size, (col + 1) * size, (row + 1) * size,
								paint);
					}
					paint.setColor(marked[row][col] && !dragged[row][col] ? Color.WHITE
							: Color.BLACK);
					canvas.drawText(String.valueOf(grid[row][col]), (col + 0.5f) * size,
							(row + 0.7f) * size, paint);
				}
			}
		}
	}
}
