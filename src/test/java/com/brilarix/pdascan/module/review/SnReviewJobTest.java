/*
 * Reviews the SNs of the one task on the SN review screen. A tracking number typed into the title
 * search opens the task's details directly. There, a foreign SN is refused by toast, and the
 * second of the two planned SNs finishes the details screen.
 */
package com.brilarix.pdascan.module.review;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.brilarix.baselibs.widgets.CommonEditView;
import com.brilarix.baselibs.widgets.CommonTitleLayout;
import com.brilarix.pdascan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** SN review, from the review menu. */
@RunWith(RobolectricTestRunner.class)
public class SnReviewJobTest extends ReviewJobTestSupport {

    /** A task found by its tracking number opens at once; its SNs are reviewed until it finishes. */
    @Test
    public void findATaskAndReviewItsSns() {
        ReviewFromSnActivity list = openFromMenu("dengchao", "444444", R.id.review_from_sn, ReviewFromSnActivity.class);
        RecyclerView tasks = list.findViewById(R.id.recycler_view);
        waitUntil("task list", () -> tasks.getAdapter().getItemCount() == 1);
        CommonTitleLayout title = list.findViewById(R.id.common_title_layout);
        enter(title.getEditTextView(), "YT2000000001");
        // No row is clicked: the search match alone starts the details screen, so awaitStarted
        // waits for it.
        ReviewFromSnDetailsActivity details = awaitStarted(ReviewFromSnDetailsActivity.class);
        assertEquals("计划数量：2", text(details, R.id.tv_plan_count_details_review_sn_info));
        CommonEditView sn = details.findViewById(R.id.ceut_sn_num_review_sn_details);

        scan(sn, "SN2001C0001");
        waitUntil("one SN reviewed", () -> "复核数量：1".equals(text(details, R.id.tv_review_count_details_review_sn_info)));
        // SN1003A0001 belongs to the shipment task in ShipReviewJobTest, so it is foreign to this
        // task.
        scan(sn, "SN1003A0001");
        waitUntil("foreign SN refused", () -> "SN码不属于该单据：SN1003A0001".equals(latestToast()));
        scan(sn, "SN2001C0002");
        waitUntil("task finished", details::isFinishing);
    }
}
