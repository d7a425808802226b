/*
 * Tests one-shot forming from the picking menu. Reviewing barcode 6901000000011 with quantity 2 on
 * order YJ2026001 starts a bill whose code begins with ZC and whose count is 2, while 2 stay
 * unreviewed. Submitting then warns about unfinished reviews and opens the unreviewed-data screen,
 * where the reviewed line is deleted. Reviewing the order in full, 2 plus 1 pieces, brings the
 * count to 3. Submitting then names the bill in its success dialog and clears the bill code. The
 * review helper carries out each barcode-then-quantity step.
 */
package com.brilarix.pdascan.module.choose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.brilarix.baselibs.widgets.CommonEditView;
import com.brilarix.pdascan.JobTestSupport;
import com.brilarix.pdascan.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * One-shot forming: a partly reviewed pick order blocks the bill and its reviewed line is
 * deleted on the unreviewed-data screen; reviewed in full, the bill is submitted.
 */
@RunWith(RobolectricTestRunner.class)
public class OneShotFormingJobTest extends JobTestSupport {

    @Test
    public void reviewDeleteAndSubmitABill() {
        login("xuming", "123456");
        ChooseActivity menu = start(ChooseActivity.class, null);
        click(menu.findViewById(R.id.tvOneShotForming));
        OneShotFormingActivity screen = start(OneShotFormingActivity.class, nextStarted());
        CommonEditView order = screen.findViewById(R.id.cev_mv_code);
        CommonEditView item = screen.findViewById(R.id.cev_bar_code);
        CommonEditView quantity = screen.findViewById(R.id.cev_quantity);

        enter(order.getEditText(), "YJ2026001");
        waitUntil("item field", () -> item.getVisibility() == View.VISIBLE);
        review(screen, item, quantity, "6901000000011", "2");
        assertEquals("未复核数量：2", text(screen, R.id.tv_unreview_quantity));
        // The bill code is kept so the expected success message can be built from it at the end.
        String bill = text(screen, R.id.tv_bol_code);
        assertTrue(bill, bill.startsWith("ZC"));
        assertEquals("2", text(screen, R.id.tv_bol_count));

        click(screen.findViewById(R.id.btn_submit_bol));
        waitUntil("unfinished reviews", () -> dialogText() != null && dialogText().startsWith("您存在未完成复核的任务"));
        confirmDialog();
        OneShotFormingUnreviewDataActivity unreviewed = start(OneShotFormingUnreviewDataActivity.class, nextStarted());
        RecyclerView rows = unreviewed.findViewById(R.id.recyclerView);
        List<String> line = texts(row(rows, 0));
        assertTrue(line.toString(), line.contains("运单号：YJ2026001") && line.contains("6901000000011") && line.contains("2"));
        // xuming may delete (未复核删除) but not take off one piece, so only 删除 shows.
        assertEquals(View.INVISIBLE, row(rows, 0).findViewById(R.id.btn_setOff).getVisibility());
        // The row's delete is confirmed in a dialog, after which the list empties.
        click(row(rows, 0).findViewById(R.id.btn_bj));
        confirmDialog();
        waitUntil("line deleted", () -> rows.getAdapter().getItemCount() == 0);

        // After the deletion the first item is reviewed again, then the second, so the bill count
        // becomes 2 + 1 = 3.
        review(screen, item, quantity, "6901000000011", "2");
        review(screen, item, quantity, "6901000000080", "1");
        assertEquals("3", text(screen, R.id.tv_bol_count));
        click(screen.findViewById(R.id.btn_submit_bol));
        waitUntil("bill submitted", () -> ("装车单" + bill + "提交成功").equals(dialogText()));
        // An empty bill code shows the screen has closed the submitted bill.
        assertEquals("", text(screen, R.id.tv_bol_code));
    }

    /**
     * Enters a barcode, waits for the quantity field to appear, enters the count, and then waits
     * for that field to hide again, which marks the line as reviewed.
     */
    private static void review(OneShotFormingActivity screen, CommonEditView item, CommonEditView quantity, String barcode, String count) {
        enterAgain(item, barcode);
        waitUntil("quantity field", () -> quantity.getVisibility() == View.VISIBLE);
        enterAgain(quantity, count);
        waitUntil("reviewed", () -> quantity.getVisibility() == View.GONE);
    }
}
