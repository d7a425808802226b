/*
 * Covers three rules of the picking jobs, each in its own test with its own login. For the first
 * user the menu shows the two wave-picking entries and hides order picking and one-shot forming. A
 * search text matching a single order starts that order at once. The skip button on the wave
 * detail screen moves to the next line only after a confirmation. The wave screens are started
 * directly, with an OPListEntity extra built in the test rather than picked from the list.
 */
package com.brilarix.pdascan.module.choose;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.brilarix.baselibs.widgets.CommonTitleLayout;
import com.brilarix.pdascan.JobTestSupport;
import com.brilarix.pdascan.R;
import com.brilarix.pdascan.module.choose.model.bean.OrderPickingEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Rules the picking jobs rest on: the menu by function, a single search hit, skipping a line. */
@RunWith(RobolectricTestRunner.class)
public class PickingRulesTest extends JobTestSupport {

    /** The picking menu shows only the jobs in the user's functionList. */
    @Test
    public void menuShowsTheUsersFunctionsOnly() {
        // The four checks pin this user's functions: both wave pickings shown, order picking and
        // one-shot forming hidden.
        login("heming", "123456");
        ChooseActivity menu = start(ChooseActivity.class, null);
        assertEquals(View.VISIBLE, menu.findViewById(R.id.tvWavePicking).getVisibility());
        assertEquals(View.VISIBLE, menu.findViewById(R.id.tvWavePickingNew).getVisibility());
        assertEquals(View.GONE, menu.findViewById(R.id.tvOrderPicking).getVisibility());
        assertEquals(View.GONE, menu.findViewById(R.id.tvOneShotForming).getVisibility());
    }

    /** A search that finds one order opens it at once. */
    @Test
    public void singleSearchHitOpensTheOrder() {
        login("xuming", "123456");
        // The list is started directly without the menu, and the search runs only after the two
        // orders have loaded.
        OrderPickingActivity list = start(OrderPickingActivity.class, null);
        androidx.recyclerview.widget.RecyclerView rows = list.findViewById(R.id.recyclerView);
        waitUntil("orders", () -> rows.getAdapter().getItemCount() == 2);
        CommonTitleLayout title = list.findViewById(R.id.commonTitleLayout);
        // The search text is only the digits of JH2026002, and the test expects that order alone
        // to match.
        title.setEditText("2026002");
        list.onRightClick();
        // Each check reads the next started intent, so the condition holds once the opened order's
        // movdocCode is JH2026002.
        waitUntil("order opened", () -> {
            Intent next = nextStarted();
            return next != null && "JH2026002".equals(next.getStringExtra("movdocCode"));
        });
    }

    /** 下一个 skips to the next open line after asking; with one line left there is nothing to skip to. */
    @Test
    public void skipALineOfAWave() {
        login("gaoyan", "123456");
        // Only the id and code are set on the entity; the first line's location appears only after
        // waiting.
        OrderPickingEntity.OPListEntity wave = new OrderPickingEntity.OPListEntity();
        wave.setMovedocId(5001L);
        wave.setMovdocCode("BC2026001");
        WavePickingDetailsActivity details = start(WavePickingDetailsActivity.class,
                new Intent().putExtra("OPListEntity", wave));
        waitUntil("first line", () -> "A01-01-01".equals(text(details, R.id.tv_from_location)));
        // Skipping asks for confirmation before it leaves the current line.
        click(details.findViewById(R.id.btn_next_task));
        assertEquals("是否放弃本次操作？", dialogText());
        confirmDialog();
        waitUntil("second line", () -> "A01-02-01".equals(text(details, R.id.tv_from_location)));

        // Wave 5002 has a single line, so a skip has nowhere to go and a dialog says no more tasks
        // remain.
        OrderPickingEntity.OPListEntity single = new OrderPickingEntity.OPListEntity();
        single.setMovedocId(5002L);
        single.setMovdocCode("BC2026002");
        WavePickingDetailsActivity last = start(WavePickingDetailsActivity.class,
                new Intent().putExtra("OPListEntity", single));
        waitUntil("only line", () -> "B02-01-01".equals(text(last, R.id.tv_from_location)));
        click(last.findViewById(R.id.btn_next_task));
        assertEquals("没有更多可拣货任务", dialogText());
    }
}
