/*
 * Binds the list of app maps built by Get_MoreApps to grid cells, one cell per map. Each getView
 * inflates a fresh listview_item and sets the name text with an endless sliding animation. It then
 * asks Picasso to load the icon URL into the image, showing the launcher icon until the download
 * arrives. Values are read with the same static keys Get_MoreApps writes.
 */
package com.zalratec.fix.chalkboard.API_MoreAps;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalratec.fix.chalkboard.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

public class ListViewAdapter extends BaseAdapter {
	ArrayList<HashMap<String, String>> data;
	/**
	 * Holds the map of the most recently drawn cell and is overwritten on every getView call.
	 */
	HashMap<String, String> entry = new HashMap<String, String>();
	Context context;
	LayoutInflater inflater;

	public ListViewAdapter(Context context,
			ArrayList<HashMap<String, String>> arraylist) {
		this.context = context;
		data = arraylist;
	}

	@Override
	public int getCount() {
		// The count follows the list passed to the constructor, which Get_MoreApps creates before
		// filling it, so it is empty rather than null when the request yields nothing.
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		// Declare Variables
		TextView appName;
		ImageView appIcon;

		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The recycled view argument is ignored, so a new view is inflated for every cell.
		view = inflater.inflate(R.layout.listview_item, parent, false);
		// Get the entry at this position
		entry = data.get(position);

		appName = view.findViewById(R.id.appName);
		// Selected state is what lets a text view scroll when its layout uses marquee ellipsizing.
		appName.setSelected(true);
		// The float constructor takes pixel offsets, so the name slides 180 pixels left over 9
		// seconds, snaps back and repeats without end.
		Animation animation = new TranslateAnimation(0.0f, -180.0f, 0.0f,
				0.0f);
		animation.setDuration(9000);
		animation.setRepeatMode(Animation.RESTART);
		animation.setRepeatCount(Animation.INFINITE);
		appName.setAnimation(animation);
		appIcon = view.findViewById(R.id.appIcon);

		// Show the app name and load its icon
		appName.setText(entry.get(Get_MoreApps.AppName));
 
		// Picasso loads the URL off the main thread and puts the placeholder in the ImageView
		// until the image is ready.
		Picasso.with(context).load(entry.get(Get_MoreApps.AppIcon))
				.placeholder(R.mipmap.ic_launcher).into(appIcon);

		return view;
	}

}
