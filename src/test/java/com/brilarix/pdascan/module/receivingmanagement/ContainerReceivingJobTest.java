/*
 * Runs container receiving against an order; the same menu entry leads to a different screen per
 * edition. containerOrders is the shared start: it opens the container order list from the
 * receiving menu and waits for rows. Each test logs in with an account of one edition, clicks an
 * order row and expects that edition's screen. For the general editions this is
 * ReceivingFromContainerActivity. For furniture it is a screen with SN and pick-bill steps, and
 * for the others ReceivingDetailsActivity in container mode. Receipts are checked on the screen,
 * then in the list after its right-title action.
 */
package com.brilarix.pdascan.module.receivingmanagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.brilarix.baselibs.widgets.CommonTitleLayout;
import com.brilarix.pdascan.JobTestSupport;
import com.brilarix.pdascan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Container receiving against an order, through the screen of each edition. */
@RunWith(RobolectricTestRunner.class)
public class ContainerReceivingJobTest extends JobTestSupport {

    /** Receiving › 有单容器收货: the container order list, loaded. */
    private static StandardReceivingActivity containerOrders() {
        ReceivingActivity menu = start(ReceivingActivity.class, null);
        click(menu.findViewById(R.id.tv_container_receiving));
        StandardReceivingActivity list = start(StandardReceivingActivity.class, nextStarted());
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // Any non-empty list counts as loaded; callers choose rows by index.
        waitUntil("container orders", () -> rows.getAdapter().getItemCount() > 0);
        return list;
    }

    /** General and Kunpeng editions: item, quantity, then the container scan submits. */
    @Test
    public void generalEditionReceivesPartOfALine() {
        login("liuyang", "222222");
        StandardReceivingActivity list = containerOrders();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        click(row(rows, 0));
        ReceivingFromContainerActivity screen = start(ReceivingFromContainerActivity.class, nextStarted());
        // Row 0 is order ASN-SH-0101 for this login.
        assertEquals("收货单号：ASN-SH-0101", text(screen, R.id.tv_receiving_code));

        enter(editField(screen, R.id.cev_item_code), "6901000000011");
        // Both the quantity field and the status selector must be showing before a quantity is
        // typed.
        waitUntil("item details and status", () -> editField(screen, R.id.cev_quantity).isShown()
                && screen.findViewById(R.id.csv_item_status).isShown());
        enter(editField(screen, R.id.cev_quantity), "4");
        // The container scan is what submits the 4 pieces.
        enter(editField(screen, R.id.cev_container_code), "RQ0001");
        // A received count of 4 and a hidden container field together mark the submitted receipt
        // and the reset form.
        waitUntil("receipt", () -> "已收数量：4".equals(text(screen, R.id.tv_received_quantity))
                && !editField(screen, R.id.cev_container_code).isShown());

        // After the list's right-title handler runs, the first row shows 4 of 16 received.
        list.onRightClick();
        waitUntil("order list shows the receipt", () -> texts(row(rows, 0)).contains("4/16"));
    }

    /** Furniture edition: container first, SNs collected on the screen, then the pick-bill code. */
    @Test
    public void furnitureEditionCollectsSnsAndPickBillCode() {
        login("chenjing", "333333");
        StandardReceivingActivity list = containerOrders();
        click(row(list.findViewById(R.id.recyclerView), 0));
        ReceivingFurnitureFromContainerActivity screen = start(ReceivingFurnitureFromContainerActivity.class, nextStarted());

        // On this screen the container comes first and brings up the item field.
        enter(editField(screen, R.id.edit_container_code), "RQ0003");
        waitUntil("item field", () -> editField(screen, R.id.edit_item_bar_code).isShown());
        enter(editField(screen, R.id.edit_item_bar_code), "6902000000010");
        waitUntil("SN field and status", () -> editField(screen, R.id.edit_sn_code).isShown()
                && screen.findViewById(R.id.select_item_status).isShown());
        enter(editField(screen, R.id.edit_sn_code), "SN2001C0001");
        // Each SN scan counts one piece.
        waitUntil("first SN", () -> "已收数量：1".equals(text(screen, R.id.tv_received_quantity)));
        // The second SN goes into the same field; after it the pick-bill code field appears.
        enterAgain(screen.findViewById(R.id.edit_sn_code), "SN2001C0002");
        waitUntil("pick-bill code field", () -> editField(screen, R.id.edit_pick_code).isShown());
        enter(editField(screen, R.id.edit_pick_code), "JH0001");
        // Entering the pick-bill code asks to confirm the 2 collected pieces.
        assertEquals("本次收货2件，是否确认收货", dialogText());
        confirmDialog();
        waitUntil("form reset", () -> !editField(screen, R.id.edit_item_bar_code).isShown());

        enter(editField(screen, R.id.edit_container_code), "RQ0003");
        waitUntil("item field", () -> editField(screen, R.id.edit_item_bar_code).isShown());
        enter(editField(screen, R.id.edit_item_bar_code), "6902000000010");
        // Scanning the item again on the same container reports its line as fully received.
        waitUntil("line received", () -> "商品顾家布艺沙发已收货完成".equals(latestToast()));
    }

