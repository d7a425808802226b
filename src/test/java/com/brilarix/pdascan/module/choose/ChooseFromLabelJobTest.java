/*
 * Tests label picking of an SN-tracked item. Scanning label BQ2026001 shows the product field, and
 * the product barcode shows the SN field along with the item name. Each SN is checked against the
 * item: one belonging to another item is refused, and a matching one finishes the pick and resets
 * the screen to the label. Scanning the same label and product again shows one unit done, and the
 * SN already picked is refused.
 */
package com.brilarix.pdascan.module.choose;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.brilarix.baselibs.widgets.CommonEditView;
import com.brilarix.pdascan.JobTestSupport;
import com.brilarix.pdascan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Label picking of an SN item (label, product barcode, SN), from the picking menu. */
@RunWith(RobolectricTestRunner.class)
public class ChooseFromLabelJobTest extends JobTestSupport {

    @Test
    public void pickAnSnItemOnALabel() {
        login("xuming", "123456");
        ChooseActivity menu = start(ChooseActivity.class, null);
        click(menu.findViewById(R.id.tvChooseFromLabel));
        ChooseFromLabelActivity screen = start(ChooseFromLabelActivity.class, nextStarted());
        CommonEditView label = screen.findViewById(R.id.Lu);
        CommonEditView product = screen.findViewById(R.id.PDC);
        CommonEditView sn = screen.findViewById(R.id.SNC);

        enter(label.getEditText(), "BQ2026001");
        waitUntil("product field", () -> product.getVisibility() == View.VISIBLE);
        enter(product.getEditText(), "6901000000035");
        waitUntil("SN field", () -> sn.getVisibility() == View.VISIBLE);
        assertEquals("商品名称：美的电饭煲", text(screen, R.id.itemName));

        // SN2001C0001 belongs to a different item, so the toast names the scanned item and the SN
        // field stays open.
        enter(sn.getEditText(), "SN2001C0001");
        waitUntil("SN of another item refused", () -> "SN码不属于商品美的电饭煲：SN2001C0001".equals(latestToast()));
        enterAgain(sn, "SN1003A0005");
        // A picked SN finishes the item and the screen starts again at the label.
        waitUntil("picked", () -> sn.getVisibility() == View.GONE && label.getEditTextContent().isEmpty());

        // The second pass proves that the first SN was recorded: the done count reads 1, and the
        // same SN is refused.
        enterAgain(label, "BQ2026001");
        waitUntil("product field", () -> product.getVisibility() == View.VISIBLE);
        enterAgain(product, "6901000000035");
        waitUntil("SN field", () -> sn.getVisibility() == View.VISIBLE);
        assertEquals("已扫数量：1", text(screen, R.id.itemCompletedCount));
        enterAgain(sn, "SN1003A0005");
        waitUntil("picked SN refused", () -> "SN码已拣货：SN1003A0005".equals(latestToast()));
    }
}
