/*
 * Tests the library tab's song list by watching the song/goods/list requests it sends. The tall
 * h3000dp screen lets every loaded row be laid out, so names can read all titles from the
 * RecyclerView's children. asks runs an action, waits for the first list request sent after it,
 * settles, and compares named query parameters. In asks a null expected value means the parameter
 * is absent. The test goes through paging, keyword search and clear, the type and tone filters in
 * popups, four sorts, and the new-songs filter.
 */
package com.beltara.imusic.activity.main.discount;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.beltara.imusic.AppTestBase;
import com.beltara.imusic.R;
import com.beltara.imusic.activity.main.MainActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import okhttp3.HttpUrl;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** What search, filters, sorts and new songs ask of the server and what the list shows; paging. */
@Config(qualifiers = "h3000dp")
public class DiscountFragmentTest extends AppTestBase {

    /**
     * Every request the app sends, recorded from the start of the test; asks reads only those
     * after its own action.
     */
    private List<HttpUrl> requests;
    /**
     * The song list, set once the tab is open; names reads from it.
     */
    private RecyclerView list;

    /** The song names the list shows, top down. */
    private List<String> names() {
        List<String> names = new ArrayList<>();
        // Only laid-out children are read, and children without a title view are skipped.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(R.id.tv_music_name) != null) {
                names.add(text(list.getChildAt(i), R.id.tv_music_name));
            }
        }
        return names;
    }

    /** Runs the action, waits for the answer and checks the song list request's parameters (name, value, ...). */
    private void asks(Runnable action, String... nameValues) {
        // The count taken before the action keeps an earlier list request from satisfying the
        // wait.
        int before = requests.size();
        action.run();
        // A one-slot array lets the lambda store the URL it found.
        HttpUrl[] url = new HttpUrl[1];
        waitUntil(() -> (url[0] = requests.stream().skip(before)
                .filter(u -> u.encodedPath().endsWith("song/goods/list")).findFirst().orElse(null)) != null);
        // Settling lets the answer reach the list before the caller reads it.
        settle();
        for (int i = 0; i < nameValues.length; i += 2) {
            // Arguments come as name, value pairs; queryParameter gives null when the name is
            // missing, so a null value checks that the filter was dropped.
            assertEquals(url[0].toString(), nameValues[i + 1], url[0].queryParameter(nameValues[i]));
        }
    }

    /** Clicks the latest popup's view with this id, or the row of that list showing this text. */
    private static void inPopup(int id, String row) {
        // Settles first so the popup opened by the previous click exists; with a row text, the
        // click goes to the matching row of the list with that id.
        settle();
        View view = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
        (row == null ? view : row(view, row)).performClick();
    }

    @Test
    public void searchFiltersAndSortsChangeWhatTheServerIsAskedAndTheListShows() {
        requests = recordRequests();
        MainActivity main = open(MainActivity.class);
        main.findViewById(R.id.btn_shopping).performClick();
        settle();
        View view = fragment(main, DiscountFragment.class).requireView();
        list = view.findViewById(R.id.rv_free);
        // The first page holds 10 songs.
        waitUntil(() -> names().size() == 10);

        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // Scrolling to the last row and reporting idle asks for pageNumber 2; 15 names afterwards
        // means the second page added 5.
        asks(() -> list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE), "pageNumber", "2");
        List<String> byName = names();
        assertEquals(15, byName.size());

        EditText keyword = view.findViewById(R.id.et_keyword);
        keyword.setText("久石让");
        // A new search goes back to page 1.
        asks(() -> keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH), "searchKey", "久石让", "pageNumber", "1");
        assertEquals(List.of("菊次郎的夏天", "天空之城"), names());
        // Clearing sends an empty searchKey rather than dropping it.
        asks(() -> view.findViewById(R.id.btnClear).performClick(), "searchKey", "");

        view.findViewById(R.id.btn_filter_type).performClick();
        inPopup(R.id.btn_free_music, null);
        inPopup(R.id.rv_style, "儿歌");
        // Confirm sends both choices at once: isFree true and the 儿歌 style.
        asks(() -> inPopup(R.id.btn_confirm, null), "isFree", "true", "musicStyleCtgType", "儿歌");
        assertEquals(Set.of("小星星", "两只老虎"), Set.copyOf(names()));
        view.findViewById(R.id.btn_filter_type).performClick();
        // Reset asks again with isFree false and no style parameter.
        asks(() -> inPopup(R.id.btn_reset, null), "isFree", "false", "musicStyleCtgType", null);

        view.findViewById(R.id.btn_filter_note).performClick();
        inPopup(R.id.rv_note, "降B");
        asks(() -> inPopup(R.id.btn_confirm, null), "tone", "降B");
        assertEquals(Set.of("送别", "Fly Me to the Moon", "气息长音练习"), Set.copyOf(names()));
        view.findViewById(R.id.btn_filter_note).performClick();
        inPopup(R.id.btn_all_music, null);
        // Choosing all tones drops the tone parameter, and the first 10 names match the unfiltered
        // first page again.
        asks(() -> inPopup(R.id.btn_confirm, null), "tone", null);
        assertEquals(byName.subList(0, 10), names());

        // Each row holds a label in the sort popup, then the sort and orderBy values that label
        // must send.
        String[][] sorts = {{"曲名降序", "desc", "name"}, {"热度升序", "asc", "playCount"},
                {"热度降序", "desc", "playCount"}, {"曲名升序", "asc", "name"}};
        List<String> firsts = new ArrayList<>();
        for (String[] sort : sorts) {
            view.findViewById(R.id.btn_filter_tag).performClick();
            asks(() -> inPopup(R.id.rv_note, sort[0]), "sort", sort[1], "orderBy", sort[2]);
            firsts.add(names().get(0));
        }
        // Name descending starts with the last of the 15 default-order names, and name ascending
        // with the first of them.
        assertEquals(List.of(byName.get(14), "气息长音练习", "天空之城", byName.get(0)), firsts);

        // The new-songs button asks with orderType 2, and the list then shows five songs.
        asks(() -> view.findViewById(R.id.btn_filter_new).performClick(), "orderType", "2");
        assertEquals(Set.of("月亮代表我的心", "送别", "天空之城", "爱的罗曼史", "Fly Me to the Moon"), Set.copyOf(names()));
    }
}