    /** Other editions (here 家电): ReceivingDetailsActivity in container mode; the Boolean answer closes it. */
    @Test
    public void otherEditionRefusesTooMuchAndFinishesTheOrder() {
        login("lina", "654321");
        StandardReceivingActivity list = containerOrders();
        click(row(list.findViewById(R.id.recyclerView), 0));
        ReceivingDetailsActivity screen = start(ReceivingDetailsActivity.class, nextStarted());

        // In container mode the container is scanned before the goods code.
        enter(screen.findViewById(R.id.et_receive_container_num_value), "RQ0001");
        EditText goods = screen.findViewById(R.id.et_receive_goods_num);
        waitUntil("goods field", goods::isShown);
        enter(goods, "6903000000026");
        EditText quantity = screen.findViewById(R.id.et_receive_received_value);
        waitUntil("quantity field", quantity::isShown);
        enter(quantity, "7");
        // 7 is refused by toast as more than due; 6 then leads to a confirmation question.
        assertEquals("实收数量不能大于应收数量", latestToast());
        enter(quantity, "6");
        assertTrue(dialogText(), dialogText().startsWith("本次收货6件"));
        confirmDialog();
        // Confirming finishes the order and closes the screen.
        waitUntil("order finished", screen::isFinishing);

        CommonTitleLayout title = list.findViewById(R.id.commonTitleLayout);
        // Searching for the finished order after a refresh reports it as completed instead of
        // listing it.
        title.setEditText("ASN-BJ-0101");
        list.onRightClick();
        waitUntil("order left the list", () -> "收货单已收货完成：ASN-BJ-0101".equals(latestToast()));
    }

    /** SN item: the container typed without Enter is looked up by the submit button. */
    @Test
    public void submitButtonLooksUpTheTypedContainerForScannedSns() {
        login("liuyang", "222222");
        StandardReceivingActivity list = containerOrders();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // Row 1 is the second order, whose item is tracked by SN.
        click(row(rows, 1));
        ReceivingFromContainerActivity screen = start(ReceivingFromContainerActivity.class, nextStarted());
        assertEquals("收货单号：ASN-SH-0102", text(screen, R.id.tv_receiving_code));

        enter(editField(screen, R.id.cev_item_code), "6901000000035");
        waitUntil("SN field and status", () -> editField(screen, R.id.cev_sn_code).isShown()
                && screen.findViewById(R.id.csv_item_status).isShown());
        enter(editField(screen, R.id.cev_sn_code), "SN1003A0001");
        waitUntil("SN scanned", () -> "已收数量：1".equals(text(screen, R.id.tv_received_quantity)));
        // The container is typed with setText, with no Enter, so it is not looked up yet.
        editField(screen, R.id.cev_container_code).setText("RQ0001");
        // The submit button looks the typed container up and submits the scanned SN.
        click(screen.findViewById(R.id.btn_submit));
        waitUntil("form reset", () -> !editField(screen, R.id.cev_container_code).isShown());

        list.onRightClick();
        // The second row then shows 1 of 3 received.
        waitUntil("order list shows the receipt", () -> texts(row(rows, 1)).contains("1/3"));
    }
}
