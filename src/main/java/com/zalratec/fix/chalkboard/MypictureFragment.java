/*
 * Fragment that shows the my_picture layout; onCreateView inflates it without attaching it to the
 * container, since the fragment manager does that, and stores the root in a field.
 */
package com.zalratec.fix.chalkboard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.zalratec.fix.chalkboard.Adapter.GridViewItem;

import java.util.List;

public class MypictureFragment extends Fragment {

    View view;

    List<GridViewItem> gridItems;
    public MypictureFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        this.view=  inflater.inflate(R.layout.my_picture, container, false);
        return view;
    }


}
