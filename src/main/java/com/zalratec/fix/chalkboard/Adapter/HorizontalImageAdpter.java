/*
 * Shows ten shape choices as thumbnails. imageth and imagethumb are parallel: getCount follows
 * imageth and getView draws imagethumb at the same index, so the two must stay equal in length.
 * Each new cell gets the shape drawable as background once, and recycled cells keep it while only
 * the image changes.
 */
package com.zalratec.fix.chalkboard.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zalratec.fix.chalkboard.R;

public class HorizontalImageAdpter extends BaseAdapter {

	Context context;

	/**
	 * Ten full shapes, sh1 to sh10; index i matches index i in imagethumb.
	 */
	public int[] imageth = { R.drawable.sh1, R.drawable.sh2, R.drawable.sh3,
			R.drawable.sh4, R.drawable.sh5, R.drawable.sh6, R.drawable.sh7,
			R.drawable.sh8, R.drawable.sh9, R.drawable.sh10 };

	public int[] imagethumb = { R.drawable.shs1, R.drawable.shs2,
			R.drawable.shs3, R.drawable.shs4, R.drawable.shs5, R.drawable.shs6,
			R.drawable.shs7, R.drawable.shs8, R.drawable.shs9, R.drawable.shs10 };

	private LayoutInflater mInflater = null;

	public HorizontalImageAdpter(Context con) {
		context = con;
	}

	@Override
	public int getCount() {

		return imageth.length;
	}

	@Override
	public Object getItem(int position) {

		return imageth.length;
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
			mInflater = (LayoutInflater.from(context));
			convertView = mInflater.inflate(R.layout.myicon_list, parent, false);

			holder.iv = convertView.findViewById(R.id.image); 
			// Set only when the cell is created; recycled cells keep this background, so only the
			// image needs rebinding below.
			holder.iv.setBackgroundResource(R.drawable.shape);                 
			convertView.setTag(holder);

		} else {
			holder = (Holder) convertView.getTag();
		}
		// Only the thumbnail is shown; in this class imageth is read just for the count.
		holder.iv.setImageResource(imagethumb[position]); 
		return convertView;
	}

	class Holder {
		ImageView iv;
	}

}
