/*
 * Robolectric tests of the PermissionActivity gate, which asks for read-storage, write-storage and
 * camera permissions with request code 123, starts home_page and finishes once all three are held,
 * and otherwise shows a dialog whose positive button asks again. Each test builds a fresh activity
 * through setup(), calls onRequestPermissionsResult by hand, and reads started intents and dialogs
 * back from Robolectric shadows. Grants are set on the application shadow as well, so the held
 * permissions agree with the results passed in.
 */
package com.zalratec.fix.chalkboard;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PermissionGateTest {

    /**
     * Order matters, because the requested array is compared element by element with
     * assertArrayEquals.
     */
    static final String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
    static final int GRANTED = PackageManager.PERMISSION_GRANTED, DENIED = PackageManager.PERMISSION_DENIED;

    /**
     * Drains started intents, skipping any with no component, and returns the class name of the
     * first one that names a class, or null when none are left; each call consumes what it reads.
     */
    static String homePageStarted(PermissionActivity gate) {
        Intent next;
        do {
            next = shadowOf(gate).getNextStartedActivity();
        } while (next != null && next.getComponent() == null);
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void grantedAtLaunch_goesStraightToHomePage() {
        // Granted before the activity is built, so the gate finds all three held at creation and
        // the next assertion shows it requests nothing.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        PermissionActivity gate = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        assertNull(shadowOf(gate).getLastRequestedPermission());
        assertEquals(home_page.class.getName(), homePageStarted(gate));
        assertTrue(gate.isFinishing());
    }

    @Test
    public void allThreeGrantedInTheAnswer_opensHomePageAndFinishes() {
        // Nothing is granted here, so setup() must end in a permission request.
        PermissionActivity gate = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(gate).getLastRequestedPermission();
        assertEquals(123, request.requestCode);
        assertArrayEquals(PERMISSIONS, request.requestedPermissions);
        assertFalse(gate.isFinishing());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        gate.onRequestPermissionsResult(123, PERMISSIONS, new int[]{GRANTED, GRANTED, GRANTED});
        assertEquals(home_page.class.getName(), homePageStarted(gate));
        assertTrue(gate.isFinishing());
    }

    @Test
    public void oneDenied_explainsAndAsksAgain() {
        PermissionActivity gate = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        ShadowActivity.PermissionsRequest first = shadowOf(gate).getLastRequestedPermission();
        // Only the first and third are granted, matching the GRANTED, DENIED, GRANTED answer
        // below, so write-storage stays denied.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS[0], PERMISSIONS[2]);
        gate.onRequestPermissionsResult(123, PERMISSIONS, new int[]{GRANTED, DENIED, GRANTED});
        // Runs work posted to the main looper, such as showing the dialog, before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(homePageStarted(gate));
        assertFalse(gate.isFinishing());

        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(gate.getString(R.string.permission_needed), shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest again = shadowOf(gate).getLastRequestedPermission();
        // A different request object proves the click asked again, not that the first request is
        // still the last one.
        assertNotSame(first, again);
        assertEquals(123, again.requestCode);
        assertArrayEquals(PERMISSIONS, again.requestedPermissions);
    }
}
