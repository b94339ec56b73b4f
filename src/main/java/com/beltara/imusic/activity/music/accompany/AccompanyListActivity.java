/*
 * Screen that loads accompaniment records into a refreshable list and plays one at a time through
 * AccompanyAdapter. initView registers for EventBus messages and triggers the first refresh.
 * getListParams builds the list request, and a message of type 2 clears the playing highlight. On
 * destroy, playback is stopped and the EventBus registration is removed.
 */
package com.beltara.imusic.activity.music.accompany;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;

import com.beltara.imusic.R;
import com.beltara.imusic.activity.base.BaseListActivity;
import com.beltara.imusic.adapter.base.BaseAdapter;
import com.beltara.imusic.net.HttpUrlService;
import com.beltara.imusic.net.bean.AccompanyRecord;
import com.beltara.imusic.service.PlayMusicService;
import com.beltara.imusic.utils.EventMessage;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.prirara.callback.HttpRequestCallback;
import com.prirara.param.BaseHttpParam;

import io.reactivex.Observable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Retrofit;

public class AccompanyListActivity extends BaseListActivity<AccompanyRecord> {

    @BindView(R.id.rv_collect)
    XRecyclerView rvCollect;
    private AccompanyAdapter accompanyAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_collection;
    }

    public static void open(Context context) {
        Intent intent = new Intent(context, AccompanyListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        super.initView();
        // Registering before the refresh means play messages are received from the first load on.
        // onDestroy undoes the registration.
        EventBus.getDefault().register(this);
        initTitle("伴奏记录");
        initRefreshRecyclerView(rvCollect);
        rvCollect.refresh();
    }

    @Override
    protected BaseAdapter<AccompanyRecord, ?> getAdapter() {
        // Kept in a field because onPlayMessage needs it. That handler assumes this method has
        // already run.
        accompanyAdapter = new AccompanyAdapter(this);
        return accompanyAdapter;
    }

    @Override
    protected BaseHttpParam getListParams() {
        return getHttpParams(20, false, new HttpRequestCallback() {
            @Override
            public Observable getObservable(Retrofit retrofit, Bundle params) {
                return retrofit.create(HttpUrlService.class).getAccompanyMusic();
            }
        });
    }

    @Subscribe
    public void onPlayMessage(EventMessage eventMessage) {
        if (eventMessage.getMessageType() == 2) {
            accompanyAdapter.setPlayIndex(-1);
        }
    }

    @Override
    protected boolean isRecyclerViewDataRequest(int requestCode) {
        // Matches the 20 passed first to getHttpParams in getListParams, so keep the two values in
        // step.
        return requestCode == 20;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops playback started from this list so that it does not outlive the screen.
        PlayMusicService.stopMusic(this);
        EventBus.getDefault().unregister(this);
    }
}
