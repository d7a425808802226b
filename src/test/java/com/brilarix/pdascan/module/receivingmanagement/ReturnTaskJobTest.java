/*
 * Runs one container return receipt from the receiving menu through to submission. It waits for
 * the carrier list, changes the return type and the owner, scans a sheet number and an item, and
 * puts the piece at a location other than the suggested one before submitting. Every scan waits
 * for the field that the previous step reveals: the barcode field appears after the sheet number,
 * and the location field after the barcode. pickRow reads the most recent dialog, so it has to
 * follow the click that opens the popup.
 */
package com.brilarix.pdascan.module.receivingmanagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;


import com.brilarix.baselibs.widgets.CommonEditView;
import com.brilarix.baselibs.widgets.CommonSelectView;
import com.brilarix.pdascan.JobTestSupport;
import com.brilarix.pdascan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Container return receiving with a put to another location than the suggested one, from the receiving menu. */
@RunWith(RobolectricTestRunner.class)
public class ReturnTaskJobTest extends JobTestSupport {

    @Test
    public void receiveAReturnToAnotherLocationAndSubmit() {
        login("zhangwei", "123456");
        // The menu starts with no intent. The return screen is then started from the intent the
        // menu tap produced, so it gets whatever extras the real navigation sets.
        ReceivingActivity menu = start(ReceivingActivity.class, null);
        click(menu.findViewById(R.id.tv_return_task_receiving));
        ReceivingReturnTaskActivity screen = start(ReceivingReturnTaskActivity.class, nextStarted());
        CommonSelectView type = screen.findViewById(R.id.sv_return_task_return_type);
        CommonSelectView carrier = screen.findViewById(R.id.sv_return_task_carrier);
        CommonSelectView owner = screen.findViewById(R.id.sv_return_task_company);
        // The carrier list loads asynchronously, and the wait ends once its first entry shows as
        // the selected carrier.
        waitUntil("carriers", () -> "顺丰速运".equals(carrier.getContent()));
        assertEquals("正常件", type.getContent());

        click(carrier);
        // Positions are zero-based, so 1 picks the second entry of the popup list.
        pickRow(1);
        assertEquals("中通快递", carrier.getContent());

        // Another return type loads the carriers again (the first is preselected) and the owners.
        click(type);
        // Wheel position 2 is the third return type. Choosing it reloads the carriers and loads
        // the owners.
        pickWheel(2);
        // Reloading the carriers selects the first one again, so the second carrier picked above
        // no longer shows.
        waitUntil("carriers and owners", () -> "顺丰速运".equals(carrier.getContent()) && "华润万家".equals(owner.getContent()));
        assertEquals("疑难件收上一体", type.getContent());
        click(owner);
        pickRow(1);
        assertEquals("美的集团", owner.getContent());

        CommonEditView barcode = screen.findViewById(R.id.ev_return_task_barcode);
        CommonEditView location = screen.findViewById(R.id.ev_return_task_location);
        enter(((CommonEditView) screen.findViewById(R.id.ev_return_task_sheet_number)).getEditText(), "SF1234567890");
        waitUntil("barcode field", () -> barcode.getVisibility() == View.VISIBLE);
        enter(barcode.getEditText(), "6901000000011");
        waitUntil("suggested location", () -> location.getVisibility() == View.VISIBLE);
        // The suggested location is read from its own field, which is filled when the item is
        // recognised.
        assertEquals("A01-01-01", ((CommonEditView) screen.findViewById(R.id.cev_return_task_actual_location)).getEditTextContent());

        enter(location.getEditText(), "A01-01-02");
        // A location that differs from the suggestion asks for confirmation before anything is
        // received.
        assertEquals("库位不匹配，是否确认？", dialogText());
        confirmDialog();
        CommonEditView count = screen.findViewById(R.id.ev_return_task_number);
        // The count field appears only once the piece has been received.
        waitUntil("received", () -> count.getVisibility() == View.VISIBLE);
        assertEquals("收货成功", dialogText());
        assertEquals("1", count.getEditTextContent());
        // After the receipt the location field hides for the next scan, while the carrier and the
        // owner keep their last selections.
        assertEquals(View.GONE, location.getVisibility());
        assertEquals("顺丰速运", carrier.getContent());
        assertEquals("美的集团", owner.getContent());
        String sheet = ((CommonEditView) screen.findViewById(R.id.ev_return_task_container_number)).getEditTextContent();
        // The container number is generated, so only its prefix is checked; the value is passed as
        // the message so a failure shows it.
        assertTrue(sheet, sheet.startsWith("RQTH"));

        click(screen.findViewById(R.id.btn_return_task_submit));
        assertEquals("是否确认提交？", dialogText());
        confirmDialog();
        // A hidden submit button means the container was submitted, and the count field is hidden
        // along with it.
        waitUntil("submitted", () -> screen.findViewById(R.id.btn_return_task_submit).getVisibility() == View.GONE);
        assertEquals(View.GONE, count.getVisibility());
    }

    /** Taps a row of the list popup in front. */
    private static void pickRow(int position) {
        // The popup is taken as the latest dialog, and its list is looked up inside that dialog.
        Dialog popup = ShadowDialog.getLatestDialog();
        click(row(popup.findViewById(R.id.rv_items), position));
    }
}
