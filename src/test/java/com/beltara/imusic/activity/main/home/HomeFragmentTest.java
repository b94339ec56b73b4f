/*
 * Checks the home tab's content and navigation on a tall h1600dp screen, so all sections lay out.
 * banner searches the tree depth first for a view whose tag_img tag is a BannerInfo of the given
 * link type. opened clicks a view and reports the started activity's short class name with its
 * subjectId extra. The test waits for the subject titles, pulls down to reload, and follows a web
 * banner, a subject banner, the practices button and the library button.
 */
package com.beltara.imusic.activity.main.home;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.beltara.imusic.AppTestBase;
import com.beltara.imusic.R;
import com.beltara.imusic.activity.main.MainActivity;
import com.beltara.imusic.activity.main.discount.DiscountFragment;
import com.beltara.imusic.net.bean.BannerInfo;

import java.util.List;

import okhttp3.HttpUrl;

import org.junit.Test;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Subjects, free row and banners, pull to refresh, the buttons to the library and practices. */
@Config(qualifiers = "h1600dp")
public class HomeFragmentTest extends AppTestBase {

    /** A banner page of this link type. */
    private static View banner(View view, int linkType) {
        // Any object set under tag_img is cast to BannerInfo here.
        Object banner = view.getTag(R.id.tag_img);
        View found = banner != null && ((BannerInfo) banner).getLinkType() == linkType ? view : null;
        for (int i = 0; found == null && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found = banner(((ViewGroup) view).getChildAt(i), linkType);
        }
        return found;
    }

    private static String opened(MainActivity main, View clicked) {
        clicked.performClick();
        Intent next = nextStarted(main);
        // The short class name is relative to the app package, and a missing subjectId prints as
        // null.
        return next.getComponent().getShortClassName() + " " + next.getStringExtra("subjectId");
    }

    @Test
    public void showsSubjectsFreeSongsAndBannersAndNavigates() {
        List<HttpUrl> requests = recordRequests();
        MainActivity main = open(MainActivity.class);
        View home = main.findViewById(R.id.rv_home);
        waitUntil(() -> texts(home).contains("流行与民谣"));
        assertTrue(texts(home).containsAll(List.of("经典古典", "包含 3 首曲目", "影视金曲", "包含 2 首曲目",
                "包含 5 首曲目", "小星星", "5321人练过", "茉莉花")));

        // a pull down at the top loads the page again
        home.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 10, 0));
        home.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 100, 600, 0));
        // Two category/info/list requests, the first load and the reload, show the pull was taken.
        waitUntil(() -> requests.stream().filter(url -> url.encodedPath().endsWith("category/info/list")).count() == 2);

        // Link type 1 opens the web screen with no subject, and link type 3 opens subject 2.
        assertEquals(".activity.web.WebActivity null", opened(main, banner(home, 1)));
        assertEquals(".activity.subject.SubjectActivity 2", opened(main, banner(home, 3)));
        assertEquals(".activity.music.practices.PracticesVoiceActivity null",
                opened(main, home.findViewById(R.id.btn_practices)));
        home.findViewById(R.id.btn_music).performClick();
        // The library button switches tabs inside MainActivity rather than starting an activity.
        waitUntil(() -> fragment(main, DiscountFragment.class).isVisible());
        assertTrue(fragment(main, HomeFragment.class).isHidden());
    }
}
