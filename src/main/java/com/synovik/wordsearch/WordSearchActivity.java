/*
 * Runs one word-search round: it reads the category, subcategory, image and colour from the
 * launching intent and sizes the grid from the screen width in dp. It loads the word list into
 * shared static fields, shows banner and interstitial ads, and starts a countdown that drives an
 * m:ss display. Progress arrives as changes to default SharedPreferences keys, which act as
 * signals: a found word bumps the counter, game completion stores the time and opens the
 * congratulation screen, and a time-start key restarts the timer. Pause and the apps button stop
 * the timer before leaving.
 */
package com.synovik.wordsearch;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.db.DatabaseAccessor;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.sekhontech.ui.WordsearchGridFragment;
import com.utils.Constants;
import com.utils.Utils;

public class WordSearchActivity extends FragmentActivity implements
		View.OnClickListener {

	private LinearLayout titleLayout;
	private ImageView worldView;
	private ImageView pauseButton;
	private TextView timerView;
	private TextView foundView;
	private WordsearchGridFragment fragment;
	private String category;
	private String subcategory;
	private String image;
	private String color;
	private DisplayMetrics metrics;
	private float density;
	private int pixelWidth;
	private int dpWidth;
	/**
	 * Static, so it is shared by every instance and set from outside through setSize and setFound.
	 */
	private static int size = 0;
	private static int found = 0;
	/**
	 * Remaining countdown milliseconds; onTick keeps it current, so a later showTimer resumes from
	 * where the last timer stopped.
	 */
	private long total = Long.MAX_VALUE;
	private int mins;
	private int secs;
	private CountDownTimer timer;
	private LinearLayout addLayout;
	private AdView adView;
	private InterstitialAd interstitial;
	private SharedPreferences sp;
	private SharedPreferences.OnSharedPreferenceChangeListener ospcl;
	private int totalTime;
	private boolean isSound = true;

	/**
	 * The listener shows the interstitial as soon as it has loaded, so it appears without any user
	 * action.
	 */
	public void loadAds() {
		AdRequest adRequest = new AdRequest.Builder().build();

		interstitial = new InterstitialAd(this);

		interstitial.setAdUnitId(Constants.INTERSTITIAL_UNIT_ID);
		interstitial.loadAd(adRequest);

		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdFailedToLoad(int errorCode) {
			}

			public void onAdLoaded() {
				if (interstitial.isLoaded()) {
					interstitial.show();
				}
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Runs before setContentView, so the grid dimension, colour and word list in Constants are
		// set before the layout is inflated.
		initVariables();
		setContentView(R.layout.layout_wordsearch);
		loadAds();
		initViews();
	}

	private void initVariables() {
		found = 0;
		metrics = getResources().getDisplayMetrics();
		density = metrics.density;
		pixelWidth = getWindowManager().getDefaultDisplay().getWidth();

		// For example, 1080 px at density 3.0 gives 360 dp, below 370, so the grid is 9 wide.
		dpWidth = (int) (pixelWidth / density);
		if (dpWidth >= 370) {
			Constants.dimension = 10;
		} else {
			Constants.dimension = 9;
		}
		color = getIntent().getStringExtra(Constants.KEY_COLOR);
		image = getIntent().getStringExtra(Constants.KEY_IMAGE);
		category = getIntent().getStringExtra(Constants.KEY_CATEGORY);
		subcategory = getIntent().getStringExtra(Constants.KEY_SUBCATEGORY);

		// The colour extra is taken as hex digits without a leading '#'.
		Constants.selectedColor = Color.parseColor("#" + color);
		Constants.wordList = DatabaseAccessor.getWordList(subcategory);
	}

	private void initViews() {

		titleLayout = (LinearLayout) findViewById(R.id.titleLayout);
		titleLayout.setBackgroundColor(Color.parseColor("#" + color));

		addLayout = (LinearLayout) findViewById(R.id.addLayout);
		adView = new AdView(this);
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdUnitId(Constants.BANNER_UNIT_ID);
		addLayout.addView(adView);

		AdRequest adRequest = new AdRequest.Builder().build();

		adView.loadAd(adRequest);

		timerView = (TextView) findViewById(R.id.timerView);
		showTimer();

		worldView = (ImageView) findViewById(R.id.worldView);
		worldView.setOnClickListener(this);
		pauseButton = (ImageView) findViewById(R.id.pauseButton);
		pauseButton.setOnClickListener(this);
		foundView = (TextView) findViewById(R.id.foundView);
		// Posting delays reading the static size until the view's queued work runs, rather than
		// during onCreate.
		foundView.post(new Runnable() {

			@Override
			public void run() {
				foundView.setText("0" + "/" + getSize());
			}
		});

		sp = PreferenceManager.getDefaultSharedPreferences(this);
		// Preference keys act as events here: the handler branches only on which key changed.
		ospcl = new SharedPreferences.OnSharedPreferenceChangeListener() {

			@Override
			public void onSharedPreferenceChanged(
					SharedPreferences sharedPreferences, String key) {

				if (Constants.KEY_FOUND.equals(key)) {
					isSound = Utils.getSoundValue(WordSearchActivity.this,
							Constants.KEY_SOUND);
					Utils.playLevelSound(WordSearchActivity.this, isSound);
					// The displayed value is getFound, one less than this counter.
					found += 1;
					foundView.setText(getFound() + "/" + getSize());
				}

				if (Constants.KEY_GAME_COMPLETED.equals(key)) {
					// Stopping the countdown first keeps the text from changing while it is
					// parsed.
					timer.cancel();
					String timeText = timerView.getText().toString();
					String[] time = timeText.split(":");

					int minute = Integer.parseInt(time[0]);
					int seconds = Integer.parseInt(time[1]);
					// The m:ss text is turned back into seconds, for example 3:07 gives 3*60+7 =
					// 187.
					int totalTime = (minute * 60) + seconds;

					DatabaseAccessor.updateTime(subcategory, totalTime);
					Intent i = new Intent(WordSearchActivity.this,
							CongratulationActivity.class);
					i.putExtra(Constants.KEY_CATEGORY, category);
					i.putExtra(Constants.KEY_IMAGE, image);
					i.putExtra(Constants.KEY_COLOR, color);
					i.putExtra(Constants.KEY_SUBCATEGORY, subcategory);
					i.putExtra(Constants.KEY_TIME, totalTime);
					startActivity(i);
				}

				if (Constants.KEY_TIME_START.equals(key)) {
					showTimer();
				}
			}
		};

		sp.registerOnSharedPreferenceChangeListener(ospcl);
	}

	/**
	 * Maps the four known ad error codes to labels; any other code leaves the label empty.
	 */
	private String getErrorReason(int errorCode) {
		String errorReason = "";
		switch (errorCode) {
		case AdRequest.ERROR_CODE_INTERNAL_ERROR:
			errorReason = "Internal error";
			break;
		case AdRequest.ERROR_CODE_INVALID_REQUEST:
			errorReason = "Invalid request";
			break;
		case AdRequest.ERROR_CODE_NETWORK_ERROR:
			errorReason = "Network Error";
			break;
		case AdRequest.ERROR_CODE_NO_FILL:
			errorReason = "No fill";
			break;
		}
		return errorReason;
	}

	public static void setFound(int f) {
		found = f;
	}

	private int getFound() {
		return found - 1;
	}

	/**
	 * Logs each size it receives before storing it.
	 */
	public static void setSize(int sz) {
		Log.i("DREG", " sz =" + sz);
		size = sz;
	}

	private int getSize() {
		return size;
	}

	private void showTimer() {
		timer = new CountDownTimer(total, 1000) {

			public void onTick(long millisUntilFinished) {
				total = millisUntilFinished;
				// The remaining milliseconds become whole seconds, then minutes and a two-digit
				// seconds part, so 125 seconds shows as 2:05.
				secs = (int) millisUntilFinished / 1000;
				mins = Math.abs(secs / 60);
				secs = Math.abs(secs % 60);
				timerView.setText(mins + ":"
						+ String.format("%02d", secs));
			}

			public void onFinish() {
			}
		}.start();
	}

	public void onClick(View v) {
		isSound = Utils.getSoundValue(this, Constants.KEY_SOUND);
		Utils.playButtonSound(this, isSound);

		switch (v.getId()) {
		case R.id.worldView:
			// Cancelling before leaving stops the countdown; total keeps its remaining time for a
			// later showTimer.
			timer.cancel();
			Intent intent = new Intent(WordSearchActivity.this,
					AppsActivity.class);
			startActivity(intent);
			break;

		case R.id.pauseButton:
			// The paused screen receives the same four extras this activity was started with.
			timer.cancel();
			Intent in = new Intent(WordSearchActivity.this,
					PausedActivity.class);
			in.putExtra(Constants.KEY_CATEGORY, category);
			in.putExtra(Constants.KEY_IMAGE, image);
			in.putExtra(Constants.KEY_COLOR, color);
			in.putExtra(Constants.KEY_SUBCATEGORY, subcategory);
			startActivity(in);
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (adView != null) {
			adView.resume();
		}
	}

	@Override
	public void onPause() {
		if (adView != null) {
			adView.pause();
		}
		super.onPause();
	}

	@Override
	public void onDestroy() {
		if (adView != null) {
			adView.destroy();
		}
		// Unregistering stops preference changes from reaching this destroyed activity; the timer
		// is stopped as well.
		sp.unregisterOnSharedPreferenceChangeListener(ospcl);
		timer.cancel();
		super.onDestroy();
	}
}
