/*
 * Drives the package return-pick screen. openPack logs in, scans a pack code and waits for the
 * item barcode field; scanItem scans an item and waits for the actual-location field; field reads
 * a CommonEditView's text. The tests cover three things: a piece put at a non-target location and
 * then seen in the returned-pack list; refusals for unknown, finished and other-warehouse packs
 * and for an item not in the pack; and later pieces reusing the first piece's location until the
 * last piece finishes the pack. Scans must go in the order pack, item, location.
 */
package com.brilarix.pdascan.module.return_pack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.brilarix.baselibs.widgets.CommonEditView;
import com.brilarix.pdascan.JobTestSupport;
import com.brilarix.pdascan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Package return-pick, from ReturnPackageDetailsActivity, and the rules it rests on. */
@RunWith(RobolectricTestRunner.class)
public class ReturnPackJobTest extends JobTestSupport {

    @Test
    public void returnAPieceToAnotherLocationAndSeeItInTheList() {
        // openPack logs in itself, so this test has no separate login.
        ReturnPackageDetailsActivity screen = openPack("BG20261213001");
        CommonEditView actLoc = scanItem(screen, "6901000000011");
        assertEquals("雀巢咖啡礼盒", field(screen, R.id.item_name_view));
        // The plan is 2 for this item; the third test returns both pieces.
        assertEquals("2", field(screen, R.id.plan_return_num_view));
        assertEquals("TH-01-01", field(screen, R.id.to_loc_view));

        enter(actLoc.getEditText(), "A01-01-02");
        // The scanned location differs from the target location, so a confirmation is asked.
        assertEquals("扫描库位与目标库位不一致，是否确认", dialogText());
        confirmDialog();
        // The item name hides while the barcode field stays, which means the piece was saved and
        // the same pack waits for the next item.
        waitUntil("next item", () -> screen.findViewById(R.id.item_name_view).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.item_bar_code_view).getVisibility());
        // The pack code stays in place after the piece is saved.
        assertEquals("BG20261213001", field(screen, R.id.pack_code_view));

        shadowOf(screen).clickMenuItem(R.id.menu_right);
        ReturnPackageDetailsListActivity list = start(ReturnPackageDetailsListActivity.class, nextStarted());
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        waitUntil("returned packs", () -> rows.getAdapter().getItemCount() == 2);
        // Only the tail of the row's texts is checked, from the pack code onward.
        assertTrue(texts(row(rows, 0)).toString().endsWith("BG20261213001, 3/1, 上海浦东仓, 退货区, 浦东一线]"));
    }

    @Test
    public void refusalsComeFromThePackAndItsItems() {
        login("zhangwei", "123456");
        ReturnPackageDetailsActivity screen = start(ReturnPackageDetailsActivity.class, null);
        CommonEditView pack = screen.findViewById(R.id.pack_code_view);
        // An unknown pack code only toasts, and no barcode field opens.
        enter(pack.getEditText(), "BG404");
        waitUntil("unknown pack", () -> "包裹不存在：BG404".equals(latestToast()));
        // Each later pack code goes into the same field, and its message is awaited before the
        // next one is entered.
        enterAgain(pack, "BG20261213002");
        waitUntil("finished pack", () -> "包裹BG20261213002已退拣完成".equals(latestToast()));
        // Packs of another warehouse are not found either.
        enterAgain(pack, "BG20261213003");
        waitUntil("other warehouse", () -> "包裹不存在：BG20261213003".equals(latestToast()));
        // None of the refused packs opens the item barcode field.
        assertEquals(View.GONE, screen.findViewById(R.id.item_bar_code_view).getVisibility());

        enterAgain(pack, "BG20261213001");
        CommonEditView item = screen.findViewById(R.id.item_bar_code_view);
        waitUntil("barcode field", () -> item.getVisibility() == View.VISIBLE);
        enter(item.getEditText(), "6901000000035");
        // A barcode that is not in the pack toasts and leaves the item name hidden.
        waitUntil("item not in pack", () -> "包裹BG20261213001中没有该商品：6901000000035".equals(latestToast()));
        assertEquals(View.GONE, screen.findViewById(R.id.item_name_view).getVisibility());
    }

    @Test
    public void laterPiecesGoToTheFirstLocationAndTheLastOneFinishesThePack() {
        ReturnPackageDetailsActivity screen = openPack("BG20261213001");
        enter(scanItem(screen, "6901000000011").getEditText(), "A01-01-02");
        confirmDialog();
        waitUntil("next item", () -> screen.findViewById(R.id.item_name_view).getVisibility() == View.GONE);

        // The second piece: the location of the first is shown locked and the button submits.
        CommonEditView actLoc = scanItem(screen, "6901000000011");
        // For the second piece of the same item, the location is prefilled with the first piece's
        // location and the returned count already shows 1.
        assertEquals("A01-01-02", actLoc.getEditTextContent());
        assertEquals("1", field(screen, R.id.act_return_num_view));
        // With the location already filled, the submit button sends the piece.
        click(screen.findViewById(R.id.submit_button));
        waitUntil("next item", () -> screen.findViewById(R.id.item_name_view).getVisibility() == View.GONE);

        // The suggested location submits without asking; the last piece finishes the pack.
        enter(scanItem(screen, "6901000000028").getEditText(), "A01-02-01");
        // The matching suggested location submits straight away, so no dialog is open and
        // dialogText gives null.
        assertNull(dialogText());
        // With no item left, the barcode field hides and the pack code clears, as the next
        // assertion checks.
        waitUntil("pack finished", () -> screen.findViewById(R.id.item_bar_code_view).getVisibility() == View.GONE);
        assertEquals("", field(screen, R.id.pack_code_view));
        enterAgain(screen.findViewById(R.id.pack_code_view), "BG20261213001");
        // Scanning the finished pack again gives the same finished message as the already-finished
        // pack in the refusal test.
        waitUntil("finished pack", () -> "包裹BG20261213001已退拣完成".equals(latestToast()));
    }

    private static ReturnPackageDetailsActivity openPack(String packCode) {
        login("zhangwei", "123456");
        ReturnPackageDetailsActivity screen = start(ReturnPackageDetailsActivity.class, null);
        enter(((CommonEditView) screen.findViewById(R.id.pack_code_view)).getEditText(), packCode);
        // A visible barcode field means the pack code was accepted.
        waitUntil("barcode field", () -> screen.findViewById(R.id.item_bar_code_view).getVisibility() == View.VISIBLE);
        return screen;
    }

    /** Scans an item of the open pack and returns the actual-location field once it shows. */
    private static CommonEditView scanItem(ReturnPackageDetailsActivity screen, String barcode) {
        enterAgain(screen.findViewById(R.id.item_bar_code_view), barcode);
        CommonEditView actLoc = screen.findViewById(R.id.act_loc_view);
        waitUntil("item " + barcode, () -> actLoc.getVisibility() == View.VISIBLE);
        // A visible item name shows the barcode matched an item of the pack, not only that the
        // location field appeared.
        assertTrue(screen.findViewById(R.id.item_name_view).getVisibility() == View.VISIBLE);
        return actLoc;
    }

    private static String field(ReturnPackageDetailsActivity screen, int id) {
        // The view with this id must be a CommonEditView, or the cast throws.
        return ((CommonEditView) screen.findViewById(id)).getEditTextContent();
    }
}
