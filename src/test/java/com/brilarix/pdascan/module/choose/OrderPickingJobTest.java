/*
 * Tests order picking from the picking menu. The list loads two orders, and clicking the first
 * starts the detail screen with movdocId 6001. The detail shows the line's item, target location
 * and quantity 5. A wrong location and a quantity over 5 are refused with dialogs, while the right
 * location, barcode and a quantity of 5 finish the screen. Reloading the list then leaves only the
 * other order.
 */
package com.brilarix.pdascan.module.choose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.brilarix.baselibs.widgets.CommonEditView;
import com.brilarix.pdascan.JobTestSupport;
import com.brilarix.pdascan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Order picking: the list, then location, item and quantity of the order's line. */
@RunWith(RobolectricTestRunner.class)
public class OrderPickingJobTest extends JobTestSupport {

    @Test
    public void pickTheLineOfAnOrder() {
        login("xuming", "123456");
        ChooseActivity menu = start(ChooseActivity.class, null);
        click(menu.findViewById(R.id.tvOrderPicking));
        OrderPickingActivity list = start(OrderPickingActivity.class, nextStarted());
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        waitUntil("orders", () -> rows.getAdapter().getItemCount() == 2);
        assertTrue(texts(row(rows, 0)).contains("JH2026001"));

        click(row(rows, 0));
        Intent opened = nextStarted();
        // The list passes the order's id as the movdocId extra; the default 0 would show it was
        // missing.
        assertEquals(6001L, opened.getLongExtra("movdocId", 0));
        OPDetailActivity detail = start(OPDetailActivity.class, opened);
        waitUntil("line", () -> "光明鲜牛奶".equals(text(detail, R.id.tv_goods_name)));
        assertEquals("A01-01-01", text(detail, R.id.tv_target_code));
        assertEquals("5", text(detail, R.id.tv_packing_num));
        CommonEditView location = detail.findViewById(R.id.edit_view_loc_code);
        CommonEditView goods = detail.findViewById(R.id.edit_view_goods_code);
        CommonEditView quantity = detail.findViewById(R.id.edit_view_picking_num);

        // A01-01-02 differs from the target A01-01-01, and the refusal dialog is asserted at once,
        // without waiting.
        enter(location.getEditText(), "A01-01-02");
        assertEquals("扫描库位与目标库位不一致", dialogText());
        confirmDialog();
        enterAgain(location, "A01-01-01");
        assertEquals(View.VISIBLE, goods.getVisibility());
        // The general edition has the server check the barcode (10131).
        enter(goods.getEditText(), "6901000000028");
        waitUntil("quantity field", () -> quantity.getVisibility() == View.VISIBLE);
        // 6 is one over the line's picking quantity of 5.
        enter(quantity.getEditText(), "6");
        assertEquals("输入数量不能大于拣货数量", dialogText());
        confirmDialog();
        enterAgain(quantity, "5");
        waitUntil("order picked", detail::isFinishing);

        // onRetry reloads the list, so the picked order drops out of it.
        list.onRetry();
        waitUntil("picked order left the list", () -> rows.getAdapter().getItemCount() == 1);
        assertTrue(texts(row(rows, 0)).contains("JH2026002"));
    }
}
