/*
 * Tests wave picking in two editions, with a different user for each. In the first, the rows carry
 * claim buttons. Claiming a wave already in work asks first; then the detail screen takes the
 * location, barcode and quantity of each line. The last line goes through a confirm screen for
 * turnover boxes, whose result is handed back before the wave finishes and leaves the list. In the
 * second, the claim buttons are hidden, and the 我的 filter opens the user's own waves, where a
 * claim is cancelled and the row disappears.
 */
package com.brilarix.pdascan.module.choose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** Wave picking, claimed from the list, picked line by line with a pick-send line. */
@RunWith(RobolectricTestRunner.class)
public class WavePickingJobTest extends JobTestSupport {

    /** Appliance edition: claim buttons on the rows and the barcode checked by the server. */
    @Test
    public void claimAndPickAWave() {
        login("gaoyan", "123456");
        ChooseActivity menu = start(ChooseActivity.class, null);
        click(menu.findViewById(R.id.tvWavePicking));
        WavePickingActivity list = start(WavePickingActivity.class, nextStarted());
        RecyclerView rows = list.findViewById(R.id.recyclerView_order_picking);
        waitUntil("waves", () -> rows.getAdapter().getItemCount() == 2);
        // The claim view is taken from the first row, which is wave BC2026001.
        TextView claim = row(rows, 0).findViewById(R.id.tv_item_wave_picking_claim);
        assertEquals("认领", claim.getText().toString());

        // BC2026001 is worked on by someone else: the app asks first, then claims it.
        click(claim);
        waitUntil("claim question", () -> "该任务已在作业中，是否确认领取？".equals(dialogText()));
        confirmDialog();
        waitUntil("claimed", () -> "认领成功：BC2026001".equals(latestToast()));
        // The successful claim starts the detail screen, which is built from the next started
        // intent.
        WavePickingDetailsActivity details = start(WavePickingDetailsActivity.class, nextStarted());
        waitUntil("first line", () -> "A01-01-01".equals(text(details, R.id.tv_from_location)));
        assertEquals("BC2026001", text(details, R.id.tv_doc_code));
        CommonEditView location = details.findViewById(R.id.cev_location);
        CommonEditView goods = details.findViewById(R.id.cev_goods_code);
        EditText quantity = details.findViewById(R.id.et_pick_qty);

        // A01-01-02 is not the line's target, so the refusal dialog is asserted at once.
        enter(location.getEditText(), "A01-01-02");
        assertEquals("扫描库位与目标库位不一致", dialogText());
        confirmDialog();
        enterAgain(location, "A01-01-01");
        assertEquals(View.VISIBLE, goods.getVisibility());
        // 6903000000033 is refused on this first line but is accepted later on the second line.
        enter(goods.getEditText(), "6903000000033");
        waitUntil("wrong item refused", () -> "扫描货品条码与订单信息不一致".equals(latestToast()));
        enterAgain(goods, "6903000000026");
        waitUntil("quantity field", () -> details.findViewById(R.id.rl_pick_qty).getVisibility() == View.VISIBLE);
        // A quantity of 3 completes the first line, and the screen moves on to the second.
        enter(quantity, "3");
        waitUntil("second line", () -> "A01-02-01".equals(text(details, R.id.tv_from_location)));

        // The second line is picked and sent: its split over the turnover boxes is confirmed.
        enterAgain(location, "A01-02-01");
        enterAgain(goods, "6903000000033");
        waitUntil("quantity field", () -> details.findViewById(R.id.rl_pick_qty).getVisibility() == View.VISIBLE);
        enter(quantity, "2");
        // The send screen is started for a result, so it is read from the started-for-result
        // record and not from the plain next-started intent.
        ShadowActivity.IntentForResult send = shadowOf(details).getNextStartedActivityForResult();
        assertNotNull(send);
        WavePickingDetailsConfirmActivity confirm = start(WavePickingDetailsConfirmActivity.class, send.intent);
        RecyclerView boxes = confirm.findViewById(R.id.recycler_view);
        // The box list has three rows, and row 1 holds ZZX001.
        waitUntil("boxes", () -> boxes.getAdapter().getItemCount() == 3);
        assertTrue(texts(row(boxes, 1)).contains("ZZX001"));
        shadowOf(confirm).clickMenuItem(R.id.menu_right);
        waitUntil("confirmed", confirm::isFinishing);
        // Robolectric does not pass results between activities by itself, so the confirm screen's
        // result intent is handed to the detail screen by hand with RESULT_OK.
        Intent result = shadowOf(confirm).getResultIntent();
        shadowOf(details).receiveResult(send.intent, Activity.RESULT_OK, result);
        // Only after this result does the wave finish and the detail screen close.
        waitUntil("wave done", details::isFinishing);

        // Reloading leaves BC2026002 as the single open wave.
        list.onRetry();
        waitUntil("picked wave left the list", () -> rows.getAdapter().getItemCount() == 1);
        assertTrue(texts(row(rows, 0)).contains("BC2026002"));
    }

    /** General edition: no claim buttons; the 我的 filter lists the user's waves, where a claim is cancelled. */
    @Test
    public void cancelAClaimInMyWaves() {
        login("xuming", "123456");
        ChooseActivity menu = start(ChooseActivity.class, null);
        click(menu.findViewById(R.id.tvWavePicking));
        WavePickingActivity list = start(WavePickingActivity.class, nextStarted());
        RecyclerView rows = list.findViewById(R.id.recyclerView_order_picking);
        waitUntil("waves", () -> rows.getAdapter().getItemCount() == 2);
        // Hidden claim buttons are what marks the general edition in this test.
        assertEquals(View.GONE, row(rows, 0).findViewById(R.id.tv_item_wave_picking_claim).getVisibility());

        // The 我的 filter is a text view inside the list's title bar, found there by its text.
        click(find(list.findViewById(R.id.ct_order_picking_title), TextView.class, "我的"));
        MyWavePickerListActivity mine = start(MyWavePickerListActivity.class, nextStarted());
        RecyclerView myRows = mine.findViewById(R.id.recyclerView);
        // Only BC2026003 belongs to this user, so exactly one row is expected.
        waitUntil("my waves", () -> myRows.getAdapter().getItemCount() == 1);
        TextView cancel = row(myRows, 0).findViewById(R.id.tv_item_wave_picking_claim);
        assertTrue(texts(row(myRows, 0)).contains("BC2026003"));
        assertEquals("取消认领", cancel.getText().toString());
        // Cancelling removes the row, and the toast names the cancelled wave.
        click(cancel);
        waitUntil("claim cancelled", () -> myRows.getAdapter().getItemCount() == 0);
        assertEquals("已取消认领：BC2026003", latestToast());
    }
}
