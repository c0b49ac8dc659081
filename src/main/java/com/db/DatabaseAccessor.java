package com.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.items.Category;
import com.utils.Utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The game's SQLite database. WordSearchApplication hands it the context at start; the schema and
 * the puzzles come from assets/wordsearch.sql when the database is first created. A stored time
 * of 0 means that the subcategory has no best time yet.
 */
public class DatabaseAccessor {

	private static SQLiteOpenHelper helper;

	public static void init(final Context context) {
		helper = new SQLiteOpenHelper(context, "wordsearch.db", null, 1) {

			@Override
			public void onCreate(SQLiteDatabase db) {
				try {
					String script = new String(Utils.getFileData(context, "wordsearch.sql"), "UTF-8");
					for (String statement : script.replaceAll("--.*", "").split(";")) {
						if (statement.trim().length() > 0) {
							db.execSQL(statement);
						}
					}
				} catch (IOException e) {
					throw new IllegalStateException("wordsearch.sql cannot be read", e);
				}
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
	}

	public static List<Category> getCategory(int pack) {
		List<Category> categories = new ArrayList<Category>();
		Cursor cursor = helper.getReadableDatabase().rawQuery(
				"SELECT c.name, c.color, c.image, COUNT(s.name) FROM category c"
						+ " LEFT JOIN subcategory s ON s.category = c.name"
						+ " WHERE c.pack = ? GROUP BY c.name ORDER BY c.rowid",
				new String[] { String.valueOf(pack) });
		while (cursor.moveToNext()) {
			categories.add(new Category(cursor.getString(0), cursor.getString(1),
					cursor.getString(2), cursor.getInt(3)));
		}
		cursor.close();
		return categories;
	}

	public static List<String> get_subCategory(String category) {
		List<String> names = new ArrayList<String>();
		for (String[] row : getSubCategory(category)) {
			names.add(row[0]);
		}
		return names;
	}

	/** Each row is {name, best time in seconds as text}, "0" when there is no best time. */
	public static List<String[]> getSubCategory(String category) {
		List<String[]> rows = new ArrayList<String[]>();
		Cursor cursor = helper.getReadableDatabase().rawQuery(
				"SELECT name, time FROM subcategory WHERE category = ? ORDER BY rowid",
				new String[] { category });
		while (cursor.moveToNext()) {
			rows.add(new String[] { cursor.getString(0), cursor.getString(1) });
		}
		cursor.close();
		return rows;
	}

	public static String[] getWordList(String subcategory) {
		String words = DatabaseUtils.stringForQuery(helper.getReadableDatabase(),
				"SELECT words FROM subcategory WHERE name = ?", new String[] { subcategory });
		return words.split(",");
	}

	/** Keeps the lower of the stored and the given time; a stored 0 means there is none. */
	public static void updateTime(String subcategory, int seconds) {
		ContentValues values = new ContentValues();
		values.put("time", seconds);
		helper.getWritableDatabase().update("subcategory", values,
				"name = ? AND (time = 0 OR time > ?)",
				new String[] { subcategory, String.valueOf(seconds) });
	}

	/** The stored best time in seconds, -1 when there is none. */
	public static int getMinTime(String subcategory) {
		Cursor cursor = helper.getReadableDatabase().rawQuery(
				"SELECT time FROM subcategory WHERE name = ? AND time != 0",
				new String[] { subcategory });
		int time = cursor.moveToFirst() ? cursor.getInt(0) : -1;
		cursor.close();
		return time;
	}

	/** Clears every best time; true once none is left. */
	public static boolean resetTime() {
		ContentValues values = new ContentValues();
		values.put("time", 0);
		SQLiteDatabase db = helper.getWritableDatabase();
		db.update("subcategory", values, null, null);
		return DatabaseUtils.queryNumEntries(db, "subcategory", "time != 0") == 0;
	}
}
