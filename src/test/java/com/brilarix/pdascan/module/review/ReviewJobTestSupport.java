package com.brilarix.pdascan.module.review;

import android.app.Activity;
import android.view.View;

import com.brilarix.baselibs.widgets.CommonEditView;
import com.brilarix.pdascan.JobTestSupport;

import java.util.Map;
import java.util.WeakHashMap;

/** The review job tests: open a job from the review menu, and scan a field again. */
abstract class ReviewJobTestSupport extends JobTestSupport {

    /** Logs in, opens the review menu as the home screen does and clicks one of its entries. */
    static <T extends Activity> T openFromMenu(String account, String password, int entry, Class<T> screen) {
        login(account, password);
        ReviewActivity menu = start(ReviewActivity.class, null);
        click(menu.findViewById(entry));
        // The menu starts the job screen by intent; the screen is started with that same intent.
        return start(screen, nextStarted());
    }

    /** Scans into a field; CommonEditView ignores a second Enter within 500 ms of wall-clock time. */
    static void scan(CommonEditView field, String code) {
        settle(field);
        enter(field.getEditText(), code);
        // Recorded after entering, so the next scan into this field waits out the debounce.
        lastUse.put(field, System.currentTimeMillis());
    }

    /** Presses a button; OnDebouncedClickListener ignores a second click within 500 ms. */
    static void press(View button) {
        settle(button);
        click(button);
        // Recorded after clicking, so the next press of this button waits out the debounce.
        lastUse.put(button, System.currentTimeMillis());
    }

    private static void settle(View view) {
        Long last = lastUse.get(view);
        // 550 is the 500 ms window plus 50 ms of margin. Example: last use at 1000, now 1200, so
        // the wait is 350 ms.
        long wait = last == null ? 0 : last + 550 - System.currentTimeMillis();
        if (wait > 0) {
            try {
                Thread.sleep(wait);
            } catch (InterruptedException e) {
                // The interrupt flag is set again, so callers can still see it.
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * Weak keys, so views of finished screens do not stay reachable through this map.
     */
    private static final Map<View, Long> lastUse = new WeakHashMap<>();
}
