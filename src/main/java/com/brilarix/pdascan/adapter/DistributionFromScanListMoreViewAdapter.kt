/*
 * Reuses the standard receiving row layout for package details by hiding its status and quantity
 * views. Only the code (package number) and the name (inventory location) are filled in, and the
 * name is tinted #517EF3.
 */
package com.brilarix.pdascan.adapter

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.brilarix.pdascan.R
import com.brilarix.pdascan.dpc.distribution.model.bean.PackageDetailsInfo

class DistributionFromScanListMoreViewAdapter : BaseQuickAdapter<PackageDetailsInfo, BaseViewHolder>(R.layout.receiving_item_standard) {

    override fun convert(holder: BaseViewHolder, packageDetailsInfo: PackageDetailsInfo?) {
        holder.setGone(R.id.tvStandardStatus, false)
        holder.setGone(R.id.tvStandardQuantity, false)
        holder.setText(R.id.tvStandardCode, packageDetailsInfo?.packageNo)
        holder.setText(R.id.tvStandardName, packageDetailsInfo?.inventoryLocation)
        holder.setTextColor(R.id.tvStandardName,Color.parseColor("#517EF3"))
    }

}
