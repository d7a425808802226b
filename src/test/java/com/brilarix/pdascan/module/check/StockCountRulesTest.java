/*
 * Opens the stock-count detail screen for task 5001 and checks its entry rules in order. The
 * several-people question is confirmed first. A goods barcode entered before any location is
 * refused with a prompt asking for the location. A location outside the task is refused by toast.
 * Once an accepted location is set, an unknown goods barcode is refused.
 */
package com.brilarix.pdascan.module.check;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Bundle;

import com.brilarix.baselibs.widgets.CommonEditView;
import com.brilarix.pdascan.JobTestSupport;
import com.brilarix.pdascan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Stock-count rules: counting with several people, where the location is typed and checked by the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StockCountRulesTest extends JobTestSupport {

    @Test
    public void aLocationOutsideTheTaskIsRefused() {
        login("sunhao", "123456");
        Bundle extras = new Bundle();
        extras.putLong("taskId", 5001);
        CheckManagerDetailActivity details = start(CheckManagerDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CheckManagerDetailActivity.class).putExtras(extras));
        assertEquals("是否多人盘点？", dialogText());
        confirmDialog();
        CommonEditView location = details.findViewById(R.id.C);
        CommonEditView goods = details.findViewById(R.id.B);
        enter(goods.getEditText(), "6901000000066");
        assertEquals("请扫描或者输入库位条码", dialogText());

        enter(location.getEditText(), "A01-01-01");
        enterAgain(goods, "6901000000066");
        waitUntil("refused", () -> "库位不在盘点任务中：A01-01-01".equals(latestToast()));
        // C03-01-01 is a location the task accepts, so the next refusal comes from the goods
        // barcode and not from the location.
        enterAgain(location, "C03-01-01");
        enterAgain(goods, "6901000000000");
        waitUntil("unknown goods", () -> "商品不存在：6901000000000".equals(latestToast()));
    }
}
