/*
 * Sets up the home screen. It starts the more-apps download into the grid and opens a tapped app's
 * link as an ACTION_VIEW intent. It also starts the editor, and swaps My design or My picture into
 * a single container.
 */
package com.zalratec.fix.chalkboard;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zalratec.fix.chalkboard.API_MoreAps.Get_MoreApps;

/**
 * Home: the more-apps grid, the editor, and My design / My picture shown in the container.
 */
public class home_page extends FragmentActivity {

    /**
     * DownloadXML fills this object's list; the grid click reads it by position, so it relies on
     * the grid showing that list in the same order.
     */
    Get_MoreApps moreApps = new Get_MoreApps();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_page);

        GridView grid = findViewById(R.id.more_apps);
        // Created as an inner instance of moreApps, so the download fills that object's arraylist;
        // execute returns at once, and the grid has no adapter until the download finishes.
        moreApps.new DownloadXML(grid, this).execute();
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String url = moreApps.arraylist.get(position).get(Get_MoreApps.AppURL);
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
        });

        findViewById(R.id.editor).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(home_page.this, MainActivity.class));
            }
        });
        findViewById(R.id.my_design).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show(new MydesignFragment());
            }
        });
        findViewById(R.id.my_picture).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show(new MypictureFragment());
            }
        });
    }

    void show(Fragment fragment) {
        // replace rather than add, so the container holds only the fragment chosen last.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }
}
