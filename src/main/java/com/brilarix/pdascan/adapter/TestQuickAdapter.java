/*
 * Binds TestRecyclerviewActivity weather items: each row shows the item's city and temp fields,
 * read directly from the item and set in one chained call on the holder.
 */
package com.brilarix.pdascan.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brilarix.pdascan.R;
import com.brilarix.pdascan.test.TestRecyclerviewActivity;

/**
 * 测试用Adapter
 * extend BaseQuickAdapter
 *      泛型：数据实体类
 *      泛型：ViewHolder
 *
 */

public class TestQuickAdapter extends BaseQuickAdapter<TestRecyclerviewActivity.WeatherInfo, BaseViewHolder> {
    public TestQuickAdapter() {
        super(R.layout.test_item_weather);
    }

    @Override
    protected void convert(BaseViewHolder helper, TestRecyclerviewActivity.WeatherInfo item) {
        helper.setText(R.id.tv_city, item.city).setText(R.id.tv_temp, item.temp);
    }
}
