/*
 * Shows one piece of music passed in the launching intent: its name and style, a horizontal strip
 * of score notes, and the selected note's PDF. It also offers buttons to buy, collect, play a
 * preview or open the full player. initData chooses which notes to request based on entitlement,
 * and onRequestSuccess handles the replies by request code. A loaded note is shown from a temp
 * file named by music and note, and is downloaded first if that file is missing. Event bus
 * messages, received between initView and onDestroy, update the play controls.
 */
package com.beltara.imusic.activity.music;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.beltara.imusic.R;
import com.beltara.imusic.activity.base.BaseActivity;
import com.beltara.imusic.activity.flutter.WebFlutterActivity;
import com.beltara.imusic.activity.login.LoginActivity;
import com.beltara.imusic.activity.vip.BuyVipActivity;
import com.beltara.imusic.adapter.base.BaseAdapter;
import com.beltara.imusic.net.DownloadManager;
import com.beltara.imusic.net.HttpConfig;
import com.beltara.imusic.net.HttpUrlService;
import com.beltara.imusic.net.MusicUser;
import com.beltara.imusic.net.bean.BaseListResult;
import com.beltara.imusic.net.bean.MusicInfo;
import com.beltara.imusic.net.bean.MusicNote;
import com.beltara.imusic.service.PlayMusicService;
import com.beltara.imusic.utils.EventMessage;
import com.beltara.imusic.utils.PayManager;
import com.beltara.imusic.utils.WebMusicUtil;
import com.beltara.imusic.widget.AppBarStateListener;
import com.beltara.imusic.widget.LinearDecorator;
import com.beltara.imusic.widget.MyNestScrollView;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnPageScrollListener;
import com.google.android.material.appbar.AppBarLayout;
import com.prirara.callback.HttpRequestCallback;

import io.reactivex.Observable;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Retrofit;

public class MusicDetailActivity extends BaseActivity {

