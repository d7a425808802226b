/*
 * Follows one replenishment task from the list to the details and back. Three lines are filtered
 * by area and aisle down to one, which is then opened. A wrong location scan is cancelled, and a
 * quantity below the plan is confirmed. After the details close, the list reloads under the same
 * filter and shows what is left on the line. The details activity is built through an
 * ActivityController so the test can end its lifecycle once it finishes.
 */
package com.brilarix.pdascan.module.replenishmentmanagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.brilarix.baselibs.widgets.CommonTitleLayout;
import com.brilarix.pdascan.JobTestSupport;
import com.brilarix.pdascan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Replenishment from the list (with the area/aisle filter) to the details and back. */
@RunWith(RobolectricTestRunner.class)
public class ReplenishmentJobTest extends JobTestSupport {

    @Test
    public void filterOpenScanAndReplenishLessThanPlanned() {
        login("zhaolei", "123456");
        ReplenishmentManagementActivity list = start(ReplenishmentManagementActivity.class, null);
        RecyclerView rows = list.findViewById(R.id.top_recycler_view);
        // Without a filter this account sees three lines.
        waitUntil("list", () -> rows.getAdapter().getItemCount() == 3);

        // The filter: area A01, aisle 02.
        CommonTitleLayout title = list.findViewById(R.id.common_title_layout);
        // The filter button is the library view with id e inside the title layout.
        click(title.findViewById(com.brilarix.baselibs.R.id.e));
        View popup = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) popup.findViewById(R.id.et_area)).setText("A01");
        ((EditText) popup.findViewById(R.id.et_pass_num)).setText("02");
        click(popup.findViewById(R.id.tv_confirm));
        // Area A01 and aisle 02 leave a single line, whose target location is A01-02-01.
        waitUntil("filtered list", () -> rows.getAdapter().getItemCount() == 1);
        assertTrue(texts(row(rows, 0)).toString(), texts(row(rows, 0)).contains("目标库位：A01-02-01"));

        click(row(rows, 0));
        ActivityController<ReplenishmentDetailsActivity> opened =
                Robolectric.buildActivity(ReplenishmentDetailsActivity.class, nextStarted()).setup();
        ReplenishmentDetailsActivity details = opened.get();
        EditText location = details.findViewById(R.id.warehouse_local_et);
        waitUntil("details", () -> location.isShown());
        assertEquals("应补货量：10", text(details, R.id.move_quantity_tv));

        enter(location, "A01-02-02");
        // A location other than the target asks for confirmation. Cancelling keeps the screen open
        // so the right location can be scanned.
        assertEquals("扫描库位不匹配，是否确认", dialogText());
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel));
        enter(location, "A01-02-01");
        EditText quantity = details.findViewById(R.id.quantity_et);
        // The quantity field shows only after the matching location has been scanned.
        assertTrue(quantity.isShown());
        enter(quantity, "4");
        // 4 is less than the planned 10, so confirmation is asked, and confirming submits the line
        // and finishes the screen.
        assertEquals("输入数量不匹配，是否确认", dialogText());
        confirmDialog();
        waitUntil("details closed", details::isFinishing);
        // The finished activity is moved through pause, stop and destroy before the list is
        // checked again.
        opened.pause().stop().destroy();

        // The event reloads the filtered list: six pieces are left on the line.
        waitUntil("updated list", () -> rows.getAdapter().getItemCount() == 1
                && texts(row(rows, 0)).contains("应补货数量：6"));
    }
}
