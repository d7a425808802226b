/*
 * Tests the no-task receiving screen. An owner, a return source and a province-city pair are
 * picked on wheel dialogs, and a barcode scan is accepted only once all three are set. A goods
 * code that needs serial numbers shows the SN field, and entering the SN counts the item. The
 * details screen then lists it, and submitting all resets the form. The two helpers pick the owner
 * and then the source, so a test can stop before a field is chosen.
 */
package com.brilarix.pdascan.module.receivingmanagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.brilarix.pdascan.JobTestSupport;
import com.brilarix.pdascan.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** No-task collection of an SN item, its details list and submitting all, from the receiving menu. */
@RunWith(RobolectricTestRunner.class)
public class NoTaskJobTest extends JobTestSupport {

    /** The no-task screen with the second owner (美的集团) chosen. */
    private static ReceivingFromNoTaskActivity screenWithOwner() {
        ReceivingActivity menu = start(ReceivingActivity.class, null);
        // The menu entry asks for the no-task screen, which is started by hand from that intent.
        click(menu.findViewById(R.id.tv_no_task_receiving));
        ReceivingFromNoTaskActivity screen = start(ReceivingFromNoTaskActivity.class, nextStarted());
        // The open record sets nothing visible when there is none; its loading indicator goes away.
        waitUntil("open record", () -> !ShadowDialog.getLatestDialog().isShowing());

        click(screen.findViewById(R.id.llSelectCompany));
        // Index 1 on the owner wheel is the second owner.
        pickWheel(1);
        return screen;
    }

    /** The no-task screen with the second owner (美的集团) and the first source chosen. */
    private static ReceivingFromNoTaskActivity screenWithOwnerAndSource() {
        ReceivingFromNoTaskActivity screen = screenWithOwner();
        click(screen.findViewById(R.id.llSelectSourceReturn));
        pickWheel(0);
        return screen;
    }

    @Test
    public void collectAnSnItemAndSubmitAll() {
        login("zhangwei", "123456");
        ReceivingFromNoTaskActivity screen = screenWithOwnerAndSource();
        click(screen.findViewById(R.id.llSelectAddress));
        // The first entry on the address wheel is the province-city pair checked below.
        pickWheel(0);
        assertEquals("美的集团", text(screen, R.id.tv_select_company));
        assertEquals("京东", text(screen, R.id.tv_select_source));
        assertEquals("上海市上海市", text(screen, R.id.tv_select_city));

        enter(screen.findViewById(R.id.et_bar_code), "6901000000035");
        // This barcode needs a serial number, so the SN row appears and no count happens until the
        // SN is entered.
        waitUntil("SN field", () -> screen.findViewById(R.id.llSerialNumber).getVisibility() == View.VISIBLE);
        enter(screen.findViewById(R.id.et_sn_code), "SN1003A0001");
        waitUntil("count", () -> "已扫数量：1".equals(text(screen, R.id.tvScanQuantity)));
        // The success popup is read right after the count changes, while it is still in front.
        assertEquals("录入成功", dialogText());

        // The details screen is opened from the toolbar's right menu item and started by hand from
        // the captured intent.
        shadowOf(screen).clickMenuItem(R.id.menu_right);
        ReceivingFromNoTaskDetailsActivity details = start(ReceivingFromNoTaskDetailsActivity.class, nextStarted());
        RecyclerView rows = details.findViewById(R.id.recyclerView);
        waitUntil("scanned rows", () -> rows.getAdapter().getItemCount() == 1);
        List<String> row = texts(row(rows, 0));
        // The row shows the labelled barcode and the count 1.
        assertTrue(row.toString(), row.contains("商品条码：6901000000035") && row.contains("1"));

        click(screen.findViewById(R.id.btnSubmitAll));
        // Submitting asks for confirmation first, and nothing is sent until confirmDialog presses
        // the confirm button.
        assertEquals("是否全部提交？", dialogText());
        confirmDialog();
        // Once the submit completes, the button hides, the owner goes blank and the city falls
        // back to the '-' placeholder.
        waitUntil("form reset", () -> screen.findViewById(R.id.btnSubmitAll).getVisibility() == View.GONE);
        assertEquals("", text(screen, R.id.tv_select_company));
        assertEquals("-", text(screen, R.id.tv_select_city));
    }

    @Test
    public void goodsScannedBeforeTheProvinceAndCityAreChosenAreRefused() {
        login("zhangwei", "123456");
        ReceivingFromNoTaskActivity screen = screenWithOwnerAndSource();
        assertEquals("-", text(screen, R.id.tv_select_city));

        // The placeholder is no address: the scan is refused and no collection is started.
        enter(screen.findViewById(R.id.et_bar_code), "6903000000026");
        // Checked without waiting, since the refusal comes right after the key press.
        assertEquals("请选择省市", latestToast());
        click(screen.findViewById(R.id.llSelectAddress));
        pickWheel(0);
        enter(screen.findViewById(R.id.et_bar_code), "6903000000026");
        waitUntil("count", () -> "已扫数量：1".equals(text(screen, R.id.tvScanQuantity)));
        assertEquals("上海市上海市", text(screen, R.id.tv_select_city));
    }

    @Test
    public void goodsScannedBeforeTheSourceIsChosenAreRefused() {
        login("zhangwei", "123456");
        ReceivingFromNoTaskActivity screen = screenWithOwner();
        click(screen.findViewById(R.id.llSelectAddress));
        pickWheel(0);
        // The source still shows the '-' placeholder, because only the owner and the address were
        // picked.
        assertEquals("-", text(screen, R.id.tv_select_source));

        // The placeholder is no source: the scan is refused and no collection is started.
        enter(screen.findViewById(R.id.et_bar_code), "6903000000026");
        // Checked without waiting, as with the missing address.
        assertEquals("请选择退货来源", latestToast());
    }
}
