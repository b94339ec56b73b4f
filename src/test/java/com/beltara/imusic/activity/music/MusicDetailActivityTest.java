/*
 * Tests MusicDetailActivity for several pieces and kinds of user. toneIds waits until the tone
 * chip list has items and reads their ids from NoteAdapter. shownPdf reads by reflection the file
 * of the PDF view's current decoding task, or null while there is none. The tests cover a VIP
 * loading every tone, with the first tone's PDF cached and reused, and which score call each kind
 * of user gets, told by the tone ids. They also cover the preview through PlayMusicService and
 * ShadowMediaPlayer, the practice route into a Flutter screen, and buying a piece up to the paid
 * event that updates the detail, subject and library screens.
 */
package com.beltara.imusic.activity.music;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beltara.imusic.AppTestBase;
import com.beltara.imusic.R;
import com.beltara.imusic.activity.flutter.WebFlutterActivity;
import com.beltara.imusic.activity.login.LoginActivity;
import com.beltara.imusic.activity.main.MainActivity;
import com.beltara.imusic.activity.main.discount.DiscountFragment;
import com.beltara.imusic.activity.order.OrderListActivity;
import com.beltara.imusic.activity.subject.SubjectActivity;
import com.beltara.imusic.net.HttpConfig;
import com.beltara.imusic.net.bean.MusicInfo;
import com.beltara.imusic.net.bean.MusicNote;
import com.beltara.imusic.net.bean.UserInfo;
import com.beltara.imusic.service.PlayMusicService;
import com.beltara.imusic.utils.EventMessage;

import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.plugin.common.MethodCall;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The sheet music and its access rule, the preview, the practice and buying, on the detail screen of a piece. */
public class MusicDetailActivityTest extends AppTestBase {

    /** The ids of the tones the screen got, once it got them. */
    private static List<String> toneIds(MusicDetailActivity detail) {
        RecyclerView chips = detail.findViewById(R.id.rv_note);
        // The tones come from a server answer, so an empty adapter means they have not arrived
        // yet.
        waitUntil(() -> chips.getAdapter().getItemCount() > 0);
        List<String> ids = new ArrayList<>();
        for (MusicNote note : ((NoteAdapter) chips.getAdapter()).getEntities()) {
            ids.add(note.getId());
        }
        return ids;
    }

    /** The file last handed to the PDF view (rendering it is the renderer's part). */
    private static File shownPdf(MusicDetailActivity detail) {
        // Follows the private fields decodingAsyncTask, docSource and file; a null at any step
        // gives null instead of failing.
        Object task = ReflectionHelpers.getField(detail.findViewById(R.id.pdf_view), "decodingAsyncTask");
        Object source = task == null ? null : ReflectionHelpers.getField(task, "docSource");
        return source == null ? null : ReflectionHelpers.getField(source, "file");
    }

    private static int visibility(MusicDetailActivity detail, int id) {
        return detail.findViewById(id).getVisibility();
    }

    @Test
    public void everyToneForAVipDownloadedOnceAndSwitched() throws Exception {
        // setVip is applied to the user loginNewUser returns, so the screen opens as a VIP.
        setVip(loginNewUser());
        MusicDetailActivity detail = openMusicDetail("105");
        RecyclerView chips = detail.findViewById(R.id.rv_note);
        assertEquals(Arrays.asList("10501", "10502", "10503"), toneIds(detail));
        // The chips keep the server's order, D, C, E, not a sorted one.
        assertEquals(Arrays.asList("D", "C", "E"), texts(chips));
        // The cached path is keyed by piece id 105 and tone id 10501.
        File first = HttpConfig.getPDFTempFile(detail, "105", "10501");
        waitUntil(() -> first.equals(shownPdf(detail)));
        TextView style = detail.findViewById(R.id.tv_music_style);
        assertEquals("卡农 D · 古典", style.getText().toString());

        // a second opening takes the cached file as it is
        Files.write(first.toPath(), "cached".getBytes());
        MusicDetailActivity again = openMusicDetail("105");
        waitUntil(() -> first.equals(shownPdf(again)));
        assertEquals("cached", new String(Files.readAllBytes(first.toPath())));

        // Clicking the second chip, tone 10502, updates the style line at once, while the
        // selection and the new PDF are awaited.
        chips.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("卡农 C · 古典", style.getText().toString());
        waitUntil(() -> chips.getChildAt(1).findViewById(R.id.tv_music_tag).isSelected()
                && !chips.getChildAt(0).findViewById(R.id.tv_music_tag).isSelected());
        File second = HttpConfig.getPDFTempFile(detail, "105", "10502");
        waitUntil(() -> second.equals(shownPdf(detail)));
    }

