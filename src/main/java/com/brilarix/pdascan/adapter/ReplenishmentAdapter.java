/*
 * Binds replenishment rows: each field is formatted into a string resource template, and two of
 * the fields get a colored tail through highlightText.
 */
package com.brilarix.pdascan.adapter;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brilarix.pdascan.R;
import com.brilarix.pdascan.module.replenishmentmanagement.model.bean.ReplenishmentList;

/**
 * 补货管理Adapter
 */
public class ReplenishmentAdapter extends BaseQuickAdapter<ReplenishmentList, BaseViewHolder> {
    public ReplenishmentAdapter() {
        super(R.layout.layout_listitem_replenishment);
    }


    /**
     * Colors the characters from start to the end of str with the given color. start must lie
     * within 0..str.length() or setSpan throws, and Color.parseColor throws on a color it cannot
     * parse.
     */
    private SpannableString highlightText(String str, int start, String color) {

        SpannableString spannableString = new SpannableString(str);
        //再构造一个改变字体颜色的Span
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor(color));
        //将这个Span应用于指定范围的字体
        spannableString.setSpan(span, start, str.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return spannableString;
    }


    @Override
    protected void convert(BaseViewHolder helper, ReplenishmentList item) {
        // The offsets count characters of the formatted text: here everything from index 2 on is
        // drawn in #333333, and the quantity line below starts at index 6. If a template's leading
        // text changes, a different part of the line gets colored.
        helper.setText(R.id.tv_warehouse, highlightText(String.format(mContext.getString(R.string.str_replenishment_warehouse), item.getWarehouseAreaCode()), 2, "#333333"));
        helper.setText(R.id.tv_location_zone, String.format(mContext.getString(R.string.str_replenishment_location_zone), item.getToLocationZone()));
        helper.setText(R.id.tv_location_code, String.format(mContext.getString(R.string.str_replenishment_location_code), item.getToLocationCode()));
        helper.setText(R.id.tv_out_warehouse_num, String.format(mContext.getString(R.string.str_replenishment_out_warehouse_num), item.getFromLocation()));

        helper.setText(R.id.tv_quantiy_bu, highlightText(String.format(mContext.getString(R.string.str_replenishment_quantity_bu), item.getQuantiyBu()), 6, "#333333"));


    }
}
