/*
 * Shows the puzzle categories of one pack, loaded from DatabaseAccessor, with tab1 and tab2
 * switching between pack 1 and pack 2. A tapped row opens SubCategoryActivity for that category,
 * the quick button starts WordSearchActivity on the first category's first subcategory, and the
 * settings icon opens SettingsActivity. The inner adapter reads the outer items field on every
 * call, so setListItem only has to replace the list and notify. The back key shows a rating prompt
 * until the "rating" preferences hold a "rate" value. The quick button also loads an interstitial
 * ad.
 */
package com.synovik.wordsearch;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.db.DatabaseAccessor;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.items.Category;
import com.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class CategoryActivity extends Activity implements AdapterView.OnItemClickListener,
		View.OnClickListener {

	private static final String APP_ID = "YOUR_FACEBOOK_APP_ID";
	private static final String APP_NAMESPACE = "word_search_";

	private List<Category> items;
	private ListView listView;
	private RelativeLayout tab1, tab2;
	private ImageView imageView1, imageView2, quickView;
	private ImageView settingView;

	private EfficientAdapter adapter;

	ContactsContract.CommonDataKinds.Photo photo;

    /**
     * Replaced by a new instance on each loadAds call.
     */
    private InterstitialAd interstitial;
    /**
     * Builds a fresh interstitial, starts loading it, and shows it from onAdLoaded once it is
     * ready. A failed load does nothing, so no ad is shown.
     */
    public void loadAds() {

        AdRequest adRequest = new AdRequest.Builder().build();

        this.interstitial = new InterstitialAd(this);
        this.interstitial.setAdUnitId("YOUR_AD_UNIT_ID");
        interstitial.loadAd(adRequest);



        this.interstitial.setAdListener(new AdListener() {
            public void onAdFailedToLoad(int errorCode) {
            }

            public void onAdLoaded() {
                if (interstitial.isLoaded()) {
                    interstitial.show();
                }

            }
        });

    }
	private boolean isSound = true;
    Dialog rate;



	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_category);

		setIdAndListener();

	}

	/**
	 * Must run from onCreate before any key or click is handled. It opens ratingPreferences, which
	 * onKeyDown reads, and creates the adapter that setListItem notifies before loading pack 1.
	 */
	private void setIdAndListener() {
        rate= new Dialog(this);
        ratingPreferences=this.getSharedPreferences("rating",Context.MODE_PRIVATE);
		tab1 = (RelativeLayout) findViewById(R.id.tab1);
		tab2 = (RelativeLayout) findViewById(R.id.tab2);

		imageView1 = (ImageView) findViewById(R.id.imageView1);
		imageView2 = (ImageView) findViewById(R.id.imageView2);

		settingView = (ImageView) findViewById(R.id.settingView);
		quickView = (ImageView) findViewById(R.id.quickView);

		tab1.setOnClickListener(this);
		tab2.setOnClickListener(this);
		settingView.setOnClickListener(this);
		quickView.setOnClickListener(this);

		listView = (ListView) findViewById(R.id.listView);
		items = new ArrayList<Category>();

		adapter = new EfficientAdapter(this);
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(this);

		setListItem(1);
	}

	/**
	 * Replaces items with a new list rather than filling the old one. The adapter still sees the
	 * new list because it reads the outer field each time. The pack numbers 1 and 2 come from tab1
	 * and tab2.
	 */
	private void setListItem(int pack_category) {

		items = DatabaseAccessor.getCategory(pack_category);
		adapter.notifyDataSetChanged();
	}

	/**
	 * Passes the tapped category's name, color and image under key_category, key_color and
	 * key_image.
	 */
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {

		isSound = Utils.getSoundValue(CategoryActivity.this, "key_sound");
		Utils.playButtonSound(CategoryActivity.this, isSound);
		Intent intent = new Intent(CategoryActivity.this,
				SubCategoryActivity.class);
		intent.putExtra("key_category", items.get(position).getCategory());
		intent.putExtra("key_color", items.get(position).getColor());
		intent.putExtra("key_image", items.get(position).getImage());

		startActivity(intent);

	}

	@Override
	public void onClick(View v) {
		isSound = Utils.getSoundValue(CategoryActivity.this, "key_sound");
		Utils.playButtonSound(CategoryActivity.this, isSound);
		switch (v.getId()) {

		case R.id.settingView:
			Intent in = new Intent(this, SettingsActivity.class);
			startActivity(in);
			break;

		// Quick play uses the first category of the pack on display and that category's first
		// subcategory. Both lists must be non-empty, or get(0) throws IndexOutOfBoundsException.
		// loadAds is called before the puzzle is started.
		case R.id.quickView:
            loadAds();
			Intent intent = new Intent(CategoryActivity.this,
					WordSearchActivity.class);
			intent.putExtra("key_category", items.get(0).getCategory());
			intent.putExtra("key_sub_category",
					DatabaseAccessor.get_subCategory(items.get(0).getCategory())
							.get(0));
			intent.putExtra("key_color", items.get(0).getColor());
			intent.putExtra("key_image", items.get(0).getImage());

			startActivity(intent);

			break;

		// Each tab marks itself by showing its own indicator and hiding the other one, then
		// reloads the list for its pack.
		case R.id.tab1:
			imageView1.setVisibility(View.VISIBLE);
			imageView2.setVisibility(View.INVISIBLE);
			setListItem(1);

			break;

		case R.id.tab2:
			imageView1.setVisibility(View.INVISIBLE);
			imageView2.setVisibility(View.VISIBLE);
			setListItem(2);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onResume() {

		super.onResume();
	}

	public class EfficientAdapter extends BaseAdapter {

		private LayoutInflater mInflater;
		private Context context;

		public EfficientAdapter(Context context) {

			mInflater = LayoutInflater.from(context);
			this.context = context;
		}

		public int getCount() {
			return items.size();
		}

		public Object getItem(int position) {
			return items.get(position);
		}

		public long getItemId(int position) {
			return 0;
		}

		/**
		 * One holder is shared across calls and reassigned on each getView.
		 */
		ViewHolder holder;

		/**
		 * Recycles rows the same way as the list in AppsActivity: it inflates a row only for a
		 * null convertView and keeps the looked-up views in the tag.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {

			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.category_container,
						null);

				holder = new ViewHolder();

				holder.nameView = (TextView) convertView
						.findViewById(R.id.nameView);
				holder.numView = (TextView) convertView
						.findViewById(R.id.numberView);
				holder.starView = (TextView) convertView
						.findViewById(R.id.starView);

				holder.imageView = (ImageView) convertView
						.findViewById(R.id.imageView);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			Category item = items.get(position);

			holder.nameView.setText(item.getCategory());
			String color = item.getColor();
			String image = item.getImage();

			// The stored color has no leading '#', so one is prefixed: "1E88E5" becomes "#1E88E5".
			// A value that parseColor cannot read throws IllegalArgumentException.
			holder.imageView.setBackgroundColor(Color.parseColor("#" + color));
			// The image name is resolved among the app package's drawables, and 0 comes back when
			// no drawable has that name.
			int drawableResourceId = context.getResources().getIdentifier(
					image, "drawable", context.getPackageName());

			
			holder.imageView.setImageResource(drawableResourceId);

			holder.numView.setText(Integer.toString(item.getNumOfPuzzle())
					+ " puzzles");
			// Five stars are counted per puzzle and shown with none earned, so 12 puzzles read
			// "0/60".
			holder.starView.setText("0/" + (item.getNumOfPuzzle() * 5));

			return convertView;
		}

		class ViewHolder {

			TextView nameView;
			TextView numView;
			TextView starView;
			ImageView imageView;
		}
	}


    /**
     * Repeat count 0 keeps a held key from firing again. Before the app is rated, back shows the
     * rating prompt instead of leaving, and the key is consumed either way.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {

      if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
           if (ratingPreferences.getString("rate", "").contentEquals("")) {
                show_alert("Exit ??", "Rate my app to 5 Star !!");
            } else
                onBackPressed();

            return true;
        }
        return super.onKeyDown(keyCode, event);

    }
	/**
	 * Rating prompt opened from the back key. "Later" closes the activity. "Now" first stores
	 * "rate" = "true", so later back presses leave without asking, and then opens the store page
	 * for this package.
	 */
	public void show_alert(String title, String msg) {

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

		alertDialogBuilder.setTitle(title);

		alertDialogBuilder
				.setMessage(msg)
				.setCancelable(true)
				.setIcon(R.drawable.icon)
				.setNegativeButton("Later",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {

                                rate.dismiss();
								finish();
							}
						})
				.setPositiveButton("Now",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {

                                SharedPreferences.Editor editor=ratingPreferences.edit();
                                editor.putString("rate", "true");
                                // commit writes synchronously, so the flag is saved before the
                                // store is opened.
                                editor.commit();
								final String appName = getPackageName();//your application package name
								try {
									startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appName)));
								} catch (ActivityNotFoundException anfe) {
									startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appName)));
								}

							}
						});

		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();

		// The buttons are read after show because AlertDialog.getButton returns null until the
		// dialog has been created.
		Button b = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
		Button b2 = alertDialog.getButton(android.app.AlertDialog.BUTTON_NEGATIVE);

		if (b != null)
			b.setTextColor(Color.RED);
		if (b2 != null)
			b2.setTextColor(Color.RED);
	}

    /**
     * Opened from the "rating" file in setIdAndListener, so it stays null until onCreate has run.
     * An empty or absent "rate" string means no rating was given yet.
     */
    SharedPreferences ratingPreferences;

}
