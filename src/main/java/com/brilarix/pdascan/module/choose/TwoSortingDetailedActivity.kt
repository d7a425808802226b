/*
 * Shows one sorted item's details, received as a serialized TwoSortingDetails in the "details"
 * extra, and submits them. initPresenter reads the extra and builds the list with an inflated
 * header view. initView then fills the header texts and hands showList to the adapter, so it needs
 * those fields set first. The toolbar's single "确认" menu item sends every field plus the list to
 * the presenter. onSubmitSuccess goes back to the previous screen.
 */
package com.brilarix.pdascan.module.choose

import android.content.Context
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.brilarix.pdascan.R
import com.brilarix.pdascan.adapter.CommonAdapter
import com.brilarix.pdascan.base.BaseBroadcastActivity
import com.brilarix.pdascan.module.choose.contract.TwoSortingDetailedContract
import com.brilarix.pdascan.module.choose.model.bean.TwoSortingDetails
import com.brilarix.pdascan.module.choose.presenter.TwoSortingDetailedPresenter
import com.hjq.toast.Toaster
import kotlinx.android.synthetic.main.activity_two_sorting_detailed.*
import kotlinx.android.synthetic.main.head_two_sorting_detailed.view.*

class TwoSortingDetailedActivity : BaseBroadcastActivity<TwoSortingDetailedPresenter>(),
        TwoSortingDetailedContract.View {
    override fun getLayoutId(): Int {
        return R.layout.activity_two_sorting_detailed
    }

    override fun createPresenter(): TwoSortingDetailedPresenter {
        return TwoSortingDetailedPresenter()
    }

    // Filled from the intent in initPresenter. initView and the submit action both read it.
    lateinit var details: TwoSortingDetails
    lateinit var adapter: CommonAdapter<TwoSortingDetails.ShowListBean>
    lateinit var context: Context
    // The list's header row, which holds the barcode and name texts.
    lateinit var view: View
    override fun initView() {
        // The barcode is inserted into the two_sorting_order_num format string.
        view.tv_order_num.text = String.format(
                getString(R.string.two_sorting_order_num),
                details.itemBarcode
        )
        view.tv_goods_name.text = String.format(
                getString(R.string.two_sorting_goods_name),
                details.itemName
        )
        adapter.setNewData(details.showList)
    }

    override fun initData() {
        // Any menu item click submits, and there is only the one item added in
        // onCreateOptionsMenu. The handler returns false, so the click is reported as not
        // consumed.
        toolbar.setOnMenuItemClickListener {
            presenter.submitTwoSorting(
                    details.itemBarcode,
                    details.itemName,
                    details.moveCode,
                    details.moveID,
                    details.waveDocCode,
                    details.waveDocId,
                    details.showList
            )
            false
        }
    }

    override fun onSubmitSuccess() {
        onBackPressed()
    }

    override fun initPresenter() {
        super.initPresenter()
        // Without the extra, the screen shows an error toast and backs out instead of reading it.
        if (intent.hasExtra("details")) {
            details = intent.getSerializableExtra("details") as TwoSortingDetails
        } else {
            Toaster.show(getString(R.string.error_data))
            onBackPressed()
        }
        context = this
        setupToolbarWithBack(toolbar, getString(R.string.str_re_menu))
        rv_sorting_detailed.layoutManager = LinearLayoutManager(this)
        adapter = CommonAdapter()
        // Inflated with no parent and then added as the adapter's header, before the adapter is
        // attached to the RecyclerView.
        view = layoutInflater.inflate(R.layout.head_two_sorting_detailed, null)
        adapter.addHeaderView(view)
        rv_sorting_detailed.adapter = adapter
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The action always shows in the toolbar rather than in the overflow menu.
        menu.add("确认").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        return super.onCreateOptionsMenu(menu)
    }
}
