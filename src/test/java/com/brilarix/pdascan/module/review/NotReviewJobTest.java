/*
 * Drives the not-reviewed packages screen, reached through the review menu: it waits for the
 * unfiltered list, filters it by route through the title bar's search field, and opens one
 * package's lines in a dialog. Counts and dialog texts are awaited with waitUntil rather than
 * asserted at once.
 */
package com.brilarix.pdascan.module.review;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.brilarix.baselibs.widgets.CommonTitleLayout;
import com.brilarix.pdascan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Not-reviewed packages, from the review menu. */
@RunWith(RobolectricTestRunner.class)
public class NotReviewJobTest extends ReviewJobTestSupport {

    /** The packages by route (a route without any asks to clear the search); a package of several lines shows them. */
    @Test
    public void packagesByRouteAndALookedUpPackage() {
        ReviewFromNotReviewActivity screen = openFromMenu("dengchao", "444444", R.id.review_from_not_review,
                ReviewFromNotReviewActivity.class);
        RecyclerView packs = screen.findViewById(R.id.recycler_view);
        // Three packages show with no filter, and the route filter below must narrow this to two.
        waitUntil("all packages", () -> packs.getAdapter().getItemCount() == 3);

        CommonTitleLayout title = screen.findViewById(R.id.common_title_layout);
        enter(title.getEditTextView(), "松江线");
        // A route with no packages opens a dialog instead of showing an empty list. Confirming
        // that dialog must leave the search field empty.
        waitUntil("nothing on the route", () -> "没有查询到数据，是否清空搜索内容？".equals(dialogText()));
        confirmDialog();
        assertEquals("", title.getEditText());
        enter(title.getEditTextView(), "浦东线");
        waitUntil("packages of the route", () -> packs.getAdapter().getItemCount() == 2);
        View first = row(packs, 0);
        // The failure message is the row's whole text list, so a mismatch shows what the row did
        // hold.
        assertTrue(texts(first).toString(), texts(first).containsAll(java.util.Arrays.asList("浦东线", "PDA-0001", "A01-01-01", "雀巢咖啡礼盒", "2")));
        assertEquals(View.VISIBLE, first.findViewById(R.id.item_receiving_from_not_shelves_list_icon).getVisibility());

        click(first);
        RecyclerView[] lines = new RecyclerView[1];
        // The lines show in a dialog, so this waits for the dialog and then for its list. The
        // one-element array lets the lambda hand the list it found out to the assertion below.
        waitUntil("package lines", () -> ShadowDialog.getLatestDialog() != null
                && (lines[0] = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView)) != null
                && lines[0].getAdapter().getItemCount() == 2);
        assertTrue(texts(row(lines[0], 1)).contains("美的电饭煲"));
    }
}
