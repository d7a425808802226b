package com.brilarix.pdascan.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.brilarix.pdascan.JobTestSupport;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The launcher's permission gate: a permanent denial sends the user to the settings and stops there. */
@RunWith(RobolectricTestRunner.class)
public class SplashJobTest extends JobTestSupport {

    @Test
    public void permanentDenialOpensSettingsAndGoesNoFurther() {
        // With the permissions denied, the launcher has to ask for them, which adds the request
        // fragment read below.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SplashActivity splash = start(SplashActivity.class, null);
        // The platform answers the request: all denied, with "don't ask again" (no rationale).
        Fragment request = splash.getFragmentManager().findFragmentByTag("xxpermissions");
        // These entries pair index by index with the results array below.
        String[] asked = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
        int[] denied = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};
        // The result is handed to the request fragment directly. With all three denied and no
        // rationale shown, the denial counts as permanent.
        request.onRequestPermissionsResult(1024, asked, denied);
        assertEquals("被永久拒绝授权，请手动授予权限", latestToast());
        // Started: the platform's permission request and the app's settings page, no screen of the app.
        List<String> started = new ArrayList<>();
        // Drains every recorded Intent until nextStarted returns null.
        for (Intent i = nextStarted(); i != null; i = nextStarted()) {
            // The permission request and the settings page carry no component, so they are
            // recorded by their action.
            started.add(i.getComponent() != null ? i.getComponent().getClassName() : i.getAction());
        }
        assertTrue(started.toString(), started.contains(Settings.ACTION_APPLICATION_DETAILS_SETTINGS));
        // Exactly two means nothing else, such as an app screen, was started after the denial.
        assertEquals(started.toString(), 2, started.size());
    }
}
