/*
 * Shows any caller-supplied array of drawable resource ids in a grid, one image per id. The array
 * is kept by reference and read on each getCount and getView, and a recycled cell is reused with
 * only its image replaced.
 */
package com.zalratec.fix.chalkboard.Adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zalratec.fix.chalkboard.R;

public class ImojiPartAdapter extends BaseAdapter {


	Context context;
	/**
	 * Entries must be drawable resource ids, indexed directly by grid position.
	 */
	int[] arraydata;
	public ImojiPartAdapter(Context con, int[] arraydatanew) { 
		context = con;
		arraydata=arraydatanew;
		Log.e("","first point");
	}

	@Override
	public int getCount() {

		return arraydata.length;
	}  
	@Override
	public Object getItem(int position) {

		// getItem and getItemId both return the position, so the id itself is recovered from
		// arraydata by that index.
		return position;
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		Log.e("","second point");
		// inflating the layout
		if (convertView == null) {

			// getting the view
			convertView = inflater.inflate(R.layout.grid_single, parent, false);
		}
		Log.e("",""+arraydata[position]);
		((ImageView) convertView.findViewById(R.id.grid_image)).setImageResource(arraydata[position]); 

		return convertView;
	}
}
