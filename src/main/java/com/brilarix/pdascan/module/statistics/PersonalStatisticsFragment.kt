/*
 * Builds a smoothed, filled line chart of five points inside a fragment and lets the host activity
 * replay its entry animation. All chart setup and data loading happen in initListeners. That
 * method looks the chart up by id each time through requireView, so it must run only after the
 * fragment's view exists, and animateChart has the same requirement. The presenter comes from
 * createPresenter, and the other lifecycle hooks are empty.
 */
package com.brilarix.pdascan.module.statistics

import android.graphics.Color
import android.graphics.Typeface
import com.brilarix.baselibs.base.BaseMvpFragment
import com.brilarix.baselibs.mvp.IView
import com.brilarix.pdascan.R
import com.brilarix.pdascan.module.statistics.presenter.PersonalStatisticsPresenter
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet

class PersonalStatisticsFragment : BaseMvpFragment<PersonalStatisticsPresenter>(), IView {

    companion object {
        fun newInstance(): PersonalStatisticsFragment {
            return PersonalStatisticsFragment()
        }
    }

    override fun createPresenter(): PersonalStatisticsPresenter {
        return PersonalStatisticsPresenter()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_personal_statistics
    }

    override fun initListeners() {
        // The loop below fills this list, and the list then becomes the chart's single data set.
        val parties = ArrayList<Entry>()

        // Zero offsets let the plot fill the whole view, which is why the left-axis labels are
        // drawn inside the chart further down.
        requireView().findViewById<LineChart>(R.id.chart_personal).setViewPortOffsets(0f, 0f, 0f, 0f)
        requireView().findViewById<LineChart>(R.id.chart_personal).setBackgroundColor(Color.rgb(81, 126, 243));

        // no description text
        requireView().findViewById<LineChart>(R.id.chart_personal).description.setEnabled(false)

        // disable touch gestures
        requireView().findViewById<LineChart>(R.id.chart_personal).setTouchEnabled(false)

        // disable scaling and dragging
        requireView().findViewById<LineChart>(R.id.chart_personal).isDragEnabled = false
        requireView().findViewById<LineChart>(R.id.chart_personal).setScaleEnabled(false)

        requireView().findViewById<LineChart>(R.id.chart_personal).setPinchZoom(false)
        requireView().findViewById<LineChart>(R.id.chart_personal).setDrawGridBackground(false)
        requireView().findViewById<LineChart>(R.id.chart_personal).setMaxHighlightDistance(300f)

        val xAxis = requireView().findViewById<LineChart>(R.id.chart_personal).xAxis
        xAxis.setEnabled(false);

        // The typeface is loaded from the app's assets and shared by the axis labels and the value
        // text. Typeface.createFromAsset throws if the font file cannot be found.
        val tf = Typeface.createFromAsset(activity?.assets, "OpenSans-Light.ttf")

        val leftAxis = requireView().findViewById<LineChart>(R.id.chart_personal).axisLeft
        leftAxis.setTypeface(tf)
        leftAxis.setLabelCount(6, false)
        leftAxis.setTextColor(Color.WHITE)
        leftAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART)
        leftAxis.setDrawGridLines(false)
        leftAxis.setAxisLineColor(Color.WHITE)

        requireView().findViewById<LineChart>(R.id.chart_personal).axisRight.setEnabled(false)
        requireView().findViewById<LineChart>(R.id.chart_personal).legend.setEnabled(false)

        // animateXY animates both axes over 2000 ms each.
        requireView().findViewById<LineChart>(R.id.chart_personal).animateXY(2000, 2000)

        requireView().findViewById<LineChart>(R.id.chart_personal).invalidate()


        // Five points sit at x = 0 to 4. Each y is 20 plus Math.random() * 31, so it lies in [20,
        // 51). For example, a random value of 0.5 gives y = 35.5.
        for (i in 0..4) {
            val x = i
            val y = 20 + (Math.random() * 31).toFloat()
            parties.add(Entry(x.toFloat(), y))
        }

        val set1: LineDataSet
        set1 = LineDataSet(parties, "DataSet 1")
        // Cubic Bezier mode with intensity 0.2 draws a smooth curve through the points. Circles
        // are turned off, so the circle radius and color only take effect if circles are enabled
        // again.
        set1.setMode(LineDataSet.Mode.CUBIC_BEZIER)
        set1.setCubicIntensity(0.2f)
        set1.setDrawFilled(true)
        set1.setDrawCircles(false)
        set1.setLineWidth(1.8f)
        set1.setCircleRadius(4f)
        set1.setCircleColor(Color.WHITE)
        set1.setHighLightColor(Color.rgb(244, 117, 117))
        set1.setColor(Color.WHITE)
        set1.setFillColor(Color.WHITE)
        // A fill alpha of 100 out of 255 makes the area under the line semi-transparent white.
        set1.setFillAlpha(100)
        set1.setDrawHorizontalHighlightIndicator(false)
        // The fill formatter returns the left axis minimum, so the filled area reaches down to the
        // bottom of the visible axis rather than to zero.
        set1.setFillFormatter { _, _ ->
            requireView().findViewById<LineChart>(R.id.chart_personal).axisLeft.getAxisMinimum()
        }

        // create a data object with the data set
        val data = LineData(set1)
        data.setValueTypeface(tf)
        data.setValueTextSize(9f)
        // Values are not drawn on the points, so the text size and typeface above only matter if
        // value drawing is turned back on.
        data.setDrawValues(false)

        // set data
        requireView().findViewById<LineChart>(R.id.chart_personal).setData(data)
    }

    /**
     * Replays a 2000 ms X and Y animation on whatever data the chart holds. StatisticsActivity
     * calls this when the personal page is selected.
     */
    fun animateChart(){
        requireView().findViewById<LineChart>(R.id.chart_personal).animateXY(2000,2000)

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

}
