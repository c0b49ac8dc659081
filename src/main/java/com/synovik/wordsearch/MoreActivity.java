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

/**
 * Lists the apps read from app_list.json. Tapping a row plays the click sound and opens that row's
 * url.
 */
public class MoreActivity extends Activity implements
		android.view.View.OnClickListener {

	// closeButton to close the activity
	private ImageButton closeButton;
	// implementation of Listview and Efficient Adapter class
	private ListView listView;
	private EfficientAdapter adapter;
	// containing list
	private List<AppInfo> items;
	// boolean to check whether sound key value is set to true
	private boolean isSound = true;

	// oncreate function setting content and initializing the variables
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_app_list);

		// list to hold data
		items= new ArrayList<AppInfo>();

		// id and initialisation of close button
		closeButton = (ImageButton) findViewById(R.id.closeButton);
		closeButton.setOnClickListener(this);

		// id of listview and adapter is implemented to it
		listView = (ListView) findViewById(R.id.listView);
		// The adapter reads the outer items list on every call, so it can be attached before
		// setListItem fills the list; notifyDataSetChanged then shows the new rows.
		adapter = new EfficientAdapter(this);
		listView.setAdapter(adapter);
		
		//set list item values through json file
		setListItem();
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				isSound = Utils.getSoundValue(MoreActivity.this, "key_sound");
				Utils.playButtonSound(MoreActivity.this, isSound);
				Utils.loadSiteURL(MoreActivity.this, items.get(position).url);
			}

		});
	}

	/**
	 * read json file to get listView elements
	 * */
	private void setListItem() {
		try {
			// get string from json file
			byte[] data = Utils.getFileData(this, "app_list.json");
			// The file must be a JSON array of objects with app_name, description, icon and url. A
			// missing key throws, which ends the loop.
			final JSONArray ja = new JSONArray(new String(data));
			for (int i = 0; i < ja.length(); i++) {
				JSONObject jo = ja.getJSONObject(i);
				// set list item singly
				items.add(new AppInfo(jo.getString("app_name"), jo
						.getString("description"), jo.getString("icon"), jo
						.getString("url")));
			}
			// notify the adapter of data set change
			adapter.notifyDataSetChanged();
		} catch (Exception e) {
			// On any failure the rows added so far stay in items, but the adapter is not notified.
			e.printStackTrace();
		}
	}

	// onClick function handling each and every button
	// click to close activity
	@Override
	public void onClick(View v) {
		// get sound key value from preference
		isSound = Utils.getSoundValue(this, "key_sound");
		// play sound if sound is set true
		Utils.playButtonSound(this, isSound);
		// click event handling of each view
		switch (v.getId()) {
		case R.id.closeButton:
			finish();
			break;
		}
	}

	// onKeyDown function to close the activity
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Unlike the close button, Back stores the current time under key_time_start before
			// finishing.
			Utils.putLong(this, "key_time_start", System.currentTimeMillis());
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	// implementation of two class AppInfo and EfficientAdapter for listView
	class AppInfo {
		// variable to hold values of json file
		String name, description, image, url;

		// constructor set values
		public AppInfo(String name, String description, String image,
				String url) {
			this.name = name;
			this.description = description;
			this.image = image;
			this.url = url;

		}
	}

	/**
	 * Adapter that renders the AppInfo items of the list view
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
				convertView = mInflater.inflate(R.layout.app_container, null);
				// Creates a ViewHolder and store references to the child
				// views
				holder = new ViewHolder();
				// id of views of container
				holder.nameView = (TextView) convertView.findViewById(R.id.nameView);
				holder.numView = (TextView) convertView.findViewById(R.id.numberView);
				holder.imageView = (ImageView) convertView.findViewById(R.id.imageView);
				// set tag to each view
				convertView.setTag(holder);
			} else {
				// get each holder view
				holder = (ViewHolder) convertView.getTag();
			}
			AppInfo item = items.get(position);
			// set values to the text view
			holder.nameView.setText(item.name);
			String image = item.image;
			// An icon name with no matching raw resource gives id 0, and the row shows no icon.
			int id = context.getResources().getIdentifier(image, "raw",
					getClass().getPackage().getName());
			if (id != 0)
				holder.imageView.setImageBitmap(BitmapFactory.decodeResource(
						context.getResources(), id));
			else
				holder.imageView.setImageDrawable(null);

			holder.numView.setText(item.description);
			return convertView;
		}

		class ViewHolder {
			// text view to set name and description
			TextView nameView, numView;
			// image view to set icon of holder
			ImageView imageView;
		}

		@Override
		public long getItemId(int position) {
			// Every row id is 0; the row is identified by its position.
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
