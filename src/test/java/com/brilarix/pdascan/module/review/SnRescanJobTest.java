/*
 * Takes reviewed SNs back off a waybill on the SN rescan screen. A document with no reviewed SNs
 * is refused and keeps the SN field hidden. A waybill with two reviewed SNs opens the SN field,
 * and each SN scanned comes off it. After the last SN, the SN field hides and the waybill field
 * empties.
 */
package com.brilarix.pdascan.module.review;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.brilarix.baselibs.widgets.CommonEditView;
import com.brilarix.pdascan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** SN rescan, from the review menu. */
@RunWith(RobolectricTestRunner.class)
public class SnRescanJobTest extends ReviewJobTestSupport {

    /** A waybill with reviewed SNs asks for them; each SN comes off until none is left. */
    @Test
    public void takeTheSnsOfAWaybillBack() {
        ReviewFromSnRescanActivity screen = openFromMenu("dengchao", "444444", R.id.review_from_sn_rescan,
                ReviewFromSnRescanActivity.class);
        CommonEditView waybill = screen.findViewById(R.id.etWaybillNumber);
        CommonEditView sn = screen.findViewById(R.id.etSnNumber);
        scan(waybill, "FH-SH-0002");
        waitUntil("no SNs on it", () -> "该单据没有已复核的SN码：FH-SH-0002".equals(latestToast()));
        assertEquals(View.GONE, sn.getVisibility());

        // The same field accepts this SF code as well as the document code scanned above.
        scan(waybill, "SF1000000003");
        waitUntil("SN field", () -> sn.getVisibility() == View.VISIBLE);
        scan(sn, "SN1003A0004");
        waitUntil("first SN back", () -> sn.getEditTextContent().isEmpty());
        assertEquals("SF1000000003", waybill.getEditTextContent());
        // Once taken off, the same SN no longer counts as belonging to the waybill.
        scan(sn, "SN1003A0004");
        waitUntil("SN no longer on it", () -> "SN码不属于该单据：SN1003A0004".equals(latestToast()));
        scan(sn, "SN1003A0005");
        waitUntil("last SN back", () -> sn.getVisibility() == View.GONE);
        assertEquals("", waybill.getEditTextContent());
    }
}
