/*
 * Bottom popup that shows a list of strings under an optional title, opened with the item name and
 * SN code list of a tapped row. The three-argument constructor stores both values. onCreate then
 * rounds the content corners, binds the list to its adapter and sets the title.
 */
package com.brilarix.pdascan.module.receivingmanagement

import android.content.Context
import android.text.TextUtils
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brilarix.pdascan.R
import com.brilarix.pdascan.adapter.ReceivingFromNoTaskDetailsListMoreViewAdapter
import com.lxj.xpopup.core.BottomPopupView
import com.lxj.xpopup.util.XPopupUtils
import com.qmuiteam.qmui.layout.QMUILinearLayout

/**
 *  无任务下 详情
 *
 */
class ReceivingFromNoTaskDetailsListMoreView : BottomPopupView {

    private var title: String? = null

    /**
     * Set only by the three-argument constructor. A popup built with the one-argument constructor
     * throws UninitializedPropertyAccessException when onCreate reads it.
     */
    private lateinit var info: List<String>

    private val mAdapter: ReceivingFromNoTaskDetailsListMoreViewAdapter by lazy {
        ReceivingFromNoTaskDetailsListMoreViewAdapter()
    }



    constructor(context: Context) : super(context)

    constructor(context: Context, title: String?, info: List<String>) : this(context) {
        this.title = title
        this.info = info
    }

    override fun getMaxHeight(): Int {
        // Caps the popup at 70% of the window height from XPopupUtils, e.g. 1920 gives 1344.
        return (XPopupUtils.getWindowHeight(context) * .7f).toInt()
    }

    override fun onCreate() {
        super.onCreate()
        //圆角，底部不显示圆角
        findViewById<QMUILinearLayout>(R.id.xpopup_content).setRadius(30, 3)
        findViewById<RecyclerView>(R.id.recycler_view).run {
            layoutManager = LinearLayoutManager(this.context)
            adapter = mAdapter
        }
        // The strings are loaded once, when the popup is created, so info has to be set before
        // show.
        mAdapter.replaceData(info)
        findViewById<TextView>(R.id.tv_flight_number).let {
            // A null or empty title leaves the text that the layout already shows.
            if (!TextUtils.isEmpty(title)){
                it.text = title
            }
        }

    }

    override fun getImplLayoutId(): Int {
        // Content layout hosted inside the bottom popup container.
        return R.layout.recycler_view
    }
}
