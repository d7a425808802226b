/*
 * Home screen after warehouse login. It looks up its text views and function buttons, shows the
 * stored user's name, warehouse and version, and sends each button to one task activity through a
 * single click handler. Each resume refreshes the warehouse and type labels and asks MainPresenter
 * for a version check. showVersionUpdate and showMainInfo are the view callbacks that receive the
 * results: the first may start a download with a custom dialog, and the second fills the task
 * counters. Version-check missions are cancelled when the activity is destroyed.
 */
package com.brilarix.pdascan.module.main;

import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.allenliu.versionchecklib.v2.builder.DownloadBuilder;
import com.allenliu.versionchecklib.v2.builder.UIData;
import com.brilarix.baselibs.base.BaseMvpActivity;
import com.brilarix.baselibs.utils.ActivityUtils;
import com.brilarix.baselibs.utils.AppManager;
import com.brilarix.baselibs.utils.AppUtils;
import com.brilarix.baselibs.utils.EncodeUtils;
import com.brilarix.baselibs.widgets.DebouncedTextView;
import com.brilarix.baselibs.widgets.DrawableCenterTextView;
import com.brilarix.pdascan.R;
import com.brilarix.pdascan.dialog.CustomUpdateDialog;
import com.brilarix.pdascan.dpc.distribution.DistributionFromScanListActivity;
import com.brilarix.pdascan.dpc.inventory.InventoryListActivity;
import com.brilarix.pdascan.dpc.move.DpcMoveTaskDetailsActivity;
import com.brilarix.pdascan.dpc.output.OutputScanListActivity;
import com.brilarix.pdascan.module.check.CheckActivity;
import com.brilarix.pdascan.module.choose.ChooseActivity;
import com.brilarix.pdascan.module.inventory.InventoryActivity;
import com.brilarix.pdascan.module.login.model.bean.VersionUpdateBean;
import com.brilarix.pdascan.module.main.contract.MainContract;
import com.brilarix.pdascan.module.main.model.bean.MainInfo;
import com.brilarix.pdascan.module.main.presenter.MainPresenter;
import com.brilarix.pdascan.module.move.MoveActivity;
import com.brilarix.pdascan.module.personalcenter.PersonalCenterActivity;
import com.brilarix.pdascan.module.putaway.PutAwayActivity;
import com.brilarix.pdascan.module.receivingmanagement.ReceivingActivity;
import com.brilarix.pdascan.module.replenishmentmanagement.ReplenishmentManagementActivity;
import com.brilarix.pdascan.module.return_pack.ReturnPackageDetailsActivity;
import com.brilarix.pdascan.module.review.ReviewActivity;
import com.brilarix.pdascan.module.statistics.StatisticsActivity;
import com.brilarix.pdascan.utils.ScannerUtils;

/**
 * @description: 首页
 */
public class MainActivity extends BaseMvpActivity<MainPresenter> implements MainContract.View, View.OnClickListener {

    /**
     * These view references are filled by findViewById in initPresenter and stay null until that
     * method runs.
     */
    private DebouncedTextView userNameText;
    private AppCompatTextView warehouseText;
    private AppCompatTextView typeText;
    private AppCompatTextView totalValueText;
    private AppCompatTextView totalLabelText;
    private AppCompatTextView countLabelText;
    private DrawableCenterTextView receivingButton;
    private DrawableCenterTextView putAwayButton;
    private DrawableCenterTextView chooseButton;
    private DrawableCenterTextView reviewButton;
    private DrawableCenterTextView moveButton;
    private DrawableCenterTextView replenishmentButton;
    private DrawableCenterTextView inventoryButton;
    private DrawableCenterTextView checkButton;
    private DrawableCenterTextView distributionButton;
    private DrawableCenterTextView outputButton;

    private DrawableCenterTextView inventoryListButton;
    private DrawableCenterTextView dpcMoveButton;


    private DrawableCenterTextView returnPackageButton;

    @Override
    protected MainPresenter createPresenter() {
        return new MainPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        // Depends on initPresenter having already set userNameText and on AppManager holding a
        // user; ScannerUtils.init is given this activity.
        userNameText.setText(AppManager.getInstance().getUser().userName);
        ScannerUtils.init(this);
    }

    @Override
    protected void initData() {
        // Every button, plus the user name and total value texts, shares this activity as its
        // listener, and onClick dispatches on the view id. warehouseText, typeText and the two
        // label texts get no listener.
        userNameText.setOnClickListener(this);
        receivingButton.setOnClickListener(this);
        putAwayButton.setOnClickListener(this);
        chooseButton.setOnClickListener(this);
        reviewButton.setOnClickListener(this);
        moveButton.setOnClickListener(this);
        replenishmentButton.setOnClickListener(this);
        inventoryButton.setOnClickListener(this);
        checkButton.setOnClickListener(this);
        returnPackageButton.setOnClickListener(this);
        distributionButton.setOnClickListener(this);
        outputButton.setOnClickListener(this);
        inventoryListButton.setOnClickListener(this);
        dpcMoveButton.setOnClickListener(this);
        totalValueText.setOnClickListener(this);
    }

