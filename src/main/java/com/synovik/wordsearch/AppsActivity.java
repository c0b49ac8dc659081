/*
 * Shows a list of apps read from app_list.json through Utils.getFileData. setListItem parses the
 * file once in onCreate into items, and the inner EfficientAdapter draws its rows from that same
 * list. Tapping a row plays the button sound when it is enabled and opens the entry's url through
 * Utils.loadSiteURL. Leaving by the close button or the back key first stores the current time
 * under "key_time_start" and then finishes.
 */
package com.synovik.wordsearch;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppsActivity extends Activity implements View.OnClickListener {

	private ListView listView;
	/**
	 * Backing list shared with EfficientAdapter, filled only by setListItem.
	 */
	private List<AppInfo> items;

	private EfficientAdapter adapter;
	private ImageButton closeButton;

	private boolean isSound = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_app_list);
		
		items = new ArrayList<AppInfo>();
		closeButton = (ImageButton) findViewById(R.id.closeButton);
		closeButton.setOnClickListener(this);

		listView = (ListView) findViewById(R.id.listView);
		adapter = new EfficientAdapter(this);
		listView.setAdapter(adapter);
		
		// Must come after the adapter is created on the lines above, because setListItem calls
		// adapter.notifyDataSetChanged and would throw a NullPointerException on a null adapter.
		setListItem();

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {

				isSound = Utils.getSoundValue(AppsActivity.this, "key_sound");
				Utils.playButtonSound(AppsActivity.this, isSound);
				// The position maps straight into items because the adapter draws its rows from
				// this same list.
				Utils.loadSiteURL(AppsActivity.this, items.get(position).url);
			}
		});
	}

	/**
	 * Each array element must hold the string keys app_name, description, icon and url. A missing
	 * key throws JSONException, which ends the loop, so any entries parsed before it stay in
	 * items. The bytes are decoded with the platform default charset.
	 */
	private void setListItem() {

		try {
			byte[] data = Utils.getFileData(this, "app_list.json");
			JSONArray ja = new JSONArray(new String(data));

			for (int i = 0; i < ja.length(); i++) {
				JSONObject jo = ja.getJSONObject(i);

				items.add(new AppInfo(jo.getString("app_name"), jo.getString("description"), jo.getString("icon"), jo
						.getString("url")));
			}
			adapter.notifyDataSetChanged();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		isSound = Utils.getSoundValue(AppsActivity.this, "key_sound");
		Utils.playButtonSound(AppsActivity.this, isSound);
		switch (v.getId()) {

		case R.id.closeButton:
			// saving current time when activity exit
			Utils.putLong(AppsActivity.this, "key_time_start", System.currentTimeMillis());
			finish();
			break;

		default:
			break;
		}

	}

	/**
	 * The back key is consumed (true is returned) after storing the same time stamp as the close
	 * button. Every other key goes to the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean isExit = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// saving current time when activity exit
			Utils.putLong(AppsActivity.this, "key_time_start", System.currentTimeMillis());
			finish();
		} else {
			isExit = super.onKeyDown(keyCode, event);
		}

		return isExit;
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

		/**
		 * Every row reports id 0, so clicks are resolved by position and not by id.
		 */
		public long getItemId(int position) {
			return 0;
		}

		/**
		 * One holder is shared across calls and reassigned on each getView, so it only ever
		 * carries the views of the row being bound.
		 */
		ViewHolder holder;

		/**
		 * Rows are recycled. A row is inflated only when convertView is null, and its looked-up
		 * views are stored as the tag so that a reused row skips findViewById.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {

			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.app_container, null);

				holder = new ViewHolder();

				holder.nameView = (TextView) convertView.findViewById(R.id.nameView);
				holder.numView = (TextView) convertView.findViewById(R.id.numberView);
				holder.imageView = (ImageView) convertView.findViewById(R.id.imageView);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			AppInfo item = items.get(position);

			holder.nameView.setText(item.name);
			String image = item.image;
			// The icon name is looked up as a raw resource. A result of 0 means no match, and the
			// ImageView is cleared.
			int id = context.getResources().getIdentifier(image, "raw", getClass().getPackage().getName());
			if (id != 0) {
				holder.imageView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), id));
			} else {
				holder.imageView.setImageDrawable(null);
			}
			holder.numView.setText(item.description);
		
			return convertView;
		}

		class ViewHolder {

			TextView nameView;
			TextView numView;
			ImageView imageView;
		}
	}

	/**
	 * One list row: name and description are shown as text, image is a raw-resource name, and url
	 * is opened on tap.
	 */
	class AppInfo {

		String name;
		String description;
		String image;
		String url;

		public AppInfo(String name, String description, String image, String url) {

			this.name = name;
			this.description = description;
			this.image = image;
			this.url = url;

		}
	}

}
