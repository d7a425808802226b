/*
 * Turns the saved user's warehouseMap into one list row per warehouse and edition, and fills two
 * parallel lists, names and versions, in the same loop. Row i on screen, names[i] and versions[i]
 * therefore always describe the same choice. A tap passes that row's warehouse key, warehouse code
 * and version name to the presenter. The presenter answers through navigateToMain or
 * navigateToKeeperHome. Both start the next screen and finish this one, so Back does not return
 * here. The update and chooser callbacks are left empty on this screen.
 */
package com.brilarix.pdascan.module.select;

import android.widget.ArrayAdapter;
import android.widget.ListView;


import com.brilarix.baselibs.base.BaseMvpActivity;
import com.brilarix.baselibs.http.model.User;
import com.brilarix.baselibs.http.model.VersionBean;
import com.brilarix.baselibs.utils.ActivityUtils;
import com.brilarix.baselibs.utils.AppManager;
import com.brilarix.pdascan.R;
import com.brilarix.pdascan.cps.sign.OrderSignListActivity;
import com.brilarix.pdascan.module.login.contract.LoginContract;
import com.brilarix.pdascan.module.login.model.bean.VersionUpdateBean;
import com.brilarix.pdascan.module.login.presenter.LoginPresenter;
import com.brilarix.pdascan.module.main.MainActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 选择仓库: lists the warehouses of the saved user's warehouseMap (one row per warehouse and
 * edition); a choice logs in to it the way LoginPresenter does for a single warehouse (10003, the
 * session merged), then opens the home screen of the user's role.
 */
public class SelectActivity extends BaseMvpActivity<LoginPresenter> implements LoginContract.View {

    /** The warehouseMap key of each row. */
    private final List<String> names = new ArrayList<>();
    /**
     * Parallel to names: index i of both lists holds the choice shown in row i.
     */
    private final List<VersionBean> versions = new ArrayList<>();

    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select;
    }

    @Override
    protected void initView() {
        setupToolbarWithBack(findViewById(R.id.toolbar), "选择仓库");
    }

    @Override
    protected void initData() {
        User user = AppManager.getInstance().getUser();
        List<String> rows = new ArrayList<>();
        // With no warehouseMap, all three lists stay empty and the screen shows no rows.
        if (user.warehouseMap != null) {
            for (Map.Entry<String, List<VersionBean>> entry : user.warehouseMap.entrySet()) {
                for (VersionBean version : entry.getValue()) {
                    names.add(entry.getKey());
                    versions.add(version);
                    // For example, key 上海浦东仓 with versionName 综合版本 shows as 上海浦东仓（综合版本）. A key
                    // with several editions gets one row for each edition.
                    rows.add(entry.getKey() + "（" + version.versionName + "）");
                }
            }
        }
        ListView list = findViewById(R.id.lv_warehouse);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        // The position indexes names and versions directly. This holds because rows, names and
        // versions were appended together in initData.
        list.setOnItemClickListener((parent, view, position, id) ->
                presenter.selectWarehouse(names.get(position), versions.get(position).warehouseCode,
                        versions.get(position).versionName));
    }

    @Override
    public void showUpdateDialog(VersionUpdateBean bean) {
    }

    @Override
    public void showWarehouseChooser() {
    }

    @Override
    public void navigateToMain() {
        showWarning("登录成功");
        ActivityUtils.startActivity(MainActivity.class);
        finish();
    }

    @Override
    public void navigateToKeeperHome() {
        ActivityUtils.startActivity(OrderSignListActivity.class);
        finish();
    }
}
