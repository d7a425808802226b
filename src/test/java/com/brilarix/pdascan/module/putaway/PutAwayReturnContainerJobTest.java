/*
 * Drives return-container putaway in PutAwayContainerFromReturnActivity. Scanning a return code
 * fills the container, shop, batch number, quantity and suggested location. Choosing another shop
 * in the wheel switches all of these to that shop's batch. Once the carrier is typed and the
 * actual location scanned, the screen reports success and empties the form.
 */
package com.brilarix.pdascan.module.putaway;

import static org.junit.Assert.assertEquals;

import com.brilarix.baselibs.widgets.CommonEditView;
import com.brilarix.baselibs.widgets.CommonSelectView;
import com.brilarix.pdascan.JobTestSupport;
import com.brilarix.pdascan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Putaway of one shop's batch of a return container, from the putaway menu. */
@RunWith(RobolectricTestRunner.class)
public class PutAwayReturnContainerJobTest extends JobTestSupport {

    @Test
    public void putAShopsBatchAway() {
        login("zhoujie", "444444");
        PutAwayActivity menu = start(PutAwayActivity.class, null);
        click(menu.findViewById(R.id.tv_putaway_return_container));
        PutAwayContainerFromReturnActivity screen = start(PutAwayContainerFromReturnActivity.class, nextStarted());
        CommonEditView code = screen.findViewById(R.id.cev_code);
        CommonEditView carrier = screen.findViewById(R.id.cev_carrier_name);
        CommonSelectView shop = screen.findViewById(R.id.csv_shop_nick);
        CommonEditView actual = screen.findViewById(R.id.cev_act_loc);

        enter(code.getEditText(), "HC-SH-0001");
        waitUntil("container", () -> "RQTH0001".equals(field(screen, R.id.cev_container_return_code)));
        // The first shop is preselected along with its batch number.
        assertEquals("华润万家旗舰店", shop.getContent());
        assertEquals("HCPC0001", field(screen, R.id.cev_return_number));

        click(shop);
        // pickWheel(1) picks the second shop; its batch, its quantity of 2 and its suggested
        // location follow the choice.
        pickWheel(1);
        assertEquals("美的官方店", shop.getContent());
        assertEquals("HCPC0002", field(screen, R.id.cev_return_number));
        assertEquals("2", field(screen, R.id.cev_return_quantity));
        assertEquals("A01-02-01", actual.getEditTextContent());

        // The container came without a carrier: the screen asks for it.
        assertEquals("", carrier.getEditTextContent());
        // The carrier is only filled in here; the location scan that follows is what sends the
        // putaway.
        carrier.getEditText().setText("顺丰速运");
        // The actual location differs from the suggested A01-02-01, and the putaway still
        // succeeds.
        enter(actual.getEditText(), "A01-01-02");
        waitUntil("put away", () -> "上架成功".equals(dialogText()));
        // After success all four fields are empty, ready for the next return code.
        assertEquals("", code.getEditTextContent());
        assertEquals("", carrier.getEditTextContent());
        assertEquals("", shop.getContent());
        assertEquals("", actual.getEditTextContent());
    }

    /**
     * Reads the text of a CommonEditView by id, for fields the test does not keep in a variable.
     */
    private static String field(PutAwayContainerFromReturnActivity screen, int id) {
        return ((CommonEditView) screen.findViewById(id)).getEditTextContent();
    }
}