    @BindView(R.id.group_info)
    ViewGroup groupInfo;
    @BindView(R.id.tv_music_name)
    TextView tvMusicName;
    @BindView(R.id.tv_music_style)
    TextView tvMusicStyle;
    @BindView(R.id.tv_practices_count)
    TextView tvPracticesCount;
    @BindView(R.id.btn_collect)
    TextView btnCollect;
    @BindView(R.id.tv_toolbar_title)
    TextView tvMusicNameToolbar;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.nest_scroll_view)
    MyNestScrollView scrollView;
    @BindView(R.id.group_main)
    ViewGroup groupMain;
    @BindView(R.id.rv_note)
    RecyclerView rvNote;
    @BindView(R.id.btn_play)
    View btnPlay;
    @BindView(R.id.btn_free)
    View btnFree;
    @BindView(R.id.btn_buy)
    View btnBuyMusic;
    @BindView(R.id.btn_buy_vip)
    View btnBuyVip;
    @BindView(R.id.pdf_view)
    PDFView pdfView;
    @BindView(R.id.iv_play)
    View ivPlay;
    @BindView(R.id.btn_toolbar_play)
    View ivToolbarPlay;
    @BindView(R.id.app_bar_header)
    AppBarLayout appBarLayout;

    /**
     * Created in initView; its selected index is what setStyle and the note click listener read.
     */
    private NoteAdapter adapter;

    /**
     * Created on the first buy tap, then reused for later taps.
     */
    private PayManager payManager;

    /**
     * Read from the intent in initView; all requests, the style line and the PDF cache path use
     * its id or name.
     */
    private MusicInfo info;

    public static void open(Context context, MusicInfo info) {
        context.startActivity(new Intent(context, MusicDetailActivity.class).putExtra("info", info));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.acitivity_music_detail;
    }

    @Override
    protected void initView() {
        super.initView();

        // Without music data there is nothing to show, so the screen closes before it registers
        // with the event bus.
        info = getIntent().getParcelableExtra("info");
        if (info == null) {
            finish();
            return;
        }
        // Paired with the unregister in onDestroy; onPayMessage only receives events while
        // registered.
        EventBus.getDefault().register(this);

        tvMusicName.setText(info.getName());
        tvMusicNameToolbar.setText(info.getName());
        tvPracticesCount.setText(info.getPlayCount());

        // The button's selected state is what the collect reply in onRequestSuccess flips, so it
        // must start out matching the server's flag.
        if (info.isCollected()) {
            btnCollect.setSelected(true);
            btnCollect.setText("已收藏");
        }

        adapter = new NoteAdapter(this, new BaseAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // A tap moves the highlight, then rebuilds the style line and shows that note's
                // PDF.
                adapter.setSelectIndex(position);
                setStyle();
                loadNotePDF(adapter.getItem(position));
            }
        });
        rvNote.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvNote.setAdapter(adapter);
        rvNote.addItemDecoration(new LinearDecorator(this, 8));

        initAppbar();
        // If no selected note can be read yet, the tone mark part of the style line stays empty.
        setStyle();
    }

    /**
     * Builds the line as name, tone mark, a middle dot and the category; for example, name X, mark
     * C and category Pop give "X C · Pop".
     */
    private void setStyle() {
        String toneMark = "";
        if (adapter.getSelectIndex() >= 0) {
            MusicNote note = adapter.getItem(adapter.getSelectIndex());
            if (note != null) {
                toneMark = note.getToneMark();
            }
        }
        tvMusicStyle.setText(info.getName() + " " + toneMark + " · " + info.getMusicStyleCtg());
    }

    private void initAppbar() {
        // Posted so that it runs after layout, when the toolbar title's bottom and the main
        // group's height have real values instead of zero.
        appBarLayout.post(() -> {
            appBarLayout.addOnOffsetChangedListener(new AppBarStateListener(tvMusicNameToolbar.getBottom()) {
                @Override
                public void onStateChanged(AppBarLayout appBarLayout, CollapsingToolbarLayoutState state, float percentage) {
                    //改变标题栏的透明度
                    toolbar.setAlpha(percentage);
                    // The info group fades out as the toolbar fades in, so their two alphas always
                    // add up to one.
                    groupInfo.setAlpha(1 - percentage);
                    if (CollapsingToolbarLayoutState.COLLAPSED == state) {
                        // Collapsing turns off the outer scroll view's scrolling; only the page
                        // listener in openPDF turns it back on.
                        scrollView.isScrollEnable = false;
                    }
                }
            });
            int mainHeight = groupMain.getHeight();
            // The PDF view gets the main group's height minus 44dp in pixels; for example, a
            // 1600px group at density 3 leaves 1600 - 132 = 1468px.
            int pdfHeight = (int) (mainHeight - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    44, getResources().getDisplayMetrics()));
            ViewGroup.LayoutParams lp = pdfView.getLayoutParams();
            lp.height = pdfHeight;
            pdfView.setLayoutParams(lp);
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // VIP status is checked first, so a super VIP opening a free song still gets all notes and
        // the play button.
        if (MusicUser.getInstance().isSuperVip() || info.isBuy()) {
            showPlayButton();
            getAllNotes();
        } else if (info.isFreeSong()) {
            showFreeButton();
            getFreeNote();
        } else {
            // No button visibility changes on this path; only the basic note is requested.
            getBasicNote();
        }
    }

    private void collectMusic() {
        // The reply's content is ignored; onRequestSuccess simply flips the button for code 35.
        request(35, true, new HttpRequestCallback() {
            @Override
            public Observable getObservable(Retrofit retrofit, Bundle arg) {
                return retrofit.create(HttpUrlService.class).toggleCollect(info.getId());
            }
        });
    }

    private void getBasicNote() {
        // Basic and free notes share code 34, because each reply is a single note that is handled
        // the same way.
        request(34, true, new HttpRequestCallback() {
            @Override
            public Observable getObservable(Retrofit retrofit, Bundle arg) {
                return retrofit.create(HttpUrlService.class).getMusicBasicNote(info.getId());
            }
        });
    }

    private void getFreeNote() {
        request(34, true, new HttpRequestCallback() {
            @Override
            public Observable getObservable(Retrofit retrofit, Bundle arg) {
                return retrofit.create(HttpUrlService.class).getMusicFreeNote(info.getId());
            }
        });
    }

    private void getAllNotes() {
        request(33, true, new HttpRequestCallback() {
            @Override
            public Observable getObservable(Retrofit retrofit, Bundle arg) {
                return retrofit.create(HttpUrlService.class).getMusicNote(info.getId());
            }
        });
    }

    @Override
    public void onRequestSuccess(Object result, int requestCode, Bundle params) {
        switch (requestCode) {
            case 33:
                BaseListResult<MusicNote> noteResult = (BaseListResult<MusicNote>) result;
                // All notes replace the list, and the first note's PDF is loaded when getItem(0)
                // returns one.
                adapter.setEntities(noteResult.getList());
                MusicNote note = adapter.getItem(0);
                if (note != null) {
                    loadNotePDF(note);
                }
                setStyle();
                break;
            case 34:
                MusicNote addedNote = (MusicNote) result;
                // The single note is appended instead of replacing the list.
                adapter.addItem(addedNote);
                setStyle();
                loadNotePDF(addedNote);
                break;
            case 35:
                // The button flips from whatever state it is in, so it stays correct only if the
                // server toggles in the same way.
                if (btnCollect.isSelected()) {
                    btnCollect.setSelected(false);
                    btnCollect.setText("收藏");
                } else {
                    btnCollect.setText("已收藏");
                    btnCollect.setSelected(true);
                }
                break;
            default:
                super.onRequestSuccess(result, requestCode, params);
        }
    }


    private void loadNotePDF(MusicNote note) {
        // The file is keyed by music id and note id, so opening the same note again reads the file
        // instead of downloading.
        File file = HttpConfig.getPDFTempFile(this, info.getId(), note.getId());
        if (file.exists()) {
            openPDF(file);
        } else {
            showProgressDialog();
            // The progress dialog stays up until one of the two callbacks dismisses it.
            DownloadManager.getInstance().download(note.getWatermarkPdf(), note.getRainbowTable(),
                    file, new DownloadManager.Callback() {

                        @Override
                        public void onError(String msg) {
                            // Callbacks may arrive after the screen is destroyed, so both check
                            // first; the error path posts its UI work to the main thread.
                            if (!isDestroyed()) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        dismissProgressDialog();
                                        showToast(msg);
                                    }
                                });
                            }
                        }

                        @Override
                        public void onSuccess(File file) {
                            if (!isDestroyed()) {
                                dismissProgressDialog();
                                openPDF(file);
                            }
                        }
                    });
        }
    }

    private void openPDF(File file) {
        pdfView.fromFile(file).onPageScroll(new OnPageScrollListener() {
            @Override
            public void onPageScrolled(int page, float positionOffset) {
                // An offset of exactly zero turns outer scrolling back on, undoing the lock set
                // when the app bar collapses.
                if (positionOffset == 0) {
                    scrollView.isScrollEnable = true;
                }
                Log.i("MusicDetailActivity", "positionOffset = " + positionOffset);
            }
        }).load();
    }

    @OnClick({R.id.btn_back, R.id.btn_buy, R.id.btn_collect, R.id.btn_free,
            R.id.btn_play, R.id.btn_buy_vip, R.id.iv_play, R.id.btn_toolbar_play,
            R.id.btn_toolbar_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
            case R.id.btn_toolbar_back:
                finish();
                break;
            case R.id.btn_buy:
                // Each action that needs an account checks isToLogin first and is skipped when it
                // opens the login screen.
                if (!isToLogin()) {
                    if (payManager == null) {
                        payManager = new PayManager(this);
                    }
                    payManager.showPayDialog(info.getMp3GoodsId(), info.getMp3GoodsPrice(), rvNote);
                }
                break;
            case R.id.btn_collect:
                if (!isToLogin()) {
                    collectMusic();
                }
                break;
            case R.id.btn_play:
            case R.id.btn_free:
                if (!isToLogin()) {
                    // Any running preview is stopped, and both play icons are reset, before the
                    // full player opens.
                    if (ivPlay.isSelected()) {
                        ivPlay.setSelected(false);
                        ivToolbarPlay.setSelected(false);
                        PlayMusicService.stopMusic(this);
                    }
                    String url = WebMusicUtil.getMusicUrl(info.getMp3GoodsId(), info.getId(), info.isFreeSong());
                    WebFlutterActivity.open(this, url, info.getName());
                }
                break;
            case R.id.btn_buy_vip:
                if (!isToLogin()) {
                    BuyVipActivity.open(this);
                }
                break;
            case R.id.iv_play:
            case R.id.btn_toolbar_play:
                // The ivPlay selection is the single play-state flag; the toolbar icon is kept in
                // step with it, and onDestroy reads it.
                if (ivPlay.isSelected()) {
                    ivPlay.setSelected(false);
                    ivToolbarPlay.setSelected(false);
                    PlayMusicService.stopMusic(this);
                } else {
                    ivPlay.setSelected(true);
                    ivToolbarPlay.setSelected(true);
                    if (!TextUtils.isEmpty(info.getTrialUrl())) {
                        PlayMusicService.startForPlayMusic(this, info.getBasicNoteMp3());
                    }
                }
                break;
        }
    }


    /**
     * Returns true after starting the login screen when the stored token is empty; the caller then
     * drops the action, so the user must tap again after logging in.
     */
    private boolean isToLogin() {
        if (TextUtils.isEmpty(MusicUser.getInstance().getUserToken())) {
            startActivity(new Intent(this, LoginActivity.class));
            return true;
        }
        return false;
    }

    @Subscribe
    public void onPayMessage(EventMessage message) {
        // Type 50 switches to the play button without reloading notes; type 2 only resets the play
        // icons and does not call stopMusic.
        switch (message.getMessageType()) {
            case 50:
                showPlayButton();
                break;
            case 2:
                ivPlay.setSelected(false);
                ivToolbarPlay.setSelected(false);
                break;
        }
    }

    /**
     * Like showPlayButton, this leaves exactly one of the four action buttons visible.
     */
    private void showFreeButton() {
        btnBuyMusic.setVisibility(View.GONE);
        btnBuyVip.setVisibility(View.GONE);
        btnFree.setVisibility(View.VISIBLE);
        btnPlay.setVisibility(View.GONE);
    }

    private void showPlayButton() {
        btnBuyMusic.setVisibility(View.GONE);
        btnBuyVip.setVisibility(View.GONE);
        btnFree.setVisibility(View.GONE);
        btnPlay.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        // Playback is stopped only when the icon shows a preview playing, and the screen
        // unregisters before the base teardown.
        if (ivPlay.isSelected()) {
            PlayMusicService.stopMusic(this);
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
