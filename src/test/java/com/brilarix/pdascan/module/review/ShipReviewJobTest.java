/*
 * Walks the shipment review across its screens. The task list first asks whether to review per
 * item, and the details screen scans barcodes, quantities and SNs. After that come the
 * tracking-number screen, and the goods and SN lists reached from the details menu. openList
 * answers the opening question with 否, while the per-item test answers 是 itself. The first test
 * ends by starting the list afresh, so a finished task must stay finished across a new start of
 * the list.
 */
package com.brilarix.pdascan.module.review;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.brilarix.baselibs.widgets.CommonEditView;
import com.brilarix.pdascan.R;
import com.brilarix.pdascan.module.common.CommonGoodsListActivity;
import com.brilarix.pdascan.module.common.ManageSnActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Shipment review, from the review menu. */
@RunWith(RobolectricTestRunner.class)
public class ShipReviewJobTest extends ReviewJobTestSupport {

    /** Opens the list answering the per-item question with 否, and waits for its rows. */
    private static RecyclerView openList(ReviewFromShipActivity list, int rows) {
        // The question dialog must already be showing when the list opens. tv_cancel is the button
        // that answers 否.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel));
        RecyclerView tasks = list.findViewById(R.id.recycler_view);
        waitUntil("task list", () -> tasks.getAdapter().getItemCount() == rows);
        return tasks;
    }

    /** A task reviewed by quantity (a short count asks first) and by SN, then its tracking number; it leaves the list. */
    @Test
    public void reviewATaskAndItsTrackingNumber() {
        ReviewFromShipActivity list = openFromMenu("dengchao", "444444", R.id.review_from_ship, ReviewFromShipActivity.class);
        RecyclerView tasks = openList(list, 2);
        // The list's first row is FH-SH-0001, the task this test goes on to complete.
        assertEquals("FH-SH-0001", ((TextView) row(tasks, 0).findViewById(R.id.item_standard_tv)).getText().toString());
        click(row(tasks, 0));
        ReviewFromShipDetailsActivity details = start(ReviewFromShipDetailsActivity.class, nextStarted());
        CommonEditView item = details.findViewById(R.id.mCommonDocetEdittext);
        EditText quantity = details.findViewById(R.id.mPackageNumberTextview);

        scan(item, "6901000000011");
        waitUntil("quantity field", quantity::isShown);
        // The picked quantity is 3, while the task as a whole totals 5, the denominator of the
        // review count below.
        assertEquals("拣货数量：3", text(details, R.id.mPackageQuantityTextview));
        // Entering 2, below the picked 3, asks for confirmation at once, so the dialog is checked
        // without a wait. The count moves to 2/5 only after the confirmation.
        enter(quantity, "2");
        assertEquals("复核数量小于拣货数量，是否确认提交？", dialogText());
        confirmDialog();
        waitUntil("count after the quantity", () -> "复核数量：2/5".equals(text(details, R.id.mVolumeCountTextview)));
        // Scanning the same barcode again and entering the remaining 1 brings the item up to its
        // picked 3. No confirmation is answered before the count reads 3/5.
        scan(item, "6901000000011");
        waitUntil("quantity field", quantity::isShown);
        enter(quantity, "1");
        waitUntil("count after the rest", () -> "复核数量：3/5".equals(text(details, R.id.mVolumeCountTextview)));

        // This barcode is an SN item, so the SN field appears instead of the quantity field.
        scan(item, "6901000000035");
        CommonEditView sn = details.findViewById(R.id.mProductSerialNumberTextview);
        waitUntil("SN field", sn::isShown);
        scan(sn, "SN1003A0001");
        waitUntil("one SN reviewed", () -> "已复核数量：1".equals(text(details, R.id.mReviewVolumeTextview1)));
        // Rescanning the same SN is refused by toast. scan waits out the field's repeat guard, so
        // this second scan is not ignored.
        scan(sn, "SN1003A0001");
        waitUntil("repeated SN refused", () -> "SN码已复核：SN1003A0001".equals(latestToast()));
        // The 3 reviewed by quantity plus these 2 SNs make the task's 5. The second SN therefore
        // leads to the tracking-number question.
        scan(sn, "SN1003A0002");
        waitUntil("tracking number question", () -> "是否复核快递单号？".equals(dialogText()));
        confirmDialog();
        // Confirming starts the tracking-number screen and finishes the details screen.
        ReviewFromShipTrackingNoActivity tracking = awaitStarted(ReviewFromShipTrackingNoActivity.class);
        assertTrue(details.isFinishing());

        EditText trackingNo = tracking.findViewById(R.id.et_tracking_no);
        enter(trackingNo, "SF1000000002");
        // A tracking number that does not match the task is refused, and the screen stays open for
        // another entry.
        waitUntil("mismatch", () -> "快递单号与单据不一致：SF1000000002".equals(latestToast()));
        enter(trackingNo, "SF1000000001");
        waitUntil("tracking number accepted", tracking::isFinishing);

        // Starting the list afresh shows only FH-SH-0002, so the reviewed task has left it.
        ReviewFromShipActivity again = start(ReviewFromShipActivity.class, null);
        RecyclerView left = openList(again, 1);
        assertEquals("FH-SH-0002", ((TextView) row(left, 0).findViewById(R.id.item_standard_tv)).getText().toString());
    }

