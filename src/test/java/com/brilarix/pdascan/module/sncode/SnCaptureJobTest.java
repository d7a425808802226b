/*
 * Tests the inbound and outbound SN capture screens and the SN menu. Both capture screens take
 * three inputs in order. A document code reveals the goods barcode step, and a barcode reveals the
 * SN area with the goods name and counts. Each new SN raises the collected count. When a line's
 * SNs are all captured the screen returns to the barcode step, and when the document is complete
 * it returns to an empty document field. Entries go through enter directly, not through the review
 * tests' scan, which waits between uses of one field.
 */
package com.brilarix.pdascan.module.sncode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.EditText;

import com.brilarix.pdascan.JobTestSupport;
import com.brilarix.pdascan.R;
import com.brilarix.pdascan.module.inventory.InventoryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Inbound and outbound SN capture, from the inventory menu. */
@RunWith(RobolectricTestRunner.class)
public class SnCaptureJobTest extends JobTestSupport {

    /**
     * findViewById infers EditText from the return type, so a view of another type under that id
     * would fail with a ClassCastException here.
     */
    private static EditText field(android.app.Activity screen, int id) {
        return screen.findViewById(id);
    }

    /** Enters an SN and waits until the count of collected SNs shows the given number. */
    private static void captureSn(android.app.Activity screen, String sn, String collected) {
        enter(field(screen, R.id.et_sn_code), sn);
        // collected is compared as text, for example "2" after the second new SN.
        waitUntil("collected " + collected, () -> collected.equals(text(screen, R.id.tv_collected)));
    }

    @Test
    public void inboundCaptureRefusesAnSnThatExists() {
        login("wuqiang", "444444");
        InventoryActivity menu = start(InventoryActivity.class, null);
        click(menu.findViewById(R.id.sn_code_input_tv));
        // The intent fired by the menu click is taken from nextStarted and started explicitly, as
        // Robolectric does not launch started activities by itself.
        SNCodeInputActivity screen = start(SNCodeInputActivity.class, nextStarted());

        enter(field(screen, R.id.et_order_code), "ASN-SH-0002");
        waitUntil("goods barcode step", () -> screen.findViewById(R.id.rl_goods_code).isShown());
        enter(field(screen, R.id.et_goods_code), "6901000000035");
        waitUntil("goods", () -> screen.findViewById(R.id.ll_area).isShown());
        assertEquals("美的电饭煲", text(screen, R.id.tv_goods_name));
        // Three SNs are to be collected for these goods, and the third SN below sends the screen
        // back to the order field.
        assertEquals("3", text(screen, R.id.tv_collection));

        captureSn(screen, "SN1003A0001", "1");
        // received on another order already
        enter(field(screen, R.id.et_sn_code), "SN3001D0001");
        waitUntil("exists dialog", () -> "该SN码已存在，请重新扫描".equals(dialogText()));
        confirmDialog();
        enter(field(screen, R.id.et_sn_code), "SN1003A0001");
        waitUntil("exists dialog again", () -> "该SN码已存在，请重新扫描".equals(dialogText()));
        confirmDialog();
        // Neither refused SN was counted, so this new SN makes the count 2.
        captureSn(screen, "SN1003A0002", "2");

        // The third SN completes the order, so the goods step hides and the order field is
        // emptied.
        enter(field(screen, R.id.et_sn_code), "SN1003A0003");
        waitUntil("back to the order", () -> !screen.findViewById(R.id.rl_goods_code).isShown()
                && field(screen, R.id.et_order_code).getText().length() == 0);
        enter(field(screen, R.id.et_order_code), "ASN-SH-0002");
        waitUntil("finished order refused", () -> "入库单SN已采集完成：ASN-SH-0002".equals(latestToast()));
    }

    @Test
    public void outboundCaptureLineThenDocument() {
        login("wuqiang", "444444");
        InventoryActivity menu = start(InventoryActivity.class, null);
        click(menu.findViewById(R.id.sn_code_output_tv));
        SNCodeOutputActivity screen = start(SNCodeOutputActivity.class, nextStarted());

        // On the outbound document this barcode needs two SNs, so the second new SN completes the
        // line.
        enter(field(screen, R.id.et_order_code), "CK-SH-0101");
        waitUntil("goods barcode step", () -> screen.findViewById(R.id.rl_goods_code).isShown());
        enter(field(screen, R.id.et_goods_code), "6901000000035");
        waitUntil("goods", () -> screen.findViewById(R.id.ll_area).isShown());
        captureSn(screen, "SN1003A0001", "1");
        enter(field(screen, R.id.et_sn_code), "SN1003A0001");
        waitUntil("exists dialog", () -> "该SN码已存在，请重新扫描".equals(dialogText()));
        // The dialog is dismissed rather than confirmed, and the next SN still goes into the same
        // field.
        ShadowDialog.getLatestDialog().dismiss();

        // the line is complete: back to the goods barcode
        enter(field(screen, R.id.et_sn_code), "SN1003A0002");
        waitUntil("line complete", () -> screen.findViewById(R.id.ll_area).getVisibility() == View.GONE
                && screen.findViewById(R.id.rl_goods_code).isShown());
        // This is the document's second goods line, and its single SN below completes the
        // document.
        enter(field(screen, R.id.et_goods_code), "6901000000042");
        waitUntil("second goods", () -> "美的智能路由器".equals(text(screen, R.id.tv_goods_name))
                && screen.findViewById(R.id.ll_area).isShown());
        // the document is complete: back to the order
        enter(field(screen, R.id.et_sn_code), "SN1004B0001");
        waitUntil("document complete", () -> !screen.findViewById(R.id.rl_goods_code).isShown());
    }

    /** An empty field is refused on the screen; an unknown document and goods not on it by the server. */
    @Test
    public void emptyUnknownAndForeignInputIsRefused() {
        login("wuqiang", "444444");
        // The output screen is started directly, not through the inventory menu.
        SNCodeOutputActivity screen = start(SNCodeOutputActivity.class, null);
        enter(field(screen, R.id.et_order_code), "");
        // The empty-field dialog is asserted without a wait, as the screen raises it itself.
        assertEquals("请输入或扫描SN单号", dialogText());
        ShadowDialog.getLatestDialog().dismiss();
        enter(field(screen, R.id.et_order_code), "CK-XX-9999");
        waitUntil("unknown document", () -> "单据不存在：CK-XX-9999".equals(latestToast()));
        // An unknown document leaves the goods step hidden.
        assertFalse(screen.findViewById(R.id.rl_goods_code).isShown());

        enter(field(screen, R.id.et_order_code), "CK-SH-0101");
        waitUntil("goods barcode step", () -> screen.findViewById(R.id.rl_goods_code).isShown());
        enter(field(screen, R.id.et_goods_code), "6901000000011");
        waitUntil("goods not on the document", () -> "单据中没有该商品：6901000000011".equals(latestToast()));
        assertFalse(screen.findViewById(R.id.ll_area).isShown());
    }

    /** The SN menu, which nothing opens yet, leads to both capture screens. */
    @Test
    public void snMenuOpensBothCaptureScreens() {
        login("wuqiang", "444444");
        SNCodeActivity menu = start(SNCodeActivity.class, null);
        click(menu.findViewById(R.id.tv_sn_input));
        // nextStarted returns the intent the click fired, and only its target class is checked.
        // The screen itself is not started.
        assertEquals(SNCodeInputActivity.class.getName(), nextStarted().getComponent().getClassName());
        click(menu.findViewById(R.id.tv_sn_output));
        assertEquals(SNCodeOutputActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
