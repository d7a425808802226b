/*
 * Lets the user find a supplier for the cross-box receiving details and return it to the calling
 * screen. Searches start from three places in the title bar: the right button (only with non-empty
 * text), every text change, and a barcode scan from ScanActivity under request code 1, whose
 * result is written into the search box first. The presenter reports results through
 * showSupplierResult, which either shows the empty state or replaces the adapter's list. Tapping a
 * row sends that item back under the "data" extra with RESULT_OK and closes the screen.
 */
package com.brilarix.pdascan.module.receivingmanagement

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.brilarix.baselibs.camera.ScanActivity
import com.brilarix.baselibs.widgets.CommonTitleLayout
import com.brilarix.pdascan.R
import com.brilarix.pdascan.adapter.CommonAdapter
import com.brilarix.pdascan.base.BaseBroadcastActivity
import com.brilarix.pdascan.module.receivingmanagement.contract.CrossDetailsSearchSupplierContract
import com.brilarix.pdascan.module.receivingmanagement.model.bean.CrossDetailsSearchSupplierBean
import com.brilarix.pdascan.module.receivingmanagement.model.bean.CrossDetailsSearchSupplierData
import com.brilarix.pdascan.module.receivingmanagement.presenter.CrossDetailsSearchSupplierPresenter
import com.hjq.toast.Toaster
import kotlinx.android.synthetic.main.activity_receiving_cross_details_search_supplier.*
import java.io.Serializable

/**
 * UseDes:交叉箱-收货详情-搜索界面
 */
class CrossDetailsSearchSupplierActivity : BaseBroadcastActivity<CrossDetailsSearchSupplierPresenter>(), CrossDetailsSearchSupplierContract.View {

    /**
     * This is kept as a field so that showSupplierResult can refill the same adapter that
     * initPresenter attaches to the RecyclerView.
     */
    private val adapter = CommonAdapter<CrossDetailsSearchSupplierData>()

    //标题
    override fun initView() {
        common_title.editTextView.requestFocus() //获取焦点
        common_title.setEditTextHint(R.string.str_search_no_content)
    }

    override fun initData() {
        common_title.setOnCommonTitleListener(object : CommonTitleLayout.OnCommonTitleListener {
            override fun onRightClick() {
                // Empty text only shows a toast, using the same string as the hint, and sends no
                // request.
                if (common_title.editText.isEmpty()) {
                    Toaster.show(getString(R.string.str_search_no_content))
                } else {
                    presenter.searchSupplier(common_title.editText)
                }
            }

            override fun onCenterClick() {
                startActivityForResult(Intent(this@CrossDetailsSearchSupplierActivity, ScanActivity::class.java), 1)
            }

            // No empty check is made here, so clearing the box also calls searchSupplier, with an
            // empty string.
            override fun onSearchTextChanged(text: String) {
                presenter.searchSupplier(text)
            }
        })
        common_title.addSearchTextWatcher()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_receiving_cross_details_search_supplier
    }

    override fun initPresenter() {
        super.initPresenter()
        recycler_view.apply {
            layoutManager = LinearLayoutManager(this@CrossDetailsSearchSupplierActivity)
            // The qualified this is needed because inside apply the bare name adapter refers to
            // the RecyclerView's own adapter property.
            adapter = this@CrossDetailsSearchSupplierActivity.adapter
        }
        this.adapter.apply {
            openLoadAnimation()
            isFirstOnly(false)
            //注册item点击事件
            setOnItemClickListener { _, _, position ->
                val bean = data[position] as Serializable
                setResult(RESULT_OK, Intent().apply {
                    putExtra("data", bean)
                })
                finish()
            }
        }

    }

    /**
     * A retry searches with an empty keyword rather than the text currently in the box.
     */
    override fun onRetry() {
        presenter.searchSupplier("")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled scans and results that come back without an Intent are ignored.
        if (resultCode != RESULT_OK || data == null) {
            return
        }
        val scanResults = data.getStringExtra("data")
        // Only request code 1, the one onCenterClick uses, is handled; any other code is read and
        // then dropped.
        when (requestCode) {
            1 -> {
                common_title.editText = scanResults
                // Selecting the whole scanned value means the next typed entry or scan replaces it
                // instead of being appended to it.
                common_title.editTextView.selectAll()
                common_title.editTextView.setSelectAllOnFocus(true)
                presenter.searchSupplier(common_title.editText)
            }
        }
    }


    override fun getStatusTargetView(): View {
        return recycler_view
    }

    override fun createPresenter(): CrossDetailsSearchSupplierPresenter {
        return CrossDetailsSearchSupplierPresenter()
    }

    override fun showSupplierResult(data: CrossDetailsSearchSupplierBean) {
        // When the list is empty the adapter is not cleared, so it still holds any earlier
        // results.
        if (data.list.isEmpty()) {
            showEmptyState()
        } else {
            adapter.replaceData(data.list)
            dismissAll()
        }
    }
}
