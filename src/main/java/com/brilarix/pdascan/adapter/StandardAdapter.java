/*
 * Binds standard receiving rows and colors the status by whether it names a partial receipt.
 */
package com.brilarix.pdascan.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brilarix.pdascan.R;
import com.brilarix.pdascan.module.receivingmanagement.model.bean.StandardReceiving;

/**
 * 标准收货adapter
 */

public class StandardAdapter extends BaseQuickAdapter<StandardReceiving, BaseViewHolder> {

    public StandardAdapter() {
        super(R.layout.receiving_item_standard);
    }

    @Override
    protected void convert(BaseViewHolder helper, StandardReceiving item) {
        helper.setText(R.id.tv_asn_no, item.getCode())
                .setText(R.id.tv_status, item.getStatus())
                .setText(R.id.tv_company, item.getName())
                .setText(R.id.tv_quantity, item.getQuantity());
        // getStatus must not be null, since contains is called on it. A status that contains the
        // partial-receipt text is shown blue and any other status gray; both branches set a color
        // because recycled rows keep the last one.
        if (item.getStatus().contains(mContext.getString(R.string.str_receipt_status_part))) {
            helper.setTextColor(R.id.tv_status, Color.parseColor("#4A6DBA"));
        } else {
            helper.setTextColor(R.id.tv_status, Color.parseColor("#999999"));
        }
    }
}
