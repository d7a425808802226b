/*
 * Runs planned moves from the move menu for two editions. openList opens the task list and waits
 * until it holds the expected number of tasks. One account's task opens MoveTaskDetailNewActivity
 * and is worked line by line: a mismatched source, a confirmed off-plan target, a skipped line and
 * a final line. The other account's task opens MoveTaskDetailActivity. Each detail screen closes
 * with RESULT_OK, and that result is fed back to the list by hand so it reloads.
 */
package com.brilarix.pdascan.module.move;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.brilarix.baselibs.widgets.CommonTitleLayout;
import com.brilarix.pdascan.JobTestSupport;
import com.brilarix.pdascan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A planned move, line by line, from the move menu; the detail screen depends on the edition. */
@RunWith(RobolectricTestRunner.class)
public class MoveTaskJobTest extends JobTestSupport {

    /**
     * The count is polled because the list loads asynchronously; any other count lets the wait
     * time out.
     */
    private static MoveTaskActivity openList(int tasks) {
        MoveActivity menu = start(MoveActivity.class, null);
        click(menu.findViewById(R.id.tv_move_task));
        MoveTaskActivity list = start(MoveTaskActivity.class, nextStarted());
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        waitUntil("task list", () -> rows.getAdapter().getItemCount() == tasks);
        return list;
    }

    @Test
    public void generalEditionMovesSkipsAndEndsTheTask() {
        login("zhaolei", "123456");
        MoveTaskActivity list = openList(2);
        // A task code typed into the title's search field opens that task; the intent is polled
        // because it is started after a server reply.
        enter(((CommonTitleLayout) list.findViewById(R.id.common_title_layout)).getEditTextView(), "YW-SH-0001");
        Intent[] opened = new Intent[1];
        waitUntil("details screen", () -> (opened[0] = nextStarted()) != null);
        assertEquals(MoveTaskDetailNewActivity.class.getName(), opened[0].getComponent().getClassName());
        MoveTaskDetailNewActivity details = start(MoveTaskDetailNewActivity.class, opened[0]);
        waitUntil("first line", () -> "A01-01-01".equals(text(details, R.id.tv_origin_location)));
        assertEquals("A01-01-02", text(details, R.id.tv_objective_location));

        enter(editField(details, R.id.ev_origin_location), "A01-01-09");
        // A wrong source shows an inline notice rather than a dialog; the target row appears only
        // after the right source.
        assertTrue(details.findViewById(R.id.tv_origin_mismatch).isShown());
        enterAgain(details.findViewById(R.id.ev_origin_location), "A01-01-01");
        assertTrue(details.findViewById(R.id.ll_objective_location).isShown());
        // A target off the plan is asked about first.
        enter(editField(details, R.id.ev_objective_location), "A01-02-01");
        assertEquals("库位不匹配，是否确认？", dialogText());
        confirmDialog();
        waitUntil("second line", () -> "B02-01-01".equals(text(details, R.id.tv_origin_location)));

        // Abandoning asks for confirmation, then the screen moves on to the third line.
        click(details.findViewById(R.id.btn_abandon));
        confirmDialog();
        waitUntil("third line", () -> "6901000000059".equals(text(details, R.id.tv_item_bar_code)));
        enterAgain(details.findViewById(R.id.ev_origin_location), "A01-01-01");
        enter(editField(details, R.id.ev_objective_location), "D04-01-01");
        // Finishing the last line closes the screen with RESULT_OK.
        waitUntil("task screen closed", details::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(details).getResultCode());

        // The skipped line is what the plan still holds.
        shadowOf(list).receiveResult(opened[0], Activity.RESULT_OK, null);
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        waitUntil("reloaded list", () -> rows.getAdapter().getItemCount() == 2 && texts(row(rows, 0)).contains("3"));
    }

    @Test
    public void otherEditionsUseTheFirstDetailScreen() {
        login("qianmin", "123456");
        MoveTaskActivity list = openList(1);
        // For this account, tapping a row opens the older detail screen.
        click(row(list.findViewById(R.id.recyclerView), 0));
        Intent opened = nextStarted();
        assertEquals(MoveTaskDetailActivity.class.getName(), opened.getComponent().getClassName());
        MoveTaskDetailActivity details = start(MoveTaskDetailActivity.class, opened);
        waitUntil("line", () -> "A01-01-01".equals(text(details, R.id.tvOldLoc)));
        assertEquals("顾家实木茶几", text(details, R.id.tvGoodsName));
        // A matching source and target finish this task and close the screen.
        enter(editField(details, R.id.editViewLocCode), "A01-01-01");
        enter(editField(details, R.id.editViewTargetLocCode), "A01-01-02");
        waitUntil("task screen closed", details::isFinishing);

        shadowOf(list).receiveResult(opened, Activity.RESULT_OK, null);
        // After the reload no task is left, so the list shows its placeholder text.
        waitUntil("no task left", () -> texts(list.findViewById(android.R.id.content)).contains("暂无数据，点击重试"));
    }
}
