/*
 * Covers the home screen: both counters and their labels per edition, which module each button
 * starts, and hiding buttons an account is not granted. It also covers the version check, which
 * offers an update and closes the app when a forced update is refused. login and launch run more
 * than once within a test, and each pair builds a fresh home screen for another account.
 * updateDialog picks out the update dialog by its message view from whatever dialog is latest.
 */
package com.brilarix.pdascan.module.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.brilarix.pdascan.R;
import com.brilarix.pdascan.StartTestSupport;
import com.brilarix.pdascan.dpc.distribution.DistributionFromScanListActivity;
import com.brilarix.pdascan.dpc.inventory.InventoryListActivity;
import com.brilarix.pdascan.dpc.move.DpcMoveTaskDetailsActivity;
import com.brilarix.pdascan.dpc.output.OutputScanListActivity;
import com.brilarix.pdascan.module.check.CheckActivity;
import com.brilarix.pdascan.module.choose.ChooseActivity;
import com.brilarix.pdascan.module.inventory.InventoryActivity;
import com.brilarix.pdascan.module.login.LoginActivity;
import com.brilarix.pdascan.module.move.MoveActivity;
import com.brilarix.pdascan.module.personalcenter.PersonalCenterActivity;
import com.brilarix.pdascan.module.putaway.PutAwayActivity;
import com.brilarix.pdascan.module.receivingmanagement.ReceivingActivity;
import com.brilarix.pdascan.module.replenishmentmanagement.ReplenishmentManagementActivity;
import com.brilarix.pdascan.module.return_pack.ReturnPackageDetailsActivity;
import com.brilarix.pdascan.module.review.ReviewActivity;
import com.brilarix.pdascan.module.statistics.StatisticsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Home counters, the update check and every module reached from the home screen. */
@RunWith(RobolectricTestRunner.class)
public class MainJobTest extends StartTestSupport {

    @Test
    public void countersOfEachEdition() {
        login("lina", "654321");
        MainActivity main = launch(MainActivity.class);
        // The counters load asynchronously; the labels are checked once the value has arrived.
        waitUntil("counters", () -> "8".equals(text(main, R.id.total_value_text)));
        assertEquals("已完成", text(main, R.id.total_label_text));
        assertEquals("总任务：20", text(main, R.id.count_label_text));
        assertEquals("李娜", text(main, R.id.user_name_text));

        // The station-edition account gets other labels: scanned pieces and scanned tickets
        // instead of done and total tasks.
        login("huangbo", "555555");
        MainActivity station = launch(MainActivity.class);
        waitUntil("station counters", () -> "156".equals(text(station, R.id.total_value_text)));
        assertEquals("已扫件数", text(station, R.id.total_label_text));
        assertEquals("已扫票数：37", text(station, R.id.count_label_text));
        assertEquals("类型：集配站", text(station, R.id.type_text));
    }

    @Test
    public void eachButtonOpensItsModuleAndUngrantedOnesAreHidden() {
        login("zhangwei", "123456");
        MainActivity main = launch(MainActivity.class);
        // Each pair maps a view id to the activity its click should start; the user name and the
        // total value also act as buttons.
        Object[][] buttons = {
                {R.id.button_receipt, ReceivingActivity.class}, {R.id.button_up_shelves, PutAwayActivity.class},
                {R.id.button_take, ChooseActivity.class}, {R.id.button_check, ReviewActivity.class},
                {R.id.button_move, MoveActivity.class}, {R.id.button_replenish, ReplenishmentManagementActivity.class},
                {R.id.button_inventory, InventoryActivity.class}, {R.id.button_verify, CheckActivity.class},
                {R.id.button_return_package, ReturnPackageDetailsActivity.class},
                {R.id.button_distribution, DistributionFromScanListActivity.class},
                {R.id.button_output, OutputScanListActivity.class}, {R.id.button_inventory_list, InventoryListActivity.class},
                {R.id.button_move_dpc, DpcMoveTaskDetailsActivity.class}, {R.id.user_name_text, PersonalCenterActivity.class},
                {R.id.total_value_text, StatisticsActivity.class}};
        for (Object[] button : buttons) {
            View view = main.findViewById((Integer) button[0]);
            assertEquals(View.VISIBLE, view.getVisibility());
            click(view);
            // nextStarted consumes the intent of each click, so each click must start exactly one
            // activity for the next pair to line up.
            assertEquals(((Class<?>) button[1]).getName(), nextStarted().getComponent().getClassName());
        }

        login("lina", "654321");
        MainActivity limited = launch(MainActivity.class);
        assertEquals(View.VISIBLE, limited.findViewById(R.id.button_receipt).getVisibility());
        // For this account these four buttons are gone, while receipt stays visible.
        for (int hidden : new int[]{R.id.button_move, R.id.button_replenish, R.id.button_verify, R.id.button_move_dpc}) {
            assertEquals(View.GONE, limited.findViewById(hidden).getVisibility());
        }
    }

    @Test
    public void olderVersionsGetTheUpdateAndARefusedForcedUpdateCloses() {
        // With version 19 installed the update is optional, and the login screen stays open after
        // it; version 17 later gets the forced one.
        installedVersion(19);
        LoginActivity login = launch(LoginActivity.class);
        waitUntil("update dialog", () -> updateDialog() != null);
        assertTrue(((TextView) updateDialog().findViewById(R.id.tv_msg)).getText().toString().contains("新增订单签收"));
        // Updating downloads the file the stand-in serves and hands it to the package installer.
        click(updateDialog().findViewById(R.id.versionchecklib_version_dialog_commit));
        Intent[] install = new Intent[1];
        // The one-element array lets the lambda keep the intent it polled, since nextStarted
        // consumes it on the same call that tests it.
        waitUntil("installer", () -> (install[0] = nextStarted()) != null);
        // The download is handed on as an install intent of the APK MIME type.
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertTrue(!login.isFinishing());

        installedVersion(17);
        login("zhangwei", "123456");
        MainActivity main = launch(MainActivity.class);
        waitUntil("forced update dialog", () -> updateDialog() != null);
        // Cancelling the forced update shows the upgrade prompt; the screen finishes after a
        // delay, so later(600) advances time before the check.
        click(updateDialog().findViewById(R.id.versionchecklib_version_dialog_cancel));
        assertEquals("请升级至最新版", dialogText());
        later(600);
        assertTrue(main.isFinishing());
    }

    /** The update dialog in front, or null. */
    private static Dialog updateDialog() {
        // The latest dialog may be closed or a different one; it counts only when it is showing
        // and has a tv_msg view.
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() && d.findViewById(R.id.tv_msg) != null ? d : null;
    }
}
