/*
 * Drives the scan-into-storage job end to end on Robolectric. The consignee list loads for the day
 * it opens on, and a route filter narrows it. A row opens a package popup, and the scan screen
 * stores packages either at a recommended location or at one picked on the location search screen.
 * Each step sends a request and then polls with waitUntil on the main looper until a view shows
 * the answer, so checks after a wait see settled state. The second test checks only how a picked
 * calendar day is queried.
 */
package com.brilarix.pdascan.dpc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.brilarix.baselibs.widgets.CommonTitleLayout;
import com.brilarix.pdascan.R;
import com.brilarix.pdascan.StartTestSupport;
import com.brilarix.pdascan.dpc.distribution.DistributionFromScanActivity;
import com.brilarix.pdascan.dpc.distribution.DistributionFromScanListActivity;
import com.brilarix.pdascan.dpc.distribution.SearchLocationAutoCompleteActivity;
import com.brilarix.pdascan.module.main.MainActivity;


import java.util.Arrays;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Scan into storage, from the list the home screen's 扫描入库 opens. */
@RunWith(RobolectricTestRunner.class)
public class DistributionJobTest extends StartTestSupport {

    @Test
    public void scanPackagesIntoStorage() {
        login("majun", "444444");
        click(launch(MainActivity.class).findViewById(R.id.button_distribution));
        DistributionFromScanListActivity list = follow(DistributionFromScanListActivity.class);
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        // The header counters are checked against the seeded figures only after the three rows
        // arrive, before any route filter applies.
        waitUntil("consignee list", () -> rows.getAdapter().getItemCount() == 3);
        assertEquals("1/2", text(list, R.id.tv_actual_count));
        assertEquals("3/4", text(list, R.id.tv_expect_count));
        enter(list.findViewById(R.id.et_route), "R01");
        // Entering a route queries again, so the wait is on the row count dropping from 3 to 2,
        // not on a fixed delay.
        waitUntil("route R01", () -> rows.getAdapter().getItemCount() == 2);
        assertTrue(texts(row(rows, 0)).toString(), texts(row(rows, 0)).containsAll(Arrays.asList("王强", "1/2")));

        click(row(rows, 0));
        RecyclerView[] popup = new RecyclerView[1];
        // The popup's list is stored in a one-element array from inside the lambda, since a lambda
        // can assign to an array element but not to a local variable.
        waitUntil("package popup", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && (popup[0] = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), RecyclerView.class, null)) != null);
        assertTrue(texts(row(popup[0], 0)).containsAll(Arrays.asList("PK1001", "JP-A-01")));
        // Closed before moving on, because dialogText only reads the latest dialog while it is
        // showing.
        ShadowDialog.getLatestDialog().dismiss();

        click(list.findViewById(R.id.fab_scan));
        DistributionFromScanActivity scan = start(DistributionFromScanActivity.class, nextStarted());
        enter(scan.findViewById(R.id.et_package_no), "PK1001");
        // A repeated scan of a package that already has a location shows that location as the
        // recommendation.
        waitUntil("repeated scan keeps the location", () -> "推荐库位：JP-A-01".equals(text(scan, R.id.tv_recommend_location)));
        enter(scan.findViewById(R.id.et_package_no), "PK1003");
        // A package with no recommendation is reported in a popup, not a toast, so the wait reads
        // dialogText.
        waitUntil("no recommendation", () -> "没有可推荐库位，请手动输入".equals(dialogText()));
        ShadowDialog.getLatestDialog().dismiss();

        click(scan.findViewById(R.id.tv_location));
        Intent toSearch = nextStarted();
        // The search screen is started by hand from the captured intent, so its result can be
        // handed back to the scan screen with that same intent.
        SearchLocationAutoCompleteActivity search = start(SearchLocationAutoCompleteActivity.class, toSearch);
        RecyclerView found = search.findViewById(R.id.recycler_view);
        waitUntil("all locations", () -> found.getAdapter().getItemCount() > 2);
        ((CommonTitleLayout) search.findViewById(R.id.common_title_layout)).setEditText("jp-b");
        waitUntil("locations JP-B", () -> found.getAdapter().getItemCount() == 2);
        click(row(found, 0));
        // The search result reaches the scan screen only through receiveResult with the request's
        // own intent, and that delivery is what leads to the save at JP-B-01.
        shadowOf(scan).receiveResult(toSearch, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        waitUntil("stored at the chosen location", () -> "保存成功".equals(dialogText()));
        assertEquals("JP-B-01", text(scan, R.id.tv_location));
        ShadowDialog.getLatestDialog().dismiss();

        enter(scan.findViewById(R.id.et_package_no), "PK1002");
        // With a recommendation available, the scan stores the package without a manual location,
        // and the label then reads JP-A-01.
        waitUntil("recommended and stored", () -> "保存成功".equals(dialogText()));
        assertEquals("推荐库位：JP-A-01", text(scan, R.id.tv_recommend_location));

        // Entering the same route again reloads the list, so the counters include the packages
        // just stored: 1/2 becomes 2/3.
        enter(list.findViewById(R.id.et_route), "R01");
        waitUntil("list shows them stored", () -> "2/3".equals(text(list, R.id.tv_actual_count)));
        assertTrue(texts(row(rows, 0)).contains("2/2"));
        assertTrue(texts(row(rows, 1)).contains("1/1"));

        // Another ship day, picked in the calendar after typing a route.
        ((EditText) list.findViewById(R.id.et_route)).setText("R03");
        // Two days before today, with Calendar's month counted from 0 as pickDay expects.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -2);
        pickDay(list, day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        // Route R01 also lists two consignees: wait for R03's own.
        waitUntil("route R03 two days ago", () -> rows.getAdapter().getItemCount() == 2 && texts(row(rows, 0)).contains("周丽"));
        assertTrue(texts(row(rows, 0)).contains("2/2"));
    }

    /** A ship day picked in the calendar is queried as yyyy-MM-dd, also when month and day have one digit. */
    @Test
    public void aPickedDayWithOneDigitMonthAndDayIsQueried() {
        login("majun", "444444");
        click(launch(MainActivity.class).findViewById(R.id.button_distribution));
        DistributionFromScanListActivity list = follow(DistributionFromScanListActivity.class);
        // Waiting for the 3/4 of the first load means a late answer to that load cannot overwrite
        // the picked day's 0/0.
        waitUntil("consignees of yesterday", () -> "3/4".equals(text(list, R.id.tv_expect_count)));
        // The year before at 1 January gives a one-digit month and day. The query still returns
        // the empty 0/0, and the label reads 1月1日.
        pickDay(list, Calendar.getInstance().get(Calendar.YEAR) - 1, Calendar.JANUARY, 1);
        waitUntil("nothing shipped on 1 January", () -> "0/0".equals(text(list, R.id.tv_expect_count)));
        assertEquals("1月1日", text(list, R.id.tv_calendar));
    }
}
