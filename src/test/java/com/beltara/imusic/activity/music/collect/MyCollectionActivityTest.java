/*
 * Checks collecting a piece from its detail screen and removing it from the collection list. A
 * guest who taps collect is sent to login. A new user then toggles the collect button three times,
 * and the server-side flag is checked after the second and third taps. The collection list must
 * show the piece, and its swipe-revealed remove button must take it off both the list and the
 * server.
 */
package com.beltara.imusic.activity.music.collect;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


import com.beltara.imusic.AppTestBase;
import com.beltara.imusic.R;
import com.beltara.imusic.activity.login.LoginActivity;
import com.beltara.imusic.activity.music.MusicDetailActivity;
import com.chauthai.swipereveallayout.SwipeRevealLayout;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Collect and uncollect on the detail screen; the collection list and its swipe-revealed removal. */
public class MyCollectionActivityTest extends AppTestBase {

    @Test
    public void collectAndRemoveFromCollection() {
        // No user is logged in yet, so the collect tap starts the login screen instead of
        // collecting.
        MusicDetailActivity guest = openMusicDetail("105");
        guest.findViewById(R.id.btn_collect).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(guest).getComponent().getClassName());

        loginNewUser();
        TextView collect = openMusicDetail("105").findViewById(R.id.btn_collect);
        collect.performClick();
        waitUntil(() -> "已收藏".equals(collect.getText().toString()));
        collect.performClick();
        waitUntil(() -> "收藏".equals(collect.getText().toString()));
        // Two taps have cancelled each other, so the server flag is back to 0. The third tap sets
        // it to 1.
        assertEquals(0, song("105").getIsUserCollection());
        collect.performClick();
        waitUntil(collect::isSelected);
        assertEquals(1, song("105").getIsUserCollection());

        RecyclerView list = open(MyCollectionActivity.class).findViewById(R.id.rv_collect);
        waitUntil(() -> texts(list).contains("卡农"));
        // The collected piece sits at adapter position 1.
        SwipeRevealLayout row = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.srl_music);
        // Opening without animation makes the remove button reachable at once.
        row.open(false);
        TextView remove = row.findViewById(R.id.btn_remove);
        assertEquals("取消\n收藏", remove.getText().toString());
        remove.performClick();
        waitForToast("取消成功!");
        waitUntil(() -> !texts(list).contains("卡农"));
        assertEquals(0, song("105").getIsUserCollection());
    }
}
