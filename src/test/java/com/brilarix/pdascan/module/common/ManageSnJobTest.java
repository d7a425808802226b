/*
 * Checks the goods-list and SN-management screens with an appliance-edition account. The first
 * test receives an SN on the electric receiving screen and finds it on the line's SN screen. It
 * then deletes an SN and sees the line's count drop. The second test opens the common goods list
 * with a document code and reaches the same SN screen. Every screen is started by hand from the
 * intent the previous one fired, and list contents are polled because they load asynchronously.
 */
package com.brilarix.pdascan.module.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brilarix.pdascan.JobTestSupport;
import com.brilarix.pdascan.R;
import com.brilarix.pdascan.module.receivingmanagement.ElectricReceivingDetailsActivity;
import com.brilarix.pdascan.module.receivingmanagement.ReceivingActivity;
import com.brilarix.pdascan.module.receivingmanagement.StandardReceivingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The goods list and SN management screens (appliance edition). */
@RunWith(RobolectricTestRunner.class)
public class ManageSnJobTest extends JobTestSupport {

    /**
     * Reads the tvSn text of a row; SN rows start at position 1, because the header row at 0 has
     * no tvSn and would throw a NullPointerException here.
     */
    private static String sn(RecyclerView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.tvSn)).getText().toString();
    }

    /** An SN received on the details screen shows on the line's SN screen; deleting one takes it off the line. */
    @Test
    public void receivedSnShowsAndDeletes() {
        login("lina", "654321");
        ReceivingActivity menu = start(ReceivingActivity.class, null);
        click(menu.findViewById(R.id.tv_standard_receiving));
        StandardReceivingActivity orders = start(StandardReceivingActivity.class, nextStarted());
        RecyclerView orderRows = orders.findViewById(R.id.recyclerView);
        waitUntil("order list", () -> orderRows.getAdapter().getItemCount() > 0);
        click(row(orderRows, 0));
        ElectricReceivingDetailsActivity details = start(ElectricReceivingDetailsActivity.class, nextStarted());
        // The goods barcode scan reveals the SN field and fills the goods status; both are awaited
        // before the SN is typed.
        enter(details.findViewById(R.id.et_bar_code), "6903000000019");
        EditText snField = details.findViewById(R.id.et_sn_code);
        waitUntil("SN field and status", () -> snField.isShown()
                && ((TextView) details.findViewById(R.id.tv_goods_status)).getText().length() > 0);
        enter(snField, "SN3001D0002");
        // The quantity header reads 2 after this SN, so one SN of the line had already been
        // received.
        waitUntil("SN received", () -> "已收数量：2".equals(
                ((TextView) details.findViewById(R.id.tv_listheader_packages_quantity)).getText().toString()));

        // The right menu item opens the list of received lines.
        shadowOf(details).clickMenuItem(R.id.menu_right);
        StandardReceivingActivity lines = start(StandardReceivingActivity.class, nextStarted());
        RecyclerView lineRows = lines.findViewById(R.id.recyclerView);
        waitUntil("line list", () -> lineRows.getAdapter().getItemCount() > 0);
        click(row(lineRows, 0));
        ManageSnActivity snScreen = start(ManageSnActivity.class, nextStarted());
        RecyclerView snRows = snScreen.findViewById(R.id.recycler_view);
        // position 0 is the item header
        waitUntil("SN list", () -> snRows.getAdapter().getItemCount() == 3);
        // Three adapter items are the header and two SNs; the SN just received sits at position 2.
        assertEquals("SN3001D0002", sn(snRows, 2));

        click(row(snRows, 2).findViewById(R.id.tvDelete));
        // Delete asks for confirmation before the record is removed.
        assertEquals("是否确认删除该记录？", dialogText());
        confirmDialog();
        waitUntil("SN removed", () -> snRows.getAdapter().getItemCount() == 2);
        // The remaining SN is at position 1, and the count falls to the header plus one.
        assertEquals("SN3001D0001", sn(snRows, 1));

        // onRightClick is called directly to reload the line list, whose first line should then
        // show 1/3 once the deleted SN is gone.
        lines.onRightClick();
        waitUntil("line list after the delete", () -> texts(row(lineRows, 0)).contains("1/3"));
    }

    /** CommonGoodsListActivity as the review screens open it (data = the document code). */
    @Test
    public void goodsListOpensTheSnsOfALine() {
        login("lina", "654321");
        // The data extra is the document code as a plain string, the way the review screens open
        // this list.
        CommonGoodsListActivity goods = start(CommonGoodsListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CommonGoodsListActivity.class).putExtra("data", "CK-BJ-0001"));
        RecyclerView rows = goods.findViewById(R.id.recycler_view);
        waitUntil("goods list", () -> rows.getAdapter().getItemCount() == 2);
        // The first line reads 2/2, and its SN screen lists the header plus two SNs.
        assertEquals("2/2", ((TextView) row(rows, 0).findViewById(R.id.tvQuantity)).getText().toString());

        click(row(rows, 0));
        ManageSnActivity snScreen = start(ManageSnActivity.class, nextStarted());
        RecyclerView snRows = snScreen.findViewById(R.id.recycler_view);
        waitUntil("SN list", () -> snRows.getAdapter().getItemCount() == 3);
        // The two SNs come at positions 1 and 2 in this order, after the header.
        assertEquals("SN3001D0006", sn(snRows, 1));
        assertEquals("SN3001D0004", sn(snRows, 2));
    }
}
