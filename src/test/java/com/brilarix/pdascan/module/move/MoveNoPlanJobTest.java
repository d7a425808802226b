/*
 * Exercises the move-without-plan form. A location scan fills the owner, each goods scan adds to
 * the move quantity, and that quantity is checked against the movable quantity. A target scan then
 * submits and resets the form. The second test warns when the quantity is not a number or when no
 * owner is chosen. content reads a CommonEditView's text so the quantity field can be polled as
 * scans arrive.
 */
package com.brilarix.pdascan.module.move;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.brilarix.baselibs.widgets.CommonEditView;
import com.brilarix.baselibs.widgets.CommonSelectView;
import com.brilarix.pdascan.JobTestSupport;
import com.brilarix.pdascan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A move without plan, from the move menu. */
@RunWith(RobolectricTestRunner.class)
public class MoveNoPlanJobTest extends JobTestSupport {

    /**
     * The view must be a CommonEditView, or the cast throws.
     */
    private static String content(Activity screen, int id) {
        return ((CommonEditView) screen.findViewById(id)).getEditTextContent();
    }

    @Test
    public void scansAddUpTooMuchIsRefusedAndSuccessResets() {
        login("zhaolei", "123456");
        MoveActivity menu = start(MoveActivity.class, null);
        click(menu.findViewById(R.id.tv_move_no_plan));
        MoveNoPlanActivity screen = start(MoveNoPlanActivity.class, nextStarted());

        enter(editField(screen, R.id.editViewLocCode), "Z99-01-01");
        // An unknown location is refused with a toast naming it.
        waitUntil("unknown location", () -> "库位不存在：Z99-01-01".equals(latestToast()));
        enterAgain(screen.findViewById(R.id.editViewLocCode), "A01-01-01");
        CommonSelectView owner = screen.findViewById(R.id.selectViewCompany);
        // A location with a single owner selects it without a dialog; the wait covers the view
        // appearing and its content.
        waitUntil("owner", () -> owner.isShown() && "华润万家".equals(owner.getContent()));

        // 维达抽纸 counts six pieces per scan.
        enter(editField(screen, R.id.editViewGoodsCode), "6901000000059");
        // First scan: 6; second scan: 6 + 6 = 12; tv_loc_num shows 20 movable at this location.
        waitUntil("first scan", () -> "6".equals(content(screen, R.id.editViewMoveNum)));
        assertEquals("20", text(screen, R.id.tv_loc_num));
        enterAgain(screen.findViewById(R.id.editViewGoodsCode), "6901000000059");
        waitUntil("second scan", () -> "12".equals(content(screen, R.id.editViewMoveNum)));

        // 21 is more than the 20 movable, so it is refused; 12 is then accepted and reveals the
        // target field.
        enter(editField(screen, R.id.editViewMoveNum), "21");
        assertEquals("移位数量不能大于可移位数量", dialogText());
        enterAgain(screen.findViewById(R.id.editViewMoveNum), "12");
        assertTrue(screen.findViewById(R.id.editViewTargetCode).isShown());
        enter(editField(screen, R.id.editViewTargetCode), "D04-01-01");
        // A successful move clears the location and hides the commit button.
        waitUntil("form reset", () -> content(screen, R.id.editViewLocCode).isEmpty()
                && !screen.findViewById(R.id.btnCommit).isShown());

        // The stock moved: the origin has eight pieces left.
        enterAgain(screen.findViewById(R.id.editViewLocCode), "A01-01-01");
        waitUntil("owner again", () -> screen.findViewById(R.id.editViewGoodsCode).isShown() && owner.isShown());
        enterAgain(screen.findViewById(R.id.editViewGoodsCode), "6901000000059");
        // 20 − 12 = 8 are left at the origin.
        waitUntil("what is left", () -> "8".equals(text(screen, R.id.tv_loc_num)));
    }

    /** Goods scanned onto a move quantity that is no number, or with no owner chosen, get a warning. */
    @Test
    public void goodsScanWithABadQuantityOrWithoutOwnerIsWarned() {
        login("zhaolei", "123456");
        MoveActivity menu = start(MoveActivity.class, null);
        click(menu.findViewById(R.id.tv_move_no_plan));
        MoveNoPlanActivity screen = start(MoveNoPlanActivity.class, nextStarted());

        // 维达抽纸 adds six per scan onto the typed quantity, which must be a number.
        enter(editField(screen, R.id.editViewLocCode), "A01-01-01");
        CommonSelectView owner = screen.findViewById(R.id.selectViewCompany);
        waitUntil("owner", () -> owner.isShown() && "华润万家".equals(owner.getContent()));
        enter(editField(screen, R.id.editViewGoodsCode), "6901000000059");
        waitUntil("first scan", () -> "6".equals(content(screen, R.id.editViewMoveNum)));
        // "." is not a number, so the next scan cannot add six onto it and warns instead.
        editField(screen, R.id.editViewMoveNum).setText(".");
        enterAgain(screen.findViewById(R.id.editViewGoodsCode), "6901000000059");
        waitUntil("bad quantity", () -> "请输入正确数量值".equals(dialogText()));
        confirmDialog();

        // B02-01-01 holds stock of two owners: the owner dialog is closed without a choice.
        enterAgain(screen.findViewById(R.id.editViewLocCode), "B02-01-01");
        // With two owners, none is preselected, the field shows --, and a dialog offers the
        // choice.
        waitUntil("owner dialog", () -> "--".equals(owner.getContent()));
        // Backing out leaves no owner chosen, so the next goods scan asks for one.
        ShadowDialog.getLatestDialog().onBackPressed();
        assertTrue(screen.findViewById(R.id.editViewGoodsCode).isShown());
        enterAgain(screen.findViewById(R.id.editViewGoodsCode), "6901000000011");
        assertEquals("请选择公司", dialogText());
    }
}
