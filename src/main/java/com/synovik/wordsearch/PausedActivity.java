package com.synovik.wordsearch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.utils.Utils;

/**
 * Pause screen. Close and resume return to the game, restart reopens the same subcategory, lobby
 * goes to the subcategory list, and settings opens on top.
 */
public class PausedActivity extends Activity implements
		android.view.View.OnClickListener {
	// view to hold details of the views
	private TextView nameView, closeView;
	// layout to hold various buttons of paused activity click
	private LinearLayout resumeLayout, restartLayout, lobbyLayout,
			settingsLayout;
	// String to show the current category and color
	private String category, subcategory, color, image;
	private Context context;

	// boolean to check whether sound key value is set to true
	private boolean isSound = true;

	private InterstitialAd interstitial;

	/**
	 * Each call replaces the interstitial field. The ad is shown as soon as it loads, and a failed
	 * load is ignored.
	 */
	public void loadAds() {
		AdRequest adRequest = new AdRequest.Builder().build();

		// Prepare the Interstitial Ad
		interstitial = new InterstitialAd(PausedActivity.this);
		interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		interstitial.loadAd(adRequest);

		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				// show() is called only once the ad reports itself loaded.
				if (interstitial.isLoaded()) {
					interstitial.show();
				}
			}

			public void onAdFailedToLoad(int errorCode) {

			}
		});
	}

	// onCreate of the acitivity initialising various variables and view
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_paused);
		loadAds();
		// store the current context to a variable
		context = this;
		// store the Bundle value received from the Intent
		category = getIntent().getStringExtra("key_category");
		// Any missing extra is null and is passed on unchanged by restart and lobby.
		subcategory = getIntent().getStringExtra("key_sub_category");
		color = getIntent().getStringExtra("key_color");
		image = getIntent().getStringExtra("key_image");

		// text view with id nameView to show the current subcategory
		nameView = (TextView) findViewById(R.id.nameView);
		// set the current subcategory to the name view
		nameView.setText(subcategory);
		// close view to close the Activity
		closeView = (TextView) findViewById(R.id.closeView);
		closeView.setOnClickListener(this);

		// resume view initialisation and setting listener
		resumeLayout = (LinearLayout) findViewById(R.id.resumeLayout);
		resumeLayout.setOnClickListener(this);
		// initialisation of restart button and setting listener
		restartLayout = (LinearLayout) findViewById(R.id.restartLayout);
		restartLayout.setOnClickListener(this);
		// initialisation of the settings view and seting listener
		settingsLayout = (LinearLayout) findViewById(R.id.settingsLayout);
		settingsLayout.setOnClickListener(this);
		// button to load the lobby acitivity
		lobbyLayout = (LinearLayout) findViewById(R.id.lobbyLayout);
		lobbyLayout.setOnClickListener(this);
	}

	// onClick function handling each and every button
	// click to close activity and resume current category of words
	@Override
	public void onClick(View v) {
		// get sound key value from preference
		isSound = Utils.getSoundValue(this, "key_sound");
		// play click sound if sound is set on
		Utils.playButtonSound(context, isSound);

		// cilck event handling of each view
		switch (v.getId()) {
		// Close and resume both store the current time under key_time_start before finishing;
		// restart, lobby and settings do not.
		case R.id.closeView:
			// put the current time to resume
			Utils.putLong(this, "key_time_start", System.currentTimeMillis());
			// finish current Activity
			finish();
			break;
		case R.id.resumeLayout:
			// put current time to resume game
			Utils.putLong(this, "key_time_start", System.currentTimeMillis());
			// finish current Activity
			finish();
			break;
		// Restart resends the same four extras. CLEAR_TOP finishes every activity above an
		// existing WordSearchActivity in the task, this screen included.
		case R.id.restartLayout:
			// start activity WordSearchActivity with the current category
			// values
			Intent in = new Intent(this, WordSearchActivity.class);
			// get the current category,name, color and image to the activity
			in.putExtra("key_category", category);
			in.putExtra("key_sub_category", subcategory);
			in.putExtra("key_color", color);
			in.putExtra("key_image", image);
			// clear the activities on top of the started one
			in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// start WordSearchActivity
			startActivity(in);
			break;
		// The lobby gets no subcategory, because SubCategoryActivity lists them itself; CLEAR_TOP
		// removes the game and this screen above it.
		case R.id.lobbyLayout:
			// start subcategory activity with the current category type
			Intent intent = new Intent(this, SubCategoryActivity.class);
			// put value of cateogry,color and image and clear top flag to
			// intent object
			intent.putExtra("key_category", category);
			intent.putExtra("key_color", color);
			intent.putExtra("key_image", image);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// start the activity
			startActivity(intent);
			break;
		case R.id.settingsLayout:
			// start SettingsActivity
			Intent setIntent = new Intent(PausedActivity.this,
					SettingsActivity.class);
			// Settings opens on top, so this screen is still there when settings finishes.
			startActivity(setIntent);
			break;
		}

	}

	// onKeyDown to close the current Activity
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Utils.putLong(this, "key_time_start", System.currentTimeMillis());
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
