/*
 * Exercises the two inventory searches on a laid-out activity. A code typed in the title box leads
 * to the goods tab, the location tab or an owner-choice popup, depending on what the server finds.
 * The decor view is measured and laid out at 720 by 1280 first, because the ViewPager makes its
 * fragments and the lists their rows only after layout. Tab contents are read through the
 * adapter's fragments, and row counts include a header row. Paging is driven by a drag of touch
 * events on the tab's refresh layout.
 */
package com.brilarix.pdascan.module.inventory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.brilarix.baselibs.widgets.CommonTitleLayout;
import com.brilarix.pdascan.JobTestSupport;
import com.brilarix.pdascan.R;
import com.brilarix.pdascan.adapter.InventoryFragmentAdapter;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Inventory lookup and owner inventory, from the inventory menu. */
@RunWith(RobolectricTestRunner.class)
public class InventoryJobTest extends JobTestSupport {

    /** Measures and lays a screen out, so the pager makes its tabs and the lists their headers. */
    private static void layOut(View root) {
        // EXACTLY specs fix the size at 720 by 1280 whatever the layout params ask for.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
    }

    /** Scrolls a tab's list to its end, drags it up past the footer and lets go, asking for more. */
    private static void pullUp(View refresh) {
        RecyclerView list = refresh.findViewById(R.id.recycler_view);
        // The first pass gives the list a size, so it can scroll to its last row.
        layOut(refresh);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // Laid out again so the scroll position is applied before the touch events arrive.
        layOut(refresh);
        long t = SystemClock.uptimeMillis();
        // One down event and three moves, going from y 1000 to 400: the finger travels 600 pixels
        // upward, and the release is also at 400.
        float[] ys = {1000, 960, 700, 400};
        for (int i = 0; i < ys.length; i++) {
            // Every event shares the same timestamp t and x 300; only the first is ACTION_DOWN.
            MotionEvent e = MotionEvent.obtain(t, t, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, 300, ys[i], 0);
            refresh.dispatchTouchEvent(e);
            e.recycle();
        }
        MotionEvent up = MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 300, 400, 0);
        refresh.dispatchTouchEvent(up);
        up.recycle();
    }

    private static View tab(ViewPager pager, int position) {
        // The fragment comes from the pager's adapter, and its view exists only once the pager has
        // created the fragment, which layOut brings about.
        Fragment fragment = ((InventoryFragmentAdapter) pager.getAdapter()).getFragment(position);
        return fragment.getView();
    }

    /**
     * The adapter's item count, header row included.
     */
    private static int rows(View tab) {
        return ((RecyclerView) tab.findViewById(R.id.recycler_view)).getAdapter().getItemCount();
    }

    @Test
    public void lookUpGoodsLocationAndName() {
        login("wuqiang", "444444");
        InventoryActivity menu = start(InventoryActivity.class, null);
        click(menu.findViewById(R.id.inventory_search_tv));
        InventorySearchActivity search = start(InventorySearchActivity.class, nextStarted());
        layOut(search.getWindow().getDecorView());
        ViewPager pager = search.findViewById(R.id.view_pager);
        EditText box = ((CommonTitleLayout) search.findViewById(R.id.re_standard_title)).getEditTextView();

        // a goods code: its stock by location, 20 rows a page under the goods header
        enter(box, "6901000000011");
        View goods = tab(pager, 0);
        // 21 rows: the goods header plus a first page of 20 location rows.
        waitUntil("goods stock", () -> rows(goods) == 21);
        RecyclerView goodsRows = goods.findViewById(R.id.recycler_view);
        assertTrue(texts(row(goodsRows, 0)).contains("雀巢咖啡礼盒"));
        assertTrue(texts(row(goodsRows, 1)).contains("A01-01-01"));
        pullUp(goods);
        // 23 rows: the second page adds two more rows to the 21.
        waitUntil("second page", () -> rows(goods) == 23);

        // a location code: the location tab with the goods it holds
        enter(box, "A01-01-01");
        View location = tab(pager, 1);
        // A location code switches the pager to tab 1, so the wait checks both the switch and the
        // four rows there.
        waitUntil("location stock", () -> pager.getCurrentItem() == 1 && rows(location) == 4);
        RecyclerView locationRows = location.findViewById(R.id.recycler_view);
        // Row 0 of the location tab shows the location's type, and row 3 shows one of the goods it
        // holds.
        assertTrue(texts(row(locationRows, 0)).contains("存储位"));
        assertTrue(texts(row(locationRows, 3)).toString(), texts(row(locationRows, 3)).contains("6901000000035"));

        // a name that several owners' goods hold: the user picks one
        enter(box, "咖啡");
        // A name shared by several owners' goods opens a dialog listing the owners. Its
        // RecyclerView is found by searching the dialog's view tree.
        waitUntil("owner choice", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), RecyclerView.class, null) != null);
        RecyclerView choice = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), RecyclerView.class, null);
        assertEquals("顾家家居", texts(row(choice, 1)).get(0));
        click(row(choice, 1));
        // Picking the second owner returns the pager to tab 0, with a header and that owner's one
        // matching goods.
        waitUntil("picked goods", () -> pager.getCurrentItem() == 0 && rows(goods) == 2
                && texts(row(goodsRows, 0)).contains("顾家咖啡桌"));
    }

    @Test
    public void ownerInventoryByGoodsAndLocation() {
        login("wuqiang", "444444");
        InventoryActivity menu = start(InventoryActivity.class, null);
        click(menu.findViewById(R.id.company_search_tv));
        SearchFromCompanyActivity search = start(SearchFromCompanyActivity.class, nextStarted());
        layOut(search.getWindow().getDecorView());
        ViewPager pager = search.findViewById(R.id.view_pager);
        CommonTitleLayout title = search.findViewById(R.id.re_standard_title);

        enter(title.getEditTextView(), "6901000000080");
        View goods = tab(pager, 0);
        // Two rows: the goods header and one owner's stock at one location.
        waitUntil("owner stock of the goods", () -> rows(goods) == 2);
        RecyclerView goodsRows = goods.findViewById(R.id.recycler_view);
        assertTrue(texts(row(goodsRows, 0)).contains("6901000000080"));
        assertTrue(texts(row(goodsRows, 1)).containsAll(java.util.Arrays.asList("A01-01-01", "6", "华润万家")));

        // The location tab is selected by clicking its tab view before the location code is typed
        // into the same box.
        click(((TabLayout) search.findViewById(R.id.tab_layout)).getTabAt(1).view);
        enter(title.getEditTextView(), "A01-02-01");
        View location = tab(pager, 1);
        waitUntil("owner stock of the location", () -> rows(location) == 2);
        RecyclerView locationRows = location.findViewById(R.id.recycler_view);
        assertTrue(texts(row(locationRows, 1)).containsAll(java.util.Arrays.asList("6902000000034", "顾家家居")));
    }

    /** Goods without stock in the warehouse: the previous search's rows go, leaving the header. */
    @Test
    public void ownerInventoryOfGoodsWithoutStockClearsThePreviousRows() {
        login("wuqiang", "444444");
        SearchFromCompanyActivity search = start(SearchFromCompanyActivity.class, null);
        layOut(search.getWindow().getDecorView());
        EditText box = ((CommonTitleLayout) search.findViewById(R.id.re_standard_title)).getEditTextView();
        // The goods tab's view is taken before any search, which works only because layOut above
        // has created it.
        View goods = tab((ViewPager) search.findViewById(R.id.view_pager), 0);
        enter(box, "6901000000080");
        waitUntil("owner stock of the goods", () -> rows(goods) == 2);
        enter(box, "6901000000028");
        // One row left: the header stays while the previous goods' stock rows go.
        waitUntil("no stock rows", () -> rows(goods) == 1);
    }

    /** A code that is neither goods, location nor part of a goods name gets the server's message. */
    @Test
    public void unknownCodeIsRefused() {
        login("wuqiang", "444444");
        InventorySearchActivity search = start(InventorySearchActivity.class, null);
        layOut(search.getWindow().getDecorView());
        enter(((CommonTitleLayout) search.findViewById(R.id.re_standard_title)).getEditTextView(), "ZZ-404");
        // The message comes as a toast that echoes the code.
        waitUntil("message", () -> "未找到商品或库位：ZZ-404".equals(latestToast()));
    }
}
