/*
 * Two tests of the VIP purchase screen. The first checks that three durations appear in a
 * two-column grid with the third one preselected. Picking the first duration updates the submit
 * text and the selection, and submitting opens a pay popup for that duration. After setVip, the
 * expiry line shows a date. The second runs the Alipay path to its failure toast and then checks
 * that nothing changed: one event 52, order status 0, no VIP rows, and a score that offers only
 * its watermarked note and a buy button.
 */
package com.beltara.imusic.activity.vip;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beltara.imusic.AppTestBase;
import com.beltara.imusic.R;
import com.beltara.imusic.activity.music.MusicDetailActivity;
import com.beltara.imusic.activity.music.NoteAdapter;
import com.beltara.imusic.net.MusicUser;
import com.beltara.imusic.net.bean.UserInfo;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.Collections;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Buying VIP, and the whole pay flow leaving an unpaid user unpaid. */
public class BuyVipActivityTest extends AppTestBase {

    /** The screen's views once its durations came. */
    private static View openWithDurations() {
        // The durations come from the server, so the helper returns only once the grid holds its
        // three children.
        View screen = open(BuyVipActivity.class).getWindow().getDecorView();
        RecyclerView grid = screen.findViewById(R.id.rv_vip);
        waitUntil(() -> grid.getChildCount() == 3);
        return screen;
    }

    private static View payDialog() {
        // The pay choice is a PopupWindow, so it is fetched as the latest popup recorded by the
        // application's shadow, not through the activity's views.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    @Test
    public void durationsInAGridPickedAndPaid() {
        UserInfo user = loginNewUser();
        View screen = openWithDurations();
        assertEquals("暂未开通会员", text(screen, R.id.tv_exp_time));
        RecyclerView grid = screen.findViewById(R.id.rv_vip);
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertTrue(texts(grid).containsAll(Arrays.asList("月度会员", "19.9", "季度会员", "49.9", "年度会员", "158")));
        // The third child, the 158 yearly offer, starts selected, and the submit text is built as
        // "price + 元 开通 + name".
        assertTrue(grid.getChildAt(2).isSelected());
        assertEquals("158元 开通年度会员", text(screen, R.id.btn_submit));

        grid.getChildAt(0).performClick();
        // The text is checked right after the click, while the selection highlights are waited
        // for, because the test does not rely on them changing at once.
        assertEquals("19.9元 开通月度会员", text(screen, R.id.btn_submit));
        waitUntil(() -> grid.getChildAt(0).isSelected() && !grid.getChildAt(2).isSelected());
        screen.findViewById(R.id.btn_submit).performClick();
        assertEquals("月度会员", text(payDialog(), R.id.tv_title));
        assertEquals("19.9", text(payDialog(), R.id.tv_price));

        setVip(user);
        // The reopened screen's expiry line must contain a date in yyyy-MM-dd form.
        assertTrue(text(openWithDurations(), R.id.tv_exp_time).matches("您的会员将于\\d{4}-\\d{2}-\\d{2}到期"));
    }

    @Test
    public void anUnpaidUserStaysUnpaidAfterTheWholePayFlow() {
        UserInfo user = loginNewUser();
        // The recorder is created before the pay flow and unregistered before its list is read, so
        // the list holds only this flow's events.
        EventRecorder events = new EventRecorder();
        openWithDurations().findViewById(R.id.btn_submit).performClick();
        // group_ali picks Alipay as the payment method before committing.
        payDialog().findViewById(R.id.group_ali).performClick();
        payDialog().findViewById(R.id.btn_commit).performClick();
        waitForToast("支付失败");
        EventBus.getDefault().unregister(events);
        // Exactly one event, of type 52, which WXPayEntryActivityTest shows is the one that goes
        // with a failed payment.
        assertEquals(Collections.singletonList(52), events.types);

        // orders/list returns the newest order first, so element 0 is the order this flow placed;
        // status 0 means unpaid.
        JsonObject order = post("ai/v1/orders/list", new JsonObject(), user.getToken()).getAsJsonObject("resultMap")
                .getAsJsonArray("list").get(0).getAsJsonObject();
        assertEquals(0, order.get("status").getAsInt());
        assertEquals(0, post("ai/v1/user/vip/list", new JsonObject(), user.getToken()).getAsJsonObject("resultMap")
                .get("totalCount").getAsInt());
        assertFalse(MusicUser.getInstance().isSuperVip());
        MusicDetailActivity piece = openMusicDetail("102");
        RecyclerView tones = piece.findViewById(R.id.rv_note);
        // Without VIP or a purchase, score 102 lists a single note, the watermarked one.
        waitUntil(() -> tones.getAdapter().getItemCount() == 1);
        assertEquals("10201-watermark", ((NoteAdapter) tones.getAdapter()).getItem(0).getId());
        assertEquals(View.VISIBLE, piece.findViewById(R.id.btn_buy).getVisibility());
    }
}
