/*
 * Binds each ItemIdNameInfo to the XPopup text row layout as plain centered text. The check mark
 * and image views are hidden, and the name fills the center text, which is left blank when the
 * item is null.
 */
package com.brilarix.pdascan.dialog

import android.view.Gravity
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.brilarix.pdascan.R
import com.brilarix.pdascan.module.receivingmanagement.model.bean.ItemIdNameInfo

class SingleItemDialogAdapter :
    BaseQuickAdapter<ItemIdNameInfo, BaseViewHolder>(R.layout._xpopup_adapter_text_match) {
    override fun convert(helper: BaseViewHolder, item: ItemIdNameInfo?) {
        helper.setGone(R.id._xpopup_image_match_check, false)
        helper.setGone(R.id._xpopup_image_match_image, false)
        val match = helper.getView<TextView>(R.id._xpopup_center_text)
        match.gravity = Gravity.CENTER
        helper.setText(R.id._xpopup_center_text, item?.name)
    }
}
