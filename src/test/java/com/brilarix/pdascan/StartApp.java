package com.brilarix.pdascan;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.brilarix.pdascan.module.SplashActivity;
import com.brilarix.wmsserver.WmsServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app here: the WMS stand-in on 127.0.0.1 and the app's launcher, SplashActivity,
 * under Robolectric (the app's host here), following the screens the app opens, then prints the
 * screen it reaches. With -Dpda.account and -Dpda.password it types them into the login screen,
 * ticks the consent box and presses 登录, as a user would. Not part of the default test run:
 * mvn -B -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    private static WmsServer server;

    @BeforeClass
    public static void startServer() {
        // pda.port falls back to 0. The base URL is built from the port the server reports, not
        // the one asked for, so the two may differ.
        server = WmsServer.start(Integer.getInteger("pda.port", 0), WmsServer.DEFAULT_SEED);
        // Set in @BeforeClass, so it is in place before the test method builds SplashActivity.
        System.setProperty("pda.baseUrl", "http://127.0.0.1:" + server.getPort() + "/");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void start() {
        // The user allows the camera and storage when the platform asks.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // follow keeps starting whatever the splash and later screens launch, so screen is the
        // last one reached, not the splash.
        Activity screen = follow(Robolectric.buildActivity(SplashActivity.class).setup().get());
        String account = System.getProperty("pda.account");
        // Credentials are typed only when pda.account is given and the screen reached has the
        // account field. Otherwise the run just reports where it landed.
        if (account != null && screen.findViewById(R.id.et_account) != null) {
            ((EditText) screen.findViewById(R.id.et_account)).setText(account);
            ((EditText) screen.findViewById(R.id.et_password)).setText(System.getProperty("pda.password", ""));
            ((CheckBox) screen.findViewById(R.id.cb_read)).setChecked(true);
            screen.findViewById(R.id.btn_login).performClick();
            // The login click queues the next screen's intent, and following again starts it.
            screen = follow(screen);
        }
        System.out.println("WMS stand-in: http://127.0.0.1:" + server.getPort() + WmsServer.PATH);
        System.out.println("Screen reached: " + screen.getClass().getName());
        // Only views that are visible, along with their whole ancestry, contribute text.
        System.out.println("  shows: " + texts(screen.getWindow().getDecorView(), new StringBuilder()));
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
        }
        // The latest dialog may already be dismissed, so only one still showing is printed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("  dialog: " + texts(dialog.getWindow().getDecorView(), new StringBuilder()));
        }
    }

    /** Starts each screen the app asks for until it asks for none within two seconds. */
    private static Activity follow(Activity screen) {
        while (true) {
            Intent next = null;
            // The two-second window restarts for every screen, so a long chain of screens never
            // runs out of time as a whole.
            long end = System.currentTimeMillis() + 2_000;
            while (next == null && System.currentTimeMillis() < end) {
                // Runs the main-thread work posted so far, which is where a screen asks for the
                // next one.
                shadowOf(Looper.getMainLooper()).idle();
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                // A short wall-clock pause between polls, so work that is not on the main looper
                // can progress.
                sleep();
            }
            // No intent within the window, or one with no explicit component, ends the walk at the
            // current screen.
            if (next == null || next.getComponent() == null) {
                return screen;
            }
            try {
                // asSubclass throws ClassCastException if the component named is not an Activity.
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                // The started intent is passed on, so its extras reach the new screen.
                screen = Robolectric.buildActivity(type, next).setup().get();
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static StringBuilder texts(View v, StringBuilder out) {
        // A view that is not visible is skipped together with all of its children.
        if (v.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (v instanceof TextView && ((TextView) v).length() > 0) {
            // " | " goes only between entries, never before the first.
            out.append(out.length() == 0 ? "" : " | ").append(((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
        return out;
    }

    private static void sleep() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            // The interrupt flag is restored and the poll goes on without the pause.
            Thread.currentThread().interrupt();
        }
    }
}
