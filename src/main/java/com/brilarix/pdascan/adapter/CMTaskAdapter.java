/*
 * Binds check task rows for a RecyclerView: the base adapter inflates the layout given to the
 * constructor and calls convert for each shown item, which copies the task's code, status, company
 * name and type into four text views.
 */
package com.brilarix.pdascan.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brilarix.pdascan.R;
import com.brilarix.pdascan.module.check.model.bean.CMTaskEntity;

/**
 *  盘点任务Adapter
 */

public class CMTaskAdapter extends BaseQuickAdapter<CMTaskEntity.CMTaskListEntity, BaseViewHolder> {

    public CMTaskAdapter() {
        super(R.layout.layout_listitem_check_manager_task);
    }

    @Override
    protected void convert(BaseViewHolder helper, CMTaskEntity.CMTaskListEntity item) {
        helper.setText(R.id.tv_inventory_no,item.getCode());
        helper.setText(R.id.tv_state,item.getStatus());
        helper.setText(R.id.tv_company,item.getCompanyName());
        helper.setText(R.id.tv_type,item.getType());
    }
}
