/*
 * Tests standard receiving of inbound orders. orderList opens the order list from the receiving
 * menu and waits for rows to appear. Each test then searches an order number through the title
 * bar, scans an item on the details screen, types a received quantity and opens the line list from
 * the menu to check the progress text. The first test also covers an unknown order number and an
 * over-receipt; the second covers a batch item that takes the typed quantity without asking.
 * orderList must run after login.
 */
package com.brilarix.pdascan.module.receivingmanagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brilarix.baselibs.widgets.CommonTitleLayout;
import com.brilarix.pdascan.JobTestSupport;
import com.brilarix.pdascan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Standard receiving of an inbound order, from the receiving menu. */
@RunWith(RobolectricTestRunner.class)
public class StandardReceivingJobTest extends JobTestSupport {

    /** The standard receiving order list, once it shows the open orders. */
    private static StandardReceivingActivity orderList() {
        // The menu starts with no intent, and the list is started from the intent the menu tap
        // produced.
        ReceivingActivity menu = start(ReceivingActivity.class, null);
        click(menu.findViewById(R.id.tv_standard_receiving));
        StandardReceivingActivity list = start(StandardReceivingActivity.class, nextStarted());
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // Rows arrive asynchronously, so the wait needs at least one before the list is used.
        waitUntil("order list", () -> rows.getAdapter().getItemCount() > 0);
        return list;
    }

    @Test
    public void searchScanAndReceiveAnOrder() {
        login("zhangwei", "123456");
        StandardReceivingActivity list = orderList();

        CommonTitleLayout title = list.findViewById(R.id.commonTitleLayout);
        title.setEditText("ASN-XX-9999");
        // onRightClick runs the search with the text set in the title bar.
        list.onRightClick();
        // An unknown number only shows a toast, and the list stays open for the next search.
        waitUntil("unknown order message", () -> "收货单不存在：ASN-XX-9999".equals(latestToast()));

        title.setEditText("ASN-SH-0001");
        list.onRightClick();
        ElectricReceivingDetailsActivity details = awaitStarted(ElectricReceivingDetailsActivity.class);
        enter(details.findViewById(R.id.et_bar_code), "6901000000011");
        // The wait needs both the quantity row and a non-empty goods status, which means the item
        // lookup has filled the form.
        waitUntil("item details", () -> details.findViewById(R.id.ll_received_quantity).getVisibility() == View.VISIBLE
                && ((TextView) details.findViewById(R.id.tv_goods_status)).getText().length() > 0);

        enter(details.findViewById(R.id.tv_actual_receipt_quantity), "20");
        // 20 is more than the line expects (the line list later shows 3/10), so a refusal dialog
        // appears. Dismissing it leaves the form open for another quantity.
        assertEquals("实收数量超过应收数量", dialogText());
        ShadowDialog.getLatestDialog().dismiss();
        enter(details.findViewById(R.id.tv_actual_receipt_quantity), "3");
        // Only the start of the confirmation is checked, because the rest of the message is not
        // asserted.
        assertTrue(dialogText(), dialogText().startsWith("本次收货3件"));
        confirmDialog();
        // An empty barcode field means the receipt was saved and the form was reset.
        waitUntil("form reset", () -> ((EditText) details.findViewById(R.id.et_bar_code)).getText().length() == 0);

        shadowOf(details).clickMenuItem(R.id.menu_right);
        Intent toLines = nextStarted();
        // The line list reuses the same activity, and the activityType extra switches it to line
        // mode.
        assertEquals("standardDetailed", toLines.getStringExtra("activityType"));
        StandardReceivingActivity lines = start(StandardReceivingActivity.class, toLines);
        RecyclerView lineRows = lines.findViewById(R.id.recyclerView);
        waitUntil("line list", () -> lineRows.getAdapter().getItemCount() > 0);
        // 3 received of 10 expected shows as 3/10 on the first line.
        assertTrue(texts(row(lineRows, 0)).toString(), texts(row(lineRows, 0)).contains("3/10"));
    }

    @Test
    public void aBatchItemReceivesTheTypedQuantity() {
        login("zhangwei", "123456");
        StandardReceivingActivity list = orderList();
        ((CommonTitleLayout) list.findViewById(R.id.commonTitleLayout)).setEditText("ASN-SH-0005");
        list.onRightClick();
        ElectricReceivingDetailsActivity details = awaitStarted(ElectricReceivingDetailsActivity.class);
        enter(details.findViewById(R.id.et_bar_code), "6901000000066");
        waitUntil("batch item details", () -> details.findViewById(R.id.ll_received_quantity).getVisibility() == View.VISIBLE
                && ((TextView) details.findViewById(R.id.tv_goods_status)).getText().length() > 0);

        // For the batch item, typing 8 receives it directly with no confirmation dialog.
        enter(details.findViewById(R.id.tv_actual_receipt_quantity), "8");
        waitUntil("form reset", () -> ((EditText) details.findViewById(R.id.et_bar_code)).getText().length() == 0);

        shadowOf(details).clickMenuItem(R.id.menu_right);
        StandardReceivingActivity lines = start(StandardReceivingActivity.class, nextStarted());
        RecyclerView lineRows = lines.findViewById(R.id.recyclerView);
        // The batch item is on the second line, so the wait needs more than one row.
        waitUntil("line list", () -> lineRows.getAdapter().getItemCount() > 1);
        // 8/8 shows that the typed quantity was received in full on that line.
        assertTrue(texts(row(lineRows, 1)).toString(), texts(row(lineRows, 1)).contains("8/8"));
    }
}
