/*
 * Shows the user's collected songs in a pull-to-refresh list and lets each row remove its song
 * from the collection. The list comes from request 19: getListParams builds it, and
 * isRecyclerViewDataRequest marks it as the list request. The row menu action sends request 35 to
 * toggle the song's collected state. onRequestSuccess answers 35 with a toast and a fresh reload,
 * and passes every other code to the base class.
 */
package com.beltara.imusic.activity.music.collect;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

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

/**
 * 我的收藏
 */
public class MyCollectionActivity extends BaseListActivity<MusicInfo> {
    @BindView(R.id.rv_collect)
    XRecyclerView rvCollect;

    public static void open(Context context){
        context.startActivity(new Intent(context, MyCollectionActivity.class));
    }

    @Override
    protected void initView() {
        super.initView();
        //初始化标题栏
        initTitle("我的收藏");
        //初始化RecyclerView
        initRefreshRecyclerView(rvCollect);
        // Starts a refresh at once so the collection loads when the screen opens, not only after a
        // pull.
        rvCollect.refresh();
    }

    @Override
    protected BaseAdapter<MusicInfo, ?> getAdapter() {
        // The menu label reads cancel collect. Removing a row goes through the server toggle, not
        // a local delete, so the row stays on screen until the reload that follows success.
        return new MusicAdapter(this, "取消\n收藏", new MusicAdapter.MenuClickCallback() {
            @Override
            public void onRemove(MusicInfo model) {
                collectMusic(model.getId());
            }
        });
    }

    /**
     * 切换音乐收藏状态
     */
    private void collectMusic(final String id){
        request(35, true, new HttpRequestCallback() {
            @Override
            public Observable getObservable(Retrofit retrofit, Bundle bundle) {
                return retrofit.create(HttpUrlService.class).toggleCollect(id);
            }
        });
    }

    @Override
    public void onRequestSuccess(Object response, int requestCode, Bundle bundleData) {
        // Request 35 returns here before the base handler, so the toggle reply is never handled as
        // list data. The refresh then reloads the list without the song.
        if(requestCode == 35){
            showToast("取消成功!");
            rvCollect.refresh();
            return;
        }
        super.onRequestSuccess(response, requestCode, bundleData);
    }

    @Override
    protected BaseHttpParam getListParams() {
        //获取收藏列表
        return getHttpParams(19, false, new HttpRequestCallback() {
            @Override
            public Observable getObservable(Retrofit retrofit, Bundle bundle) {
                return retrofit.create(HttpUrlService.class).getCollectMusic();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_collection;
    }

    @Override
    protected boolean isRecyclerViewDataRequest(int requestId) {
        return requestId == 19;
    }

}