    /** Which of the three score calls each kind of user gets, told by the tones answered. */
    @Test
    public void accessRuleChoosesTheScoreCall() {
        MusicDetailActivity guest = openMusicDetail("102");
        // A guest gets one watermarked tone and a buy button for paid piece 102, but one plain
        // tone and a free practice button for piece 101.
        assertEquals(Arrays.asList("10201-watermark"), toneIds(guest));
        assertEquals(View.VISIBLE, visibility(guest, R.id.btn_buy));
        MusicDetailActivity free = openMusicDetail("101");
        assertEquals(Arrays.asList("10101"), toneIds(free));
        assertEquals(View.VISIBLE, visibility(free, R.id.btn_free));

        // After goods G102 is marked bought, piece 102 gives all three tones and the play button.
        setBought(loginNewUser(), "G102");
        MusicDetailActivity bought = openMusicDetail("102");
        assertEquals(Arrays.asList("10201", "10202", "10203"), toneIds(bought));
        assertEquals(View.VISIBLE, visibility(bought, R.id.btn_play));
        // A VIP gets all three tones of piece 101, where the guest got one.
        setVip(loginNewUser());
        assertEquals(Arrays.asList("10101", "10102", "10103"), toneIds(openMusicDetail("101")));
    }

    @Test
    public void previewStartsAndStopsAndTurnsOffWhenPlaybackEnds() {
        MusicInfo star = song("101");
        // Registers the preview URL as a 1000 ms media with no preparation delay, so
        // ShadowMediaPlayer can play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(star.getBasicNoteMp3()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        MusicDetailActivity detail = openMusicDetail("101");
        View play = detail.findViewById(R.id.iv_play);
        View toolbarPlay = detail.findViewById(R.id.btn_toolbar_play);
        play.performClick();
        assertTrue(play.isSelected() && toolbarPlay.isSelected());
        // The click starts PlayMusicService with the preview URL, and the service is then run from
        // that intent.
        Intent start = shadowOf(detail).getNextStartedService();
        assertEquals(star.getBasicNoteMp3(), start.getStringExtra("url"));
        // startCommand's second argument is the start id, counted 1, 2 and 3 over the three
        // commands.
        ServiceController<PlayMusicService> service = Robolectric.buildService(PlayMusicService.class, start).create().startCommand(0, 1);
        // Two seconds outlast the 1000 ms track, so playback ends and both play buttons are
        // deselected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(play.isSelected() || toolbarPlay.isSelected());

        toolbarPlay.performClick();
        // The toolbar button starts playback again, and both buttons share the selected state.
        service.withIntent(shadowOf(detail).getNextStartedService()).startCommand(0, 2);
        assertTrue(play.isSelected());
        shadowOf(Looper.getMainLooper()).idle();
        play.performClick();
        assertFalse(play.isSelected() || toolbarPlay.isSelected());
        service.withIntent(shadowOf(detail).getNextStartedService()).startCommand(0, 3);
        // The third command, sent after the stop click, makes the service stop itself.
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    @Test
    public void practiseOpensTheFlutterRouteAndGoBackClosesIt() {
        MusicDetailActivity guest = openMusicDetail("101");
        // A guest tapping free practice is sent to login first.
        guest.findViewById(R.id.btn_free).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(guest).getComponent().getClassName());

        loginNewUser();
        MusicDetailActivity detail = openMusicDetail("101");
        detail.findViewById(R.id.btn_free).performClick();
        Intent practise = nextStarted(detail);
        String route = practise.getStringExtra("url");
        // The route carries the piece id and the free flag as query text.
        assertTrue(route, route.contains("songScoreId=101") && route.contains("isFree=true"));
        WebFlutterActivity flutter = open(WebFlutterActivity.class, practise);
        assertTrue(texts(flutter.findViewById(R.id.fragment_container)).contains(route));
        // Calls goBack on the music-detail channel of the cached engine music_detail, as Dart
        // would, which must finish the Flutter screen.
        FlutterEngineCache.getInstance().get("music_detail").getDartExecutor()
                .invokeFromDart("com.beltara-art.imusic/music-detail", new MethodCall("goBack", null), null);
        assertTrue(flutter.isFinishing());
    }

