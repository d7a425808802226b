/*
 * Drives the new wave-picking screens end to end under Robolectric, using helpers from
 * JobTestSupport to log in, type scans and poll for asynchronous responses. Screens are built by
 * hand: a click fires an intent, nextStarted returns it, and start creates the next activity from
 * it, so that order must hold at each step. The first test claims a wave, picks two tasks and
 * confirms the boxes. The second starts details for a wave the server rejects and checks that
 * input is gated. The third uses an account whose list hides claim buttons and cancels a claim
 * from the 我的 list.
 */
package com.brilarix.pdascan.module.choose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brilarix.baselibs.widgets.CommonEditView;
import com.brilarix.pdascan.JobTestSupport;
import com.brilarix.pdascan.R;
import com.brilarix.pdascan.module.choose.model.bean.WavePickingListItemEntity;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** Wave picking through the new screens: claim, pick a task, pick and send the last one; cancel a claim. */
@RunWith(RobolectricTestRunner.class)
public class WavePickingNewJobTest extends JobTestSupport {

    @Test
    public void claimAndPickAWave() {
        login("gaoyan", "123456");
        ChooseActivity menu = start(ChooseActivity.class, null);
        click(menu.findViewById(R.id.tvWavePickingNew));
        WavePickingNewActivity list = start(WavePickingNewActivity.class, nextStarted());
        RecyclerView rows = list.findViewById(R.id.recyclerView_order_picking);
        // The list loads asynchronously, so the count is polled rather than asserted once; exactly
        // one wave is expected for this account.
        waitUntil("waves", () -> rows.getAdapter().getItemCount() == 1);
        assertTrue(texts(row(rows, 0)).contains("BN2026001"));

        click(row(rows, 0).findViewById(R.id.tv_item_wave_picking_claim));
        // Claiming a wave already in progress asks first; the dialog text is matched exactly, so
        // changing that string in the app breaks this wait.
        waitUntil("claim question", () -> "该任务已在作业中，是否确认领取？".equals(dialogText()));
        confirmDialog();
        waitUntil("claimed", () -> "认领成功：BN2026001".equals(latestToast()));
        // Confirming the claim fires the details intent, and the details screen is built from it,
        // carrying the claimed wave.
        WavePickingDetailsNewActivity details = start(WavePickingDetailsNewActivity.class, nextStarted());
        waitUntil("first task", () -> "A01-01-02".equals(text(details, R.id.tv_from_position)));
        assertEquals("L20260101", text(details, R.id.tv_order_batch));
        CommonEditView location = details.findViewById(R.id.edt_target_position);
        CommonEditView sku = details.findViewById(R.id.edt_sku_item);
        EditText quantity = details.findViewById(R.id.et_item_spl);

        // A location different from the task's source (A01-01-02) raises a mismatch dialog, which
        // must be dismissed before the rescan.
        enter(location.getEditText(), "B02-01-01");
        assertEquals("扫描库位与目标库位不一致", dialogText());
        confirmDialog();
        // The field is scanned a second time, so enterAgain takes the CommonEditView itself rather
        // than its inner EditText.
        enterAgain(location, "A01-01-02");
        enter(sku.getEditText(), "6903000000033");
        // The quantity row becomes visible only after a matching SKU scan.
        assertEquals(View.VISIBLE, details.findViewById(R.id.rl_item_spl).getVisibility());
        enter(quantity, "3");
        // 3 is more than this task still has to pick, so it is refused; 2 is then accepted, the
        // task completes and the screen moves to the second task at B02-01-01.
        assertEquals("拣货数量不能大于待拣数量", dialogText());
        confirmDialog();
        enter(quantity, "2");
        waitUntil("second task", () -> "B02-01-01".equals(text(details, R.id.tv_from_position)));

        enterAgain(location, "B02-01-01");
        enterAgain(sku, "6903000000026");
        enter(quantity, "1");
        // Completing the last task starts the confirmation screen for a result; the request is
        // kept so its result can be handed back to details with receiveResult.
        ShadowActivity.IntentForResult send = shadowOf(details).getNextStartedActivityForResult();
        assertNotNull(send);
        WavePickingDetailsConfirmNewActivity confirm = start(WavePickingDetailsConfirmNewActivity.class, send.intent);
        RecyclerView boxes = confirm.findViewById(R.id.recycler_view);
        // Two box rows are expected, and the second carries ZZX101.
        waitUntil("boxes", () -> boxes.getAdapter().getItemCount() == 2);
        assertTrue(texts(row(boxes, 1)).contains("ZZX101"));
        // The right toolbar item submits the boxes; the confirm screen finishes once the
        // submission is accepted.
        shadowOf(confirm).clickMenuItem(R.id.menu_right);
        waitUntil("confirmed", confirm::isFinishing);
        // Feeding RESULT_OK and the confirm screen's result intent back to details makes it finish
        // the wave.
        shadowOf(details).receiveResult(send.intent, Activity.RESULT_OK, shadowOf(confirm).getResultIntent());
        waitUntil("wave done", details::isFinishing);
    }

