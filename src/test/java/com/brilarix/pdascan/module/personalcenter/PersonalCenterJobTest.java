/*
 * Drives the personal centre end to end under Robolectric. After login, a tap on the home screen's
 * user name must open PersonalCenterActivity with the user's name and warehouse. From there the
 * test runs the version check, opens the privacy dialog and switches warehouse, then does logout
 * on a second instance of the screen. The logout part checks that the next intent carries the
 * app's login action and that the session has ended. It also checks that the privacy-read record
 * still holds the account and that the login screen ticks the read box for it.
 */
package com.brilarix.pdascan.module.personalcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.brilarix.baselibs.utils.AppManager;
import com.brilarix.baselibs.utils.SPUtils;
import com.brilarix.pdascan.R;
import com.brilarix.pdascan.StartTestSupport;
import com.brilarix.pdascan.module.login.LoginActivity;
import com.brilarix.pdascan.module.main.MainActivity;
import com.brilarix.pdascan.module.select.SelectActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Personal centre (and the update check's "already latest"), from the home screen's user name. */
@RunWith(RobolectricTestRunner.class)
public class PersonalCenterJobTest extends StartTestSupport {

    @Test
    public void switchPrivacyLatestVersionAndLogout() {
        login("zhangwei", "123456");
        MainActivity main = launch(MainActivity.class);
        click(main.findViewById(R.id.user_name_text));
        PersonalCenterActivity centre = follow(PersonalCenterActivity.class);
        assertEquals("张伟", text(centre, R.id.tv_user_name));
        assertEquals("仓库：上海浦东仓", text(centre, R.id.tv_warehouse));

        click(centre.findViewById(R.id.item_version));
        // waitUntil is used rather than a direct assertion, so the version answer may arrive after
        // the click has returned.
        waitUntil("latest version", () -> "当前版本已经是最新版".equals(dialogText()));

        click(centre.findViewById(R.id.item_privacy));
        // Opened from here, the privacy dialog hides the agree button while it still shows the
        // agreement text.
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.btn_agree).getVisibility());
        assertEquals(View.VISIBLE, ShadowDialog.getLatestDialog().findViewById(R.id.tv_agreement).getVisibility());

        click(centre.findViewById(R.id.item_warehouse));
        follow(SelectActivity.class);
        // Switching warehouse finishes the centre, which is why a fresh instance is started below
        // for the logout step.
        assertTrue(centre.isFinishing());

        PersonalCenterActivity again = start(PersonalCenterActivity.class, null);
        click(again.findViewById(R.id.btn_logout));
        // A one-element array lets the lambda store the intent it found, since a lambda can only
        // capture effectively final locals.
        Intent[] next = new Intent[1];
        waitUntil("logout", () -> (next[0] = nextStarted()) != null);
        assertEquals("com.brilarix.pdascan.intent.action.login", next[0].getAction());
        assertFalse(AppManager.getInstance().isLoggedIn());
        // The privacy-read key keeps the account after logout, which the login screen relies on
        // further down.
        assertEquals("zhangwei", SPUtils.getInstance().getString("is_read_privacy", null));
        // The logout intent is checked by its action; giving it LoginActivity as class lets start
        // build the login screen from it.
        next[0].setClassName(again, LoginActivity.class.getName());
        LoginActivity login = start(LoginActivity.class, next[0]);
        ((EditText) login.findViewById(R.id.et_account)).setText("zhangwei");
        // Typing the account stored under the privacy key must leave the read box ticked.
        assertTrue(((CheckBox) login.findViewById(R.id.cb_read)).isChecked());
    }
}
