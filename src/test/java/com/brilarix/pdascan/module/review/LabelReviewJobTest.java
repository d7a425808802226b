/*
 * Covers label review from the review menu. Scanning a label shows its item. For a label with a
 * quantity, the item scan reveals a quantity field whose value must equal the label's. For a label
 * without a quantity, the label is reviewed as soon as the scanned item barcode matches. A
 * reviewed label is cleared from the screen and refused if it is scanned again.
 */
package com.brilarix.pdascan.module.review;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.brilarix.baselibs.widgets.CommonEditView;
import com.brilarix.pdascan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Label review, from the review menu. */
@RunWith(RobolectricTestRunner.class)
public class LabelReviewJobTest extends ReviewJobTestSupport {

    /** A label that asks for the quantity: the item, then the label's quantity; a reviewed label is refused. */
    @Test
    public void reviewALabelWithItsQuantity() {
        ReviewFromLabelActivity screen = openFromMenu("dengchao", "444444", R.id.review_from_label, ReviewFromLabelActivity.class);
        CommonEditView label = screen.findViewById(R.id.edit_label_code);
        CommonEditView item = screen.findViewById(R.id.edit_item_bar_code);
        CommonEditView quantity = screen.findViewById(R.id.edit_quantity);
        scan(label, "BQ-0001");
        waitUntil("label", () -> item.getVisibility() == View.VISIBLE);
        assertEquals("商品名称：维达抽纸", text(screen, R.id.tv_item_name));
        // The label quantity shown here, 6, is the value the quantity entry must match.
        assertEquals("数量：6", text(screen, R.id.tv_quantity));

        scan(item, "6901000000059");
        // The quantity field shows as soon as the item matches, so it is checked without waiting.
        assertEquals(View.VISIBLE, quantity.getVisibility());
        scan(quantity, "5");
        // 5 is not the label's 6, so a toast refuses it and the field stays for another entry.
        waitUntil("wrong quantity refused", () -> "复核数量与标签数量不一致".equals(latestToast()));
        scan(quantity, "6");
        // 6 matches, so the label is reviewed: the item field hides and the label field clears.
        waitUntil("label reviewed", () -> item.getVisibility() == View.GONE);
        assertEquals("", label.getEditTextContent());

        scan(label, "BQ-0001");
        // Scanning the same label again is refused because it has already been reviewed.
        waitUntil("reviewed label refused", () -> "标签已复核：BQ-0001".equals(latestToast()));
    }

    /** A label without a quantity submits on the item barcode, which must be the label's. */
    @Test
    public void itemMustBeTheLabels() {
        ReviewFromLabelActivity screen = openFromMenu("dengchao", "444444", R.id.review_from_label, ReviewFromLabelActivity.class);
        CommonEditView item = screen.findViewById(R.id.edit_item_bar_code);
        scan(screen.findViewById(R.id.edit_label_code), "BQ-0002");
        waitUntil("label", () -> item.getVisibility() == View.VISIBLE);
        // This barcode is the first label's item, so it does not match BQ-0002 and is refused.
        scan(item, "6901000000059");
        waitUntil("mismatch", () -> "商品条码与标签不一致：6901000000059".equals(latestToast()));
        scan(item, "6901000000066");
        // With no quantity on this label, the matching barcode reviews it directly.
        waitUntil("label reviewed", () -> item.getVisibility() == View.GONE);
    }
}
