/*
 * Binds rows awaiting review and decides which of two action buttons each row shows.
 * setPermissions turns two permission codes into flags by checking the logged-in user's function
 * list, and convert reads those flags on every bind. updateReviewQuantity and removeItem change
 * the data by index.
 */
package com.brilarix.pdascan.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brilarix.baselibs.utils.AppManager;
import com.brilarix.pdascan.R;
import com.brilarix.pdascan.module.choose.model.bean.OneShotShowReviewData;

import java.math.BigDecimal;
import java.util.List;

/**
 *  待复核adapter
 */

public class UnreviewDataAdapter extends BaseQuickAdapter<OneShotShowReviewData, BaseViewHolder> {

    /**
     * Both flags start false, so no button shows until setPermissions grants one.
     */
    private boolean firstActionAllowed;
    private boolean secondActionAllowed;

    public UnreviewDataAdapter() {
        super(R.layout.adapter_unreivew_data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OneShotShowReviewData item) {
        // Registers both buttons for child clicks, so a tap reaches the adapter's item-child click
        // listener with this row's position.
        helper.setText(R.id.tv_order_unit_num,"运单号："+item.code)
                .setText(R.id.tv_article_num,item.itemBarcode)
                .setText(R.id.tv_reveiw_quantity,item.reViewQuantity.toString())
                .addOnClickListener(R.id.btn_bj,R.id.btn_setOff);

        // btn_bj wins whenever the first action is allowed, even when the second one is too;
        // btn_setOff shows only when the second action alone is allowed.
        if(firstActionAllowed && secondActionAllowed){
            helper.setVisible(R.id.btn_bj,true);
            helper.setVisible(R.id.btn_setOff,false);
        }else if(firstActionAllowed){
            helper.setVisible(R.id.btn_bj,true);
            helper.setVisible(R.id.btn_setOff,false);
        }else if(secondActionAllowed){
            helper.setVisible(R.id.btn_bj,false);
            helper.setVisible(R.id.btn_setOff,true);
        }else {
            helper.setVisible(R.id.btn_bj,false);
            helper.setVisible(R.id.btn_setOff,false);
        }

    }

    /**
     * If either code is empty, nothing changes and the old flags stay. The method does not redraw,
     * so call it before data arrives or notify afterwards.
     */
    public void setPermissions(String first,String second){
        if(!TextUtils.isEmpty(first)&&!TextUtils.isEmpty(second)){
            if (hasPermission(first)){
                firstActionAllowed = true;
            }else {
                firstActionAllowed = false;
            }
            if (hasPermission(second)){
                secondActionAllowed = true;
            }else {
                secondActionAllowed = false;
            }
        }
    }

    private boolean hasPermission(String permission){
        // An empty code counts as granted.
        if(TextUtils.isEmpty(permission)){
            return true;
        }
        List<String> permissionsList = AppManager.getInstance().getUser().functionList;
        if(null != permissionsList && permissionsList.contains(permission)){
            return true;
        }
        return false;
    }

    public void removeItem(int index){
        remove(index);
    }

    /**
     * Indices at or past the end are ignored. The item is changed in place and then passed to
     * setData so its row rebinds; index 2 with quantity 5 makes row 2 show 5.
     */
    public void updateReviewQuantity(int index, int quantity) {
        if(getData().size() > index){
            OneShotShowReviewData data = getItem(index);
            data.reViewQuantity = new BigDecimal(quantity);
            setData(index, data);
        }
    }
}
