/*
 * Collects one of two collection areas through its row's action button, then checks that the list
 * shrinks to the other area.
 */
package com.brilarix.pdascan.module.review;

import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.brilarix.pdascan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Collection-area review, from the review menu. */
@RunWith(RobolectricTestRunner.class)
public class StoreReviewJobTest extends ReviewJobTestSupport {

    /** The areas to collect; a row's action collects it and it leaves the list. */
    @Test
    public void collectAnArea() {
        ReviewFromStoreActivity screen = openFromMenu("dengchao", "444444", R.id.review_from_store, ReviewFromStoreActivity.class);
        RecyclerView areas = screen.findViewById(R.id.recycler_view);
        waitUntil("areas", () -> areas.getAdapter().getItemCount() == 2);
        assertTrue(texts(row(areas, 0)).toString(), texts(row(areas, 0)).contains("JH-01"));
        // The click goes to the row's action view, not the row. Afterwards the former second row,
        // JH-02, becomes row 0.
        click(row(areas, 0).findViewById(R.id.pub_item_five_line_action));
        waitUntil("area collected", () -> areas.getAdapter().getItemCount() == 1);
        assertTrue(texts(row(areas, 0)).contains("JH-02"));
    }
}
