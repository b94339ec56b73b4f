/*
 * Checks that practice records from the server appear in the list and that only one plays at a
 * time. The test reads the records straight from the train log endpoint and opens the screen. It
 * then taps the play buttons of two rows. Each tap is checked through the service start it causes,
 * whose "url" extra must be that record's train data. The selected state of the buttons shows
 * which row counts as playing.
 */
package com.beltara.imusic.activity.music.accompany;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.beltara.imusic.AppTestBase;
import com.beltara.imusic.R;
import com.beltara.imusic.utils.EventMessage;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The practice records are listed, and one plays at a time. */
public class AccompanyListActivityTest extends AppTestBase {

    @Test
    public void listsRecordsAndPlaysOneAtATime() {
        String token = loginSeededUser().getToken();
        // The same endpoint the screen reads supplies the expected names and URLs, so the test
        // depends on no fixed record content.
        JsonArray records = post("ai/v1/train/log/list", new JsonObject(), token).getAsJsonObject("resultMap").getAsJsonArray("list");
        AccompanyListActivity screen = open(AccompanyListActivity.class);
        RecyclerView list = screen.findViewById(R.id.rv_collect);
        // Waiting for the first record's name makes sure the rows are bound before their view
        // holders are fetched.
        waitUntil(() -> texts(list).contains(records.get(0).getAsJsonObject().get("songScoreName").getAsString()));
        // Adapter positions 1 and 2 hold records 0 and 1, as the train data checks below show, so
        // the list is offset by one row.
        View first = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btn_play_record);
        View second = list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.btn_play_record);

        first.performClick();
        // Each tap that plays starts a service, and playedUrl takes one queued start per call.
        assertEquals(trainData(records, 0), playedUrl(screen));
        // Running the main looper's pending tasks lets the first tap's effects settle before the
        // second tap.
        shadowOf(Looper.getMainLooper()).idle();
        second.performClick();
        assertEquals(trainData(records, 1), playedUrl(screen));
        waitUntil(() -> second.isSelected() && !first.isSelected());

        // playback ended: the button turns off; tapping the playing row stops it
        EventBus.getDefault().post(new EventMessage(null, 2));
        waitUntil(() -> !second.isSelected());
        second.performClick();
        assertEquals(trainData(records, 1), playedUrl(screen));
        shadowOf(Looper.getMainLooper()).idle();
        second.performClick();
        // playedUrl would throw if no service had been started, so this null means the stopping
        // tap did start a service, but with no "url" extra.
        assertNull(playedUrl(screen));
        waitUntil(() -> !second.isSelected() && !first.isSelected());
    }

    /**
     * Gives the URL the screen should pass to the playback service for the record at this index.
     */
    private static String trainData(JsonArray records, int index) {
        return records.get(index).getAsJsonObject().get("trainData").getAsString();
    }

    /**
     * Removes the oldest started service intent from the queue and reads its "url" extra.
     */
    private static String playedUrl(AccompanyListActivity screen) {
        return shadowOf(screen).getNextStartedService().getStringExtra("url");
    }
}
