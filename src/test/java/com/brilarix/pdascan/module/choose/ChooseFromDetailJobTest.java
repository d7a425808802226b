/*
 * Tests detail picking of pack PK2026001 from the picking menu. A pack scan shows the product
 * field, and a product scan shows the item name, the planned count and the count input. Counts are
 * checked against what is left to pick. After the first item (3 of 3) only the product field is
 * cleared for the next item. After the last item the pack field is cleared, and scanning the
 * finished pack again is refused.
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

/** Detail picking of a pack, item by item, from the picking menu. */
@RunWith(RobolectricTestRunner.class)
public class ChooseFromDetailJobTest extends JobTestSupport {

    @Test
    public void pickEveryItemOfAPack() {
        login("xuming", "123456");
        ChooseActivity menu = start(ChooseActivity.class, null);
        click(menu.findViewById(R.id.tvChooseFromDetail));
        ChooseFromDetailActivity screen = start(ChooseFromDetailActivity.class, nextStarted());
        CommonEditView pack = screen.findViewById(R.id.packCode);
        CommonEditView product = screen.findViewById(R.id.PDC);

        enter(pack.getEditText(), "PK2026001");
        waitUntil("product field", () -> product.getVisibility() == View.VISIBLE);
        enter(product.getEditText(), "6901000000097");
        waitUntil("count field", () -> screen.findViewById(R.id.inputArea).getVisibility() == View.VISIBLE);
        assertEquals("商品名称：蒙牛纯牛奶", text(screen, R.id.itemName));
        assertEquals("应拣数量：3", text(screen, R.id.itemPlanCount));
        // 4 is one more than the planned 3, so it is refused and the count is entered again in the
        // same field.
        enter(screen.findViewById(R.id.etCount), "4");
        waitUntil("too many refused", () -> "拣货数量不能大于待拣数量3".equals(latestToast()));
        enter(screen.findViewById(R.id.etCount), "3");
        // The item is done but the pack is not: the product field is cleared for the next item.
        waitUntil("next item", () -> screen.findViewById(R.id.inputArea).getVisibility() == View.GONE
                && product.getEditTextContent().isEmpty());

        // A count of 1 finishes the second item and, with it, the pack, so the product field hides
        // and the pack field empties.
        enterAgain(product, "6901000000028");
        waitUntil("count field", () -> screen.findViewById(R.id.inputArea).getVisibility() == View.VISIBLE);
        enter(screen.findViewById(R.id.etCount), "1");
        waitUntil("pack done", () -> product.getVisibility() == View.GONE && pack.getEditTextContent().isEmpty());

        // Re-entering the same pack code checks that a finished pack cannot be picked a second
        // time.
        enterAgain(pack, "PK2026001");
        waitUntil("finished pack refused", () -> "包裹PK2026001已拣货完成".equals(latestToast()));
    }
}
