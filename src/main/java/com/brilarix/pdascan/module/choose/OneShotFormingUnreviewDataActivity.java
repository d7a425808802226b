package com.brilarix.pdascan.module.choose;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brilarix.pdascan.R;
import com.brilarix.pdascan.adapter.UnreviewDataAdapter;
import com.brilarix.pdascan.base.BaseBroadcastActivity;
import com.brilarix.pdascan.module.choose.contract.OneShotFormingUnreviewDataContract;
import com.brilarix.pdascan.module.choose.model.bean.DeleteUnreviewInfo;
import com.brilarix.pdascan.module.choose.model.bean.OneShotShowReviewData;
import com.brilarix.pdascan.module.choose.presenter.OneShotFormingUnreviewDataPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 未复核数据: the unreviewed lines handed over in the "data" extra. "type" says whose lines they
 * are: 0 one-shot forming (deleted through 40006), 1 review by detail (deleted through 50006). A
 * row's 删除 clears the whole line, 减一 takes one piece off it; each button shows only when its
 * function name is in the user's functionList.
 */
public class OneShotFormingUnreviewDataActivity extends BaseBroadcastActivity<OneShotFormingUnreviewDataPresenter> implements OneShotFormingUnreviewDataContract.View {

    /** Function names that allow the two row actions. */
    public static final String PERMISSION_DELETE = "未复核删除";
    public static final String PERMISSION_REDUCE = "未复核减数";

    /** Flags sent with a delete: the whole line, or one piece of it. */
    public static final String FLAG_DELETE = "1";
    public static final String FLAG_REDUCE = "2";

    private final UnreviewDataAdapter adapter = new UnreviewDataAdapter();

    private int type;

    @Override
    protected OneShotFormingUnreviewDataPresenter createPresenter() {
        return new OneShotFormingUnreviewDataPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_one_shot_forming_unreview_data;
    }

    @Override
    protected View getStatusTargetView() {
        return findViewById(R.id.recyclerView);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void initView() {
        setupToolbarWithBack(findViewById(R.id.toolbar), "未复核数据");
        // A missing type extra falls back to 0, the one-shot delete path.
        type = getIntent().getIntExtra("type", 0);
        // A null list becomes empty, so the screen shows its empty state instead of failing.
        List<OneShotShowReviewData> data = (List<OneShotShowReviewData>) getIntent().getSerializableExtra("data");
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter.setPermissions(PERMISSION_DELETE, PERMISSION_REDUCE);
        recyclerView.setAdapter(adapter);
        adapter.replaceData(data == null ? new ArrayList<>() : data);
        if (adapter.getData().isEmpty()) {
            showEmptyState();
        }
    }

    @Override
    protected void initData() {
        adapter.setOnItemChildClickListener((a, view, position) -> {
            // Any child click other than btn_bj is treated as reduce by one.
            String flag = view.getId() == R.id.btn_bj ? FLAG_DELETE : FLAG_REDUCE;
            // The row and its position are captured before the dialog opens. The result later
            // updates or removes the row at that same position.
            OneShotShowReviewData item = adapter.getItem(position);
            showCustomDialog(view.getId() == R.id.btn_bj ? "是否删除该条复核数据？" : "是否减少一件复核数量？", false, v -> {
                // Detail review lines are deleted by id and barcode only. The one-shot path also
                // sends the code and the reviewed quantity.
                if (type == 1) {
                    presenter.deleteDetailReviewLine(flag, item.id, item.itemBarcode, position);
                } else {
                    presenter.deleteOneShotLine(flag, item.id, item.code, item.itemBarcode, item.reViewQuantity, position);
                }
            }, null);
        });
    }

    /**
     * The server answers with what is left reviewed on the line: nothing left removes the row.
     */
    @Override
    public void showDeleteResult(int position, DeleteUnreviewInfo info) {
        getSoundPoolUtils().play(200);
        // A null answer, or zero or less left reviewed, removes the row.
        if (info != null && info.reviewNum > 0) {
            adapter.updateReviewQuantity(position, info.reviewNum);
        } else {
            adapter.removeItem(position);
        }
        // Removing the last row switches the screen to its empty state.
        if (adapter.getData().isEmpty()) {
            showEmptyState();
        }
    }
}
