/*
 * Tests large-item combined review from the review menu, where the task list holds two tasks. The
 * first test opens a task and scans its two pack codes: each scan removes a row and raises the
 * count, a repeated code is refused, and the last code finishes the screen. The second test
 * searches by route name in the title bar; because only one task matches, its details open
 * directly, and scanning an intercepted pack shows a dialog instead of reviewing it.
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

/** Large-item combined review, from the review menu. */
@RunWith(RobolectricTestRunner.class)
public class LargeReviewJobTest extends ReviewJobTestSupport {

    /** The task list, a task, its pieces by pack code until it finishes. */
    @Test
    public void reviewThePiecesOfATask() {
        ReviewFromLargeActivity list = openFromMenu("dengchao", "444444", R.id.review_from_large, ReviewFromLargeActivity.class);
        RecyclerView tasks = list.findViewById(R.id.recycler_view);
        // Both tasks must have loaded before row 0 is tapped.
        waitUntil("task list", () -> tasks.getAdapter().getItemCount() == 2);
        click(row(tasks, 0));
        ReviewFromLargeDetailsActivity details = start(ReviewFromLargeDetailsActivity.class, nextStarted());
        RecyclerView pieces = details.findViewById(R.id.recycler_view);
        waitUntil("pieces", () -> pieces.getAdapter().getItemCount() == 2);
        assertEquals("复核数量：0/2", text(details, R.id.tv_review_num));

        CommonEditView pack = details.findViewById(R.id.edit_pack_code);
        scan(pack, "DJP-0001");
        // A reviewed piece leaves the list, so the row count falls as the reviewed count rises.
        waitUntil("one piece left", () -> pieces.getAdapter().getItemCount() == 1);
        assertEquals("复核数量：1/2", text(details, R.id.tv_review_num));
        scan(pack, "DJP-0001");
        // A repeated pack code is refused with a toast, and the count stays at 1/2.
        waitUntil("repeat refused", () -> "该包裹已复核：DJP-0001".equals(latestToast()));
        scan(pack, "DJP-0002");
        // The second piece completes the task, and the details screen finishes.
        waitUntil("task finished", details::isFinishing);
    }

    /** A route search with one task opens it; an intercepted piece is told in a dialog. */
    @Test
    public void interceptedPieceIsHeldBack() {
        ReviewFromLargeActivity list = openFromMenu("dengchao", "444444", R.id.review_from_large, ReviewFromLargeActivity.class);
        RecyclerView tasks = list.findViewById(R.id.recycler_view);
        waitUntil("task list", () -> tasks.getAdapter().getItemCount() == 2);
        // Entering the route name in the title's edit field runs the search; because one task
        // matches, its details open without a row tap.
        enter(((CommonTitleLayout) list.findViewById(R.id.common_title_layout)).getEditTextView(), "闵行线");
        ReviewFromLargeDetailsActivity details = awaitStarted(ReviewFromLargeDetailsActivity.class);
        scan(details.findViewById(R.id.edit_pack_code), "DJP-0004");
        // The interception message comes as a dialog rather than a toast.
        waitUntil("intercept dialog", () -> "订单已拦截，请拦截该包裹：DJP-0004".equals(dialogText()));
    }
}
