/*
 * Checks putaway branches that the job tests leave out. In the first test, an account outside the
 * general edition opens its single order by a row click. An item scan there loads the task
 * directly with the batch row hidden, and unknown item and location codes are answered with
 * toasts. The second test leaves the carrier empty on a return container. It expects the putaway
 * to be refused, with the scanned code still in the form.
 */
package com.brilarix.pdascan.module.putaway;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.brilarix.baselibs.widgets.CommonEditView;
import com.brilarix.pdascan.JobTestSupport;
import com.brilarix.pdascan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Putaway rules the job tests do not take: the edition branch and the server's refusals. */
@RunWith(RobolectricTestRunner.class)
public class PutAwayRulesTest extends JobTestSupport {

    /** Outside the general edition an item's task loads at once, with no batch to pick. */
    @Test
    public void orderItemOutsideTheGeneralEditionAndUnknownCodes() {
        login("sunli", "555555");
        PutAwayActivity menu = start(PutAwayActivity.class, null);
        click(menu.findViewById(R.id.tv_putaway_order));
        PutAwayOrderActivity list = start(PutAwayOrderActivity.class, nextStarted());
        RecyclerView rows = list.findViewById(R.id.rv_order_list);
        // This login sees exactly one order.
        waitUntil("order list", () -> rows.getAdapter().getItemCount() == 1);
        click(row(rows, 0));
        PutAwayOrderDetailActivity details = start(PutAwayOrderDetailActivity.class, nextStarted());
        assertEquals("ASN-GZ-0201", text(details, R.id.tv_asn_code));
        EditText item = details.findViewById(R.id.et_goods_code);

        enter(item, "6909999999999");
        // An unknown item code is reported by toast and loads no task.
        waitUntil("unknown item message", () -> "商品条码不存在：6909999999999".equals(latestToast()));
        enter(item, "6902000000027");
        waitUntil("task", () -> "A01-01-01".equals(text(details, R.id.tv_loc_code)));
        assertEquals("4", text(details, R.id.tv_plan_num));
        // The batch row stays hidden, unlike the general edition, where a batch is picked.
        assertEquals(View.GONE, details.findViewById(R.id.layout_batch_code).getVisibility());

        enter(details.findViewById(R.id.et_loc_code), "Z99-99-99");
        waitUntil("unknown location message", () -> "库位不存在：Z99-99-99".equals(latestToast()));
        // With an unknown location the quantity row stays hidden, so nothing can be entered.
        assertEquals(View.GONE, details.findViewById(R.id.rl_real_num).getVisibility());
    }

    /** The server refuses a return container's putaway without a carrier; the form stays. */
    @Test
    public void returnContainerWithoutCarrier() {
        login("zhoujie", "444444");
        PutAwayActivity menu = start(PutAwayActivity.class, null);
        click(menu.findViewById(R.id.tv_putaway_return_container));
        PutAwayContainerFromReturnActivity screen = start(PutAwayContainerFromReturnActivity.class, nextStarted());
        CommonEditView code = screen.findViewById(R.id.cev_code);

        enter(code.getEditText(), "HC-SH-0001");
        waitUntil("container", () -> "HCPC0001".equals(
                ((CommonEditView) screen.findViewById(R.id.cev_return_number)).getEditTextContent()));
        // The carrier field is never filled before this location scan submits.
        enter(editField(screen, R.id.cev_act_loc), "A01-01-02");
        // The refusal asking for a carrier comes as a toast.
        waitUntil("carrier asked", () -> "请输入承运商".equals(latestToast()));
        // The return code is still there, so the form was not reset after the refusal.
        assertEquals("HC-SH-0001", code.getEditTextContent());
    }
}
