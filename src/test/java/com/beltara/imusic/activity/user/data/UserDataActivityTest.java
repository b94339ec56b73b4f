/*
 * Checks the practice statistics and the two rankings for the seeded user, then the zero case for
 * a new user. The figures follow from 6 practices on 4 days totalling 2205 s. Minutes are 2205 /
 * 60 = 36.75, shown as 36.8. Practices per day are 6 / 4 = 1.5. Minutes per day are 36.75 / 4 =
 * 9.1875, shown as 9.2. Each ranking lives in a fragment picked by its orderBy argument and is
 * read row by row as "name value".
 */
package com.beltara.imusic.activity.user.data;

import android.view.View;
import android.view.ViewGroup;

import com.beltara.imusic.AppTestBase;
import com.beltara.imusic.R;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

/** Practice days, count, minutes and per-day figures; the rankings by count and by time. */
@Config(qualifiers = "h1600dp")
public class UserDataActivityTest extends AppTestBase {

    private static List<String> figures(View view) {
        return List.of(text(view, R.id.tv_day), text(view, R.id.tv_count), text(view, R.id.tv_minutes),
                text(view, R.id.tv_day_count), text(view, R.id.tv_minutes_day));
    }

    /** "name count" of each row of the ranking of this order, top down. */
    private static List<String> ranking(UserDataActivity screen, String orderBy) {
        // The two ranking fragments differ only in their orderBy argument. findFirst().get()
        // throws if no fragment has the requested order.
        ViewGroup list = screen.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof CountRankFragment && orderBy.equals(f.requireArguments().getString("orderBy")))
                .findFirst().get().requireView().findViewById(R.id.rv_rank);
        // "送别" comes last in both orders, so seeing it means every row is bound.
        waitUntil(() -> texts(list).contains("送别"));
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only children that contain a name view count as ranking rows.
            if (list.getChildAt(i).findViewById(R.id.tv_music_name) != null) {
                rows.add(text(list.getChildAt(i), R.id.tv_music_name) + " " + text(list.getChildAt(i), R.id.tv_count));
            }
        }
        return rows;
    }

    @Test
    public void showsFiguresAndBothRankings() {
        loginSeededUser();
        UserDataActivity screen = open(UserDataActivity.class);
        View view = screen.getWindow().getDecorView();
        waitUntil(() -> "4".equals(text(view, R.id.tv_music_count)) && "4".equals(text(view, R.id.tv_day)));
        // 6 practices on 4 days, 2205 s in all
        assertEquals(List.of("4", "6", "36.8", "1.5", "9.2"), figures(view));

        TabLayout tabs = screen.findViewById(R.id.tab_layout);
        assertEquals("次数排行", tabs.getTabAt(0).getText());
        // The counts 2 + 2 + 1 + 1 add up to the 6 practices.
        assertEquals(List.of("小星星 2", "茉莉花 2", "五度音阶练声 1", "送别 1"), ranking(screen, "trainNum"));
        tabs.getTabAt(1).select();
        assertEquals("时间排行", tabs.getTabAt(1).getText());
        // The times add up to the total: 1065 + 600 + 300 + 240 = 2205 s.
        assertEquals(List.of("茉莉花 00:17:45", "小星星 00:10:00", "五度音阶练声 00:05:00", "送别 00:04:00"),
                ranking(screen, "totalTime"));

        // no practice yet: the per-day figures divide by one day, not by zero
        loginNewUser();
        // The new user has no practice data, so the screen must show zeros.
        View none = open(UserDataActivity.class).getWindow().getDecorView();
        waitUntil(() -> "0".equals(text(none, R.id.tv_day)));
        assertEquals(List.of("0", "0", "0.0", "0.0", "0.0"), figures(none));
    }
}
