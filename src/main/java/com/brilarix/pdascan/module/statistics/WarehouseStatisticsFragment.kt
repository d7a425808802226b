/*
 * Sets up a horizontal bar chart with five fixed bars inside a fragment and lets the host activity
 * replay its animation. initListeners loads the typeface into a field, configures the chart, its
 * axes and legend, and then calls loadBarData. loadBarData reads that typeface field, so the
 * typeface must be set first. Every access to the chart goes through requireView, so these methods
 * need the fragment's view to exist. The presenter comes from createPresenter, and the other
 * lifecycle hooks are empty.
 */
package com.brilarix.pdascan.module.statistics

import android.graphics.Typeface
import com.brilarix.baselibs.base.BaseMvpFragment
import com.brilarix.baselibs.mvp.IView
import com.brilarix.pdascan.R
import com.brilarix.pdascan.module.statistics.presenter.WarehouseStatisticsPresenter
import com.github.mikephil.charting.charts.HorizontalBarChart
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet

class WarehouseStatisticsFragment : BaseMvpFragment<WarehouseStatisticsPresenter>(), IView {

    /**
     * Null until initListeners runs. After that it holds the font loaded from assets, which is
     * reused for the axis labels and the bar values.
     */
    private var typeface: Typeface? = null


    companion object {
        fun newInstance(): WarehouseStatisticsFragment {
            return WarehouseStatisticsFragment()
        }
    }

    override fun createPresenter(): WarehouseStatisticsPresenter {
        return WarehouseStatisticsPresenter()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_warehouse_statistics
    }

    override fun initListeners() {
        typeface = Typeface.createFromAsset(activity?.assets, "OpenSans-Light.ttf")
        requireView().findViewById<HorizontalBarChart>(R.id.chart_warehouse).setDrawBarShadow(false);
        requireView().findViewById<HorizontalBarChart>(R.id.chart_warehouse).setDrawValueAboveBar(true);
        requireView().findViewById<HorizontalBarChart>(R.id.chart_warehouse).getDescription().setEnabled(false);
        // The library stops drawing value labels once this many entries are visible. With five
        // bars, the chart stays well below the cap of 60.
        requireView().findViewById<HorizontalBarChart>(R.id.chart_warehouse).setMaxVisibleValueCount(60);
        requireView().findViewById<HorizontalBarChart>(R.id.chart_warehouse).setPinchZoom(false);
        requireView().findViewById<HorizontalBarChart>(R.id.chart_warehouse).setDrawGridBackground(false);
        requireView().findViewById<HorizontalBarChart>(R.id.chart_warehouse).setDoubleTapToZoomEnabled(false)
        requireView().findViewById<HorizontalBarChart>(R.id.chart_warehouse).setScaleEnabled(false)
        // In a horizontal bar chart, the X axis runs vertically and holds the bar positions. A
        // granularity of 10 matches the bar positions, which are spaced 10 apart from 10 to 50, so
        // labels fall one per bar.
        val xAxis = requireView().findViewById<HorizontalBarChart>(R.id.chart_warehouse).getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTypeface(typeface);
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawGridLines(false);
        xAxis.setGranularity(10f);
        // Both value axes start at 0, so bars grow from zero. Only the left axis draws grid lines.
        val leftAxis = requireView().findViewById<HorizontalBarChart>(R.id.chart_warehouse).axisLeft
        leftAxis.setTypeface(typeface);
        leftAxis.setDrawAxisLine(true);
        leftAxis.setDrawGridLines(true);
        leftAxis.setAxisMinimum(0f);
        val rightAxis = requireView().findViewById<HorizontalBarChart>(R.id.chart_warehouse).axisRight
        rightAxis.setTypeface(typeface);
        rightAxis.setDrawAxisLine(true);
        rightAxis.setDrawGridLines(false);
        rightAxis.setAxisMinimum(0f);
        // setFitBars widens the x range by half a bar width at each end, so the outermost bars are
        // not cut off.
        requireView().findViewById<HorizontalBarChart>(R.id.chart_warehouse).setFitBars(true);
        val l = requireView().findViewById<HorizontalBarChart>(R.id.chart_warehouse).getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);
        l.setFormSize(8f);
        l.setXEntrySpace(4f);
        loadBarData(5, 50f)
    }

    /**
     * Fills the chart with five entries whose x and y are equal, from 10 to 50. If the chart
     * already holds a data set, the values of the first set are replaced and the chart is notified
     * to recompute. Otherwise, a new BarDataSet and BarData are built and attached.
     */
    private fun loadBarData(count: Int, range: Float) {
        val yVals = ArrayList<BarEntry>();
        yVals.add(BarEntry(50f, 50f))
        yVals.add(BarEntry(40f, 40f))
        yVals.add(BarEntry(30f, 30f))
        yVals.add(BarEntry(20f, 20f))
        yVals.add(BarEntry(10f, 10f))
        if (requireView().findViewById<HorizontalBarChart>(R.id.chart_warehouse).getData() != null &&
            requireView().findViewById<HorizontalBarChart>(R.id.chart_warehouse).getData().getDataSetCount() > 0) {

            val set1 = requireView().findViewById<HorizontalBarChart>(R.id.chart_warehouse).getData().getDataSetByIndex(0) as BarDataSet
            set1.setValues(yVals)
            // notifyDataChanged recomputes the data's minimum and maximum, and
            // notifyDataSetChanged makes the chart recalculate its axes. Both are needed after
            // setValues.
            requireView().findViewById<HorizontalBarChart>(R.id.chart_warehouse).getData().notifyDataChanged()
            requireView().findViewById<HorizontalBarChart>(R.id.chart_warehouse).notifyDataSetChanged()

        } else {
            val set1 = BarDataSet(yVals, "作业数量")
            set1.setDrawIcons(false)

            val dataSets = ArrayList<IBarDataSet>();
            dataSets.add(set1);

            val data = BarData(dataSets);
            data.setValueTextSize(10f);
            data.setValueTypeface(typeface);
            // The bar width is in x units, so each bar of width 9 leaves a gap of 1 between bars
            // spaced 10 apart. For example, the bar at x = 20 spans 15.5 to 24.5.
            data.setBarWidth(9f);
            requireView().findViewById<HorizontalBarChart>(R.id.chart_warehouse).setData(data);
        }
    }

    override fun initData() {
    }

    override fun initView() {
    }

    override fun lazyLoad() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Replays a 2000 ms Y-axis animation. StatisticsActivity calls this when the warehouse page is
     * selected.
     */
    fun animateChart() {
        requireView().findViewById<HorizontalBarChart>(R.id.chart_warehouse).animateY(2000)
    }
}
