/*
 * Checks replenishment quantity rules for two accounts. openFirstLine opens the list, waits for
 * the expected number of lines, opens the first line and waits for its planned-quantity text. For
 * one account the details refuse a quantity above the plan or of zero with a toast and stay open.
 * The other account has no filter button and no location field, submits the whole planned quantity
 * with one tap and then finds the list empty.
 */
package com.brilarix.pdascan.module.replenishmentmanagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.brilarix.pdascan.JobTestSupport;
import com.brilarix.pdascan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Replenishment rules: the quantity checks of the general edition, and the stand-in's own check where the app makes none. */
@RunWith(RobolectricTestRunner.class)
public class ReplenishmentRulesTest extends JobTestSupport {

    /**
     * lines is the row count this account should see. Waiting for it before clicking row 0 keeps
     * the click off a half-loaded list.
     */
    private static ReplenishmentDetailsActivity openFirstLine(int lines) {
        ReplenishmentManagementActivity list = start(ReplenishmentManagementActivity.class, null);
        RecyclerView rows = list.findViewById(R.id.top_recycler_view);
        waitUntil("list", () -> rows.getAdapter().getItemCount() == lines);
        click(row(rows, 0));
        ReplenishmentDetailsActivity details = start(ReplenishmentDetailsActivity.class, nextStarted());
        // The planned-quantity label shows once the line's details have loaded.
        waitUntil("details", () -> text(details, R.id.move_quantity_tv).startsWith("应补货量"));
        return details;
    }

    @Test
    public void generalEditionRefusesMoreThanPlannedAndZero() throws InterruptedException {
        login("zhaolei", "123456");
        ReplenishmentDetailsActivity details = openFirstLine(3);
        // Scanning the matching location reveals the quantity field.
        enter(details.findViewById(R.id.warehouse_local_et), "A01-02-01");
        EditText quantity = details.findViewById(R.id.quantity_et);
        // 11 is over the planned quantity, so a toast refuses it and nothing is submitted.
        enter(quantity, "11");
        assertEquals("补货数量不能大于应补数量", latestToast());
        enter(quantity, "0");
        assertEquals("补货数量不能为0", latestToast());
        // Neither refused entry submits, so the screen is still open.
        assertFalse(details.isFinishing());
    }

    @Test
    public void furnitureEditionHasNoFilterNorChecksAndSubmitsTheWholeLine() {
        login("qianmin", "123456");
        ReplenishmentManagementActivity list = start(ReplenishmentManagementActivity.class, null);
        // This account's list hides the filter button.
        assertFalse(list.findViewById(com.brilarix.baselibs.R.id.e).isShown());
        // This list is closed before openFirstLine starts a new one.
        list.finish();
        ReplenishmentDetailsActivity details = openFirstLine(1);
        assertEquals("应补货量：3", text(details, R.id.move_quantity_tv));
        // Without a location field, the submit button sends the whole planned 3 at once.
        assertFalse(details.findViewById(R.id.warehouse_local_et).isShown());
        click(details.findViewById(R.id.submit_btn));
        waitUntil("details closed", details::isFinishing);
        assertEquals("补货成功", dialogText());

        ReplenishmentManagementActivity reloaded = start(ReplenishmentManagementActivity.class, null);
        // A freshly started list shows the empty-state text because the only line was submitted.
        waitUntil("no line left", () -> texts(reloaded.findViewById(android.R.id.content)).contains("暂无数据，点击重试"));
    }
}
