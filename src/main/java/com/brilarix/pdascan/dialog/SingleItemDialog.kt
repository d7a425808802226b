/*
 * A bottom popup that lists ItemIdNameInfo entries, with a search box that filters them by name as
 * the user types. Callers chain setItems and setSelectListener before showing it. onCreate fills
 * the list from items, and each text change rebuilds the shown list from that same source. Tapping
 * a row reports it to the listener and also closes the popup when XPopup's auto-dismiss is on.
 */
package com.brilarix.pdascan.dialog

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.brilarix.baselibs.utils.KeyboardUtils
import com.brilarix.pdascan.R
import com.brilarix.pdascan.module.receivingmanagement.model.bean.ItemIdNameInfo
import com.lxj.xpopup.core.BottomPopupView
import com.lxj.xpopup.widget.VerticalRecyclerView

class SingleItemDialog(context: Context) : BottomPopupView(context) {
    private var items: List<ItemIdNameInfo> = emptyList()
    /**
     * Reused for every non-empty search and handed to the adapter, which is why it is cleared
     * before each rebuild.
     */
    private lateinit var searchResultsList: ArrayList<ItemIdNameInfo>
    private var selectListener: OnSelectListener? = null

    private fun onCloseClick(view: View) {
        dismiss()
    }

    private fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        if (selectListener != null) {
            // While a search is active the adapter holds the filtered list, so position and item
            // refer to the shown rows, not to items.
            val info: ItemIdNameInfo = adapter.getItem(position) as ItemIdNameInfo
            selectListener?.onSelect(position, info)
        }
        if (popupInfo.autoDismiss) dismiss()
    }

    override fun onDismiss() {
        super.onDismiss()
        // Closes the soft keyboard that the search box may have opened.
        KeyboardUtils.hideSoftInput(this)
    }

    private var adapter: SingleItemDialogAdapter? = null


    /**
     * Read by onCreate and by each search, but a list that has already been created only shows new
     * items after the search text changes.
     */
    fun setItems(items: List<ItemIdNameInfo>): SingleItemDialog {
        this.items = items
        return this
    }

    fun setSelectListener(selectListener: OnSelectListener): SingleItemDialog {
        this.selectListener = selectListener
        return this
    }

    override fun onCreate() {
        super.onCreate()
        searchResultsList = ArrayList()
        getChildView<EditText>(R.id.et_search).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                // Empty text restores the full list. Otherwise the match is a case-sensitive
                // substring test on name: with names A1 and B1, typing 1 shows both and typing A
                // shows only A1. An entry equal to one already added is skipped.
                if (TextUtils.isEmpty(text)) {
                    adapter?.replaceData(items)
                } else {
                    searchResultsList.clear()
                    items.forEach {
                        if (it.name.contains(text!!)) {
                            if (!searchResultsList.contains(it)) {
                                searchResultsList.add(it)
                            }
                        }
                    }
                    adapter?.replaceData(searchResultsList)
                }
            }

            override fun afterTextChanged(editable: Editable?) {

            }
        })

        getChildView<TextView>(R.id.tv_close).setOnClickListener(this@SingleItemDialog::onCloseClick)
        getChildView<VerticalRecyclerView>(R.id.rv_items).layoutManager =
            LinearLayoutManager(context)
        adapter = SingleItemDialogAdapter()
        adapter!!.setOnItemClickListener(this::onItemClick)
        getChildView<VerticalRecyclerView>(R.id.rv_items).adapter = adapter
        adapter?.replaceData(items)
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_single_item
    }

    // 缓存已查找过的子 View
    private val views = mutableMapOf<Int, View>()
    fun <T : View> getChildView(id: Int): T {
        if (views[id] == null) {
            val view = findViewById<T>(id)
            if (view != null) views[id] = view
        }
        return views[id] as T
    }

}
