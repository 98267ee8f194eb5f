/*
 * Fragment that inflates the my_design layout as its view and keeps the root in a field; it adds
 * no behavior of its own.
 */
package com.zalratec.fix.chalkboard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public class MydesignFragment extends Fragment {


    View view;

    public MydesignFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        this.view= inflater.inflate(R.layout.my_design, container, false);

        return view;
    }


}
