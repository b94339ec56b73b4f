/*
 * Lists the user's own tracks in a pull-to-refresh list. initView sets the title, sets up the list
 * with a vertical linear layout and starts a refresh. The base class then loads rows through
 * getListParams, whose request 16 is the one isRecyclerViewDataRequest reports as list data. Rows
 * use the plain MusicAdapter with no menu callback.
 */
package com.beltara.imusic.activity.music.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.beltara.imusic.R;
import com.beltara.imusic.activity.base.BaseListActivity;
import com.beltara.imusic.activity.main.discount.MusicAdapter;
import com.beltara.imusic.adapter.base.BaseAdapter;
import com.beltara.imusic.net.HttpUrlService;
import com.beltara.imusic.net.bean.MusicInfo;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.prirara.callback.HttpRequestCallback;
import com.prirara.param.BaseHttpParam;

import io.reactivex.Observable;

import retrofit2.Retrofit;

public class MyMusicActivity extends BaseListActivity<MusicInfo> {
    @BindView(R.id.rv_music)
    XRecyclerView rvMusic;

    public static void open(Context context){
        context.startActivity(new Intent(context, MyMusicActivity.class));
    }

    @Override
    protected void initView() {
        super.initView();
        //初始化标题栏
        initTitle("我的曲目");
        //初始化RecyclerView
        initRefreshRecyclerView(rvMusic, true, false, new LinearLayoutManager(this), null);
        // Triggers the first load as soon as the view is ready, so the user does not have to pull.
        rvMusic.refresh();
    }

    @Override
    protected BaseAdapter<MusicInfo, ?> getAdapter() {
        return new MusicAdapter(this);
    }

    @Override
    protected BaseHttpParam getListParams() {
        //获取我的曲目列表
        return getHttpParams(16, false, new HttpRequestCallback() {
            @Override
            public Observable getObservable(Retrofit retrofit, Bundle bundle) {
                // All four arguments are fixed, so every refresh sends the same query.
                return retrofit.create(HttpUrlService.class).getMusicList(0, 0, true, false);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_music;
    }

    @Override
    protected boolean isRecyclerViewDataRequest(int requestId) {
        // Only request 16 counts as list data; any other id returns false.
        return 16 == requestId;
    }
}
