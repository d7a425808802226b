/*
 * Tests secondary sorting of pick order FJ2026001 from the picking menu. Entering the order shows
 * the barcode row, and a barcode not in the order is refused by toast; after that the order is
 * entered again before the next barcode. A barcode in the order starts the detail screen, whose
 * list has a header and two destination rows. The toolbar's first action finishes the sort and
 * closes that screen, and entering the order again is then refused as already sorted.
 */
package com.brilarix.pdascan.module.choose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.brilarix.pdascan.JobTestSupport;
import com.brilarix.pdascan.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Secondary sorting of an item of a pick order, from the picking menu. */
@RunWith(RobolectricTestRunner.class)
public class TwoSortingJobTest extends JobTestSupport {

    @Test
    public void sortAnItemOfAPickOrder() {
        login("xuming", "123456");
        ChooseActivity menu = start(ChooseActivity.class, null);
        click(menu.findViewById(R.id.tvTwoSorting));
        TwoSortingActivity screen = start(TwoSortingActivity.class, nextStarted());
        EditText order = screen.findViewById(R.id.et_returnOrderNumber);
        EditText code = screen.findViewById(R.id.et_code);

        enter(order, "FJ2026001");
        waitUntil("barcode row", () -> screen.findViewById(R.id.ll_data).getVisibility() == View.VISIBLE);
        enter(code, "6901000000011");
        waitUntil("item not in order refused", () -> "商品6901000000011不在拣货单FJ2026001中".equals(latestToast()));
        // After the refusal the order is re-entered, and the test waits for the barcode row again
        // before the next scan.
        enter(order, "FJ2026001");
        waitUntil("barcode row", () -> screen.findViewById(R.id.ll_data).getVisibility() == View.VISIBLE);
        enter(code, "6901000000059");
        // The detail screen is started by the barcode scan itself, and awaitStarted hands it over
        // once started.
        TwoSortingDetailedActivity details = awaitStarted(TwoSortingDetailedActivity.class);
        RecyclerView rows = details.findViewById(R.id.rv_sorting_detailed);
        // The header row, then one row per destination.
        assertEquals(3, rows.getAdapter().getItemCount());
        List<String> header = texts(row(rows, 0));
        assertTrue(header.toString(), header.contains("商品条码：6901000000059") && header.contains("商品名称：维达抽纸"));
        List<String> first = texts(row(rows, 1));
        // The first destination row names pick order JH2026101 and quantity 3.
        assertTrue(first.toString(), first.contains("JH2026101") && first.contains("3"));

        Toolbar toolbar = details.findViewById(R.id.toolbar);
        // The confirming action is reached through the toolbar menu's first item, not by a view
        // click.
        toolbar.getMenu().performIdentifierAction(toolbar.getMenu().getItem(0).getItemId(), 0);
        waitUntil("sorted", details::isFinishing);

        enter(order, "FJ2026001");
        waitUntil("sorted order refused", () -> "拣货单FJ2026001已分拣完成".equals(latestToast()));
    }
}
