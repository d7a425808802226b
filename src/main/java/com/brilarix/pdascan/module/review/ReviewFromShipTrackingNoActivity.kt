/*
 * Collects a tracking number for a shipment review and submits it. The "data" string from the
 * launching intent is kept, and pressing Enter in the field sends that string together with the
 * typed text to the presenter. When the presenter calls showSubmitSuccess, the screen closes.
 */
package com.brilarix.pdascan.module.review

import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import com.brilarix.baselibs.utils.BaseOnKeyListener
import com.brilarix.pdascan.R
import com.brilarix.pdascan.base.BaseBroadcastActivity
import com.brilarix.pdascan.module.review.contract.ReviewFromShipTrackingNoContract
import com.brilarix.pdascan.module.review.presenter.ReviewFromShipTrackingNoPresenter
import com.hjq.toast.Toaster

/**
 * @desc 发运复核扫描快递单号页面
 */
class ReviewFromShipTrackingNoActivity :
    BaseBroadcastActivity<ReviewFromShipTrackingNoPresenter>(), ReviewFromShipTrackingNoContract.View {

    /**
     * Taken from the launching intent's "data" extra in initView; if the extra is absent, an empty
     * string is sent in its place.
     */
    private var trackingNo: String? = null

    override fun getLayoutId(): Int = R.layout.activity_review_from_ship_check_tracking_no

    override fun createPresenter(): ReviewFromShipTrackingNoPresenter {
        return ReviewFromShipTrackingNoPresenter()
    }

    override fun initView() {
        setupToolbarWithBack(
            findViewById<Toolbar>(R.id.toolbar),
            getString(R.string.str_review_ship)
        )
        trackingNo = intent?.getStringExtra("data")
        findViewById<EditText>(R.id.et_tracking_no).requestFocus()
    }

    override fun initData() {
        findViewById<EditText>(R.id.et_tracking_no).setOnKeyListener(object : BaseOnKeyListener() {
            override fun onEnterKey(v: View?, keyCode: Int, keyEvent: KeyEvent?) {
                // An empty field only shows a toast. The check is on the raw text, so a field that
                // holds only spaces is still submitted.
                if (findViewById<EditText>(R.id.et_tracking_no).text.isEmpty()) {
                    Toaster.show("请扫描或者输入快递单号")
                } else {
                    presenter.submitTrackingNo(
                        trackingNo ?: "",
                        findViewById<EditText>(R.id.et_tracking_no).text.toString()
                    )
                }
            }
        })
    }

    override fun showSubmitSuccess() {
        finish()
    }

}