    /** With no task loaded (the server does not know the wave), 下一个 and a location scan are ignored. */
    @Test
    public void skipAndLocationBeforeTheFirstTaskAreIgnored() {
        login("gaoyan", "123456");
        // The wave is built directly from JSON with an id the server does not know, bypassing the
        // list, so details starts with no task.
        WavePickingListItemEntity wave = new Gson().fromJson(
                "{\"waveDocId\": \"5199\", \"waveDocCode\": \"BN2026099\"}", WavePickingListItemEntity.class);
        WavePickingDetailsNewActivity details = start(WavePickingDetailsNewActivity.class,
                new Intent().putExtra("data", wave));
        // The load fails with a toast naming the wave id, and the retry placeholder appears
        // instead of a task.
        waitUntil("load failed", () -> "任务不存在或已完成：5199".equals(latestToast()));
        assertNotNull(find(details.getWindow().getDecorView(), TextView.class, "暂无数据，点击重试"));

        // No dialog may follow this click, since there is no task to act on.
        click(details.findViewById(R.id.tv_placeholder));
        assertNull(dialogText());
        // With no task loaded, even A01-01-02, which matched the first task in the claim test, is
        // a mismatch, and the SKU field stays hidden.
        enter(editField(details, R.id.edt_target_position), "A01-01-02");
        assertEquals("扫描库位与目标库位不一致", dialogText());
        assertEquals(View.GONE, details.findViewById(R.id.edt_sku_item).getVisibility());
    }

    /** General edition: no claim buttons; the 我的 filter lists the user's waves, where a claim is cancelled. */
    @Test
    public void cancelAClaimInMyWaves() {
        login("xuming", "123456");
        ChooseActivity menu = start(ChooseActivity.class, null);
        click(menu.findViewById(R.id.tvWavePickingNew));
        WavePickingNewActivity list = start(WavePickingNewActivity.class, nextStarted());
        RecyclerView rows = list.findViewById(R.id.recyclerView_order_picking);
        waitUntil("waves", () -> rows.getAdapter().getItemCount() == 1);
        // For this account the claim button is hidden on list rows.
        assertEquals(View.GONE, row(rows, 0).findViewById(R.id.tv_item_wave_picking_claim).getVisibility());

        // 我的 is found by its text inside the title bar and opens the user's own waves on a
        // separate screen.
        click(find(list.findViewById(R.id.ct_order_picking_title), TextView.class, "我的"));
        MyWavePickerListNewActivity mine = start(MyWavePickerListNewActivity.class, nextStarted());
        RecyclerView myRows = mine.findViewById(R.id.recyclerView);
        waitUntil("my waves", () -> myRows.getAdapter().getItemCount() == 1);
        TextView cancel = row(myRows, 0).findViewById(R.id.tv_item_wave_picking_claim);
        assertTrue(texts(row(myRows, 0)).contains("BN2026002"));
        // On the user's own list, the same view id serves as the cancel button, labelled 取消认领.
        assertEquals("取消认领", cancel.getText().toString());
        click(cancel);
        // A successful cancel removes the only row, and a toast names the wave.
        waitUntil("claim cancelled", () -> myRows.getAdapter().getItemCount() == 0);
        assertEquals("已取消认领：BN2026002", latestToast());
    }
}
