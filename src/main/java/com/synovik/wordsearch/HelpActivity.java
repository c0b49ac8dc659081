package com.synovik.wordsearch;

import android.app.Activity;
import android.os.Bundle;

/**
 * Tells how to play; back returns to the settings screen.
 */
public class HelpActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_help);
	}
}
