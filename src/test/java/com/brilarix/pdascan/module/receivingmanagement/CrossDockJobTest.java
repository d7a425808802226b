/*
 * Follows cross-dock receiving from the receiving menu through the order list, the details screen,
 * the supplier search and the confirm screen. Results travel back by hand. The supplier screen's
 * result intent and the confirm screen's OK are each passed to the details screen through its
 * shadow, together with the intent that started them. The test checks the quantity limits and the
 * supplier code shown after the pick. It also checks the moves listed for confirmation and that a
 * new scan of the item shows what is still due.
 */
package com.brilarix.pdascan.module.receivingmanagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brilarix.baselibs.widgets.CommonTitleLayout;
import com.brilarix.pdascan.JobTestSupport;
import com.brilarix.pdascan.R;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Cross-dock receiving with the supplier search and the confirm screen, from the receiving menu. */
@RunWith(RobolectricTestRunner.class)
public class CrossDockJobTest extends JobTestSupport {

    @Test
    public void receiveALineBySupplierAndConfirm() {
        login("zhangwei", "123456");
        ReceivingActivity menu = start(ReceivingActivity.class, null);
        click(menu.findViewById(R.id.tv_cross_receiving_list));
        ReceivingListFromCrossActivity list = start(ReceivingListFromCrossActivity.class, nextStarted());
        RecyclerView orders = list.findViewById(R.id.recyclerView_order_picking);
        waitUntil("order list", () -> orders.getAdapter().getItemCount() == 2);

        // A search that finds one order opens it at once.
        CommonTitleLayout title = list.findViewById(R.id.ct_order_picking_title);
        enter(title.getEditTextView(), "YK-SH-0002");
        // The details screen comes from the search hit, not from a row click.
        ReceivingFromCrossDetailsActivity details = awaitStarted(ReceivingFromCrossDetailsActivity.class);
        enter(details.findViewById(R.id.et_bar_code), "6901000000080");
        TextView expected = details.findViewById(R.id.tv_expected_qty);
        // The expected-quantity row shows only once the item is known, and it is hidden again
        // after confirmation.
        waitUntil("item details", () -> expected.getVisibility() == View.VISIBLE);
        assertEquals("应收数量：4", expected.getText().toString());
        assertEquals("正品", ((TextView) details.findViewById(R.id.tv_goods_status)).getText().toString());
        assertEquals(View.VISIBLE, details.findViewById(R.id.ll_supplier).getVisibility());

        click(details.findViewById(R.id.ll_supplier));
        Intent toSuppliers = nextStarted();
        CrossDetailsSearchSupplierActivity suppliers = start(CrossDetailsSearchSupplierActivity.class, toSuppliers);
        ((CommonTitleLayout) suppliers.findViewById(R.id.common_title)).getEditTextView().setText("光明");
        RecyclerView found = suppliers.findViewById(R.id.recycler_view);
        waitUntil("supplier list", () -> found.getAdapter().getItemCount() == 1);
        click(row(found, 0));
        // Tapping the supplier closes the search screen, with the choice as its result.
        assertTrue(suppliers.isFinishing());
        // The search screen's result intent is handed to the details screen as the answer to the
        // intent that opened the search.
        shadowOf(details).receiveResult(toSuppliers, Activity.RESULT_OK, shadowOf(suppliers).getResultIntent());
        // The details screen then shows the chosen supplier's code.
        assertEquals("ORG1001", ((TextView) details.findViewById(R.id.tv_supplier)).getText().toString());

        EditText quantity = details.findViewById(R.id.et_receive_num);
        enter(quantity, "5");
        // 5 against the 4 due is refused by toast.
        assertEquals("实收数量超过应收数量", latestToast());
        enter(quantity, "3");
        // 3 is short of the 4 due, so the screen asks before submitting.
        assertEquals("实收数量小于应收数量，是否确认提交？", dialogText());
        confirmDialog();
        Intent[] toConfirm = new Intent[1];
        waitUntil("confirm screen", () -> (toConfirm[0] = nextStarted()) != null);
        ReceivingFromCrossDetailsConfirmActivity confirm = start(ReceivingFromCrossDetailsConfirmActivity.class, toConfirm[0]);
        RecyclerView moves = confirm.findViewById(R.id.g1);
        // The first move lists YK-04, 2/2 and the supplier's name; the second shows 1/0.
        assertTrue(texts(row(moves, 0)).toString(), texts(row(moves, 0)).containsAll(Arrays.asList("YK-04", "2/2", "上海光明供应链")));
        assertTrue(texts(row(moves, 1)).toString(), texts(row(moves, 1)).contains("1/0"));

        // The right menu item submits the confirmation.
        shadowOf(confirm).clickMenuItem(R.id.menu_right);
        waitUntil("confirm finished", confirm::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(confirm).getResultCode());
        // Handing the OK back to the details screen clears the item details.
        shadowOf(details).receiveResult(toConfirm[0], Activity.RESULT_OK, null);
        assertEquals(View.GONE, expected.getVisibility());

        // The next scan of the item shows what is left of the line.
        enter(details.findViewById(R.id.et_bar_code), "6901000000080");
        waitUntil("item details again", () -> expected.getVisibility() == View.VISIBLE);
        // 4 due minus the 3 received leaves 1.
        assertEquals("应收数量：1", expected.getText().toString());
    }
}
