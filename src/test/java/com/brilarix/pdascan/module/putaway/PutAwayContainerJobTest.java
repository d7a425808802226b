/*
 * Exercises container putaway in PutAwayContainerActivity, reached from the putaway menu. The
 * first test goes through an unknown container and a known one with its suggested location. It
 * then sends that container to a different location through the mismatch dialog and scans it again
 * once it is empty. The second test checks two things: a location scan after the container field
 * was edited without Enter loads the edited container rather than putting the shown one away, and
 * the first container is still pending afterwards.
 */
package com.brilarix.pdascan.module.putaway;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;

import com.brilarix.pdascan.JobTestSupport;
import com.brilarix.pdascan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Putaway by container to another location than the suggested one, from the putaway menu. */
@RunWith(RobolectricTestRunner.class)
public class PutAwayContainerJobTest extends JobTestSupport {

    @Test
    public void putAContainerToAnotherLocation() {
        login("zhoujie", "444444");
        PutAwayActivity menu = start(PutAwayActivity.class, null);
        click(menu.findViewById(R.id.tv_putaway_container));
        // The screen is built from the intent the menu click started, so whatever the menu put
        // into it reaches the screen.
        PutAwayContainerActivity screen = start(PutAwayContainerActivity.class, nextStarted());
        EditText container = screen.findViewById(R.id.et_container_code);

        enter(container, "RQ9999");
        waitUntil("unknown container message", () -> "容器不存在：RQ9999".equals(latestToast()));

        enter(container, "RQ0101");
        waitUntil("suggested location", () -> "A01-01-01".equals(text(screen, R.id.tv_loc_code)));
        assertEquals("6", text(screen, R.id.tv_plan_num));
        assertEquals("6901000000011", text(screen, R.id.tv_goods_code));

        enter(screen.findViewById(R.id.et_loc_code), "A01-01-02");
        // A scanned location other than the suggested one asks for confirmation before anything is
        // submitted.
        assertEquals("库位不匹配，是否确认？", dialogText());
        confirmDialog();
        // The location row hiding and the container field being empty mark the form as reset after
        // the putaway.
        waitUntil("form reset", () -> screen.findViewById(R.id.rl_loc_code).getVisibility() == View.GONE);
        assertEquals("", container.getText().toString());

        enter(container, "RQ0101");
        // After the confirmed putaway, the same container reports no goods left waiting for
        // putaway.
        waitUntil("container already put away", () -> "容器RQ0101没有待上架的货品".equals(latestToast()));
    }

    @Test
    public void aLocationAfterAnEditedContainerCodeLoadsThatContainer() {
        login("zhoujie", "444444");
        PutAwayActivity menu = start(PutAwayActivity.class, null);
        click(menu.findViewById(R.id.tv_putaway_container));
        PutAwayContainerActivity screen = start(PutAwayContainerActivity.class, nextStarted());
        EditText container = screen.findViewById(R.id.et_container_code);
        enter(container, "RQ0101");
        waitUntil("suggested location", () -> "A01-01-01".equals(text(screen, R.id.tv_loc_code)));

        // setText changes the field without an Enter, so the task of RQ0101 is still the one on
        // screen.
        container.setText("RQ0102");
        enter(screen.findViewById(R.id.et_loc_code), "A01-01-01");
        // The location scan picks up the edited code and shows RQ0102's own location and plan of
        // 12, instead of putting RQ0101 away at A01-01-01.
        waitUntil("edited container loaded", () -> "B02-01-01".equals(text(screen, R.id.tv_loc_code)));
        assertEquals("12", text(screen, R.id.tv_plan_num));

        enter(container, "RQ0101");
        // RQ0101 still has its location and plan of 6, so the location scan above did not put any
        // of it away.
        waitUntil("first container still waiting", () -> "A01-01-01".equals(text(screen, R.id.tv_loc_code)));
        assertEquals("6", text(screen, R.id.tv_plan_num));
    }
}
