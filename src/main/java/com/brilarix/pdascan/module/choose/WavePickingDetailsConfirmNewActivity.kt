/*
 * Shows one picking-and-shipping record and lets the user confirm it. The record arrives as a
 * serialized extra under "data" and goes to the presenter to load. The presenter answers through
 * showPickSendInfo, which fills a header and a list adapter. Confirming, either from the toolbar
 * item or with the back key, goes through presenter.confirmPicking. The presenter's reply,
 * returnResult, hands a WavePickingListItemEntity back to the caller and closes the page.
 */
package com.brilarix.pdascan.module.choose

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.brilarix.pdascan.R
import com.brilarix.pdascan.adapter.PickSendAdapter
import com.brilarix.pdascan.base.BaseBroadcastActivity
import com.brilarix.pdascan.module.choose.contract.WavePickingDetailsConfirmNewContract
import com.brilarix.pdascan.module.choose.model.bean.PickSendInfo
import com.brilarix.pdascan.module.choose.model.bean.WavePickingListItemEntity
import com.brilarix.pdascan.module.choose.presenter.WavePickingDetailsConfirmNewPresenter
import kotlinx.android.synthetic.main.activity_wave_picking_details_confirm.*

class WavePickingDetailsConfirmNewActivity : BaseBroadcastActivity<WavePickingDetailsConfirmNewPresenter>(),
    WavePickingDetailsConfirmNewContract.View {

    // One adapter serves the whole page: initPresenter adds a header view to it, and
    // showPickSendInfo fills its rows.
    private val mAdapter by lazy { PickSendAdapter() }
    private var lotTv: AppCompatTextView? = null
    private var remarkTv: AppCompatTextView? = null
    private var itemCodeTv: AppCompatTextView? = null
    private var itemNameTv: AppCompatTextView? = null
    // Stays null if the extra holds nothing; then loading, back and confirm do nothing.
    private var pickSendInfo: PickSendInfo? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_wave_picking_details_confirm
    }

    override fun finishPage() {
        finish()
    }

    override fun initView() {
        setupToolbarWithBack(toolbar, getString(R.string.str_re_menu))

        // Retry also runs this line, which reads the same intent extra again.
        pickSendInfo = intent?.getSerializableExtra("data") as PickSendInfo
        pickSendInfo?.let {
            presenter.loadPickSendInfo(it)
        }
    }

    override fun initData() {
        recycler_view.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))

        recycler_view.layoutManager = LinearLayoutManager(this)
        recycler_view.adapter = mAdapter
        mAdapter.openLoadAnimation()
        // With false, rows animate each time they scroll into view, not only the first time.
        mAdapter.isFirstOnly(false)
    }

    override fun initPresenter() {
        super.initPresenter()
        // The header's text views stay null until this runs, and showPickSendInfo writes to them
        // through safe calls.
        val header = LayoutInflater.from(this).inflate(R.layout.header_item_pick_send, null)
        itemNameTv = header.findViewById(R.id.itemNameTv)
        itemCodeTv = header.findViewById(R.id.itemCodeTv)
        remarkTv = header.findViewById(R.id.remarkTv)
        lotTv = header.findViewById(R.id.lotTv)
        // The header layout may hide these two fields by default, and this page shows both.
        remarkTv?.visibility = View.VISIBLE
        lotTv?.visibility = View.VISIBLE
        mAdapter.addHeaderView(header)
    }

    override fun onRetry() {
        // Retry reruns initView, which resets the toolbar and loads the same info again.
        initView()
    }

    override fun returnResult(result: WavePickingListItemEntity) {
        // The caller reads the confirmed entity from the "data" extra, the same key this page
        // reads its input from.
        setResult(Activity.RESULT_OK, Intent().putExtra("data", result))
        finish()
    }

    // super is never called, so back only asks the presenter to confirm; the page closes only when
    // the presenter finishes it.
    override fun onBackPressed() {
        pickSendInfo?.let {
            presenter.confirmPicking(it)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        super.onCreateOptionsMenu(menu)
        menuInflater.inflate(R.menu.menu_toolbar_right, menu)
        val item = menu?.findItem(R.id.menu_right)
        item?.setTitle("确认")
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Returns true for every item, so no menu selection is passed on to other handlers.
        super.onOptionsItemSelected(item)
        when (item.itemId) {
            R.id.menu_right ->
                pickSendInfo?.let {
                    presenter.confirmPicking(it)
                }
            else -> {
            }
        }
        return true
    }

    override fun getStatusTargetView(): View {
        return recycler_view
    }

    override fun createPresenter(): WavePickingDetailsConfirmNewPresenter {
        return WavePickingDetailsConfirmNewPresenter()
    }

    /**
     * 展示拣货发货详情
     *
     * @param result 拣货发货信息
     */
    override fun showPickSendInfo(result: PickSendInfo) {
        // Name and lot come from the record passed in the intent, while code and rows come from
        // the presenter's result.
        itemNameTv?.text = this.pickSendInfo?.itemName
        itemCodeTv?.text = result.itemCode
        lotTv?.text = this.pickSendInfo?.lot
        // A null list leaves the existing rows unchanged.
        result.list?.let {
            mAdapter.replaceData(it)
        }

    }
}
