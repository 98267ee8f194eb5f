/*
 * Fetches an XML list of other apps on a background thread, turns each Image element into a map of
 * name, icon and link, and hands that list to a grid. DownloadXML does the request and parsing in
 * doInBackground, which fills the shared arraylist field. Then onPostExecute wraps that list in a
 * ListViewAdapter and sets it on the grid given to the constructor. The static key strings are
 * shared with ListViewAdapter, which reads each map by the same keys.
 */
package com.zalratec.fix.chalkboard.API_MoreAps;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.HashMap;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class Get_MoreApps {
	ListViewAdapter adapter;
	public ArrayList<HashMap<String, String>> arraylist;

	/**
	 * Each key string is both the child tag name read inside an Image element and the key that
	 * value is stored under in the map.
	 */
	static String AppName = "AppName";
	static String AppIcon = "AppIcon";
	public static String AppURL = "AppURL";

	public class DownloadXML extends AsyncTask<Void, Void, Void> {
		GridView grid;
		Context mcontext;

		public DownloadXML(GridView grid, Context con) {
			this.grid = grid;
			this.mcontext = con;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Collect the app entries for the grid
			arraylist = new ArrayList<HashMap<String, String>>();

			XMLParser parser = new XMLParser();
			// The request carries this app's package name as a query parameter, so the list
			// returned can differ per app.
			String xml = parser.getXmlFromUrl("http://moreapps.example/MoreApp/API/XML_MoreApp_GetURL_API.aspx?url="+mcontext.getPackageName());
			Document doc = parser.getDomElement(xml);
			// If parsing fails partway, the entries added before the failure stay in arraylist and
			// are still shown.
			try {
				NodeList nl = doc.getElementsByTagName("Image");
				for (int i = 0; i < nl.getLength(); i++) {
					HashMap<String, String> map = new HashMap<String, String>();
					Element e = (Element) nl.item(i);
					// Adding each child node to HashMap key => value
					map.put(AppName, parser.getValue(e, AppName));
					map.put(AppIcon, parser.getValue(e, AppIcon));
					map.put(AppURL, parser.getValue(e, AppURL));

					arraylist.add(map);

				}
			} catch (Exception e) {
				Log.e("Error", e.getMessage());
				e.printStackTrace();

			}
			return null;
		}

		@Override
		protected void onPostExecute(Void args) {
			// Runs on the UI thread after doInBackground finishes, so this is the only place the
			// grid is touched.
			adapter = new ListViewAdapter(mcontext, arraylist);
			grid.setAdapter(adapter);
		}

	}

}
