/*
 * Checks that the vocal exercise list, opened with no login, shows three exercise titles and
 * leaves out an ordinary piece.
 */
package com.beltara.imusic.activity.music.practices;

import androidx.recyclerview.widget.RecyclerView;

import com.beltara.imusic.AppTestBase;
import com.beltara.imusic.R;

import java.util.Arrays;

import org.junit.Test;

import static org.junit.Assert.assertFalse;

/** The vocal exercises list holds the pieces of music type 3. */
public class PracticesVoiceActivityTest extends AppTestBase {

    @Test
    public void listsTheVocalExercises() {
        RecyclerView list = open(PracticesVoiceActivity.class).findViewById(R.id.rv_music);
        // The check waits for all three titles together, because the list fills in asynchronously.
        waitUntil(() -> texts(list).containsAll(Arrays.asList("五度音阶练声", "琶音练习", "气息长音练习")));
        assertFalse(texts(list).contains("小星星"));
    }
}
