/*
 * Shows a bottom sheet that lists not-reviewed items in a vertical RecyclerView, with its height
 * capped at 70% of the window. The items come in through the two-argument constructor. onCreate
 * rounds the corners of the top view, attaches the lazily built adapter, and fills it with
 * info.list.
 */
package com.brilarix.pdascan.module.review

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brilarix.pdascan.R
import com.brilarix.pdascan.adapter.ReviewFromNotReviewAdapter
import com.brilarix.pdascan.module.review.model.bean.NotReviewBean
import com.brilarix.pdascan.module.review.model.bean.TaskList
import com.lxj.xpopup.core.BottomPopupView
import com.lxj.xpopup.util.XPopupUtils
import com.qmuiteam.qmui.layout.QMUILinearLayout

public class ReviewBottomPopupDialogView(context: Context) : BottomPopupView(context) {
    private lateinit var info:TaskList<NotReviewBean>
    private val mAdapter: ReviewFromNotReviewAdapter by lazy { ReviewFromNotReviewAdapter() }
    /**
     * Only this constructor sets the lateinit info, and onCreate reads it. The popup must
     * therefore be built with this constructor, or onCreate throws
     * UninitializedPropertyAccessException.
     */
    constructor(context: Context,info:TaskList<NotReviewBean>): this(context){
        this.info=info
    }

    override fun getImplLayoutId(): Int {
        return R.layout.recycler_view
    }

    override fun getMaxHeight(): Int {
        // The popup height is capped at 70% of the value XPopupUtils.getWindowHeight returns.
        return (XPopupUtils.getWindowHeight(context)*0.70f).toInt()
    }

    override fun onCreate() {
        super.onCreate()
        val imageView=findViewById<QMUILinearLayout>(R.id.sheetTopView)
        imageView.setRadius(30, 3)
        val recyclerView=findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.apply {
            layoutManager=LinearLayoutManager(recyclerView.context)
            adapter=this@ReviewBottomPopupDialogView.mAdapter
        }
        mAdapter.replaceData(info.list)
    }

}
