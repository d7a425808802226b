/*
 * Reviews a fast-ship task by serial numbers. The list from the review menu holds one task, and
 * tapping it starts the details screen with the intent the tap produced. Each accepted SN raises
 * the reviewed count until both of the task's SNs are in, which finishes the screen; an SN from
 * another document in between is refused with a toast.
 */
package com.brilarix.pdascan.module.review;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.brilarix.baselibs.widgets.CommonEditView;
import com.brilarix.pdascan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Fast review, from the review menu. */
@RunWith(RobolectricTestRunner.class)
public class FastReviewJobTest extends ReviewJobTestSupport {

    /** A task from the list, then item SNs until it finishes. */
    @Test
    public void reviewATaskBySns() {
        ReviewFromFastShipActivity list = openFromMenu("dengchao", "444444", R.id.review_from_fast_ship,
                ReviewFromFastShipActivity.class);
        RecyclerView tasks = list.findViewById(R.id.recycler_view);
        waitUntil("task list", () -> tasks.getAdapter().getItemCount() == 1);
        click(row(tasks, 0));
        ReviewFromFastShipDetailsActivity details = start(ReviewFromFastShipDetailsActivity.class, nextStarted());
        assertEquals("单据编码：KS-SH-0001", text(details, R.id.tv_doc_code));
        // The count reads reviewed over total, so 0 of the task's 2 SNs at the start.
        assertEquals("复核数量：0/2", text(details, R.id.tv_review_quantity));

        CommonEditView sn = details.findViewById(R.id.edit_sn);
        scan(sn, "SN1004B0001");
        waitUntil("one SN reviewed", () -> "复核数量：1/2".equals(text(details, R.id.tv_review_quantity)));
        scan(sn, "SN3001D0001");
        // The refused SN leaves the count at 1/2, so the next SN is the second and last one.
        waitUntil("foreign SN refused", () -> "SN码不属于该单据：SN3001D0001".equals(latestToast()));
        scan(sn, "SN1004B0002");
        // The second SN completes 2/2, and the details screen finishes.
        waitUntil("task finished", details::isFinishing);
    }
}
