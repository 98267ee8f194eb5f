/*
 * Tests the home screen: the more-apps grid filled from the server's XML, the empty grid when the
 * connection is refused, XMLParser's null and empty results, and the fragment and editor controls.
 * waitFor runs the main looper in 50 ms steps until a condition holds or 10 seconds pass, because
 * the download and the icon loading finish on their own time and need the looper to deliver their
 * results.
 */
package com.zalratec.fix.chalkboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalratec.fix.chalkboard.API_MoreAps.XMLParser;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The more-apps grid needs the stand-in up (stubs/with-moreapps.sh, which the README's test
 * command runs) and the app's HTTP pointed at it through http.proxyHost and http.proxyPort.
 */
@RunWith(RobolectricTestRunner.class)
public class HomePageTest {

    static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        // The deadline is checked before each looper step, so a condition that never holds fails
        // with "timed out" instead of hanging; the 20 ms sleep gives other threads time to run.
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean(); Thread.sleep(20)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    static GridView loadedGrid(home_page home) throws InterruptedException {
        GridView grid = home.findViewById(R.id.more_apps);
        // The adapter appears only when DownloadXML finishes, whether it has entries or not.
        waitFor(() -> grid.getAdapter() != null);
        return grid;
    }

    @Test
    public void moreApps_listsTheServersAppsButThisOne_withIcons_andTapOpensItsUrl() throws Exception {
        home_page home = Robolectric.buildActivity(home_page.class).setup().get();
        GridView grid = loadedGrid(home);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            names.add(((TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.appName)).getText().toString());
        }
        // Three names, in the order the adapter gives them.
        assertEquals(Arrays.asList("Quick Notes", "Photo Frames", "Sticker Maker"), names);
        View first = grid.getAdapter().getView(0, null, grid);
        ImageView icon = first.findViewById(R.id.appIcon);
        // Icons load after the names, so this waits until the first icon's top-left pixel has the
        // expected colour.
        waitFor(() -> icon.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) icon.getDrawable()).getBitmap().getPixel(0, 0) == Color.parseColor("#E0A030"));

        // Clicking position 0 reads that entry's AppURL from moreApps.arraylist and starts an
        // ACTION_VIEW intent for it.
        grid.performItemClick(first, 0, 0);
        Intent view = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("market://details?id=com.example.quicknotes", view.getDataString());
    }

    @Test
    public void moreApps_serverDown_emptyGridAndNoCrash() throws Exception {
        String port = System.getProperty("http.proxyPort");
        // Binding port 0 picks a free port, and closing it at once leaves a port where nothing
        // listens, so the request sent through the proxy is refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        try {
            home_page home = Robolectric.buildActivity(home_page.class).setup().get();
            // The refused connection makes getXmlFromUrl return null, which the grid shows as zero
            // items without crashing.
            assertEquals(0, loadedGrid(home).getAdapter().getCount());
        } finally {
            // Puts the proxy port back for the later tests in the same JVM, even when the
            // assertion fails.
            System.setProperty("http.proxyPort", port);
        }
    }

    @Test
    public void moreApps_parserGivesNullForBadXmlAndEmptyForMissingValues() {
        XMLParser parser = new XMLParser();
        assertNull(parser.getDomElement(null));
        // Unclosed tags are not well-formed, so parsing gives null.
        assertNull(parser.getDomElement("<Image><AppName>half"));
        org.w3c.dom.Element image = (org.w3c.dom.Element) parser
                .getDomElement("<x><Image><AppName>Notes</AppName></Image></x>").getElementsByTagName("Image").item(0);
        assertEquals("Notes", parser.getValue(image, "AppName"));
        // A tag that is missing gives an empty string, not null.
        assertEquals("", parser.getValue(image, "AppURL"));
    }

    @Test
    public void fragmentControls_showTheirLayouts_editorControlOpensEditor() {
        home_page home = Robolectric.buildActivity(home_page.class).setup().get();
        FrameLayout container = home.findViewById(R.id.container);
        home.findViewById(R.id.my_design).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("My design", ((TextView) container.getChildAt(0)).getText().toString());
        home.findViewById(R.id.my_picture).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // replace leaves a single child, with My picture taking My design's place.
        assertEquals(1, container.getChildCount());
        assertEquals("My picture", ((TextView) container.getChildAt(0)).getText().toString());

        home.findViewById(R.id.editor).performClick();
        Intent editor = shadowOf(home).getNextStartedActivity();
        assertNotNull(editor);
        // The editor control starts MainActivity by naming its class.
        assertEquals(MainActivity.class.getName(), editor.getComponent().getClassName());
    }
}
