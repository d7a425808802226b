/*
 * Runs a two-step secondary-sorting lookup driven by the scanner's Enter key. An order number
 * entered in the first field is sent to the presenter, and showTwoSorting stores the returned
 * TwoSorting, reveals the data panel and moves focus to the barcode field. A barcode entered there
 * is sent with that stored record's move and wave fields. The details that come back open
 * TwoSortingDetailedActivity. resetInputs returns the screen to its first step on resume and after
 * errors.
 */
package com.brilarix.pdascan.module.choose

import android.content.Context
import android.content.Intent
import android.view.KeyEvent
import android.view.View
import com.brilarix.baselibs.utils.ActivityUtils
import com.brilarix.baselibs.utils.BaseOnKeyListener
import com.brilarix.baselibs.utils.OnDebouncedClickListener
import com.brilarix.pdascan.R
import com.brilarix.pdascan.base.BaseBroadcastActivity
import com.brilarix.pdascan.module.choose.contract.TwoSortingContract
import com.brilarix.pdascan.module.choose.model.bean.TwoSorting
import com.brilarix.pdascan.module.choose.model.bean.TwoSortingDetails
import com.brilarix.pdascan.module.choose.presenter.TwoSortingPresenter
import com.brilarix.pdascan.utils.ScannerUtils
import com.hjq.toast.Toaster
import kotlinx.android.synthetic.main.activity_two_sorting.*

class TwoSortingActivity : BaseBroadcastActivity<TwoSortingPresenter>(), TwoSortingContract.View {
    // Assigned only in showTwoSorting. The barcode handler reads it, so an order lookup must
    // succeed before a barcode is submitted.
    lateinit var twoSorting: TwoSorting
    // Assigned in initPresenter. The scan buttons and the details intent use it.
    lateinit var context: Context


    override fun getLayoutId(): Int {
        return R.layout.activity_two_sorting
    }

    override fun createPresenter(): TwoSortingPresenter {
        return TwoSortingPresenter()
    }

    override fun initView() {
    }

    override fun initData() {
        // An empty order number only shows a toast, and no request is sent.
        et_returnOrderNumber.setOnKeyListener(object : BaseOnKeyListener() {
            override fun onEnterKey(v: View?, keyCode: Int, event: KeyEvent?) {
                if (et_returnOrderNumber.text.toString().isEmpty()) {
                    Toaster.show("拣货单号不能为空")
                } else {
                    presenter.loadTwoSorting(et_returnOrderNumber.text.toString())
                }
            }
        })
        et_code.setOnKeyListener(object : BaseOnKeyListener() {
            override fun onEnterKey(v: View?, keyCode: Int, event: KeyEvent?) {
                if (et_code.text.toString().isEmpty()) {
                    Toaster.show("商品条码不能为空")
                } else {
                    presenter.loadSortingDetails(
                        twoSorting.moveCode,
                        twoSorting.moveID, twoSorting.waveDocCode, twoSorting.waveDocId,
                        et_code.text.toString()
                    )
                }
            }
        })
        // Both scan icons start the same scanner.
        iv_scan1.setOnClickListener(object : OnDebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                ScannerUtils.startScan(context)
            }
        })
        iv_scan2.setOnClickListener(object : OnDebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                ScannerUtils.startScan(context)
            }
        })
    }

    // Besides the base setup, this fills context and the toolbar here, before any listener can use
    // them.
    override fun initPresenter() {
        super.initPresenter()
        context = this
        setupToolbarWithBack(toolbar, getString(R.string.two_sorting))
    }

    override fun showTwoSorting(data: TwoSorting) {
        twoSorting = data
        ll_data.visibility = View.VISIBLE
        et_code.requestFocus()
    }

    override fun showTwoSortingDetails(data: TwoSortingDetails) {
        ActivityUtils.startActivity(
            Intent(context, TwoSortingDetailedActivity::class.java).putExtra(
                "details",
                data
            )
        )
    }

    // Passing true keeps the typed order number but clears the barcode and hides the panel, so the
    // user can press Enter on the order number again.
    override fun showError() {
        resetInputs(true)
    }

    // Returning to this screen, for example from the details screen, clears both fields and starts
    // over at the order number.
    override fun onResume() {
        super.onResume()
        resetInputs(false)
    }

    // Passing false also clears the order number. Either way, the barcode is cleared, the panel is
    // hidden and focus goes back to the order-number field.
    private fun resetInputs(all: Boolean) {
        if (!all) et_returnOrderNumber.text!!.clear()
        et_code.text!!.clear()
        ll_data.visibility = View.GONE
        et_returnOrderNumber.requestFocus()
    }
}
