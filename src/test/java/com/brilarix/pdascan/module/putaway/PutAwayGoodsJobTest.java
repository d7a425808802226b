/*
 * Walks putaway by goods through PutAwayGoodsActivity and PutAwayGoodsDetailActivity. The clicked
 * list row passes its order code to the details screen in the asnCode extra. The details screen
 * then offers one task at a time with location, quantity and supplier. The test skips a task and
 * sees that nothing follows the last one. It puts the last task away after refusing a short
 * quantity, then finishes the skipped task, after which the details screen closes.
 */
package com.brilarix.pdascan.module.putaway;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.brilarix.pdascan.JobTestSupport;
import com.brilarix.pdascan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Putaway by goods, task by task, from the putaway menu. */
@RunWith(RobolectricTestRunner.class)
public class PutAwayGoodsJobTest extends JobTestSupport {

    @Test
    public void putAwayTheTasksOfAnOrder() {
        login("zhoujie", "444444");
        PutAwayActivity menu = start(PutAwayActivity.class, null);
        click(menu.findViewById(R.id.tv_putaway_goods));
        PutAwayGoodsActivity list = start(PutAwayGoodsActivity.class, nextStarted());
        RecyclerView rows = list.findViewById(R.id.mRecyclerView);
        // Two orders are expected; row 1 is the second, and its first text is its order code.
        waitUntil("order list", () -> rows.getAdapter().getItemCount() == 2);
        assertEquals("ASN-SH-0202", texts(row(rows, 1)).get(0));
        click(row(rows, 1));
        Intent opened = nextStarted();
        assertEquals("ASN-SH-0202", opened.getExtras().getString("asnCode"));

        PutAwayGoodsDetailActivity details = start(PutAwayGoodsDetailActivity.class, opened);
        waitUntil("first task", () -> "A01-02-01".equals(text(details, R.id.tv_locCode)));
        assertEquals("3", text(details, R.id.tv_num));
        assertEquals("上海光明供应链", text(details, R.id.tv_provider));
        EditText location = details.findViewById(R.id.et_targetCode);
        EditText quantity = details.findViewById(R.id.et_num);

        // Skipping leads to the last task; from there the app has no next one to offer.
        click(details.findViewById(R.id.btn_next));
        // Skipping first asks whether to give up the current operation.
        assertEquals("是否放弃本次操作？", dialogText());
        confirmDialog();
        waitUntil("last task", () -> "B02-01-01".equals(text(details, R.id.tv_locCode)));
        assertEquals("2", text(details, R.id.tv_num));
        click(details.findViewById(R.id.btn_next));
        // On the last task the next button reports that no more goods can be put away, and the
        // task stays on screen.
        assertEquals("没有更多可上架的货品", dialogText());
        ShadowDialog.getLatestDialog().dismiss();

        enter(location, "B02-01-01");
        waitUntil("quantity field", () -> details.findViewById(R.id.ll_num).getVisibility() == View.VISIBLE);
        enter(quantity, "1");
        // Entering 1 against the 2 due raises a mismatch question; cancelling keeps the task so
        // that 2 can be entered.
        assertEquals("输入数量与应上数量不匹配，是否确认？", dialogText());
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel));
        enter(quantity, "2");
        // Finishing the last task brings back the skipped one, with the location field cleared.
        waitUntil("skipped task again", () -> "A01-02-01".equals(text(details, R.id.tv_locCode)));
        assertEquals("", location.getText().toString());

        enter(location, "A01-02-01");
        waitUntil("quantity field", () -> details.findViewById(R.id.ll_num).getVisibility() == View.VISIBLE);
        enter(quantity, "3");
        // Putting away the 3 pieces of the last open task finishes the order and closes the
        // screen.
        waitUntil("order finished", details::isFinishing);
    }
}
