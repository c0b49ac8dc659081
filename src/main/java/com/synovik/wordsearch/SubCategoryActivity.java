package com.synovik.wordsearch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.db.DatabaseAccessor;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the subcategories of one category with their best times and ratings, and starts the game
 * for the one tapped.
 */
public class SubCategoryActivity extends Activity implements
		AdapterView.OnItemClickListener {
	private TextView titleView;
	private Context context;

	// Implementation of ListView and Efficient Adapter to show the elements
	private ListView listView;
	private EfficientAdapter adapter;

	// List to hold the subcategory name and best time of each subcategory
	private List<String[]> items;
	private String category, color, image;
	private int resId;

	// Preference Value Change Listener
	private SharedPreferences.OnSharedPreferenceChangeListener ospcl;
	private SharedPreferences sp;
	// boolean to chck whether sound key value is set
	private boolean isSound = true;

	private InterstitialAd interstitial;

	public void loadAds() {
		AdRequest adRequest = new AdRequest.Builder().build();

		// Prepare the Interstitial Ad
		interstitial = new InterstitialAd(SubCategoryActivity.this);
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

	// oncreate to inflate and initializing various variables
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_sub_category);
		loadAds();

		// set id and listener
		setIdAndListener();
	}

	// initialize variables and setting listeners
	private void setIdAndListener() {
		// store context to context variable
		context = this;

		// get category type from the intent and store to cateory variable
		category = getIntent().getStringExtra("key_category");
		color = getIntent().getStringExtra("key_color");
		image = getIntent().getStringExtra("key_image");
		// resId is 0 when image names no drawable.
		resId = getResources().getIdentifier(image, "drawable",
				getPackageName());

		// text view to set the name of the current activity
		titleView = (TextView) findViewById(R.id.titleView);
		titleView.setText(category);
		// listview to set subcategory list
		listView = (ListView) findViewById(R.id.listView);
		// implementation of list to hold the subcategory
		items = new ArrayList<String[]>();
		// implementation of adapter and setting to the list view
		adapter = new EfficientAdapter(this);
		listView.setAdapter(adapter);
		// implementation of the listener on the list view items
		listView.setOnItemClickListener(this);
		// This must run after the adapter is created, because setListItem calls
		// notifyDataSetChanged on it. The list is replaced rather than filled, which works because
		// the adapter reads the field on every call.
		setListItem();

		// initialize preference variable to hold key_reset key value
		sp = PreferenceManager.getDefaultSharedPreferences(SubCategoryActivity.this);
		// preference listener change handling to handle reset contains
		ospcl = new SharedPreferences.OnSharedPreferenceChangeListener() {
			@Override
			public void onSharedPreferenceChanged(
					SharedPreferences sharedPreferences, String key) {
				// The preference manager holds listeners only weakly, so ospcl is kept in a field.
				// Any write of key_reset rebuilds the rows, so best times clear while this screen
				// waits in the back stack.
				if ("key_reset".equals(key)) {
					setListItem();
				}
			}
		};
		// set the registered change listener to the preference variable
		sp.registerOnSharedPreferenceChangeListener(ospcl);
	}

	/**
	 * get the subcategory list from the database for the particular category
	 * type
	 * */
	private void setListItem() {
		// get the subcategory list based on the category type
		items = DatabaseAccessor.getSubCategory(category);
		// notify the adapter of data change
		adapter.notifyDataSetChanged();
	}

	/**
	 * the function handles the item click of the list view
	 * */
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
		// get sound key value from preference
		isSound = Utils.getSoundValue(SubCategoryActivity.this, "key_sound");

		Utils.playButtonSound(context, isSound);
		Intent intent = new Intent(SubCategoryActivity.this,
				WordSearchActivity.class);
		// pass the category,color and image to the activity
		intent.putExtra("key_category", category);
		// pass the name of the clicked subcategory
		intent.putExtra("key_sub_category", items.get(position)[0]);
		intent.putExtra("key_color", color);
		intent.putExtra("key_image", image);
		// start the activity
		startActivity(intent);

	}

	@Override
	protected void onDestroy() {
		sp.unregisterOnSharedPreferenceChangeListener(ospcl);
		super.onDestroy();
	}

	/**
	 * Adapter that renders the subcategory rows of the list view
	 */
	public class EfficientAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		private Context context;

		public EfficientAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
			this.context = context;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = mInflater.inflate(
						R.layout.subcategory_container, null);
				// Creates a ViewHolder and store references to the child
				// views
				holder = new ViewHolder();
				// id of views of container
				holder.nameView = (TextView) convertView
						.findViewById(R.id.nameView);
				holder.numView = (TextView) convertView
						.findViewById(R.id.numberView);
				holder.imageView = (ImageView) convertView
						.findViewById(R.id.imageView);
				holder.ratingBar = (RatingBar) convertView
						.findViewById(R.id.ratingBar);
				// set tag to each view
				convertView.setTag(holder);
			} else {
				// get each holder view
				holder = (ViewHolder) convertView.getTag();
			}
			// get current item from the list and set it to the text view and
			// number view
			holder.nameView.setText(items.get(position)[0]);
			// The color extra must be hex digits without '#', such as 6 or 8 digits. Anything
			// else, including null, makes parseColor throw.
			holder.imageView.setBackgroundColor(Color.parseColor("#" + color));
			holder.imageView.setImageResource(resId);
			// Each row is {name, best time in seconds as text}. Text that is not an integer makes
			// parseInt throw.
			int time = Integer.parseInt(items.get(position)[1]);
			// 0 means no best time yet, so the time is hidden. For example 125 shows as 2:05, and
			// because of abs, -125 also shows as 2:05.
			if (time != 0) {
				int mins = Math.abs(time / 60);
				int secs = Math.abs(time % 60);
				holder.numView.setText(mins
						+ ":" + (String.format("%02d", secs)));
				holder.numView.setVisibility(View.VISIBLE);
			} else
				holder.numView.setVisibility(View.GONE);

			// The rating moves in half-star steps from the stored time. Disabling the bar makes it
			// display only.
			holder.ratingBar.setStepSize(0.5f);
			holder.ratingBar.setRating(Utils.getRating(
					SubCategoryActivity.this, time));
			holder.ratingBar.setEnabled(false);
			// attach onclick listener on the row view
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// get sound key value from preference
					isSound = Utils.getSoundValue(SubCategoryActivity.this,
							"key_sound");
					// play button sound is sound key is set true
					Utils.playButtonSound(context, isSound);
					// start WordSearchActivity
					Intent intent = new Intent(SubCategoryActivity.this,
							WordSearchActivity.class);
					// pass category, subcategory, color and image to the
					// activity
					intent.putExtra("key_category", category);
					intent.putExtra("key_sub_category", items.get(position)[0]);
					intent.putExtra("key_color", color);
					intent.putExtra("key_image", image);
					// start the activity
					startActivity(intent);

				}
			});
			return convertView;
		}

		class ViewHolder {
			// text view to set name and number
			TextView nameView, numView;
			// image view and rating bar of holder
			ImageView imageView;
			RatingBar ratingBar;
		}

		@Override
		public long getItemId(int position) {
			// Every row id is 0; rows are found by position.
			return 0;
		}

		@Override
		public int getCount() {
			// return total Listview item
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			// get item at current position
			return items.get(position);
		}

	}
}
