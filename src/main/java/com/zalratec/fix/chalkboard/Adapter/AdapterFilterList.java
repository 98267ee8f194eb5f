/*
 * Shows the thumbnails listed in the thumb_array_id resource array, one grid cell per entry.
 * getCount takes the array's length and getView looks up the resource id at the position, reusing
 * a recycled cell view when one is given.
 */
package com.zalratec.fix.chalkboard.Adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zalratec.fix.chalkboard.R;
import com.zalratec.fix.chalkboard.RenderScriptLutColorFilter;

public class AdapterFilterList extends BaseAdapter {
    LayoutInflater inflater;
    Bitmap bitmap;
    Context context;
    TypedArray SHAPE_Id;
    String[] name_array;
	    
    /**
     * Both constructors load SHAPE_Id, which getCount and getView read.
     */
    public AdapterFilterList(Context ctx, RenderScriptLutColorFilter rsLutColorFilterGpu) {
        context = ctx;
        inflater = LayoutInflater.from(ctx);
		SHAPE_Id = ctx.getResources().obtainTypedArray(R.array.thumb_array_id);
    }

    public AdapterFilterList(Context ctx) {
        context = ctx;
        inflater = LayoutInflater.from(ctx);
		SHAPE_Id = ctx.getResources().obtainTypedArray(R.array.thumb_array_id);
    }
    
    @Override
    public int getCount() {
        return SHAPE_Id.length();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself, boxed as an Integer, matching getItemId.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
		if (view == null) {
			// Inflated with no parent, so layout attributes on the root of zombi_shape_list are
			// not applied to it.
			view = inflater.inflate(R.layout.zombi_shape_list, null);
		}
		ImageView iv = view.findViewById(R.id.imageItem);
		// An entry that is not a resource reference falls back to the launcher icon.
		iv.setImageResource(SHAPE_Id.getResourceId(i, R.mipmap.ic_launcher));

        return view;
    }

}
