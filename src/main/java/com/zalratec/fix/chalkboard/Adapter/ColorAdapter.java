/*
 * Shows a palette of fixed colours, one swatch per hex string in COLOR_CODE. getView paints each
 * new or recycled swatch with the parsed colour and stores the same int as the swatch's tag. Code
 * holding the view can therefore read the colour back without the array. positionText is a static
 * slot that this class neither reads nor writes.
 */
package com.zalratec.fix.chalkboard.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zalratec.fix.chalkboard.R;

public class ColorAdapter extends BaseAdapter {
	Context context;
	public static int positionText = -1;
	LayoutInflater mInflater;

	/**
	 * 41 entries, each in #RRGGBB form as Color.parseColor expects; a malformed entry would throw
	 * when its swatch is drawn.
	 */
	public static String[] COLOR_CODE = { "#000000","#D9D9D9" ,"#A8A8A8"  ,"#545454" ,"#262626" ,"#FFFFFF","#AC1919" ,"#FF422D" ,"#FF7A33" ,"#FF9311" ,"#FBB334",
		"#FFDE7D" ,"#FFCF69" ,"#FFFF00" ,"#FFFFA3" ,"#DCFF5A" ,"#8BFF16" ,"#23D70D" ,"#1AA437" ,"#248325" ,"#06583C" ,"#6BD6A1" ,"#7CE0FF" ,"#27CCFF" 
		,"#3BA4FF" ,"#1673FF" ,"#0244CC" ,"#0D2D94" ,"#5B1EE5" ,"#5727A2" ,"#BC54F0" ,"#CB78FF" ,"#BE00E7" ,"#D430B3" ,"#F571DA" ,"#FF4E89" ,"#FF7FA0" ,"#FFA1C5" ,"#796947" ,"#683300" ,"#381B00"};
 

	public ColorAdapter(Context context) {
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;

	}

	@Override
	public int getCount() {

		return COLOR_CODE.length;
	}

	@Override
	public Object getItem(int position) {

		return COLOR_CODE.length;
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			// Replaces the constructor's inflater with one from the same context before inflating
			// a new swatch.
			mInflater = (LayoutInflater.from(context));
			convertView = mInflater.inflate(R.layout.hcolor_view, null);
 			holder.imageView = convertView
					.findViewById(R.id.grid_text);
			
			convertView.setTag(holder);

		} else {
			holder = (Holder) convertView.getTag();
		}
		// Example: position 5 parses "#FFFFFF" to opaque white, 0xFFFFFFFF, which is -1 as an int.
		holder.imageView.setBackgroundColor(Color.parseColor(COLOR_CODE[position]));
		// The colour is stored as a boxed Integer, so readers of the tag cast it back to Integer.
		holder.imageView.setTag( Color.parseColor(COLOR_CODE[position]));
		return convertView;
	}

	class Holder {
		ImageView imageView;
	}
}
