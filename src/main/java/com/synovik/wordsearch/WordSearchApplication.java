package com.synovik.wordsearch;

import android.app.Application;

import com.db.DatabaseAccessor;

/**
 * Opens the game's database once at start, whichever screen the process starts on.
 */
public class WordSearchApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		DatabaseAccessor.init(this);
	}
}
