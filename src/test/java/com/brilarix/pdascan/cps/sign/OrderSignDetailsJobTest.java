package com.brilarix.pdascan.cps.sign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.allen.library.RxHttpUtils;
import com.brilarix.baselibs.http.model.RequestBase;
import com.brilarix.baselibs.widgets.CommonEditView;
import com.brilarix.pdascan.JobTestSupport;
import com.brilarix.pdascan.R;
import com.brilarix.pdascan.api.ApiService;
import com.brilarix.pdascan.cps.sign.model.bean.TaskListInfoFromOrderSign;
import com.google.gson.JsonObject;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * J46 order sign as the "仓管家" user, from the sign screen of a task of the 90001 list (the list
 * screen, reached from the launcher, is tested with the start screens).
 */
@RunWith(RobolectricTestRunner.class)
public class OrderSignDetailsJobTest extends JobTestSupport {

    @Test
    public void scanSignDetailListAndExceptionalSign() {
        OrderSignDetailsActivity sign = openSign("MD20261213001");
        chooseSignMode("扫描签收");
        CommonEditView barcode = sign.findViewById(R.id.edit_barcode);
        enter(barcode.getEditText(), "6901234500011");
        waitUntil("goods shown", () -> sign.findViewById(R.id.tv_goods_name).getVisibility() == View.VISIBLE);
        assertEquals("商品名称：矿泉水550ml", text(sign, R.id.tv_goods_name));
        assertEquals("计划数量：10", text(sign, R.id.tv_plan_quantity));
        assertEquals("已收数量：0", text(sign, R.id.tv_received_quantity));

        CommonEditView quantity = sign.findViewById(R.id.edit_quantity);
        quantity.setEditText("11");
        click(sign.findViewById(R.id.btn_submit));
        waitUntil("over-quantity refused", () -> "签收数量超出计划数量，还可签收10".equals(latestToast()));
        enter(quantity.getEditText(), "3");
        waitUntil("line signed", () -> "提交成功".equals(latestToast()));
        assertEquals(View.GONE, sign.findViewById(R.id.tv_goods_name).getVisibility());
        // A camera scan hands its code to the field (Enter on the field is debounced for 500 ms).
        barcode.setEditTextAndSelect("6900000000000");
        waitUntil("unknown barcode refused", () -> "该订单没有此商品：6900000000000".equals(latestToast()));

        shadowOf(sign).clickMenuItem(R.id.menu_right);
        Intent toList = nextStarted();
        OrderSignDetailsListActivity lines = start(OrderSignDetailsListActivity.class, toList);
        RecyclerView rows = lines.findViewById(R.id.recycler_view);
        waitUntil("detail list", () -> rows.getAdapter().getItemCount() == 2);
        assertTrue(texts(row(rows, 0)).containsAll(List.of("G-1001", "3/10", "矿泉水550ml")));

        click(lines.findViewById(com.brilarix.baselibs.R.id.g));
        assertEquals("确定异常签收？", dialogText());
        confirmDialog();
        waitUntil("exceptional sign", lines::isFinishing);
        shadowOf(sign).receiveResult(toList, Activity.RESULT_OK, null);
        assertTrue(sign.isFinishing());
        assertEquals(2, taskList("").size());
    }

    @Test
    public void wholeOrderSignLeavesTheList() {
        OrderSignDetailsActivity sign = openSign("SF1001002");
        chooseSignMode("整单签收");
        waitUntil("order signed", sign::isFinishing);
        assertTrue(taskList("MD20261213002").isEmpty());
    }

    private OrderSignDetailsActivity openSign(String code) {
        login("zhaomin", "444444");
        TaskListInfoFromOrderSign task = taskList(code).get(0);
        return start(OrderSignDetailsActivity.class, new Intent().putExtra("data", task));
    }

    private static void chooseSignMode(String label) {
        click(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class, label));
    }

    /** The open sign tasks the server lists for a 门店单号 / 运单号 (empty: all). */
    private static List<TaskListInfoFromOrderSign> taskList(String code) {
        JsonObject entity = new JsonObject();
        entity.addProperty("orderCode", code);
        RequestBase<JsonObject> request = new RequestBase<>();
        request.code = 90001;
        request.requestEntity = entity;
        return RxHttpUtils.createApi(ApiService.class).orderSignTaskList(request).blockingFirst().getData().getList();
    }
}
