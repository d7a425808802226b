/*
 * Tests the AppManager singleton and its SPUtils storage under Robolectric. A session is built in
 * two calls: saveUser(login user, false) first, then saveUser(warehouse user, true) to merge. The
 * singleton is shared across tests. Each test starts with a non-merging save, and the second test
 * shows that such a save replaces the earlier session.
 */
package com.brilarix.baselibs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.brilarix.baselibs.http.model.User;
import com.brilarix.baselibs.utils.AppManager;
import com.brilarix.baselibs.utils.SPUtils;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** AppManager's session: storing, merging, the logged-in rule and logout. */
@RunWith(RobolectricTestRunner.class)
public class AppManagerTest {

    /**
     * Has a token, names and functions but no warehouse, so on its own it does not count as logged
     * in.
     */
    private static User loginUser() {
        User u = new User();
        u.token = "t1";
        u.userLoginName = "zhangwei";
        u.userName = "张伟";
        u.userid = "1001";
        u.sex = 1;
        u.functionList = Arrays.asList("收货", "上架");
        return u;
    }

    /**
     * Has only warehouse, version and warehouse name. It is meant to be merged onto the login
     * user.
     */
    private static User warehouse(String id, String version) {
        User u = new User();
        u.warehouse = id;
        u.version = version;
        u.warehouseName = "上海浦东仓";
        return u;
    }

    @Test
    public void loginThenWarehouseMergeMakesSession() {
        AppManager am = AppManager.getInstance();
        am.saveUser(loginUser(), false);
        // The login part alone is not enough: isLoggedIn needs the warehouse merge as well.
        assertFalse(am.isLoggedIn());
        am.saveUser(warehouse("1", "综合版本"), true);
        assertTrue(am.isLoggedIn());
        assertEquals("t1", SPUtils.getInstance().getString("token"));
        // With version 综合版本, the version type is 2 and the session counts as the general version.
        assertEquals(2, am.getVersionType());
        assertTrue(am.isGeneralVersion());
    }

    @Test
    public void saveWithoutMergeReplacesTheOldSession() {
        AppManager am = AppManager.getInstance();
        am.saveUser(loginUser(), false);
        am.saveUser(warehouse("1", "家具版本"), true);
        User other = loginUser();
        other.token = "t2";
        other.functionList = null;
        am.saveUser(other, false);
        assertFalse(am.isLoggedIn());
        // The warehouse stored by the earlier merge is cleared from storage, not carried over.
        assertEquals("", SPUtils.getInstance().getString("warehouse"));
        assertEquals("t2", am.getUser().token);
        // A null functionList is stored as null. The old session's list does not fill it in.
        assertNull(am.getUser().functionList);
    }

    @Test
    public void logoutKeepsOnlyLastLoginNameAndOpensLogin() {
        AppManager am = AppManager.getInstance();
        am.saveUser(loginUser(), false);
        am.saveUser(warehouse("1", "综合版本"), true);
        am.logout();
        assertFalse(am.isLoggedIn());
        assertNull(am.getUser().token);
        // The last login name survives logout under the key is_read_privacy. The next assertion
        // checks that it is the only stored entry.
        assertEquals("zhangwei", SPUtils.getInstance().getString("is_read_privacy"));
        assertEquals(1, SPUtils.getInstance().getAll().size());
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.brilarix.pdascan.intent.action.login", started.getAction());
        // Logout opens the login action with FLAG_ACTIVITY_CLEAR_TASK, so earlier screens are
        // removed from the task.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }
}
