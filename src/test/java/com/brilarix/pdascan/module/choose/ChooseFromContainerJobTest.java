/*
 * Walks the container-picking job from the picking menu. A pack scan reveals the goods field, and
 * a goods scan places the pack in a container whose code, pack count and route are then shown. A
 * pack of a different route is refused by dialog. Submitting opens a dialog where an area code is
 * entered: an unknown area is refused by toast, and a known one submits the container, hides the
 * submit button and container code, and clears the pack field.
 */
package com.brilarix.pdascan.module.choose;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.brilarix.baselibs.widgets.CommonEditView;
import com.brilarix.pdascan.JobTestSupport;
import com.brilarix.pdascan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Container picking: a pack into a container, then the container submitted to an area. */
@RunWith(RobolectricTestRunner.class)
public class ChooseFromContainerJobTest extends JobTestSupport {

    @Test
    public void pickAPackIntoAContainerAndSubmitIt() {
        login("xuming", "123456");
        ChooseActivity menu = start(ChooseActivity.class, null);
        click(menu.findViewById(R.id.tvChooseFromContainer));
        ChooseFromContainerActivity screen = start(ChooseFromContainerActivity.class, nextStarted());
        CommonEditView pack = screen.findViewById(R.id.editPackCode);
        CommonEditView goods = screen.findViewById(R.id.editGoodsCode);
        // The user holds no container yet (10301), so nothing is shown but the pack field.
        waitUntil("current container", () -> !ShadowDialog.getLatestDialog().isShowing());

        enter(pack.getEditText(), "PK2026101");
        waitUntil("goods field", () -> goods.getVisibility() == View.VISIBLE);
        enter(goods.getEditText(), "6901000000066");
        // The submit button appearing is the sign that the pack is now in container RQ801.
        waitUntil("pack in container", () -> screen.findViewById(R.id.btnSubmit).getVisibility() == View.VISIBLE);
        assertEquals("容器编码：RQ801", text(screen, R.id.tvContainerCode));
        assertEquals("包裹数量：1", text(screen, R.id.tvPackCount));
        assertEquals("线路名称：华东线", text(screen, R.id.tvRoute));

        // A pack of another route does not go into this container.
        enterAgain(pack, "PK2026102");
        waitUntil("other route refused", () -> "包裹线路华南线与容器线路华东线不一致".equals(dialogText()));
        confirmDialog();

        click(screen.findViewById(R.id.btnSubmit));
        CommonEditView area = ShadowDialog.getLatestDialog().findViewById(R.id.cev_area_code);
        CommonEditView count = ShadowDialog.getLatestDialog().findViewById(R.id.cev_count);
        // The dialog's count matches the container's single pack, because PK2026102 was refused
        // and never added.
        assertEquals("1", count.getEditTextContent());
        enter(area.getEditText(), "KQ-X");
        waitUntil("unknown area refused", () -> "库区不存在：KQ-X".equals(latestToast()));
        enterAgain(area, "KQ-A");
        waitUntil("submitted", () -> screen.findViewById(R.id.btnSubmit).getVisibility() == View.GONE
                && screen.findViewById(R.id.tvContainerCode).getVisibility() == View.GONE);
        // The cleared pack field shows the screen is ready to start a new container.
        assertEquals("", pack.getEditTextContent());
    }
}
