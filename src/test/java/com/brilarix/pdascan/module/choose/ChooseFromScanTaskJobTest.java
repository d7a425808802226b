/*
 * Tests scan collection from the picking menu. An order number entered before a device is chosen
 * is refused with a dialog. After that, each order is bound to a device picked from a dialog list.
 * After each collected order both the order field and the device are cleared, so a device is
 * picked again before every order, and a repeated order number is refused. The right menu item
 * opens the details list, which shows the two collected orders and drops one when its delete icon
 * is clicked.
 */
package com.brilarix.pdascan.module.choose;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import androidx.recyclerview.widget.RecyclerView;

import com.brilarix.baselibs.widgets.CommonEditView;
import com.brilarix.baselibs.widgets.CommonSelectView;
import com.brilarix.pdascan.JobTestSupport;
import com.brilarix.pdascan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Scan collection: a device, two order numbers, the details list and deleting one. */
@RunWith(RobolectricTestRunner.class)
public class ChooseFromScanTaskJobTest extends JobTestSupport {

    @Test
    public void collectOrdersOnADeviceAndDeleteOne() {
        login("xuming", "123456");
        ChooseActivity menu = start(ChooseActivity.class, null);
        click(menu.findViewById(R.id.tvChooseFromScanTask));
        ChooseFromScanTaskActivity screen = start(ChooseFromScanTaskActivity.class, nextStarted());
        CommonSelectView device = screen.findViewById(R.id.select_device);
        CommonEditView order = screen.findViewById(R.id.edit_order_no);

        enter(order.getEditText(), "JH2026001");
        assertEquals("请选择设备号", dialogText());
        confirmDialog();
        // The device list (10401) is loaded on open; picking one fills the select view.
        waitUntil("devices", () -> {
            click(device);
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
        });
        RecyclerView items = ShadowDialog.getLatestDialog().findViewById(R.id.rv_items);
        // Row 0 gives PDA-01; row 1, used for the later orders, gives PDA-02, as the details list
        // later confirms.
        click(row(items, 0));
        assertEquals("PDA-01", device.getContent());

        // The same order number is entered again now that a device is set, and this time it is
        // collected.
        enterAgain(order, "JH2026001");
        waitUntil("collected", () -> order.getEditTextContent().isEmpty() && device.getContent().isEmpty());
        click(device);
        click(row(ShadowDialog.getLatestDialog().findViewById(R.id.rv_items), 1));
        enterAgain(order, "JH2026002");
        waitUntil("collected", () -> order.getEditTextContent().isEmpty() && device.getContent().isEmpty());
        click(device);
        click(row(ShadowDialog.getLatestDialog().findViewById(R.id.rv_items), 1));
        // JH2026002 was already collected, so this third entry is refused even though a device is
        // chosen.
        enterAgain(order, "JH2026002");
        waitUntil("twice refused", () -> "拣货单已采集：JH2026002".equals(dialogText()));
        confirmDialog();

        shadowOf(screen).clickMenuItem(R.id.menu_right);
        ChooseFromScanTaskDetailsListActivity details = start(ChooseFromScanTaskDetailsListActivity.class, nextStarted());
        RecyclerView rows = details.findViewById(R.id.recycler_view);
        waitUntil("two rows", () -> rows.getAdapter().getItemCount() == 2);
        // Rows follow the order of collection; in each row the first text is the order number and
        // the second is the device.
        assertEquals("拣货单号：JH2026001", texts(row(rows, 0)).get(0));
        assertEquals("设备号：PDA-02", texts(row(rows, 1)).get(1));
        // Deleting row 0 leaves JH2026002 as the only row, now at position 0.
        click(row(rows, 0).findViewById(R.id.iv_item_choose_from_scan_details_delete));
        waitUntil("one row left", () -> rows.getAdapter().getItemCount() == 1);
        assertEquals("拣货单号：JH2026002", texts(row(rows, 0)).get(0));
    }
}