    /** Appliance edition: the task's goods list through the menu, and the SNs of a line. */
    @Test
    public void goodsListAndSnsThroughTheMenu() {
        // The second account sees a single task, and its details toolbar's right menu item opens
        // the goods list.
        ReviewFromShipActivity list = openFromMenu("songjia", "555555", R.id.review_from_ship, ReviewFromShipActivity.class);
        click(row(openList(list, 1), 0));
        ReviewFromShipDetailsActivity details = start(ReviewFromShipDetailsActivity.class, nextStarted());
        // Robolectric's clickMenuItem drives the activity's menu handling for menu_right without a
        // real tap on the toolbar.
        shadowOf(details).clickMenuItem(R.id.menu_right);
        CommonGoodsListActivity goods = start(CommonGoodsListActivity.class, nextStarted());
        RecyclerView rows = goods.findViewById(R.id.recycler_view);
        waitUntil("goods list", () -> rows.getAdapter().getItemCount() == 2);
        assertEquals("1/2", ((TextView) row(rows, 0).findViewById(R.id.tvQuantity)).getText().toString());
        click(row(rows, 0));
        ManageSnActivity sns = start(ManageSnActivity.class, nextStarted());
        RecyclerView snRows = sns.findViewById(R.id.recycler_view);
        waitUntil("SN list", () -> snRows.getAdapter().getItemCount() == 2);
        assertEquals("SN3001D0001", ((TextView) row(snRows, 1).findViewById(R.id.tvSn)).getText().toString());
    }

    /** Comprehensive edition shows the menu too; a barcode not on the task is refused and the field cleared. */
    @Test
    public void unknownItemIsRefused() {
        ReviewFromShipActivity list = openFromMenu("dengchao", "444444", R.id.review_from_ship, ReviewFromShipActivity.class);
        click(row(openList(list, 2), 1));
        ReviewFromShipDetailsActivity details = start(ReviewFromShipDetailsActivity.class, nextStarted());
        // Here the menu item is only checked to exist for the first account, not clicked.
        assertNotNull(((Toolbar) details.findViewById(R.id.toolbar)).getMenu().findItem(R.id.menu_right));
        CommonEditView item = details.findViewById(R.id.mCommonDocetEdittext);
        scan(item, "6901000000011");
        // The barcode reviewed in the first test belongs to the first task and not to this second
        // one, hence the refusal.
        waitUntil("refusal", () -> "单据中没有该商品：6901000000011".equals(latestToast()));
        // The refusal leaves the quantity layout hidden and clears the scanned code.
        assertEquals(View.GONE, details.findViewById(R.id.mPackageNumberLayout).getVisibility());
        assertEquals("", item.getEditTextContent());
    }

    /** Answering 是 (per-item review): each scan of a quantity item reviews one piece, the last finishes the task. */
    @Test
    public void perItemReviewTakesOnePiecePerScan() {
        ReviewFromShipActivity list = openFromMenu("dengchao", "444444", R.id.review_from_ship, ReviewFromShipActivity.class);
        // tv_confirm answers 是, so the list opens in per-item mode. That is why openList, which
        // answers 否, is not used here.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        RecyclerView tasks = list.findViewById(R.id.recycler_view);
        waitUntil("task list", () -> tasks.getAdapter().getItemCount() == 2);
        click(row(tasks, 1));
        ReviewFromShipDetailsActivity details = start(ReviewFromShipDetailsActivity.class, nextStarted());
        CommonEditView item = details.findViewById(R.id.mCommonDocetEdittext);
        // Each scan reviews one piece with no quantity entry. The second of two pieces finishes
        // the task and closes the details screen.
        scan(item, "6901000000028");
        waitUntil("one piece", () -> "复核数量：1/2".equals(text(details, R.id.mVolumeCountTextview)));
        scan(item, "6901000000028");
        waitUntil("task finished", details::isFinishing);
    }
}
