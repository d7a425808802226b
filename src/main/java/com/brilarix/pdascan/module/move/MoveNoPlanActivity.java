/*
 * Drives a move without a plan as a step-by-step scan form. The source location is checked, its
 * companies are loaded and one is chosen, and a goods code is then looked up to show the available
 * quantity and lot. A move quantity is entered or built up by repeated scans, and a target
 * location submits the move. Each step reveals the next field, and presenter callbacks such as
 * onCheckLocationSuccess, showCompany, showGoodsInfo and onCommitSuccess move the form forward.
 * The fields companyId, itemId, goodsInfo, goodsLotInfo and selectedCompany carry choices between
 * steps into the submitted map, and a successful commit returns the form to the location step.
 */
package com.brilarix.pdascan.module.move;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import cn.qqtheme.framework.picker.SinglePicker;

import com.brilarix.baselibs.utils.KeyboardUtils;
import com.brilarix.baselibs.utils.OnDebouncedClickListener;
import com.brilarix.baselibs.utils.ScreenUtils;
import com.brilarix.baselibs.utils.SizeUtils;
import com.brilarix.baselibs.utils.StringUtils;
import com.brilarix.baselibs.widgets.CommonEditView;
import com.brilarix.baselibs.widgets.CommonSelectView;
import com.brilarix.pdascan.R;
import com.brilarix.pdascan.adapter.CompanyAdapter;
import com.brilarix.pdascan.base.BaseBroadcastActivity;
import com.brilarix.pdascan.module.move.contract.MoveNoPlanContract;
import com.brilarix.pdascan.module.move.model.bean.CompanyEntity;
import com.brilarix.pdascan.module.move.model.bean.GoodsInfoEntity;
import com.brilarix.pdascan.module.move.model.bean.GoodsLotInfoEntity;
import com.brilarix.pdascan.module.move.presenter.MoveNoPlanPresenter;
import com.hjq.toast.Toaster;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <pre>
 *     @desc  : 无计划移位
 * </pre>
 */
