/*
 * Covers putaway by order in the general edition, where one item code can have several batches. A
 * title search that matches an order opens PutAwayOrderDetailActivity. There each item scan leads
 * to a batch choice, then a task with location and planned quantity, then a location scan and a
 * quantity entry. The test puts both batches of one item away and checks the location-mismatch and
 * over-quantity guards on the way. Last, it hands the details screen's OK result back to the list,
 * which then holds only the other order.
 */
package com.brilarix.pdascan.module.putaway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.brilarix.baselibs.widgets.CommonTitleLayout;
import com.brilarix.pdascan.JobTestSupport;
import com.brilarix.pdascan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Putaway by order in the general edition (the batch is picked), from the putaway menu. */
@RunWith(RobolectricTestRunner.class)
public class PutAwayOrderJobTest extends JobTestSupport {

    @Test
    public void putAwayBothBatchesOfAnOrder() {
        login("zhoujie", "444444");
        PutAwayActivity menu = start(PutAwayActivity.class, null);
        // The by-order entry of the menu must be visible for this login.
        assertEquals(View.VISIBLE, menu.findViewById(R.id.tv_putaway_order).getVisibility());
        click(menu.findViewById(R.id.tv_putaway_order));
        PutAwayOrderActivity list = start(PutAwayOrderActivity.class, nextStarted());
        RecyclerView rows = list.findViewById(R.id.rv_order_list);
        waitUntil("order list", () -> rows.getAdapter().getItemCount() == 2);

        // Entering the order code in the title search opens its details without any row click.
        enter(((CommonTitleLayout) list.findViewById(R.id.common_title_view)).getEditTextView(), "ASN-SH-0201");
        // The intent is kept so it can later be passed back to the list as the request that the
        // result answers.
        Intent[] opened = new Intent[1];
        waitUntil("details screen", () -> (opened[0] = nextStarted()) != null);
        PutAwayOrderDetailActivity details = start(PutAwayOrderDetailActivity.class, opened[0]);
        EditText item = details.findViewById(R.id.et_goods_code);
        EditText location = details.findViewById(R.id.et_loc_code);
        EditText quantity = details.findViewById(R.id.et_real_num);

        enter(item, "6901000000066");
        waitUntil("batch row", () -> details.findViewById(R.id.layout_batch_code).getVisibility() == View.VISIBLE);
        click(details.findViewById(R.id.layout_batch_code));
        // pickWheel(1) chooses the second batch in the wheel; its task is A01-01-02 with 2
        // planned.
        pickWheel(1);
        waitUntil("task of the batch", () -> "A01-01-02".equals(text(details, R.id.tv_loc_code)));
        assertEquals("LOT20240502", text(details, R.id.tv_batch_code));
        assertEquals("2", text(details, R.id.tv_plan_num));

        enter(location, "A01-01-01");
        waitUntil("mismatch question", () -> "库位不匹配，是否确认？".equals(dialogText()));
        // Cancelling the mismatch question clears the location field so the right location can be
        // scanned.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel));
        assertEquals("", location.getText().toString());
        enter(location, "A01-01-02");
        waitUntil("quantity field", () -> details.findViewById(R.id.rl_real_num).getVisibility() == View.VISIBLE);
        enter(quantity, "5");
        // 5 is more than the 2 planned, so the screen refuses it with a dialog.
        assertEquals("实上数量不能大于应上数量", dialogText());
        ShadowDialog.getLatestDialog().dismiss();
        enter(quantity, "2");
        // An empty item field and a hidden location row show that the form reset after the batch
        // was fully put away.
        waitUntil("form reset", () -> item.getText().length() == 0
                && details.findViewById(R.id.rl_loc_code).getVisibility() == View.GONE);

        // One batch is left: it is taken without asking, and its last piece finishes the order.
        enter(item, "6901000000066");
        // The remaining batch LOT20240501 is due at A01-01-01, and its 4 pieces complete the
        // order.
        waitUntil("task of the other batch", () -> "A01-01-01".equals(text(details, R.id.tv_loc_code)));
        assertEquals("LOT20240501", text(details, R.id.tv_batch_code));
        enter(location, "A01-01-01");
        waitUntil("quantity field", () -> details.findViewById(R.id.rl_real_num).getVisibility() == View.VISIBLE);
        enter(quantity, "4");
        waitUntil("order finished", details::isFinishing);
        // RESULT_OK is the answer the list acts on below.
        assertEquals(Activity.RESULT_OK, shadowOf(details).getResultCode());

        // The result is handed to the list through its shadow, with the intent that opened the
        // details as the request.
        shadowOf(list).receiveResult(opened[0], Activity.RESULT_OK, null);
        waitUntil("order left the list", () -> rows.getAdapter().getItemCount() == 1);
        // The message argument prints the row's texts if the check fails.
        assertTrue(texts(row(rows, 0)).toString(), texts(row(rows, 0)).contains("ASN-SH-0202"));
    }
}
