/*
 * Ships one reviewed document on the shipping-management screen and checks that today's count
 * rises from 1 to 2. It then checks that shipping the same document again, and shipping one whose
 * review is not complete, are both refused by toast.
 */
package com.brilarix.pdascan.module.review;

import static org.junit.Assert.assertEquals;

import com.brilarix.baselibs.widgets.CommonEditView;
import com.brilarix.pdascan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Shipping management, from the review menu. */
@RunWith(RobolectricTestRunner.class)
public class ShipManageJobTest extends ReviewJobTestSupport {

    /** Today's count on open; a reviewed document ships once and counts, a second scan is refused. */
    @Test
    public void shipAReviewedDocument() {
        ReviewFromShipManageActivity screen = openFromMenu("dengchao", "444444", R.id.review_from_ship_manage,
                ReviewFromShipManageActivity.class);
        waitUntil("today's count", () -> "今日发运数量：1".equals(text(screen, R.id.tv_ship_quantity)));

        CommonEditView code = screen.findViewById(R.id.edit_scan_code);
        scan(code, "FH-SH-0003");
        waitUntil("count after shipping", () -> "今日发运数量：2".equals(text(screen, R.id.tv_ship_quantity)));
        assertEquals("", code.getEditTextContent());

        // Same code again: scan waits out the 500 ms repeat guard, so this second scan reaches the
        // screen and is refused as already shipped.
        scan(code, "FH-SH-0003");
        waitUntil("refusal", () -> "单据已发运：FH-SH-0003".equals(latestToast()));
        scan(code, "FH-SH-0001");
        waitUntil("refusal", () -> "单据未复核完成：FH-SH-0001".equals(latestToast()));
    }
}
