/*
 * Checks subject screens reached in three ways: from a home card, from SubjectActivity with a
 * subject id, and from SubjectIdActivity with a subject id. Each screen must list its songs and
 * open the tapped song's detail with that song's id. A screen opened from a card shows the card's
 * header at once, while a screen opened by id waits for the server's header. The tall screen
 * qualifier gives the lists room to lay out their rows.
 */
package com.beltara.imusic.activity.subject;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.beltara.imusic.AppTestBase;
import com.beltara.imusic.R;
import com.beltara.imusic.activity.main.MainActivity;
import com.beltara.imusic.net.bean.MusicInfo;

import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

/** A subject from a home card or by id (SubjectActivity, SubjectIdActivity); a song opens its page. */
@Config(qualifiers = "h1600dp")
public class SubjectActivityTest extends AppTestBase {

    /** Waits for the songs and clicks the named one: the screen and song id that open. */
    private static String openSong(Activity screen, List<String> songs, String name) {
        View list = screen.findViewById(R.id.rv_subject);
        waitUntil(() -> texts(list).containsAll(songs));
        row(list, name).performClick();
        Intent detail = nextStarted(screen);
        // The short class name is relative to the package and starts with a dot. A result
        // therefore looks like ".activity.music.MusicDetailActivity 107".
        return detail.getComponent().getShortClassName() + " " + ((MusicInfo) detail.getParcelableExtra("info")).getId();
    }

    private static String header(Activity screen) {
        View view = screen.getWindow().getDecorView();
        // Joins title and subtitle with one space, for example "影视金曲 包含 2 首曲目".
        return text(view, R.id.tv_title_expended) + " " + text(view, R.id.tv_sub_title_expended);
    }

    private static Intent byId(Class<?> type, String id) {
        // The subject is chosen only through the "subjectId" extra.
        return new Intent(RuntimeEnvironment.getApplication(), type).putExtra("subjectId", id);
    }

    @Test
    public void showsHeaderCountAndSongsByCardOrId() {
        MainActivity main = open(MainActivity.class);
        View home = main.findViewById(R.id.rv_home);
        waitUntil(() -> texts(home).contains("影视金曲"));
        row(home, "影视金曲").performClick();
        SubjectActivity byCard = open(SubjectActivity.class, nextStarted(main));
        assertEquals(".activity.music.MusicDetailActivity 107", openSong(byCard, List.of("天空之城", "菊次郎的夏天"), "天空之城"));
        // Coming from the card, the header is already set once the songs have loaded.
        assertEquals("影视金曲 包含 2 首曲目", header(byCard));

        // by id (a banner): the header comes from the server
        SubjectActivity byId = open(SubjectActivity.class, byId(SubjectActivity.class, "3"));
        assertEquals(".activity.music.MusicDetailActivity 111", openSong(byId, List.of("小星星", "两只老虎"), "两只老虎"));
        // Opened by id, the header depends on a server reply, so the test waits for it.
        waitUntil(() -> "童年儿歌 包含 2 首曲目".equals(header(byId)));

        assertEquals(".activity.music.MusicDetailActivity 105", openSong(open(SubjectIdActivity.class,
                byId(SubjectIdActivity.class, "1")), List.of("欢乐颂", "卡农", "爱的罗曼史"), "卡农"));
    }
}