    /** Whether the list's row of the piece shows it bought; null while there is no such row. */
    private static Boolean shownBought(RecyclerView list, String name) {
        // Only laid-out rows are searched, so a row not yet bound gives null and the caller keeps
        // waiting.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.tv_music_name);
            // contentEquals compares the text whatever CharSequence type the view holds.
            if (title != null && name.contentEquals(title.getText())) {
                return list.getChildAt(i).findViewById(R.id.tv_buy).getVisibility() == View.VISIBLE;
            }
        }
        return null;
    }

    @Test
    public void buyingAPieceOrdersUnpaidAndAPaidEventOpensIt() {
        UserInfo user = loginNewUser();
        MusicDetailActivity detail = openMusicDetail("102");
        detail.findViewById(R.id.btn_buy).performClick();
        // The buy dialog is a popup window showing the price 9.9 and both payment options.
        View dialog = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("9.9", ((TextView) dialog.findViewById(R.id.tv_price)).getText().toString());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.group_we_chat).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.group_ali).getVisibility());
        dialog.findViewById(R.id.btn_commit).performClick();
        // Committing shows the missing-client toast, yet an unpaid order for 9.9 then appears in
        // the order list.
        waitForToast("您的设备未安装微信客户端!");
        RecyclerView orders = open(OrderListActivity.class).findViewById(R.id.rv_order);
        waitUntil(() -> texts(orders).containsAll(Arrays.asList("购买曲目《欢乐颂》", "待支付", "¥9.9")));

        RecyclerView subject = open(SubjectActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                SubjectActivity.class).putExtra("subjectId", "1")).findViewById(R.id.rv_subject);
        MainActivity main = open(MainActivity.class);
        // Type 1 with value 1 switches to the library tab, whose list is then taken from the
        // fragment manager.
        EventBus.getDefault().post(new EventMessage(1, 1));
        settle();
        RecyclerView library = main.getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof DiscountFragment).findFirst().get().getView().findViewById(R.id.rv_free);
        // Before payment, the piece's row shows no bought mark in either list.
        waitUntil(() -> Boolean.FALSE.equals(shownBought(subject, "欢乐颂")) && Boolean.FALSE.equals(shownBought(library, "欢乐颂")));

        setBought(user, "G102");
        // An EventMessage of type 50 with a null value announces the payment, after the server has
        // the piece as bought.
        EventBus.getDefault().post(new EventMessage(null, 50));
        // The detail screen updates during the post itself: play shown and both buy buttons
        // hidden, with no wait needed.
        assertEquals(View.VISIBLE, visibility(detail, R.id.btn_play));
        assertEquals(View.GONE, visibility(detail, R.id.btn_buy));
        assertEquals(View.GONE, visibility(detail, R.id.btn_buy_vip));
        waitUntil(() -> Boolean.TRUE.equals(shownBought(subject, "欢乐颂")) && Boolean.TRUE.equals(shownBought(library, "欢乐颂")));
    }
}
