package com.brilarix.pdascan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.brilarix.baselibs.http.model.User;
import com.brilarix.baselibs.utils.AppManager;
import com.brilarix.pdascan.module.SplashActivity;

import java.time.Duration;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

/**
 * Job tests that start where the app starts: the launcher SplashActivity, with the camera and
 * storage permissions granted, following the screens it opens.
 */
public abstract class StartTestSupport extends JobTestSupport {

    /**
     * Runs before every test, so no test inherits another's login.
     */
    @Before
    public void grantPermissionsAndLogOut() {
        // The app's session lives on in AppManager between tests: each test starts logged out.
        AppManager.getInstance().saveUser(new User(), false);
        // Granted before any launch, so each test starts with these permissions held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Launches the app and returns the screen the splash opens, which must be of the given type. */
    protected static <T extends Activity> T launch(Class<T> expected) {
        SplashActivity splash = start(SplashActivity.class, null);
        Intent[] next = new Intent[1];
        // The one-slot array lets the lambda hand out the intent it polled.
        waitUntil("splash navigation", () -> (next[0] = nextStarted()) != null);
        assertEquals(expected.getName(), next[0].getComponent().getClassName());
        // The splash must be finishing before the next screen starts, so two screens are never
        // live at once.
        waitUntil("splash finished", splash::isFinishing);
        return start(expected, next[0]);
    }

    /** Starts the screen the app asked for next, which must be of the given type. */
    protected static <T extends Activity> T follow(Class<T> expected) {
        Intent[] next = new Intent[1];
        waitUntil(expected.getSimpleName(), () -> (next[0] = nextStarted()) != null);
        // An intent without a component fails here as an assertion rather than a
        // NullPointerException on the next line.
        assertNotNull(next[0].getComponent());
        assertEquals(expected.getName(), next[0].getComponent().getClassName());
        return start(expected, next[0]);
    }

    /** The version code the installed app reports, as the update check sends it. */
    protected static void installedVersion(int versionCode) {
        // Edits the package info Robolectric reports for this app in place, so later lookups see
        // the new versionCode.
        PackageInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
        info.versionCode = versionCode;
    }

    /** Lets delayed work on the main thread (a screen closing after its message) run. */
    protected static void later(long millis) {
        // Advances the main looper's clock by millis and runs everything posted to fall due within
        // it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
