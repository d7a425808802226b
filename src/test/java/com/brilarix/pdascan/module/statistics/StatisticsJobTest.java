/*
 * Checks the statistics screen's two tabs and the data given to its MPAndroidChart charts. The
 * personal line chart is read right after start. The warehouse bar chart is read only after the
 * second tab is selected and the ViewPager has moved to page 1.
 */
package com.brilarix.pdascan.module.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.viewpager.widget.ViewPager;

import com.brilarix.pdascan.JobTestSupport;
import com.brilarix.pdascan.R;
import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Statistics, both tabs and the data their charts are given. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsJobTest extends JobTestSupport {

    @Test
    public void bothTabsShowTheirCharts() {
        login("zhangwei", "123456");
        StatisticsActivity screen = start(StatisticsActivity.class, null);
        TabLayout tabs = screen.findViewById(R.id.tab_layout);
        assertEquals("个人", tabs.getTabAt(0).getText().toString());
        assertEquals("仓库", tabs.getTabAt(1).getText().toString());

        LineChart personal = screen.findViewById(R.id.chart_personal);
        LineDataSet line = personal.getData().getDataSetByIndex(0);
        assertEquals(5, line.getEntryCount());
        for (int i = 0; i < 5; i++) {
            Entry e = line.getEntryForIndex(i);
            // Entries sit at x = 0 to 4 in order. y is checked only against the range 20 to 51,
            // not against exact values.
            assertEquals(i, e.getX(), 0f);
            assertTrue(e.getY() >= 20f && e.getY() <= 51f);
        }

        tabs.getTabAt(1).select();
        // Selecting the tab is confirmed through the pager's current item, not the tab, before the
        // bar chart is read.
        waitUntil("warehouse tab", () -> ((ViewPager) screen.findViewById(R.id.view_pager)).getCurrentItem() == 1);
        HorizontalBarChart warehouse = screen.findViewById(R.id.chart_warehouse);
        IBarDataSet bars = warehouse.getData().getDataSetByIndex(0);
        assertEquals(5, bars.getEntryCount());
        BarEntry first = bars.getEntryForIndex(0);
        assertEquals(50f, first.getY(), 0f);
        // The first bar's 50 equals the data's maximum, so no later bar exceeds it.
        assertEquals(50f, warehouse.getData().getYMax(), 0f);
    }
}
