/*
 * Counts task PD-HZ-0001 for one account in the lot-tracking edition, starting from the count menu
 * rather than the launcher. Both tests open the task the same way, through taskList and a title
 * search, then decline multi-person counting so the locations come from the task. The first works
 * through locations C03-01-01 and C03-01-02 until the task ends and the list is empty; the second
 * checks that another item scanned before submitting starts its own quantity.
 */
package com.brilarix.pdascan.module.check;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.brilarix.baselibs.widgets.CommonEditView;
import com.brilarix.baselibs.widgets.CommonSelectView;
import com.brilarix.baselibs.widgets.CommonTitleLayout;
import com.brilarix.pdascan.JobTestSupport;
import com.brilarix.pdascan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A stock-count task, location by location, in the Kunpeng edition (lots), from the count menu. */
@RunWith(RobolectricTestRunner.class)
public class StockCountJobTest extends JobTestSupport {

    /**
     * The generic findViewById casts at the call site, so an id that is not a CommonEditView fails
     * with ClassCastException there.
     */
    private static CommonEditView edit(Activity screen, int id) {
        return screen.findViewById(id);
    }

    /** The count menu's task list, once it shows the account's one task. */
    private static CheckManagerActivity taskList() {
        // The menu starts with no intent; the task list is then built from the intent its click
        // produced.
        CheckActivity menu = start(CheckActivity.class, null);
        click(menu.findViewById(R.id.tv_check_manager));
        CheckManagerActivity list = start(CheckManagerActivity.class, nextStarted());
        RecyclerView rows = list.findViewById(R.id.mRecyclerView);
        // Exactly one task is expected; the tests in this class assume the account has only
        // PD-HZ-0001.
        waitUntil("task list", () -> rows.getAdapter().getItemCount() == 1);
        return list;
    }

    @Test
    public void countEachLocationUntilTheTaskEnds() {
        login("sunhao", "123456");
        CheckManagerActivity list = taskList();
        enter(((CommonTitleLayout) list.findViewById(R.id.commonTitleLayout)).getEditTextView(), "PD-HZ-0001");
        Intent[] opened = new Intent[1];
        // The intent is kept so the details screen's result can be handed back to the list at the
        // end.
        waitUntil("details screen", () -> (opened[0] = nextStarted()) != null);
        CheckManagerDetailActivity details = start(CheckManagerDetailActivity.class, opened[0]);

        // One person counts: the locations come from the task.
        assertEquals("是否多人盘点？", dialogText());
        // Cancelling answers no to multi-person counting, so the first location is filled in from
        // the task.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel));
        waitUntil("first location", () -> "C03-01-01".equals(edit(details, R.id.C).getEditTextContent()));

        // A batch-managed item: the lot is offered and each scan adds four pieces.
        CommonEditView goods = edit(details, R.id.B);
        // The first scan of this batch-managed item fills in 4, a stock of 40 and lot L20260101.
        enter(goods.getEditText(), "6901000000066");
        waitUntil("goods", () -> "4".equals(edit(details, R.id.I).getEditTextContent()));
        assertEquals("库存数量：40", text(details, R.id.j2));
        assertEquals("L20260101", ((CommonSelectView) details.findViewById(R.id.l1)).getContent());
        // The same barcode scanned again adds another four, taking 4 to 8.
        enterAgain(goods, "6901000000066");
        waitUntil("second scan", () -> "8".equals(edit(details, R.id.I).getEditTextContent()));
        click(details.findViewById(R.id.d));
        waitUntil("next location", () -> "C03-01-02".equals(edit(details, R.id.C).getEditTextContent()));

        // Supplier and status are asked where the goods have them; the location stays until all its goods are counted.
        enterAgain(goods, "6901000000080");
        waitUntil("supplier", () -> details.findViewById(R.id.I0).isShown());
        assertEquals("上海光明供应链", text(details, R.id.l3));
        // Entering 12 submits this item; the location stays because another of its items remains
        // uncounted.
        enter(edit(details, R.id.I).getEditText(), "12");
        waitUntil("same location, goods cleared", () -> edit(details, R.id.B).getEditTextContent().isEmpty()
                && !details.findViewById(R.id.I0).isShown());
        assertEquals("C03-01-02", edit(details, R.id.C).getEditTextContent());
        // The third item has a status, so its field appears, showing 正品.
        enterAgain(goods, "6901000000097");
        waitUntil("status", () -> details.findViewById(R.id.y0).isShown());
        assertEquals("正品", text(details, R.id.k2));
        // Quantity 6 for the last item ends the task, and the screen finishes with RESULT_OK.
        enterAgain(edit(details, R.id.I), "6");
        waitUntil("task done", details::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(details).getResultCode());

        // The list receives the details screen's result, reloads and, with no task left, shows its
        // empty placeholder.
        shadowOf(list).receiveResult(opened[0], Activity.RESULT_OK, null);
        waitUntil("no task left", () -> texts(list.findViewById(android.R.id.content)).contains("暂无数据，点击重试"));
    }

    @Test
    public void anotherItemScannedBeforeSubmittingIsCountedAfresh() {
        login("sunhao", "123456");
        CheckManagerActivity list = taskList();
        enter(((CommonTitleLayout) list.findViewById(R.id.commonTitleLayout)).getEditTextView(), "PD-HZ-0001");
        // The details screen is started from the intent the search produced.
        CheckManagerDetailActivity details = awaitStarted(CheckManagerDetailActivity.class);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel));
        waitUntil("first location", () -> "C03-01-01".equals(edit(details, R.id.C).getEditTextContent()));

        // Six pieces of one item are scanned, then another item (24 a scan) before submitting.
        CommonEditView goods = edit(details, R.id.B);
        // This item gives 6 per scan.
        enter(goods.getEditText(), "6901000000059");
        waitUntil("first goods", () -> "6".equals(edit(details, R.id.I).getEditTextContent()));
        enterAgain(goods, "6901000000073");
        waitUntil("second goods", () -> "商品名称：农夫山泉".equals(text(details, R.id.e2)));
        // 24 rather than 30 shows that the second item's quantity was not added to the first
        // item's six.
        assertEquals("24", edit(details, R.id.I).getEditTextContent());
    }
}
