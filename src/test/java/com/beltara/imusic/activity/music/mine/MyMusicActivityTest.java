/*
 * Checks that a new user with one piece marked as bought sees that piece in My music and does not
 * see another piece.
 */
package com.beltara.imusic.activity.music.mine;

import androidx.recyclerview.widget.RecyclerView;

import com.beltara.imusic.AppTestBase;
import com.beltara.imusic.R;

import org.junit.Test;

import static org.junit.Assert.assertFalse;

/** My music lists the pieces the user bought, and no other. */
public class MyMusicActivityTest extends AppTestBase {

    @Test
    public void listsTheBoughtPieces() {
        // A fresh user has bought nothing else, so G107 is the only purchase.
        setBought(loginNewUser(), "G107");
        RecyclerView list = open(MyMusicActivity.class).findViewById(R.id.rv_music);
        waitUntil(() -> texts(list).contains("天空之城"));
        assertFalse(texts(list).contains("欢乐颂"));
    }
}
