/*
 * Packs both boxes of one order on the scan-and-pack screen. It then checks two refusals: an order
 * already packed and an order that does not exist. The order field is scanned once for each box,
 * so the loop relies on scan's wait between two uses of the same field.
 */
package com.brilarix.pdascan.module.review;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.brilarix.baselibs.widgets.CommonEditView;
import com.brilarix.pdascan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Scan and pack, from the review menu. */
@RunWith(RobolectricTestRunner.class)
public class ScanPackageJobTest extends ReviewJobTestSupport {

    /** An order code shows its box count; each box packs and resets; a packed order is refused in a dialog. */
    @Test
    public void packTheBoxesOfAnOrder() {
        ReviewFromScanPackageActivity screen = openFromMenu("dengchao", "444444", R.id.review_from_scan_package,
                ReviewFromScanPackageActivity.class);
        CommonEditView order = screen.findViewById(R.id.edit_scan_code);
        CommonEditView box = screen.findViewById(R.id.edit_box_code);

        // Each pass rescans the same order code. After the second box, the same scan is refused as
        // packed.
        for (String boxCode : new String[] {"BOX-0001", "BOX-0002"}) {
            scan(order, "DD-SH-0001");
            waitUntil("box field", () -> box.getVisibility() == View.VISIBLE);
            assertEquals("总件数：2", text(screen, R.id.tv_total_num));
            scan(box, boxCode);
            waitUntil("reset after the box", () -> box.getVisibility() == View.GONE);
            assertEquals("", order.getEditTextContent());
        }

        scan(order, "DD-SH-0001");
        waitUntil("packed order dialog", () -> "订单已包装：DD-SH-0001".equals(dialogText()));
        // An unknown order is reported by a toast, while a packed one is reported by a dialog.
        scan(order, "DD-SH-0404");
        waitUntil("unknown order toast", () -> "订单不存在：DD-SH-0404".equals(latestToast()));
    }
}
