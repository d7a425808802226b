/*
 * Starts distribution-centre screens directly after a login, without the launcher, and checks the
 * refusal for each bad input. Each refusal names the offending code, so each wait compares the
 * whole toast text.
 */
package com.brilarix.pdascan.dpc;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.brilarix.pdascan.JobTestSupport;
import com.brilarix.pdascan.R;
import com.brilarix.pdascan.dpc.inventory.DpcInventoryScanActivity;
import com.brilarix.pdascan.dpc.move.DpcMoveTaskDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The checks the distribution-centre jobs rest on: finished counts, moves, packages that left. */
@RunWith(RobolectricTestRunner.class)
public class DpcRulesTest extends JobTestSupport {

    @Test
    public void finishedCountTakesNoScans() {
        login("majun", "444444");
        // The count code goes in the "data" extra; PD20261130 is already finished, so the first
        // package scan is refused.
        DpcInventoryScanActivity scan = start(DpcInventoryScanActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DpcInventoryScanActivity.class).putExtra("data", "PD20261130"));
        enter(scan.findViewById(R.id.inventory_input), "JP-B-02");
        enter(scan.findViewById(R.id.package_input), "PK2001");
        waitUntil("finished count", () -> "盘点单已完成：PD20261130".equals(latestToast()));
    }

    @Test
    public void moveChecksPackageAndLocation() {
        login("majun", "444444");
        // A null intent: the move screen is started with no extras.
        DpcMoveTaskDetailsActivity move = start(DpcMoveTaskDetailsActivity.class, null);
        enter(move.findViewById(R.id.et_package_code), "PK1003");
        // PK1003 is known but not stored, so no location block appears.
        waitUntil("not stored", () -> "包裹未入库：PK1003".equals(latestToast()));

        enter(move.findViewById(R.id.et_package_code), "PK1004");
        waitUntil("package details", () -> move.findViewById(R.id.ll_location).getVisibility() == View.VISIBLE);
        enter(move.findViewById(R.id.et_location), "JP-B-01");
        // Moving to the package's own location JP-B-01 is refused.
        waitUntil("same location", () -> "目标库位与原库位相同：JP-B-01".equals(latestToast()));
        enter(move.findViewById(R.id.et_location), "JP-X-99");
        waitUntil("unknown location", () -> "库位不存在：JP-X-99".equals(latestToast()));

        ((EditText) move.findViewById(R.id.et_package_code)).setText("PK1001");
        enter(move.findViewById(R.id.et_location), "JP-A-02");
        waitUntil("waybill of another package", () -> "运单号与包裹不符：PK1001".equals(latestToast()));
        // The refusal leaves the location block on screen.
        assertEquals(View.VISIBLE, move.findViewById(R.id.ll_location).getVisibility());
    }
}
