package com.brilarix.pdascan.module.review;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.brilarix.baselibs.widgets.CommonEditView;
import com.brilarix.pdascan.R;
import com.brilarix.pdascan.module.choose.OneShotFormingUnreviewDataActivity;
import com.brilarix.pdascan.module.choose.model.bean.OneShotShowReviewData;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Review by detail (loading bill), from the review menu. */
@RunWith(RobolectricTestRunner.class)
public class DetailReviewJobTest extends ReviewJobTestSupport {

    /**
     * A package's line reviewed by item, location and quantity and one by the SN label; submitting
     * the bill names the line still unreviewed and opens the unreviewed list, where it is deleted.
     */
    @Test
    @SuppressWarnings("unchecked")
    public void reviewLinesAndSubmitTheBill() {
        ReviewFromDetailActivity screen = openFromMenu("dengchao", "444444", R.id.review_from_detail, ReviewFromDetailActivity.class);
        CommonEditView pack = screen.findViewById(R.id.et_pack_code);
        CommonEditView item = screen.findViewById(R.id.et_item_code);
        CommonEditView location = screen.findViewById(R.id.et_locationCode);
        scan(pack, "PDA-0001");
        waitUntil("item field", () -> item.getVisibility() == View.VISIBLE);

        scan(item, "6901000000011");
        waitUntil("target location", () -> location.getVisibility() == View.VISIBLE);
        assertEquals("目标库位：A01-01-01", text(screen, R.id.tv_location_code));
        assertEquals("应拣数量：2", text(screen, R.id.tv_quantity));
        scan(location, "A01-01-01");
        EditText quantity = screen.findViewById(R.id.et_quantity);
        waitUntil("quantity field", quantity::isShown);
        // 3 exceeds the 2 to pick and is refused; the same field then takes 2.
        enter(quantity, "3");
        waitUntil("over-count refused", () -> "复核数量超过应拣数量".equals(latestToast()));
        enter(quantity, "2");
        waitUntil("quantity reviewed", () -> "已拣数量：2".equals(text(screen, R.id.tv_move_quantity)));

        // The open bill shows when the screen is opened again.
        ReviewFromDetailActivity again = start(ReviewFromDetailActivity.class, null);
        waitUntil("open bill", () -> again.findViewById(R.id.btn_submit_review).getVisibility() == View.VISIBLE);
        assertEquals("装车单数：1", text(again, R.id.tv_bol_count));
        // press rather than click, so a repeated press of the same button is not swallowed by the
        // debounce.
        press(again.findViewById(R.id.btn_submit_review));
        assertEquals("确认完成装车吗？", dialogText());
        confirmDialog();
        // Two dialogs in turn: the loading confirmation, then the question about unreviewed lines.
        // Confirming the second one opens the unreviewed list.
        waitUntil("unreviewed question", () -> dialogText() != null && dialogText().startsWith("您存在未完成复核的任务"));
        confirmDialog();
        Intent unreviewed = nextStarted();
        assertEquals(OneShotFormingUnreviewDataActivity.class.getName(), unreviewed.getComponent().getClassName());
        // type 1 and the "data" extra carry the lines still unreviewed; only the rice cooker's
        // line is left.
        assertEquals(1, unreviewed.getIntExtra("type", 0));
        List<OneShotShowReviewData> lines = (List<OneShotShowReviewData>) unreviewed.getSerializableExtra("data");
        assertEquals(1, lines.size());
        assertEquals("美的电饭煲", lines.get(0).itemName);
        // dengchao may delete it (未复核删除, 50006): its package leaves the bill until scanned again.
        OneShotFormingUnreviewDataActivity list = start(OneShotFormingUnreviewDataActivity.class, unreviewed);
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        click(row(rows, 0).findViewById(R.id.btn_bj));
        confirmDialog();
        waitUntil("line deleted", () -> rows.getAdapter().getItemCount() == 0);

        // The SN label reviews the last line; then the bill submits.
        CommonEditView packAgain = again.findViewById(R.id.et_pack_code);
        // The deletion took the package off the bill, so it is scanned again on the reopened
        // screen before its last line can be reviewed.
        scan(packAgain, "PDA-0001");
        CommonEditView itemAgain = again.findViewById(R.id.et_item_code);
        waitUntil("item field", () -> itemAgain.getVisibility() == View.VISIBLE);
        scan(itemAgain, "SN1003A0001");
        CommonEditView locationAgain = again.findViewById(R.id.et_locationCode);
        waitUntil("target location", () -> locationAgain.getVisibility() == View.VISIBLE);
        // No quantity is entered: the SN label reviews one piece on the location scan alone.
        scan(locationAgain, "A01-01-02");
        waitUntil("SN reviewed", () -> "已拣数量：1".equals(text(again, R.id.tv_move_quantity)));
        press(again.findViewById(R.id.btn_submit_review));
        confirmDialog();
        waitUntil("bill submitted", () -> dialogText() != null && dialogText().startsWith("装车单提交成功"));
        // After the bill is submitted, the submit button no longer shows.
        assertTrue(again.findViewById(R.id.btn_submit_review).getVisibility() != View.VISIBLE);
    }

    /**
     * Manual loading (人工装车, the warehouse's review type 1): the server names each line's item and
     * its usable quantity is sent with 按数量提交; 复核作废 passes a line over to the next one, the
     * passed-over line comes back after it, and the finished package leaves the bill to submit.
     */
    @Test
    public void manualLoadingReviewsEachLineTheServerNames() {
        ReviewFromDetailActivity screen = openFromMenu("songjia", "555555", R.id.review_from_detail, ReviewFromDetailActivity.class);
        CommonEditView item = screen.findViewById(R.id.et_item_code);
        EditText quantity = screen.findViewById(R.id.et_quantity);
        View submitQuantity = screen.findViewById(R.id.btn_submit_qty);
        scan(screen.findViewById(R.id.et_pack_code), "PDA-0101");
        waitUntil("first line", () -> "商品名称：美的电风扇".equals(text(screen, R.id.tv_item_name)));
        // The server fills in the line's item and the field is disabled, so this line is never
        // scanned by hand.
        assertEquals("6903000000026", item.getEditTextContent());
        assertFalse(item.getEditText().isEnabled());
        press(screen.findViewById(R.id.btn_discard));
        assertEquals("是否放弃本次操作？", dialogText());
        confirmDialog();

        waitUntil("second line", () -> "商品名称：美的微波炉".equals(text(screen, R.id.tv_item_name)));
        assertEquals("6903000000033", item.getEditTextContent());
        // The quantity is prefilled with the line's usable quantity, 1 here, and submitted as it
        // stands.
        assertEquals("1", quantity.getText().toString());
        press(submitQuantity);

        // The passed-over line returns after the next one, with its own quantity of 2.
        waitUntil("passed-over line back", () -> "商品名称：美的电风扇".equals(text(screen, R.id.tv_item_name)));
        assertEquals("6903000000026", item.getEditTextContent());
        assertEquals("2", quantity.getText().toString());
        press(submitQuantity);

        // The item field hiding marks the package finished. The bill still counts one, ready to
        // submit.
        waitUntil("package finished", () -> item.getVisibility() != View.VISIBLE);
        assertEquals("装车单数：1", text(screen, R.id.tv_bol_count));
        press(screen.findViewById(R.id.btn_submit_review));
        confirmDialog();
        waitUntil("bill submitted", () -> dialogText() != null && dialogText().startsWith("装车单提交成功"));
    }
}