public class MoveNoPlanActivity extends BaseBroadcastActivity<MoveNoPlanPresenter> implements MoveNoPlanContract.View {
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.scrollView)
    ScrollView scrollView;

    @BindView(R.id.editViewLocCode)
    CommonEditView editViewLocCode;

    @BindView(R.id.selectViewBatchCode)
    CommonSelectView selectViewBatchCode;

    @BindView(R.id.selectViewCompany)
    CommonSelectView selectViewCompany;

    @BindView(R.id.editViewGoodsCode)
    CommonEditView editViewGoodsCode;

    @BindView(R.id.editViewMoveNum)
    CommonEditView editViewMoveNum;

    @BindView(R.id.ll_other)
    LinearLayout llOther;

    /**
     * Holds the goods details; showGoodsInfo shows it, and both reset methods hide it.
     */
    @BindView(R.id.ll_area)
    LinearLayout llArea;

    @BindView(R.id.editViewTargetCode)
    CommonEditView editViewTargetCode;

    @BindView(R.id.tv_goods_name)
    TextView tvGoodsName;

    /**
     * Holds the available quantity as text; the quantity checks parse it and compare the move
     * quantity against it.
     */
    @BindView(R.id.tv_loc_num)
    TextView tvLocNum;

    @BindView(R.id.tv_supplier)
    TextView tvSupplier;

    @BindView(R.id.tv_goods_status)
    TextView tvGoodsStatus;

    @BindView(R.id.btnCommit)
    QMUIRoundButton btnCommit;

    /**
     * Stays -1 until queryGoodsStock copies the selected company's id; submitMoveRequest sends
     * this value.
     */
    private long companyId = -1; //公司ID
    /**
     * Set by showGoodsInfo or by a lot pick, from either the goods or the chosen lot, and sent
     * with the commit.
     */
    private String itemId;       //商品ID
    /**
     * Cleared when the goods code changes and on both resets, so the next showGoodsInfo falls back
     * to the first lot.
     */
    private GoodsLotInfoEntity goodsLotInfo;  //批次信息
    /**
     * Latest lookup result; it supplies the lot list to the picker and the split barcode to
     * submitMoveRequest.
     */
    private GoodsInfoEntity goodsInfo;
    /**
     * The same list instance backs the company dialog's adapter, so dialog positions index
     * straight into it.
     */
    private List<CompanyEntity.CompanyListEntity> companyList = new ArrayList<>();
    /**
     * Null until a company is picked in the dialog or chosen automatically when only one exists.
     */
    private CompanyEntity.CompanyListEntity selectedCompany = null;

    /**
     * 验证商品条码
     */
    private void validateGoodsCode() {
        if (TextUtils.isEmpty(editViewGoodsCode.getEditTextContent())) {
            showWarning("请输入或扫描商品条码");
        } else {
            KeyboardUtils.hideSoftInput(this);
            // Lookup continues in queryGoodsStock, which also needs a selected company.
            queryGoodsStock();
        }
    }

    /**
     * 验证库位条码
     */
    private void validateLocCode() {
        String locCode = editViewLocCode.getEditTextContent();
        if (TextUtils.isEmpty(locCode)) {
            showWarning("请输入或扫描库位条码");
            return;
        }
        KeyboardUtils.hideSoftInput(this);
        // The check is asynchronous; the presenter answers through onCheckLocationSuccess or
        // onCheckLocationError.
        presenter.checkLocation(locCode);
    }

    /**
     * 验证移位数量
     */
    private void validateMoveNum() {
        String moveNum = editViewMoveNum.getEditTextContent();
        if (TextUtils.isEmpty(moveNum)) {
            showWarning("请输入移位数量");
            return;
        }
        //可移数量

           double locQuantity = Double.parseDouble(tvLocNum.getText().toString());
            // The available quantity is parsed before the input is checked, so tvLocNum must hold
            // a number when this runs.
            if (!StringUtils.isNumeric(moveNum)) {
                Toaster.show("请输入正确数量值");
            } else {
                double moveQuantity = Double.parseDouble(moveNum);
                // For example, with 10 available, entering 12 warns and stops, while entering 8
                // moves on to the target step.
                if (moveQuantity > locQuantity) {
                    showWarning("移位数量不能大于可移位数量");
                    return;
                }else {
                    KeyboardUtils.hideSoftInput(this);
                    // Passing the check reveals the commit button and an empty, focused target
                    // field, which is the last step.
                    btnCommit.setVisibility(View.VISIBLE);
                    editViewTargetCode.setVisibility(View.VISIBLE);
                    editViewTargetCode.setEditText("");
                    editViewTargetCode.requestEditFocus();
                }
            }


    }

    /**
     * 验证目标库位
     */
    private void validateTargetCode() {
        String targetCode = editViewTargetCode.getEditTextContent();
        if (TextUtils.isEmpty(targetCode)) {
            showWarning("请输入或扫描目标库位条码");
            return;
        }
        // A non-empty target submits at once; this path does not recheck the earlier fields the
        // way validateAndSubmit does.
        submitMoveRequest();

    }

    /**
     * 重置所有状态
     */
    private void resetAll() {
        // Returns to the first step, hiding every later field and focusing the location;
        // selectedCompany, companyId, itemId and goodsInfo keep their values.
        tvSupplier.setText("");
        tvSupplier.setVisibility(View.GONE);
        tvGoodsStatus.setText("");
        tvGoodsStatus.setVisibility(View.GONE);
        editViewLocCode.setEditText("");
        editViewLocCode.requestEditFocus();
        selectViewCompany.setVisibility(View.GONE);
        editViewGoodsCode.setVisibility(View.GONE);
        llArea.setVisibility(View.GONE);
        editViewTargetCode.setVisibility(View.GONE);
        editViewGoodsCode.setEditText("");
        editViewMoveNum.setEditText("");
        editViewTargetCode.setEditText("");
        selectViewBatchCode.setVisibility(View.GONE);
        selectViewBatchCode.setContent("");
        btnCommit.setVisibility(View.GONE);
        goodsLotInfo = null;
    }

    /**
     * 重置商品及移位数量
     */
    private void resetGoodsInput() {
        // Returns to the goods step while keeping the location and company, with the goods field
        // shown and focused.
        tvSupplier.setText("");
        tvSupplier.setVisibility(View.GONE);
        tvGoodsStatus.setText("");
        tvGoodsStatus.setVisibility(View.GONE);
        editViewGoodsCode.setVisibility(View.VISIBLE);
        llArea.setVisibility(View.GONE);
        editViewTargetCode.setVisibility(View.GONE);
        editViewGoodsCode.setEditText("");
        editViewGoodsCode.requestEditFocus();
        editViewMoveNum.setEditText("");
        editViewTargetCode.setEditText("");
        selectViewBatchCode.setVisibility(View.GONE);
        selectViewBatchCode.setContent("");
        btnCommit.setVisibility(View.GONE);
        goodsLotInfo = null;
    }

    /**
     * 验证并提交
     */
    private void validateAndSubmit() {
        // 校验库位条码
        if (TextUtils.isEmpty(editViewLocCode.getEditTextContent())) {
            // Checks run in the same order as the form's steps, and the first failure stops
            // submission with a warning.
            showWarning("请输入或扫描库位条码");
            return;
        }
        // 校验商品条码
        if (TextUtils.isEmpty(editViewGoodsCode.getEditTextContent())) {
            showWarning("请输入或扫描商品条码");
            return;
        }
        // 校验批次
        if (selectViewBatchCode.getVisibility() == View.VISIBLE && selectViewBatchCode.getContent().isEmpty()) {
            showWarning("请选择批次编码");
            return;
        }


        String moveNum = editViewMoveNum.getEditTextContent();
        if (TextUtils.isEmpty(moveNum)) {
            showWarning("请输入移位数量");
            return;
        } else {
            // 校验移位数量
            double locQuantity = Double.parseDouble(tvLocNum.getText().toString());
            if (!StringUtils.isNumeric(moveNum)) {
                Toaster.show("请输入正确数量值");
                return;
            } else {
                double moveQuantity = Double.parseDouble(moveNum);
                // Same limit as validateMoveNum: the move quantity may equal but not exceed the
                // available quantity.
                if (moveQuantity > locQuantity) {
                    showWarning("移位数量不能大于可移位数量");
                    return;
                }
            }
        }

        // 校验目标库位
        if (TextUtils.isEmpty(editViewTargetCode.getEditTextContent())) {
            showWarning("请输入或扫描目标库位条码");
            return;
        }
        submitMoveRequest();
    }

    /**
     * 选择公司后更新显示并重置商品输入
     */
    private void onCompanySelected() {
        // Callers must set selectedCompany before this runs.
        selectViewCompany.setContent(selectedCompany.getName());
        resetGoodsInput();
    }

    /**
     * Scan callbacks ignore their arguments and reread the field text inside the validators.
     */
    private void onLocCodeChanged(EditText et, String code) {
        validateLocCode();
    }

    private void onGoodsCodeChanged(EditText et, String code) {
        // Dropping the old lot makes showGoodsInfo default to the first lot of the newly scanned
        // goods.
        goodsLotInfo = null;
        validateGoodsCode();
    }

    private void onMoveNumChanged(EditText et, String num) {
        validateMoveNum();
    }

    private void onTargetCodeChanged(EditText et, String code) {
        validateTargetCode();
    }


    /**
     * 查询商品批量信息
     */
    private void queryGoodsStock() {
        String locCode = editViewLocCode.getEditTextContent();
        String goodsCode = editViewGoodsCode.getEditTextContent();
        // Stops with a warning if no company is selected yet, for example when the dialog was
        // closed without a choice.
        if (selectedCompany == null) {
            showWarning("请选择公司");
            return;
        }
        // companyId is updated only here, so the commit uses the company that was active at the
        // last goods lookup.
        companyId = selectedCompany.getId();

        presenter.loadGoodsInfo(locCode, goodsCode, companyId);


    }

    /**
     * 提交移位请求
     */
    private void submitMoveRequest() {
           Map<String, Object> request = new HashMap<>();
            // 库位
            String locCode = editViewLocCode.getEditTextContent();
            // 商品条码
            String goodsCode = editViewGoodsCode.getEditTextContent();

            // 移位数量
            String moveNum = editViewMoveNum.getEditTextContent();

            // 目标库位
            String targetCode = editViewTargetCode.getEditTextContent();
            request.put("originLocationCode", locCode);

            // The split barcode from the lookup takes precedence over the typed goods code.
            if (goodsInfo != null && !TextUtils.isEmpty(goodsInfo.splitBarCode)) {
                request.put("itemBarCode", goodsInfo.splitBarCode);
            } else {
                request.put("itemBarCode", goodsCode);
            }

            // The quantity is sent as a Double parsed from the field text.
            request.put("quantity", Double.valueOf(moveNum));
            request.put("objectiveLocationCode", targetCode);
            request.put("companyId", companyId);
            request.put("itemId", itemId);
            // 批次
            if (goodsLotInfo != null && !TextUtils.isEmpty(goodsLotInfo.lot)) {
                request.put("lot", goodsLotInfo.lot);
            }
            presenter.commitMove(request);


    }

    /**
     * 显示公司选择对话框
     */
    private void showCompanyDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogView = LayoutInflater.from(this)
                .inflate(R.layout.layout_dialog_move_noplan_company, null);
        ListView listView = dialogView.findViewById(R.id.list_view);
        final CompanyAdapter adapter = new CompanyAdapter(this, companyList);
        listView.setAdapter(adapter);
        builder.setView(dialogView);
        final AlertDialog dialog = builder.create();
        // Outside taps do not close the dialog; if it is dismissed another way without a pick,
        // selectedCompany can stay null and queryGoodsStock warns.
        dialog.setCanceledOnTouchOutside(false);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedCompany = companyList.get(position);
                adapter.selectItem(position);
                dialog.dismiss();
                // The dialog is dismissed first, then the choice is shown and the goods input is
                // reset.
                onCompanySelected();
            }
        });
        dialog.show();
        // With more than six companies, the height is capped at 70% of the screen, for example
        // 1280 px gives 896 px, set after show().
        if (companyList.size() > 6) {
            WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
            layoutParams.height = (int) (ScreenUtils.getScreenHeight() * 0.7);
            dialog.getWindow().setAttributes(layoutParams);
        }

    }

    /**
     * 显示批次选择框（SinglePicker）
     */
    private void showLotPicker() {

        // With no lookup or no lots the picker silently does nothing.
        if (goodsInfo == null || goodsInfo.getLotList() == null
                || goodsInfo.getLotList().isEmpty()) {
            return;
        }

        SinglePicker<GoodsLotInfoEntity> picker = new SinglePicker<>(this, goodsInfo.getLotList());
        picker.setCanceledOnTouchOutside(true);
        // Starts on the first lot, which matches the default that showGoodsInfo applies.
        picker.setSelectedIndex(0);
        picker.setCycleDisable(true);
        picker.setHeight(SizeUtils.dp2px(188.0F));
        picker.setTopBackgroundColor(Color.WHITE);
        picker.setTopHeight(42);
        picker.setTopLineColor(Color.parseColor("#E0E0E0"));
        picker.setDividerColor(Color.parseColor("#bdbdbd"));
        picker.setTitleText(R.string.str_re_choice);
        picker.setTitleTextSize(14);
        picker.setTextColor(Color.parseColor("#000000"));
        picker.setCancelTextColor(Color.RED);
        picker.setCancelTextSize(Gravity.CENTER);
        picker.setSubmitTextColor(Color.parseColor("#565656"));
        picker.setSubmitTextSize(Gravity.CENTER);

        picker.setOnItemPickListener(new SinglePicker.OnItemPickListener<GoodsLotInfoEntity>() {
            @Override
            public void onItemPicked(int index, GoodsLotInfoEntity item) {
                // Picking a lot refreshes the name, available quantity and itemId, but leaves the
                // entered move quantity unchanged.
                goodsLotInfo = item;
                selectViewBatchCode.setContent(goodsLotInfo.lot);
                tvGoodsName.setText(goodsLotInfo.itemName);
                if (TextUtils.isEmpty(goodsLotInfo.availableQuantity)) {
                    tvLocNum.setText("0");
                } else {
                    tvLocNum.setText(goodsLotInfo.availableQuantity);
                }
                itemId = goodsLotInfo.itemId;

            }
        });


        picker.show();
    }

    @Override
    public void showCompany(CompanyEntity companyBean) {
        selectViewCompany.setVisibility(View.VISIBLE);
        // The shared list is refilled in place so the dialog's adapter sees the new entries.
        companyList.clear();
        companyList.addAll(companyBean.getList());
        // With exactly one company it is chosen automatically and the selector is locked; any
        // other count, including zero, opens the dialog with nothing selected.
        if (companyList.size() == 1) {
            selectViewCompany.setEnabled(false);
            selectedCompany = companyList.get(0);
            selectViewCompany.setContent(selectedCompany.getName());
            resetGoodsInput();
        } else {
            selectViewCompany.setEnabled(true);
            selectedCompany = null;
            selectViewCompany.setContent("--");
            showCompanyDialog();
        }

    }

    @Override
    public void onCheckLocationError() {
        // Focus returns to the location field so it can be rescanned.
        editViewLocCode.requestEditFocus();
    }

    @Override
    protected MoveNoPlanPresenter createPresenter() {
        return new MoveNoPlanPresenter();
    }

    @Override
    public void onCheckLocationSuccess() {
        // The location is reread from the field to request the companies stored at it.
        String locCode = editViewLocCode.getEditTextContent();
        //请求公司
        presenter.loadCompany(locCode);
    }

    @Override
    protected void initView() {
        setupToolbarWithBack(toolbar, getString(R.string.str_move_noplan));
    }

    @Override
    protected void initData() {
        btnCommit.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                validateAndSubmit();
            }
        });

        // Returning false hides the keyboard without consuming the touch, so scrolling still
        // works.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //点击其他地方时关闭键盘
                KeyboardUtils.hideSoftInput(MoveNoPlanActivity.this);
                return false;
            }
        });
        //初始化编辑框事件
       editViewLocCode.setScanAction(this, 1, this::onLocCodeChanged);
        // Request codes 1 to 4 must match the cases in onActivityResult that route scan results
        // back to each field.
        editViewGoodsCode.setScanAction(this, 2, this::onGoodsCodeChanged);
        editViewMoveNum.setScanAction(this, 3, this::onMoveNumChanged);
        editViewTargetCode.setScanAction(this, 4, this::onTargetCodeChanged);
       selectViewCompany.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                showCompanyDialog();
            }
        });
        selectViewBatchCode.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                showLotPicker();
            }
        });
        // The form starts at the location step.
        editViewLocCode.requestEditFocus();
    }

    @Override
    public void onGoodsInfoError() {
        // Focus returns to the goods field so the goods can be rescanned.
        editViewGoodsCode.requestEditFocus();
    }



    @Override
    public void onCompanyError() {
        editViewLocCode.requestEditFocus();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (data != null) {
                String result = data.getStringExtra("data");
                // Each result is written into its field and selected; unknown request codes are
                // ignored.
                switch (requestCode) {
                    case 1://库位
                        editViewLocCode.setEditTextAndSelect(result);
                        break;
                    case 2://商品
                        editViewGoodsCode.setEditTextAndSelect(result);
                        break;
                    case 3: // 移位数量
                        editViewMoveNum.setEditTextAndSelect(result);
                        break;
                    case 4: // 目标库位
                        editViewTargetCode.setEditTextAndSelect(result);
                        break;
                }
            }

        }
    }

    @Override
    public void showGoodsInfo(GoodsInfoEntity goodsInfo) {
        this.goodsInfo = goodsInfo;
        // Displaying the goods area marks that a lookup has succeeded.
        llArea.setVisibility(View.VISIBLE);
        // scanType 0 means goods without lots, so values come straight from goodsInfo. Otherwise
        // they come from the selected lot, or the first lot if none is selected yet; with no lots
        // the available quantity is 0.
        if (goodsInfo.getScanType() == 0) {
            tvGoodsName.setText(goodsInfo.getItemName());
            if (TextUtils.isEmpty(goodsInfo.getAvailableQuantity())) {
                tvLocNum.setText("0");
            } else {
                tvLocNum.setText(goodsInfo.getAvailableQuantity());
            }
            itemId = goodsInfo.getItemId();
        } else if (goodsInfo.getLotList() != null && !goodsInfo.getLotList().isEmpty()) {
            selectViewBatchCode.setVisibility(View.VISIBLE);
            // A lot chosen earlier survives repeated scans of the same goods; after a new goods
            // code it is null, so the first lot is used.
            if (goodsLotInfo == null) {
                goodsLotInfo = goodsInfo.getLotList().get(0);
            }
            selectViewBatchCode.setContent(goodsLotInfo.lot);
            tvGoodsName.setText(goodsLotInfo.itemName);
            if (TextUtils.isEmpty(goodsLotInfo.availableQuantity)) {
                tvLocNum.setText("0");
            } else {
                tvLocNum.setText(goodsLotInfo.availableQuantity);
            }
            itemId = goodsLotInfo.itemId;
        } else {
            tvGoodsName.setText(goodsInfo.getItemName());
            // Goods tracked by lot but with no lots show 0 available, so any positive move
            // quantity fails validation.
            tvLocNum.setText("0");
            itemId = goodsInfo.getItemId();
        }
        tvSupplier.setVisibility(View.GONE);
        tvGoodsStatus.setVisibility(View.GONE);


        // Supplier and stock status appear only when the lookup returns them, after both were
        // hidden above.
        if (!TextUtils.isEmpty(goodsInfo.supplierName)) {
            tvSupplier.setText("供应商：" + goodsInfo.supplierName);
            tvSupplier.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(goodsInfo.invStatus)) {
            tvGoodsStatus.setText("库存状态：" + goodsInfo.invStatus);
            tvGoodsStatus.setVisibility(View.VISIBLE);
        }


        // 重置
        if (goodsInfo.type == 0) {
            editViewMoveNum.setEditText("");
            editViewMoveNum.requestEditFocus();
        } else {
            //计算移位数量
            BigDecimal oldNum = new BigDecimal(0);
            if (!TextUtils.isEmpty(editViewMoveNum.getEditTextContent())) {
                try {
                    // Text that is not a valid number triggers a warning and stops before the
                    // field is overwritten.
                    oldNum = new BigDecimal(editViewMoveNum.getEditTextContent());
                } catch (NumberFormatException e) {
                    showWarning("请输入正确数量值");
                    return;
                }
            }
            // For example, a field holding 3 and a scanQuantity of 2 give 5.
            BigDecimal newNum = oldNum.add(new BigDecimal(goodsInfo.scanQuantity));
            editViewMoveNum.setEditText(String.valueOf(newNum));
            //跳转验证数量
            int subQuantity = newNum.compareTo(new BigDecimal(tvLocNum.getText().toString()));
            // Continuing the example, with 5 available the sum reaches the limit and
            // validateMoveNum opens the target step; with 10 available, focus returns to goods for
            // the next scan.
            if (subQuantity >= 0) {
                validateMoveNum();
            } else {
                editViewGoodsCode.requestEditFocus();
            }
        }


    }

    @Override
    public void onCommitSuccess() {
        // Plays a feedback sound and returns the form to the location step.
        getSoundPoolUtils().play(100);
        resetAll();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_move_noplan;
    }
}
