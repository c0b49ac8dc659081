package com.synovik.wordsearch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.db.DatabaseAccessor;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.utils.Utils;

/**
 * Settings screen covering sound, email support, help, more apps and score reset.
 */
public class SettingsActivity extends Activity {
	// imageview to hold sound radio toggle
	private ImageView soundView;
	private Context context;

	// boolean to check whether sound key value is set to true
	private boolean isSound = true;
	private String emailAddress = "support@mail.example";

	private InterstitialAd interstitial;

	public void loadAds() {
		AdRequest adRequest = new AdRequest.Builder().build();

		// Prepare the Interstitial Ad
		interstitial = new InterstitialAd(SettingsActivity.this);
		interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		interstitial.loadAd(adRequest);

		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				if (interstitial.isLoaded()) {
					interstitial.show();
				}
			}

			public void onAdFailedToLoad(int errorCode) {

			}
		});
	}

	// oncreate for initialise and setting of values
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_settings);
		loadAds();
		// store context to activity
		context = this;

		// image view showing the sound radio state
		soundView = (ImageView) findViewById(R.id.soundRadio);

		// get sound value from key_sound
		isSound = Utils.getSoundValue(this, "key_sound");

		// set image selected or base till sound key value
		if (isSound)
			soundView.setImageResource(R.drawable.button_radio_selected);
		else
			soundView.setImageResource(R.drawable.button_radio_base);

		// click to close the activity
		findViewById(R.id.closeView).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						isSound = Utils.getSoundValue(SettingsActivity.this,
								"key_sound");
						// Close plays its click only when sound is on.
						if (isSound) {
							Utils.playButtonSound(SettingsActivity.this,
									isSound);
						}
						// finish activity
						finish();
					}

				});
		// sound layout to set sound key value
		findViewById(R.id.soundLayout).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The stored value is read again on each tap, so the toggle flips the
						// preference, not a stale field. The click sound uses the value from
						// before the flip, so turning sound off still clicks and turning it on is
						// silent.
						isSound = Utils.getSoundValue(SettingsActivity.this,
								"key_sound");
						// play sound button
						Utils.playButtonSound(SettingsActivity.this, isSound);
						// set radio button base and sound key value false
						// when sound is currently on
						if (isSound) {
							Utils.putSoundValue(SettingsActivity.this,
									"key_sound", false);
							soundView
									.setImageResource(R.drawable.button_radio_base);
						}
						// set radio button selected and sound key value true
						// when sound is currently off
						else {
							Utils.putSoundValue(SettingsActivity.this,
									"key_sound", true);
							soundView
									.setImageResource(R.drawable.button_radio_selected);

						}
					}

				});
		findViewById(R.id.emailLayout).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// get sound key value from preference
						isSound = Utils.getSoundValue(SettingsActivity.this,
								"key_sound");
						// play button sound if sound is set true
						Utils.playButtonSound(SettingsActivity.this, isSound);

						// The mail chooser is offered only when the device is online; otherwise a
						// toast is shown.
						if (Utils.isDeviceOnline(SettingsActivity.this)) {
							sendEmail();

						} else {
							Toast.makeText(SettingsActivity.this,
									"Please Go online for email support",
									Toast.LENGTH_SHORT).show();
						}
					}
				});
		findViewById(R.id.howLayout).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// get sound key value from preference
				isSound = Utils.getSoundValue(SettingsActivity.this, "key_sound");
				// play button sound if sound is set true
				Utils.playButtonSound(SettingsActivity.this, isSound);
				
				Intent howIntent=new Intent(SettingsActivity.this,HelpActivity.class);
				startActivity(howIntent);
			}
		});
		
		
		// more layout to set set more button function
				findViewById(R.id.moreLayout).setOnClickListener(
						new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								isSound = Utils.getSoundValue(SettingsActivity.this,
										"key_sound");
								// play button sound
								Utils.playButtonSound(SettingsActivity.this, isSound);
								Intent moreIntent=new Intent(SettingsActivity.this,MoreActivity.class);
								startActivity(moreIntent);
							}
						});
		findViewById(R.id.resetLayout).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				isSound = Utils.getSoundValue(SettingsActivity.this,
						"key_sound");
				// play button sound
				Utils.playButtonSound(SettingsActivity.this, isSound);
				// key_reset is written only when the database reset reports success.
				// SubCategoryActivity reloads its list when this key changes, and a fresh
				// timestamp makes the value differ on every reset.
				boolean isReset=DatabaseAccessor.resetTime();
				if(isReset){
					Utils.putLong(SettingsActivity.this, "key_reset", System.currentTimeMillis());
					Toast.makeText(SettingsActivity.this, "Score Reset successfully", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
	
	/**
	 * Opens a chooser with the support address and subject filled in, leaving the user to pick a
	 * mail app.
	 */
	public void sendEmail() {
		Intent sendIntent = new Intent(Intent.ACTION_SEND);
		sendIntent.putExtra(Intent.EXTRA_EMAIL,
				new String[] { emailAddress });
		sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		sendIntent.putExtra(Intent.EXTRA_SUBJECT,
				"Word Search Game Feedback");
		// This MIME type limits the chooser to apps that accept ACTION_SEND for it.
		sendIntent.setType("vnd.android.cursor.dir/email");

		SettingsActivity.this.startActivity(Intent
				.createChooser(sendIntent, "Email:"));
	}
}
