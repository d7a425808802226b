/*
 * Receives goods into a container without an order, on ReceivingDetailsActivity. The container
 * scan brings up the goods field, and the goods scan brings up quantity and today's count. The
 * quantity entry then submits. The test scans the same goods again to see today's count raised by
 * the amount just received.
 */
package com.brilarix.pdascan.module.receivingmanagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;
import android.widget.TextView;

import com.brilarix.pdascan.JobTestSupport;
import com.brilarix.pdascan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** No-order container receiving, from the receiving menu. */
@RunWith(RobolectricTestRunner.class)
public class NoOrderContainerJobTest extends JobTestSupport {

    @Test
    public void receiveIntoAContainerWithoutAnOrder() {
        login("lina", "654321");
        ReceivingActivity menu = start(ReceivingActivity.class, null);
        click(menu.findViewById(R.id.tv_no_container_receiving));
        ReceivingDetailsActivity screen = start(ReceivingDetailsActivity.class, nextStarted());
        EditText container = screen.findViewById(R.id.et_receive_container_num_value);
        EditText goods = screen.findViewById(R.id.et_receive_goods_num);
        EditText quantity = screen.findViewById(R.id.et_receive_received_value);
        TextView receivedToday = screen.findViewById(R.id.tv_receive_done_today);

        enter(container, "RQ0002");
        waitUntil("goods field", goods::isShown);
        enter(goods, "6903000000033");
        waitUntil("item details", quantity::isShown);
        // Today's count for this item starts at 4.
        assertEquals("今日已补货：4", receivedToday.getText().toString());
        enter(quantity, "2");
        // The success dialog reports 6 for today: the 4 before plus the 2 just entered.
        waitUntil("server message", () -> "收货成功，美的微波炉今日已收6件".equals(dialogText()));
        // The form has already reset while the dialog is still open.
        assertEquals("", container.getText().toString());
        assertFalse(goods.isShown());
        ShadowDialog.getLatestDialog().dismiss();

        enter(container, "RQ0002");
        waitUntil("goods field", goods::isShown);
        enter(goods, "6903000000033");
        // A fresh scan shows the count as 6, so the receipt was recorded.
        waitUntil("today's count", () -> "今日已补货：6".equals(receivedToday.getText().toString()));
    }
}
