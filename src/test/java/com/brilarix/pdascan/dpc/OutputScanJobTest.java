/*
 * Walks the outbound loading job: the driver list for today, then one driver's load, then scanning
 * packages onto that vehicle. Both lists are then refreshed to see the scan counted. A package of
 * another vehicle is refused with a toast, while a matching one is saved with a popup, so the
 * waits read latestToast and dialogText respectively. The second test checks that a day picked in
 * the calendar with a one-digit month and day still gets an empty answer and a short label.
 */
package com.brilarix.pdascan.dpc;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.brilarix.pdascan.R;
import com.brilarix.pdascan.StartTestSupport;
import com.brilarix.pdascan.dpc.output.OutputScanDriverActivity;
import com.brilarix.pdascan.dpc.output.OutputScanDriverListActivity;
import com.brilarix.pdascan.dpc.output.OutputScanListActivity;
import com.brilarix.pdascan.module.main.MainActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Outbound scan of a driver's load onto the vehicle, from the home screen's 出库扫描. */
@RunWith(RobolectricTestRunner.class)
public class OutputScanJobTest extends StartTestSupport {

    @Test
    public void scanPackagesOntoTheVehicle() {
        login("majun", "444444");
        click(launch(MainActivity.class).findViewById(R.id.button_output));
        OutputScanListActivity list = follow(OutputScanListActivity.class);
        RecyclerView drivers = list.findViewById(R.id.recycler_view);
        // Two drivers are seeded for today; the header shows bills as 3/4 and scanned vehicles as
        // 0/2.
        waitUntil("drivers of today", () -> drivers.getAdapter().getItemCount() == 2);
        assertEquals("3/4", text(list, R.id.tv_bill_num));
        assertEquals("0/2", text(list, R.id.tv_scan_car_num));

        click(row(drivers, 0));
        // The load screen is started by hand from the intent the row click asked for.
        OutputScanDriverListActivity load = start(OutputScanDriverListActivity.class, nextStarted());
        RecyclerView packages = load.findViewById(R.id.recycler_view);
        waitUntil("the driver's load", () -> packages.getAdapter().getItemCount() == 3);
        assertEquals("张师傅", text(load, R.id.tv_driver_name));
        assertEquals("2/3", text(load, R.id.tv_to_scan));

        click(load.findViewById(R.id.fab_orientation));
        // The scan screen gets the driver from the load screen's intent, which its title line
        // shows.
        OutputScanDriverActivity scan = start(OutputScanDriverActivity.class, nextStarted());
        assertEquals("司机：张师傅", text(scan, R.id.tv_user_name));
        enter(scan.findViewById(R.id.et_package), "PK2004");
        // The refusal comes as a toast that echoes the package code.
        waitUntil("another vehicle's package", () -> "包裹不属于该车辆：PK2004".equals(latestToast()));
        enter(scan.findViewById(R.id.et_package), "PK2001");
        waitUntil("loaded", () -> "保存成功".equals(dialogText()));

        ((SmartRefreshLayout) load.findViewById(R.id.srl_refresh)).autoRefresh();
        // The load screen re-queries through a programmatic autoRefresh, and the wait is on its
        // bag counter turning 0/1.
        waitUntil("load counts", () -> "0/1".equals(text(load, R.id.tv_scan_bag_goods)));
        assertEquals(View.VISIBLE, row(packages, 0).findViewById(R.id.tv_signBtn).getVisibility());
        // Searching the driver list queries it again, so the header and the row's progress bar
        // reflect the scan just made.
        enter(list.findViewById(R.id.et_num), "张");
        waitUntil("progress of the driver", () -> "0/1".equals(text(list, R.id.tv_scan_bill_num)));
        assertEquals(33, ((ProgressBar) row(drivers, 0).findViewById(R.id.progressBar)).getProgress());
    }

    /** A day picked in the calendar is queried as yyyy-MM-dd, also when month and day have one digit. */
    @Test
    public void aPickedDayWithOneDigitMonthAndDayIsQueried() {
        login("majun", "444444");
        click(launch(MainActivity.class).findViewById(R.id.button_output));
        OutputScanListActivity list = follow(OutputScanListActivity.class);
        // Waiting for today's figures first means the first load's answer cannot arrive after, and
        // overwrite, the picked day's result.
        waitUntil("drivers of today", () -> "3/4".equals(text(list, R.id.tv_bill_num)));
        // The year before at 1 January gives a one-digit month and day, and the label reads 1月1日.
        pickDay(list, Calendar.getInstance().get(Calendar.YEAR) - 1, Calendar.JANUARY, 1);
        waitUntil("no drivers on 1 January", () -> "0/0".equals(text(list, R.id.tv_bill_num)));
        assertEquals("1月1日", text(list, R.id.tv_calendar));
    }
}
