/*
 * Previews a list of typefaces as grid cells that each show "Aa" in white, 20 sp and centred, set
 * in the typeface at that position. The list given to the constructor is kept by reference, so
 * changes to it appear once the adapter is told its data changed. Cells recycle through a
 * ViewHolder stored as the view tag, and positionText is a static slot not read here.
 */
package com.zalratec.fix.chalkboard.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalratec.fix.chalkboard.R;

import java.util.ArrayList;

public class FontAdapter extends BaseAdapter {

	public static int positionText = -1;

	private LayoutInflater mInflater;

	Context context;
	public ArrayList<Typeface> typeFaceArrayLst;

	public FontAdapter(Context context, ArrayList<Typeface> typeFaceArrayLst) {
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// This empty list is replaced by the caller's list two lines down, so a null argument
		// leaves the field null.
		this.typeFaceArrayLst = new ArrayList<Typeface>();
		this.context = context;
		this.typeFaceArrayLst = typeFaceArrayLst;
	}

	@Override
	public int getCount() {

		return typeFaceArrayLst.size();
	}

	@Override
	public Object getItem(int position) {

		// Returns the Typeface object at the position.
		return typeFaceArrayLst.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();

			convertView = mInflater.inflate(R.layout.grid_view, null);

			holder.textView = convertView
					.findViewById(R.id.grid_text);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.textView.setText("Aa");
		// A plain number here is taken in scaled pixels (sp).
		holder.textView.setTextSize(20);
		holder.textView.setGravity(Gravity.CENTER);
		holder.textView.setTextColor(Color.WHITE);
		// The style is reapplied on every call because a recycled view may still hold another
		// position's typeface.
		holder.textView.setTypeface(typeFaceArrayLst.get(position));

		return convertView;
	}

	class ViewHolder {
		TextView textView;
	}

}
