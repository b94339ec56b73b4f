/*
 * Logs in the seeded user and opens the message list. Each message row's title, time and body are
 * compared as sets, so order within a row doesn't matter, and the newer message must appear above
 * the older one.
 */
package com.beltara.imusic.activity.message;

import android.view.View;

import com.beltara.imusic.AppTestBase;
import com.beltara.imusic.R;

import java.util.List;
import java.util.Set;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The user's messages with their dates, newest first. */
public class MessageListActivityTest extends AppTestBase {

    @Test
    public void listsTheMessagesWithTheirDates() {
        loginSeededUser();
        View list = open(MessageListActivity.class).findViewById(R.id.rv_message);
        waitUntil(() -> texts(list).contains("欢迎加入"));
        assertEquals(Set.of("新曲上线", "2024-06-10 12:00", "《天空之城》等新曲已上线，快去曲库看看吧。"),
                Set.copyOf(texts(row(list, "新曲上线"))));
        assertEquals(Set.of("欢迎加入", "2024-01-06 08:31", "感谢注册，每天练习十分钟，进步看得见。"),
                Set.copyOf(texts(row(list, "欢迎加入"))));
        List<String> shown = texts(list);
        // Relies on texts giving the strings in on-screen order, so a smaller index means higher
        // up.
        assertTrue(shown.indexOf("新曲上线") < shown.indexOf("欢迎加入"));
    }
}
