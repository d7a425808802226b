/*
 * Test screen showing a pull-to-refresh, load-more list of weather rows built from a fixed JSON
 * string. All setup happens in initPresenter: it finds the views, attaches TestQuickAdapter to the
 * RecyclerView, parses the JSON once, registers the two listeners and starts a refresh. Each
 * listener acts 2000 ms later by posting to the refresh layout's view. A refresh replaces the rows
 * with a fresh parse. A load-more appends the parsed list until the adapter counts more than 30
 * items, then reports no more data.
 */
package com.brilarix.pdascan.test;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brilarix.baselibs.base.BaseActivity;
import com.brilarix.pdascan.R;
import com.brilarix.pdascan.adapter.TestQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.toast.Toaster;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TestRecyclerviewActivity extends BaseActivity {
    /**
     * Twenty entries, each with city and temp keys that Gson maps by name onto WeatherInfo's
     * fields.
     */
    public static String weatherJson = "[{\"city\":\"上海\",\"temp\":\"10度\"},{\"city\":\"苏州\",\"temp\":\"10度\"},{\"city\":\"无锡\",\"temp\":\"10度\"},{\"city\":\"南京\",\"temp\":\"10度\"},{\"city\":\"杭州\",\"temp\":\"10度\"},{\"city\":\"嘉兴\",\"temp\":\"10度\"},{\"city\":\"南通\",\"temp\":\"10度\"},{\"city\":\"合肥\",\"temp\":\"10度\"},{\"city\":\"郑州\",\"temp\":\"10度\"},{\"city\":\"武汉\",\"temp\":\"10度\"},{\"city\":\"南昌\",\"temp\":\"10度\"},{\"city\":\"长沙\",\"temp\":\"10度\"},{\"city\":\"济南\",\"temp\":\"10度\"},{\"city\":\"西安\",\"temp\":\"10度\"},{\"city\":\"太原\",\"temp\":\"10度\"},{\"city\":\"成都\",\"temp\":\"10度\"},{\"city\":\"重庆\",\"temp\":\"10度\"},{\"city\":\"北京\",\"temp\":\"10度\"},{\"city\":\"天津\",\"temp\":\"10度\"},{\"city\":\"沈阳\",\"temp\":\"10度\"}]";
    private Toolbar toolbar;
    private RefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private TestQuickAdapter quickAdapter;

    @Override
    protected void initView() {
        // toolbar is assigned only in initPresenter, so this needs initPresenter to have run
        // first; otherwise it receives null.
        setupToolbarWithBack(toolbar, "测试RecyclerView");
    }

    @Override
    protected void initPresenter() {
        toolbar = findViewById(R.id.toolbar);
        refreshLayout = findViewById(R.id.smart_refresh_layout);
        recyclerView = findViewById(R.id.recycler_view);

        // The adapter is created and attached before any data exists; rows arrive only through the
        // refresh and load-more callbacks.
        quickAdapter = new TestQuickAdapter();
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(quickAdapter);
        quickAdapter.openLoadAnimation();
        quickAdapter.isFirstOnly(false);

        // Parsed once here and captured by the load-more callback, so every load-more appends this
        // same 20-entry list.
        List<WeatherInfo> weatherList = new Gson().fromJson(weatherJson, new TypeToken<ArrayList<WeatherInfo>>() {
        }.getType());
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshLayout) {
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Each refresh parses the JSON anew, and replaceData swaps in those 20
                        // rows, bringing the count back down before the next load-more.
                        List<WeatherInfo> weatherList = new Gson().fromJson(weatherJson, new TypeToken<ArrayList<WeatherInfo>>() {
                        }.getType());
                        quickAdapter.replaceData(weatherList);
                        // finishRefresh ends the refresh animation; without it the layout would
                        // stay in its refreshing state.
                        refreshLayout.finishRefresh();
                    }
                }, 2000);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(final RefreshLayout refreshLayout) {
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // If getItemCount counts just the rows: a refresh leaves 20, so the first
                        // load-more adds 20 to make 40. The next load-more then sees 40 > 30 and
                        // stops with no more data.
                        if (quickAdapter.getItemCount() > 30) {
                            Toaster.show("数据全部加载完毕");
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            quickAdapter.addData(weatherList);
                            refreshLayout.finishLoadMore();
                        }
                    }
                }, 2000);
            }
        });
        // Fires the refresh listener right away, so the list fills 2000 ms after the screen opens.
        refreshLayout.autoRefresh();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.test_recycler_view;
    }

    /**
     * Field names match the JSON keys city and temp, which is how Gson fills them; Serializable
     * lets rows be put into an Intent or Bundle.
     */
    public static class WeatherInfo implements Serializable {
        public String city;
        public String temp;
    }

}
