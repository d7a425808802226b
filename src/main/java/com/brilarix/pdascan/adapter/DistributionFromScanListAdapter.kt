/*
 * Binds package summary entries into rows of consignee name, consignee address and scanned over
 * total package count, such as 2/5.
 */
package com.brilarix.pdascan.adapter

import android.text.TextUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.brilarix.pdascan.R
import com.brilarix.pdascan.dpc.distribution.model.bean.PackageInfoBean

class DistributionFromScanListAdapter : BaseQuickAdapter<PackageInfoBean, BaseViewHolder>(R.layout.item_distribution_from_scan_list) {
    override fun convert(holder: BaseViewHolder, packageInfo: PackageInfoBean?) {
        holder.setText(R.id.tv_item_distribution_from_scan_tel, packageInfo?.consigneeName)
        holder.setText(R.id.tv_item_distribution_from_scan_receipts, "${packageInfo?.scannedPackageNum}/${packageInfo?.totalPackageNum}")
        holder.setText(R.id.tv_item_distribution_from_scan_city, packageInfo?.consigneeAddress)

        // 总件数为0时隐藏
        if (TextUtils.equals(packageInfo?.totalPackageNum, "0")) {
            holder.setGone(R.id.iv_item_more, false)
        } else {
            holder.setGone(R.id.iv_item_more, true)
        }

    }
}
