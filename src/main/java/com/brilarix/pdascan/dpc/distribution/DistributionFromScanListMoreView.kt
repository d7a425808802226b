/*
 * Bottom popup that lists one consignee's package details, with the consignee name as its title
 * and a height capped at 70% of the window. The three-argument constructor stores the name and the
 * rows. onCreate later builds the list from them, so the rows must be supplied before the popup is
 * created.
 */
package com.brilarix.pdascan.dpc.distribution

import android.content.Context
import android.text.TextUtils
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brilarix.pdascan.R
import com.brilarix.pdascan.adapter.DistributionFromScanListMoreViewAdapter
import com.brilarix.pdascan.dpc.distribution.model.bean.PackageDetailsInfo
import com.lxj.xpopup.core.BottomPopupView
import com.lxj.xpopup.util.XPopupUtils
import com.qmuiteam.qmui.layout.QMUILinearLayout

/**
 * 描    述：包裹明细
 */
class DistributionFromScanListMoreView : BottomPopupView {

    private val mAdapter by lazy { DistributionFromScanListMoreViewAdapter() }
    private var consigneeName: String? = null
    /**
     * lateinit with no default: the single-argument constructor leaves it unset, and onCreate
     * would then throw on first access.
     */
    private lateinit var info: List<PackageDetailsInfo>

    constructor(context: Context) : super(context)

    constructor(
        context: Context,
        consigneeName: String?,
        info: List<PackageDetailsInfo>
    ) : this(context) {
        this.consigneeName = consigneeName
        this.info = info
    }

    /**
     * The popup is capped at 70% of the window height XPopupUtils returns, e.g. 1280 gives 896.
     */
    override fun getMaxHeight(): Int = (XPopupUtils.getWindowHeight(context) * .7f).toInt()

    /**
     * This layout must contain both recycler_view and tv_flight_number, which onCreate looks up.
     */
    override fun getImplLayoutId(): Int = R.layout.recycler_view

    override fun onCreate() {
        super.onCreate()

        findViewById<QMUILinearLayout>(R.id.xpopup_content).setRadius(30, 3)

        findViewById<RecyclerView>(R.id.recycler_view).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = mAdapter
        }

        // 数据填充
        mAdapter.replaceData(info)
        val textView = findViewById<TextView>(R.id.tv_flight_number)
        // title
        if (!TextUtils.isEmpty(consigneeName)) {
            textView.text = consigneeName
        }
    }
}
