/*
 * Each test builds SplashScreen, takes the policy dialog from ShadowDialog and clicks one of its
 * buttons. It then checks the "userAgreed" flag in the "policyAgreement" preferences, which
 * activity was started and whether the splash is finishing. The last test forces SDK_INT to 28 by
 * reflection to take the storage-permission path, and restoreSdk resets it afterwards.
 */
package com.ZensaRel.home.radio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;


import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The policy dialog, its three buttons and the storage permissions below Q. */
@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

    @After
    public void restoreSdk() {
        // Puts back the value the last test overwrote; static fields keep changed values for later
        // tests.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
    }

    private static boolean agreed() {
        // A missing key reads as false, so a fresh install counts as not agreed.
        return RuntimeEnvironment.getApplication()
                .getSharedPreferences("policyAgreement", Context.MODE_PRIVATE).getBoolean("userAgreed", false);
    }

    @Test
    public void acceptSavesTheAgreementAndOpensMainActivity() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // The most recently shown dialog is the policy dialog shown during setup.
        Dialog policy = ShadowDialog.getLatestDialog();
        assertTrue(policy.isShowing());

        policy.findViewById(R.id.btnAgree).performClick();

        assertTrue(agreed());
        assertEquals(MainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // A later launch skips the dialog.
        SplashScreen again = Robolectric.buildActivity(SplashScreen.class).setup().get();
        assertEquals(MainActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        // The same dialog object as before means the second launch showed no new one.
        assertEquals(policy, ShadowDialog.getLatestDialog());
    }

    @Test
    public void declineClosesAndSavesNothing() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDisagree).performClick();

        assertTrue(splash.isFinishing());
        assertFalse(agreed());
        // Null means the decline started no activity.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void policyButtonShowsThePrivacyPolicy() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnPolicy).performClick();

        // The policy button opens a second dialog, an appcompat AlertDialog, which is now the
        // latest.
        AlertDialog privacy = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(privacy.isShowing());
        assertEquals("Privacy Policy",
                ((TextView) privacy.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        // A parent on the custom panel means it sits in the dialog's layout.
        assertTrue(privacy.findViewById(androidx.appcompat.R.id.custom).getParent() != null);
        assertFalse(splash.isFinishing());
    }

    @Test
    public void belowQAcceptAsksForStorageAndOpensMainOnlyWhenBothAreGranted() {
        // 28 is below Q (29), so accepting asks for storage access.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
        ActivityController<SplashScreen> controller = Robolectric.buildActivity(SplashScreen.class).setup();
        SplashScreen splash = controller.get();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnAgree).performClick();

        // The request lists write first, then read.
        String[] asked = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked[0]);
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, asked[1]);
        // Robolectric records the permission request as a started activity with this action.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS,
                shadowOf(splash).getNextStartedActivity().getAction());

        int granted = PackageManager.PERMISSION_GRANTED, denied = PackageManager.PERMISSION_DENIED;
        // With write granted and read denied, the toast shows, the splash finishes and
        // MainActivity does not start.
        splash.onRequestPermissionsResult(1718, asked, new int[] {granted, denied});
        assertEquals("Permission Denied", ShadowToast.getTextOfLatestToast());
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());

        SplashScreen second = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // Discards whatever this launch started, so the next read reflects only the grant result.
        shadowOf(second).getNextStartedActivity();
        // With both granted, MainActivity is started.
        second.onRequestPermissionsResult(1718, asked, new int[] {granted, granted});
        assertEquals(MainActivity.class.getName(),
                shadowOf(second).getNextStartedActivity().getComponent().getClassName());
    }
}
