/*
 * Walks an inventory count from the home screen: the open counts, one count's packages, then the
 * scan screen, where a package outside the count is refused and PK1001 is counted at JP-A-02. The
 * details screen stays underneath and is refreshed afterwards to see the counted mark, so the save
 * has to reach the server before that refresh.
 */
package com.brilarix.pdascan.dpc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.brilarix.pdascan.R;
import com.brilarix.pdascan.StartTestSupport;
import com.brilarix.pdascan.dpc.inventory.DpcInventoryScanActivity;
import com.brilarix.pdascan.dpc.inventory.InventoryListActivity;
import com.brilarix.pdascan.dpc.inventory.InventoryListItemDetailsActivity;
import com.brilarix.pdascan.module.main.MainActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Inventory count, from the home screen's 库内盘点. */
@RunWith(RobolectricTestRunner.class)
public class InventoryCountJobTest extends StartTestSupport {

    @Test
    public void countPackagesAtTheirLocations() {
        login("majun", "444444");
        click(launch(MainActivity.class).findViewById(R.id.button_inventory_list));
        InventoryListActivity list = follow(InventoryListActivity.class);
        RecyclerView counts = list.findViewById(R.id.recycler_view);
        // This account has one open count, PD20261201.
        waitUntil("open counts", () -> counts.getAdapter().getItemCount() == 1);
        assertTrue(texts(row(counts, 0)).contains("盘点单：PD20261201"));

        click(row(counts, 0));
        // start builds the details screen from the intent the row click produced.
        InventoryListItemDetailsActivity details = start(InventoryListItemDetailsActivity.class, nextStarted());
        RecyclerView packages = details.findViewById(R.id.recycler_view);
        // The count holds three packages, the first of which is checked after the scan.
        waitUntil("count's packages", () -> packages.getAdapter().getItemCount() == 3);

        click(details.findViewById(R.id.fab));
        // The count code reaches the scan screen through the intent from the details screen's
        // button.
        DpcInventoryScanActivity scan = start(DpcInventoryScanActivity.class, nextStarted());
        assertEquals("PD20261201", text(scan, R.id.inventory_code));
        // Location first, then package: entering the package is what submits the scan.
        enter(scan.findViewById(R.id.inventory_input), "JP-A-02");
        enter(scan.findViewById(R.id.package_input), "PK1002");
        // PK1002 is not one of the count's packages.
        waitUntil("not in the count", () -> "包裹不在盘点单中：PK1002".equals(latestToast()));
        enter(scan.findViewById(R.id.package_input), "PK1001");
        // A successful count is reported in a dialog, not a toast.
        waitUntil("counted", () -> "保存成功".equals(dialogText()));

        ((SmartRefreshLayout) details.findViewById(R.id.refresh_layout)).autoRefresh();
        // The refresh started just above reloads the details list; the first row then shows the
        // counted mark and the location JP-A-02.
        waitUntil("counted mark", () -> row(packages, 0).findViewById(R.id.tv_item_dpc_inventory_details_state)
                .getVisibility() == View.VISIBLE);
        assertTrue(texts(row(packages, 0)).contains("JP-A-02"));
    }
}
