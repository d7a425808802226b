/*
 * Moves package PK1004 from JP-B-01 to JP-A-02 from the home screen, then scans it again to check
 * the server now reports JP-A-02. The last check rests on the move being stored between the two
 * scans.
 */
package com.brilarix.pdascan.dpc;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;

import com.brilarix.pdascan.R;
import com.brilarix.pdascan.StartTestSupport;
import com.brilarix.pdascan.dpc.move.DpcMoveTaskDetailsActivity;
import com.brilarix.pdascan.module.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Move a stored package to another location, from the home screen's 移位. */
@RunWith(RobolectricTestRunner.class)
public class DpcMoveJobTest extends StartTestSupport {

    @Test
    public void movePackage() {
        // Logging in before launch makes the splash go straight to MainActivity, which launch
        // asserts.
        login("majun", "444444");
        click(launch(MainActivity.class).findViewById(R.id.button_move_dpc));
        DpcMoveTaskDetailsActivity move = follow(DpcMoveTaskDetailsActivity.class);
        enter(move.findViewById(R.id.et_package_code), "PK1004");
        waitUntil("package details", () -> move.findViewById(R.id.ll_location).getVisibility() == View.VISIBLE);
        assertEquals("原始库位：JP-B-01", text(move, R.id.tv_origin_warehouse_location));
        assertEquals("商品名称：洗衣机", text(move, R.id.tv_item_name));

        enter(move.findViewById(R.id.et_location), "JP-A-02");
        // The hidden location block and the empty package field show that the form was reset after
        // the move.
        waitUntil("moved, form cleared", () -> move.findViewById(R.id.ll_location).getVisibility() == View.GONE);
        assertEquals("", ((EditText) move.findViewById(R.id.et_package_code)).getText().toString());

        // Scanning the same package again reads back its current location.
        enter(move.findViewById(R.id.et_package_code), "PK1004");
        waitUntil("new location", () -> "原始库位：JP-A-02".equals(text(move, R.id.tv_origin_warehouse_location)));
    }
}
