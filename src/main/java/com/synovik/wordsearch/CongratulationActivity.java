/*
 * Completion screen shown after a puzzle. It reads the category, subcategory, color and image from
 * the Intent extras, along with the elapsed seconds. It shows the stored minimum time from
 * DatabaseAccessor, plus stars and points that Utils derives from the elapsed seconds, and it
 * plays the level sound. An interstitial ad starts loading on creation and is shown once it has
 * loaded. Clicks replay the puzzle in WordSearchActivity, return to SubCategoryActivity, open
 * SettingsActivity, or share a store link, each passing on the same extras it received.
 */
package com.synovik.wordsearch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.db.DatabaseAccessor;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.utils.Utils;

import java.util.List;

public class CongratulationActivity extends Activity implements
		View.OnClickListener {

	private LinearLayout lobbyLayout;
	private LinearLayout againLayout;
	private LinearLayout newLayout;

	private TextView closeView;
	private TextView subView;
	private TextView timeView;
	private TextView pointView;

	private ImageView settingView;
	private RatingBar ratingBar;

	private Context context;

	private String category, subcategory, color, image;
	/**
	 * time holds the stored minimum for the subcategory, and a value of -1 leaves the time view
	 * unset. timeSec holds the elapsed seconds passed in by the caller.
	 */
	private int time, timeSec;

	private boolean isSound = true;
	private InterstitialAd interstitial;
	private static final String APP_ID = "YOUR_FACEBOOK_APP_ID";
	private static final String APP_NAMESPACE = "sharedemo_bitmap";
	static String TAG = "demo";
	Button share;

	ContactsContract.CommonDataKinds.Photo photo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_congratulation);
		share=(Button)findViewById(R.id.button_share);
		share.setOnClickListener(this);

		// Create an ad.
		interstitial = new InterstitialAd(this);
		interstitial
				.setAdUnitId("YOUR_AD_UNIT_ID");

		// Create ad request.
		AdRequest adRequest = new AdRequest.Builder().build();

		// Begin loading your interstitial.
		interstitial.loadAd(adRequest);

        if (interstitial.isLoaded()) {
            interstitial.show();
        }

        // Shows the interstitial from the load callback. On failure, the code is only mapped to a
        // label through getErrorReason.
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded()
            {
                if (interstitial.isLoaded())
                {
                    interstitial.show();
                }
                else
                {
                    Log.i("DREG", "Interstitial ad was not ready to be shown.");
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode)
            {
                String errorReason = getErrorReason(errorCode);
                String errorMessage = String.format("onAdFailedToLoad (%s)", errorReason);
            }
        });

		context = this;

		category = getIntent().getStringExtra("key_category");
		subcategory = getIntent().getStringExtra("key_sub_category");
		color = getIntent().getStringExtra("key_color");
		image = getIntent().getStringExtra("key_image");

		time = DatabaseAccessor.getMinTime(subcategory);
		// Defaults to 0 seconds when the caller gives no "key_time".
		timeSec = getIntent().getIntExtra("key_time", 0);
		isSound = Utils.getSoundValue(CongratulationActivity.this,
				"key_sound");
		Utils.playLevelSound(CongratulationActivity.this, isSound);

		settingView = (ImageView) findViewById(R.id.settingView);
		settingView.setOnClickListener(this);

		closeView = (TextView) findViewById(R.id.closeView);
		closeView.setOnClickListener(this);

		subView = (TextView) findViewById(R.id.subView);
		timeView = (TextView) findViewById(R.id.timeView);
		pointView = (TextView) findViewById(R.id.pointsView);

		againLayout = (LinearLayout) findViewById(R.id.againLayout);
		againLayout.setOnClickListener(this);
		newLayout = (LinearLayout) findViewById(R.id.newLayout);
		newLayout.setOnClickListener(this);
		lobbyLayout = (LinearLayout) findViewById(R.id.lobbyLayout);
		lobbyLayout.setOnClickListener(this);

		ratingBar = (RatingBar) findViewById(R.id.ratingBar);
		
		// Stars and points both derive from timeSec through Utils. The bar is disabled so that it
		// only displays the value.
		ratingBar.setRating(Utils.getRating(CongratulationActivity.this, timeSec));
		ratingBar.setEnabled(false);

		subView.setText(subcategory);
		pointView.setText(Utils.getPoints(timeSec) + " Points");
		// Shows minutes and seconds, with the seconds padded to two digits: 125 gives "2:05".
		// Math.abs keeps both parts positive for other negative values, so -75 shows "1:15".
		if (time != -1) {
			int mins = Math.abs(time / 60);
			int secs = Math.abs(time % 60);
			timeView.setText(mins + ":" + String.format("%02d", secs));
		}
	}

	/**
	 * Maps the four known load-failure codes to labels. Any other code gives an empty string.
	 */
	private String getErrorReason(int errorCode)
	{
		String errorReason = "";
		switch(errorCode)
		{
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

	@Override
	public void onClick(View v) {
		isSound = Utils.getSoundValue(CongratulationActivity.this,
				"key_sound");
		Utils.playButtonSound(context, isSound);
		switch (v.getId()) {

		// The store link for this package goes straight to an installed app whose lower-cased
		// package name starts with the prefix checked below. Otherwise a chooser offers the
		// generic subject, body and title text.
		case R.id.button_share:

			Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
			sharingIntent.setType("text/plain");
			String shareSubject = "lklsjd from ";
			sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, shareSubject);
			String shareBody = "hello ";
			sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
			String strTitle="Scores :  ";
			sharingIntent.putExtra(android.content.Intent.EXTRA_TITLE, strTitle);

			String urlToShare = "https://play.google.com/store/apps/details?id="+getPackageName();

			Intent facebookIntent = new Intent(android.content.Intent.ACTION_SEND);
			facebookIntent.setType("text/plain");
			facebookIntent.putExtra(android.content.Intent.EXTRA_TEXT, urlToShare);

			// See if official Facebook app is found
			boolean facebookAppFound = false;
			List<ResolveInfo> matches = getPackageManager().queryIntentActivities(facebookIntent, 0);
			for (ResolveInfo info : matches) {
				if (info.activityInfo.packageName.toLowerCase().startsWith("com.facebook.katana")) {
					facebookIntent.setPackage(info.activityInfo.packageName);
					facebookAppFound = true;
					break;
				}
			}

			// As fallback, the chooser offers every app that shares text
			if (!facebookAppFound) {
				startActivityForResult(Intent.createChooser(sharingIntent, "Share via"), 1000);
			} else {
				startActivity(facebookIntent);
			}
			break;

		case R.id.settingView:

			Intent i = new Intent(this, SettingsActivity.class);
			startActivity(i);
			break;

		// Close, again and new each reopen WordSearchActivity with the same four extras. With
		// FLAG_ACTIVITY_CLEAR_TOP, if that activity is already in the task, the activities above
		// it, this screen included, are closed.
		case R.id.closeView:

			Intent inten = new Intent(CongratulationActivity.this,
					WordSearchActivity.class);
			inten.putExtra("key_category", category);
			inten.putExtra("key_sub_category", subcategory);
			inten.putExtra("key_color", color);
			inten.putExtra("key_image", image);

			inten.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(inten);

			break;

		case R.id.againLayout:
		case R.id.newLayout:

			Intent in = new Intent(CongratulationActivity.this,
					WordSearchActivity.class);
			in.putExtra("key_category", category);
			in.putExtra("key_sub_category", subcategory);
			in.putExtra("key_color", color);
			in.putExtra("key_image", image);

			in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(in);

			break;

		// The lobby returns to SubCategoryActivity for the same category, clearing the activities
		// above it in the same way.
		case R.id.lobbyLayout:
			Intent intent = new Intent(CongratulationActivity.this,
					SubCategoryActivity.class);
			intent.putExtra("key_category", category);
			intent.putExtra("key_color", color);
			intent.putExtra("key_image", image);

			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);

			break;

		default:
			break;
		}
	}

}
