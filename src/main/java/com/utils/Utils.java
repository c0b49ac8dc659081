package com.utils;

import android.content.Context;
import android.content.Intent;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.util.SparseIntArray;

import com.synovik.wordsearch.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Helpers that every screen uses: the sound setting and sounds, the preference signals that the
 * screens listen to, rating and points of a run, network state, links and asset files.
 */
public class Utils {

	static SoundPool soundPool;
	private static SparseIntArray soundIds;

	public static boolean getSoundValue(Context context, String key) {
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, true);
	}

	public static void putSoundValue(Context context, String key, boolean value) {
		PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).apply();
	}

	public static void putLong(Context context, String key, long value) {
		PreferenceManager.getDefaultSharedPreferences(context).edit().putLong(key, value).apply();
	}

	public static void playButtonSound(Context context, boolean isSound) {
		playSound(context, R.raw.click, isSound);
	}

	public static void playLevelSound(Context context, boolean isSound) {
		playSound(context, R.raw.level, isSound);
	}

	/** A sound is loaded once, on its first use, and played as soon as it is loaded. */
	private static void playSound(Context context, int resId, boolean isSound) {
		if (!isSound) {
			return;
		}
		if (soundPool == null) {
			soundPool = new SoundPool.Builder().setMaxStreams(2).build();
			soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
				@Override
				public void onLoadComplete(SoundPool pool, int sampleId, int status) {
					if (status == 0) {
						pool.play(sampleId, 1f, 1f, 1, 0, 1f);
					}
				}
			});
			soundIds = new SparseIntArray();
		}
		int soundId = soundIds.get(resId);
		if (soundId == 0) {
			soundIds.put(resId, soundPool.load(context, resId, 1));
		} else {
			soundPool.play(soundId, 1f, 1f, 1, 0, 1f);
		}
	}

	/** 0 to 5 stars in half steps: 5 up to 30 seconds, half a star less for each 30 seconds more. */
	public static float getRating(Context context, int seconds) {
		if (seconds <= 0) {
			return 0;
		}
		return Math.max(0.5f, 5 - 0.5f * ((seconds - 1) / 30));
	}

	/** 1000 points less 2 for each second, never below 0. */
	public static int getPoints(int seconds) {
		return Math.max(0, 1000 - 2 * seconds);
	}

	public static boolean isDeviceOnline(Context context) {
		NetworkInfo info = ((ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static void loadSiteURL(Context context, String url) {
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	public static byte[] getFileData(Context context, String name) throws IOException {
		InputStream in = context.getAssets().open(name);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) != -1;) {
			out.write(buffer, 0, n);
		}
		in.close();
		return out.toByteArray();
	}
}
