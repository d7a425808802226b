/*
 * Walks from the home screen through the personal centre to the FAQ and opens entries from both
 * vendor sheets. It checks the started intents and the titles and texts of the answer pages.
 * clickText finds a label and climbs to the first ancestor with a click listener, because the
 * sheet rows carry the listener on a container rather than on the TextView.
 */
package com.brilarix.pdascan.module.faq;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.brilarix.pdascan.R;
import com.brilarix.pdascan.StartTestSupport;
import com.brilarix.pdascan.module.main.MainActivity;
import com.brilarix.pdascan.module.personalcenter.PersonalCenterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The FAQ from the personal centre, each vendor's sheet opening its answer pages (no server call). */
@RunWith(RobolectricTestRunner.class)
public class FaqJobTest extends StartTestSupport {

    @Test
    public void bothVendorsOpenTheirPages() {
        login("zhangwei", "123456");
        MainActivity main = launch(MainActivity.class);
        click(main.findViewById(R.id.user_name_text));
        click(follow(PersonalCenterActivity.class).findViewById(R.id.item_faq));
        FaqActivity faq = follow(FaqActivity.class);

        clickText(faq.getWindow().getDecorView(), "东集");
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "设置扫描头模式");
        // The first vendor's entry passes type 1; the default of -1 makes a missing extra fail the
        // assertion.
        Intent seuic = nextStarted();
        assertEquals(1, seuic.getIntExtra("type", -1));
        FaqDetailsSeuicActivity seuicPage = start(FaqDetailsSeuicActivity.class, seuic);
        assertEquals("设置扫描头模式", ((Toolbar) seuicPage.findViewById(R.id.B1)).getTitle().toString());
        assertEquals("打开扫描工具，如果没有，请先使用添加项功能添加扫描工具，打开后点击应用设置，按照图片设置保持一致即可。",
                text(seuicPage, R.id.V1));

        // 东方拓宇's first entry is a popup with the password; the others open their pages.
        clickText(faq.getWindow().getDecorView(), "东方拓宇");
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "添加项");
        // This sheet's first entry shows a dialog instead of starting a screen, so its text is
        // read from the dialog.
        assertEquals("添加项密码05282020", dialogText());
        // The sheet is opened again before picking the next entry.
        clickText(faq.getWindow().getDecorView(), "东方拓宇");
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "打开软键盘");
        FaqDetailsIwristActivity iwrist = start(FaqDetailsIwristActivity.class, nextStarted());
        assertEquals("打开软键盘", ((Toolbar) iwrist.findViewById(R.id.B1)).getTitle().toString());
    }

    /** Clicks the nearest clickable view around the text. */
    private static void clickText(View root, String label) {
        View v = find(root, TextView.class, label);
        // If no ancestor has a listener, the climb ends in an exception once it leaves the view
        // tree, instead of a silent miss.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        click(v);
    }
}