    //页面加载
    @Override
    protected void initPresenter() {
        // super.initPresenter() runs before the lookups. initView and initData dereference these
        // fields, so they work only if this method has already run.
        super.initPresenter();

        userNameText = findViewById(R.id.user_name_text);
        warehouseText = findViewById(R.id.warehouse_text);
        typeText = findViewById(R.id.type_text);

        totalValueText = findViewById(R.id.total_value_text);
        totalLabelText = findViewById(R.id.total_label_text);
        countLabelText = findViewById(R.id.count_label_text);

        receivingButton = findViewById(R.id.button_receipt);
        putAwayButton = findViewById(R.id.button_up_shelves);
        chooseButton = findViewById(R.id.button_take);
        reviewButton = findViewById(R.id.button_check);
        moveButton = findViewById(R.id.button_move);
        replenishmentButton = findViewById(R.id.button_replenish);
        inventoryButton = findViewById(R.id.button_inventory);
        checkButton = findViewById(R.id.button_verify);
        returnPackageButton = findViewById(R.id.button_return_package);
        distributionButton = findViewById(R.id.button_distribution);
        outputButton = findViewById(R.id.button_output);

        inventoryListButton = findViewById(R.id.button_inventory_list);
        dpcMoveButton = findViewById(R.id.button_move_dpc);

        findViewById(R.id.iv_back).setVisibility(View.GONE);
        applyFunctionPermissions();
    }

    @Override
    public void onClick(View v) {
        // Each id maps to one activity started through ActivityUtils; the user name opens the
        // personal center and the total value opens statistics. An id that is not listed does
        // nothing.
        switch (v.getId()) {
            case R.id.button_receipt:
                ActivityUtils.startActivity(ReceivingActivity.class);
                break;
            case R.id.button_up_shelves:
                ActivityUtils.startActivity(PutAwayActivity.class);
                break;
            case R.id.button_take:
                ActivityUtils.startActivity(ChooseActivity.class);
                break;
            case R.id.button_check:
                ActivityUtils.startActivity(ReviewActivity.class);
                break;
            case R.id.button_move:
                ActivityUtils.startActivity(MoveActivity.class);
                break;
            case R.id.button_replenish:
                ActivityUtils.startActivity(ReplenishmentManagementActivity.class);
                break;
            case R.id.button_inventory:
                ActivityUtils.startActivity(InventoryActivity.class);
                break;
            case R.id.button_verify:
                ActivityUtils.startActivity(CheckActivity.class);
                break;
            case R.id.button_return_package:
                ActivityUtils.startActivity(ReturnPackageDetailsActivity.class);
                break;
            case R.id.button_distribution:
                ActivityUtils.startActivity(DistributionFromScanListActivity.class);
                break;
            case R.id.button_output:
                ActivityUtils.startActivity(OutputScanListActivity.class);
                break;
            case R.id.button_inventory_list:
                ActivityUtils.startActivity(InventoryListActivity.class);
                break;
            case R.id.button_move_dpc:
                ActivityUtils.startActivity(DpcMoveTaskDetailsActivity.class);
                break;
            case R.id.user_name_text:
                ActivityUtils.startActivity(PersonalCenterActivity.class);
                break;
            case R.id.total_value_text:
                ActivityUtils.startActivity(StatisticsActivity.class);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels every mission on the shared version checker, including downloads started from
        // showVersionUpdate, so none keeps running after this activity is gone.
        AllenVersionChecker.getInstance().cancelAllMission();
    }

    @Override
    public void showMainInfo(MainInfo mainInfo) {
        // The two modes swap which count is shown as the big number. With finishedNumber 3 and
        // totalNumber 10, station mode shows 10 large and 3 in the count label, while other modes
        // show 3 large and 10 in the count label.
        if (AppManager.getInstance().isStationVersion()) {
            totalLabelText.setText("已扫件数");
            countLabelText.setText("已扫票数：" + mainInfo.finishedNumber);
            totalValueText.setText(String.valueOf(mainInfo.totalNumber));
        } else {
            totalLabelText.setText("已完成");
            countLabelText.setText("总任务：" + mainInfo.totalNumber);
            totalValueText.setText(String.valueOf(mainInfo.finishedNumber));
        }
    }

    @Override
    public void showVersionUpdate(VersionUpdateBean bean) {
        // Nothing is shown when the bean is null or its update content is empty, so empty content
        // means no update dialog at all.
        if (bean != null && !TextUtils.isEmpty(bean.getUpdateContent())) {
            // The download URL arrives URL-encoded and is decoded as UTF-8 here. The custom dialog
            // listener gets true only when isForceUpdate() equals the exact string Y.
            DownloadBuilder downloadBuilder = AllenVersionChecker
                    .getInstance()
                    .downloadOnly(
                            UIData.create()
                                    .setTitle("发现新版本")
                                    .setDownloadUrl(EncodeUtils.urlDecodeUtf8(bean.getDownloadUrl()))
                                    .setContent(bean.getUpdateContent())
                    )
                    .setForceRedownload(true)
                    .setCustomVersionDialogListener(CustomUpdateDialog.Instance.createListener(TextUtils.equals(bean.isForceUpdate(), "Y")));
            // Only an exact Y adds the force-update listener, which warns and then closes this
            // screen; any other value, null included, leaves the update optional.
            if (TextUtils.equals(bean.isForceUpdate(), "Y")) {
                downloadBuilder.setForceUpdateListener(() -> forceExitAfterUpdate());
            }

            downloadBuilder.executeMission(this);
        }
    }

    /**
     * Reached only through the force-update listener set in showVersionUpdate.
     */
    private void forceExitAfterUpdate() {
        showWarning("请升级至最新版");
        // warehouseText only supplies a handler for the delayed post. finish runs 500 ms later, so
        // the warning is shown first.
        warehouseText.postDelayed(this::finish, 500);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read again on each resume, so the labels follow whatever user AppManager holds at that
        // moment; a null warehouse name or version shows as an empty value after the prefix.
        warehouseText.setText("仓库：" + (AppManager.getInstance().getUser().warehouseName == null ? "" : AppManager.getInstance().getUser().warehouseName));
        typeText.setText("类型：" + (AppManager.getInstance().getUser().version != null ? AppManager.getInstance().getUser().version : ""));

        // The version check runs on every resume, using the installed app's version code.
        presenter.checkVersion(AppUtils.getAppVersionCode());
    }


}
