/*
 * Lists selectable backgrounds as small thumbnails. bgArray and bgth are parallel arrays in which
 * the same index names a full background and its thumbnail, with the chalk drawable first in both.
 * getCount follows bgArray while getView draws from bgth, so both must keep the same length and
 * order. Cells are recycled through a Holder stored as the view's tag.
 */
package com.zalratec.fix.chalkboard.Adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zalratec.fix.chalkboard.R;

public class BackgroundAdapter extends BaseAdapter {

	Context context;

	/**
	 * 21 entries, chalk then bg1 to bg20; index i pairs with index i in bgth.
	 */
	public int[] bgArray = { R.drawable.chalk, R.drawable.bg1, R.drawable.bg2,
			R.drawable.bg3, R.drawable.bg4, R.drawable.bg5, R.drawable.bg6,
			R.drawable.bg7, R.drawable.bg8, R.drawable.bg9, R.drawable.bg10,
			R.drawable.bg11, R.drawable.bg12, R.drawable.bg13,
			R.drawable.bg14, R.drawable.bg15, R.drawable.bg16,
			R.drawable.bg17, R.drawable.bg18, R.drawable.bg19, R.drawable.bg20 };
	public int[] bgth = { R.drawable.chalk, R.drawable.bgt1, R.drawable.bgt2,
			R.drawable.bgt3, R.drawable.bgt4, R.drawable.bgt5, R.drawable.bgt6,
			R.drawable.bgt7, R.drawable.bgt8, R.drawable.bgt9, R.drawable.bgt10,
			R.drawable.bgt11, R.drawable.bgt12, R.drawable.bgt13,
			R.drawable.bgt14, R.drawable.bgt15, R.drawable.bgt16,
			R.drawable.bgt17, R.drawable.bgt18, R.drawable.bgt19, R.drawable.bgt20 };
	private LayoutInflater mInflater = null;

	public BackgroundAdapter(Context con) {
		context = con;
	}

	@Override
	public int getCount() {

		// The grid's length comes from bgArray, so every position reaching getView is valid for
		// bgth only while the two arrays are equal in length.
		return bgArray.length;
	}

	@Override
	public Object getItem(int position) {

		return bgArray.length;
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
			// The inflater is obtained only when a new cell view must be created.
			mInflater = (LayoutInflater.from(context));
			convertView = mInflater.inflate(R.layout.myicon_list, parent, false);

			holder.iv = convertView.findViewById(R.id.image);

			convertView.setTag(holder);

		} else {
			// A recycled view already carries its Holder, so the findViewById lookup is skipped.
			holder = (Holder) convertView.getTag();
		}
		 // Every call decodes the whole thumbnail resource and then scales it to 80 by 80 pixels
		 // regardless of aspect ratio, with filtering on; for example, position 0 decodes the
		 // chalk drawable.
		 Bitmap bMap=BitmapFactory.decodeResource(context.getResources(), bgth[position]);
		 bMap = Bitmap.createScaledBitmap(bMap, 80, 80, true);
		holder.iv.setImageBitmap(bMap);
		return convertView;
	}

	/**
	 * Caches the cell's ImageView so rebinding a recycled view needs no lookup.
	 */
	class Holder {
		ImageView iv;
	}

}
