/*
 * Presents the 48 chalkboard stickers as thumbnails in a grid. stickerarray holds the full images
 * and stickerthumb their small versions, and the same index names the same sticker in both.
 * getCount follows stickerarray while getView draws from stickerthumb, so the arrays must keep the
 * same length and order. New cells are inflated from myicon_list with a Holder kept as the view
 * tag, and recycled cells reuse that Holder.
 */
package com.zalratec.fix.chalkboard.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zalratec.fix.chalkboard.R;

public class StickerAdapter extends BaseAdapter {

	Context context;

	/**
	 * Full-size sticker drawables, 48 entries; index i matches stickerthumb index i, so index 0 is
	 * chalkboard1 here and chalkboard1t there.
	 */
	public int[] stickerarray = { R.drawable.chalkboard1, R.drawable.chalkboard2,
			R.drawable.chalkboard3, R.drawable.chalkboard4, R.drawable.chalkboard5, R.drawable.chalkboard6,
			R.drawable.chalkboard7, R.drawable.chalkboard8, R.drawable.chalkboard9, R.drawable.chalkboard10,
			R.drawable.chalkboard11, R.drawable.chalkboard12, R.drawable.chalkboard13, R.drawable.chalkboard14,
			R.drawable.chalkboard15, R.drawable.chalkboard16, R.drawable.chalkboard17, R.drawable.chalkboard18,
			R.drawable.chalkboard19, R.drawable.chalkboard20, R.drawable.chalkboard21, R.drawable.chalkboard22,
			R.drawable.chalkboard23, R.drawable.chalkboard24, R.drawable.chalkboard25, R.drawable.chalkboard26,
			R.drawable.chalkboard27, R.drawable.chalkboard28, R.drawable.chalkboard29, R.drawable.chalkboard30,
			R.drawable.chalkboard31, R.drawable.chalkboard32, R.drawable.chalkboard33, R.drawable.chalkboard34,
			R.drawable.chalkboard35, R.drawable.chalkboard36, R.drawable.chalkboard37, R.drawable.chalkboard38,
			R.drawable.chalkboard39, R.drawable.chalkboard40, R.drawable.chalkboard41, R.drawable.chalkboard42,
			R.drawable.chalkboard43, R.drawable.chalkboard44, R.drawable.chalkboard45, R.drawable.chalkboard46,
			R.drawable.chalkboard47, R.drawable.chalkboard48 };

	/**
	 * Thumbnails actually drawn in the grid; a new sticker needs an entry in both arrays at the
	 * same index, or the pairing shifts for every later position.
	 */
	public int[] stickerthumb = { R.drawable.chalkboard1t, R.drawable.chalkboard2t,
			R.drawable.chalkboard3t, R.drawable.chalkboard4t, R.drawable.chalkboard5t, R.drawable.chalkboard6t,
			R.drawable.chalkboard7t, R.drawable.chalkboard8t, R.drawable.chalkboard9t, R.drawable.chalkboard10t,
			R.drawable.chalkboard11t, R.drawable.chalkboard12t, R.drawable.chalkboard13t, R.drawable.chalkboard14t,
			R.drawable.chalkboard15t, R.drawable.chalkboard16t, R.drawable.chalkboard17t, R.drawable.chalkboard18t,
			R.drawable.chalkboard19t, R.drawable.chalkboard20t, R.drawable.chalkboard21t, R.drawable.chalkboard22t,
			R.drawable.chalkboard23t, R.drawable.chalkboard24t, R.drawable.chalkboard25t, R.drawable.chalkboard26t,
			R.drawable.chalkboard27t, R.drawable.chalkboard28t, R.drawable.chalkboard29t, R.drawable.chalkboard30t,
			R.drawable.chalkboard31t, R.drawable.chalkboard32t, R.drawable.chalkboard33t, R.drawable.chalkboard34t,
			R.drawable.chalkboard35t, R.drawable.chalkboard36t, R.drawable.chalkboard37t, R.drawable.chalkboard38t,
			R.drawable.chalkboard39t, R.drawable.chalkboard40t, R.drawable.chalkboard41t, R.drawable.chalkboard42t,
			R.drawable.chalkboard43t, R.drawable.chalkboard44t, R.drawable.chalkboard45t, R.drawable.chalkboard46t,
			R.drawable.chalkboard47t, R.drawable.chalkboard48t};
    
	/**
	 * Null until the first new cell is created in getView.
	 */
	private LayoutInflater mInflater = null;

	public StickerAdapter(Context con) {
		context = con;
	}

	@Override
	public int getCount() {

		// Gives 48 cells, the length of stickerarray.
		return stickerarray.length;
	}

	@Override
	public Object getItem(int position) {

		return stickerarray.length;
	}

	@Override
	public long getItemId(int position) {

		// The id is just the position; BaseAdapter's hasStableIds stays false, which fits ids tied
		// to position.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			mInflater = (LayoutInflater.from(context));
			// Passing the parent with false applies the layout's own size attributes against the
			// grid without attaching the view, which the grid does itself.
			convertView = mInflater.inflate(R.layout.myicon_list, parent, false);

			holder.iv = convertView.findViewById(R.id.image); 
			convertView.setTag(holder);

		} else {
			// A recycled view already carries its Holder, so no lookup is needed.
			holder = (Holder) convertView.getTag();
		}
		// Example: position 47 shows chalkboard48t, the last thumbnail; any position from 0 to 47
		// is in range for both arrays.
		holder.iv.setImageResource(stickerthumb[position]);
		return convertView;
	}

	/**
	 * Caches the cell's ImageView so rebinding a recycled view skips findViewById.
	 */
	class Holder {
		ImageView iv;
	}

}
