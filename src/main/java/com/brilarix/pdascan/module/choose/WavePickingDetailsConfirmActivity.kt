/*
 * Shows the pick-and-send breakdown for a PickSendInfo passed in the "data" extra and confirms it.
 * initView sends the info to the presenter, whose answer arrives in showPickSendInfo and fills the
 * header and list. Back and the toolbar item both call confirmPicking, and onSubmitSuccess hands
 * the returned OPDetailEntity back to the caller as RESULT_OK. Back never closes the screen by
 * itself; it closes through onClose or onSubmitSuccess.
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
import androidx.recyclerview.widget.RecyclerView

import com.brilarix.baselibs.base.BaseMvpActivity
import com.brilarix.pdascan.R
import com.brilarix.pdascan.adapter.PickSendAdapter
import com.brilarix.pdascan.module.choose.contract.WavePickingDetailsConfirmContract
import com.brilarix.pdascan.module.choose.model.bean.OPDetailEntity
import com.brilarix.pdascan.module.choose.model.bean.PickSendInfo
import com.brilarix.pdascan.module.choose.presenter.WavePickingDetailsConfirmPresenter

/**
 * Shows the pick-and-send breakdown for one picked line, loaded on open. Back or confirm
 * confirms the pick and returns the next detail as RESULT_OK.
 */
class WavePickingDetailsConfirmActivity : BaseMvpActivity<WavePickingDetailsConfirmPresenter>(), WavePickingDetailsConfirmContract.View {

    /**
     * Created on first use in initPresenter, where the header view is attached.
     */
    private val pickSendAdapter: PickSendAdapter by lazy {
        PickSendAdapter()
    }

    private var itemNameView: AppCompatTextView? = null
    private var itemCodeView: AppCompatTextView? = null

    /**
     * Set in initView; until then the confirm actions do nothing.
     */
    private var pickSendInfo:PickSendInfo? = null

    /**
     * Finishes without setting a result, so the caller sees RESULT_CANCELED and keeps its current
     * detail.
     */
    override fun onClose() {
        finish()
    }

    /**
     * details may be null; the caller then skips showNextDetail.
     */
    override fun onSubmitSuccess(details: OPDetailEntity?) {
        setResult(Activity.RESULT_OK, Intent().putExtra("data", details))
        finish()
    }

    override fun initView() {
        setupToolbarWithBack(findViewById(R.id.toolbar), getString(R.string.str_re_menu))
        pickSendInfo = intent.getSerializableExtra("data") as PickSendInfo
        // The !! assumes the caller always supplies the extra, as WavePickingDetailsActivity does.
        presenter.loadPickSendInfo(pickSendInfo!!)
    }

    override fun initData() {
       findViewById<RecyclerView>(R.id.recycler_view).run {
           addItemDecoration(DividerItemDecoration(this@WavePickingDetailsConfirmActivity, DividerItemDecoration.VERTICAL))
           layoutManager = LinearLayoutManager(this@WavePickingDetailsConfirmActivity)
           adapter = pickSendAdapter
           pickSendAdapter.openLoadAnimation()
           pickSendAdapter.isFirstOnly(false)
       }
    }

    override fun initPresenter() {
        super.initPresenter()
        // The header is inflated before initView loads, so showPickSendInfo can fill in the item
        // name and code.
        val headerView = LayoutInflater.from(this).inflate(R.layout.header_item_pick_send, null)
        itemNameView = headerView.findViewById(R.id.tv_pick_send_item_name)
        itemCodeView = headerView.findViewById(R.id.tv_pick_send_item_code)
        pickSendAdapter.addHeaderView(headerView)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_wave_picking_details_confirm
    }

    override fun onRetry() {
        initView()
    }

    override fun createPresenter(): WavePickingDetailsConfirmPresenter {
        return WavePickingDetailsConfirmPresenter()
    }

    override fun getStatusTargetView(): View {
        return findViewById(R.id.recycler_view)
    }

    /**
     * Doesn't call super: back submits the confirmation instead of closing the screen.
     */
    override fun onBackPressed() {
        pickSendInfo?.run {
            presenter.confirmPicking(this)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        super.onCreateOptionsMenu(menu)
        val inflater = menuInflater
        inflater.inflate(R.menu.menu_toolbar_right, menu)
        menu?.findItem(R.id.menu_right)?.title = "确认"
        return true
    }

    /**
     * Returns true for every item; only menu_right triggers confirmation.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        super.onOptionsItemSelected(item)
        if (item.itemId == R.id.menu_right){
            pickSendInfo?.run {
                presenter.confirmPicking(this)
            }
        }
        return true
    }

    /**
     * A null list leaves the rows already shown in place.
     */
    override fun showPickSendInfo(info: PickSendInfo?) {
        itemNameView?.text = info?.itemName
        itemCodeView?.text = info?.itemCode
        info?.list?.run {
            pickSendAdapter.replaceData(this)
        }
    }
}
