/*
 * Checks the mine tab for the seeded user and then for a new super VIP user. openMine opens a
 * fresh MainActivity, clicks the mine button and returns the MineFragment's view, keeping the
 * activity in main for nextStarted. The test waits for the figures and the unread count, clicks
 * each entry and checks the activity it starts, and deletes a planted PDF through clear cache.
 * Finally it adds a vip record at the server to see the badge.
 */
package com.beltara.imusic.activity.main.mine;

import android.view.View;

import com.beltara.imusic.AppTestBase;
import com.beltara.imusic.R;
import com.beltara.imusic.activity.main.MainActivity;
import com.beltara.imusic.net.HttpConfig;
import com.google.gson.JsonObject;

import java.io.File;

import org.junit.Test;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Profile, VIP badge, practice figures, unread count, the entries and clearing the PDF cache. */
@Config(qualifiers = "h1600dp")
public class MineFragmentTest extends AppTestBase {

    /**
     * Replaced by each openMine call; the entry checks read started intents from the latest
     * activity.
     */
    private MainActivity main;

    private View openMine() {
        main = open(MainActivity.class);
        main.findViewById(R.id.btn_mine).performClick();
        settle();
        return fragment(main, MineFragment.class).requireView();
    }

    @Test
    public void showsProfileFiguresAndBadgesOpensEntriesAndClearsCache() throws Exception {
        loginSeededUser();
        View mine = openMine();
        // The figures arrive asynchronously, so the wait covers the unread badge and both counts
        // of 4.
        waitUntil(() -> mine.findViewById(R.id.tv_message_count).getVisibility() == View.VISIBLE
                && "4".equals(text(mine, R.id.tv_user_day)) && "4".equals(text(mine, R.id.tv_user_music_count)));
        // The three values are joined into one string, so a failure shows all of them.
        assertEquals("小乐 AzyID：10001 2", text(mine, R.id.tv_user_name) + " " + text(mine, R.id.tv_id)
                + " " + text(mine, R.id.tv_message_count));
        assertEquals(View.GONE, mine.findViewById(R.id.iv_vip).getVisibility());

        // Each pair is a clicked view id and the activity it must start, matched as the class name
        // ending in that name plus Activity.
        Object[][] entries = {{R.id.iv_user, "UserSettings"}, {R.id.btn_become_vip, "BuyVip"},
                {R.id.btn_my_music, "MyMusic"}, {R.id.btn_my_collection, "MyCollection"},
                {R.id.btn_message, "MessageList"}, {R.id.btn_account_save, "SecurityHome"},
                {R.id.btn_invite_code, "InviteInfo"}, {R.id.btn_pay_record, "OrderList"},
                {R.id.btn_record, "AccompanyList"}, {R.id.group_day, "UserData"}, {R.id.group_music, "UserData"}};
        for (Object[] entry : entries) {
            mine.findViewById((Integer) entry[0]).performClick();
            String opened = nextStarted(main).getComponent().getClassName();
            assertTrue(opened, opened.endsWith("." + entry[1] + "Activity"));
        }

        // A file placed in the PDF temp directory must be gone once clear cache reports success.
        File cached = new File(HttpConfig.getPDFTempDir(main), "101_1.pdf");
        assertTrue(cached.createNewFile());
        mine.findViewById(R.id.btn_clear_cache).performClick();
        waitForToast("清除成功!");
        assertFalse(cached.exists());

        // a super VIP at the server (made so here, test-side) gets the badge
        JsonObject vip = new JsonObject();
        vip.addProperty("vipType", 2);
        vip.addProperty("showType", 4);
        // Expires 86400000 ms, one day, from now, so the record is still current when checked.
        vip.addProperty("expiredTime", System.currentTimeMillis() + 86400000L);
        // loginNewUser logs in a fresh user and returns it as the owner of the added vip record.
        addAtServer(loginNewUser(), "vips", vip);
        View vipMine = openMine();
        waitUntil(() -> vipMine.findViewById(R.id.iv_vip).getVisibility() == View.VISIBLE);
        // For this new user the unread badge stays hidden.
        assertEquals(View.GONE, vipMine.findViewById(R.id.tv_message_count).getVisibility());
    }
}
