/*
 * Screen that lists the user's messages on top of the shared list activity, which drives loading
 * and display. This class only supplies the row adapter, the request that fetches the list, and
 * the request code that marks a response as list data. initView sets the title, hands the recycler
 * view to the base class and starts a refresh right away, so loading begins without a pull
 * gesture.
 */
package com.beltara.imusic.activity.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;

import com.beltara.imusic.R;
import com.beltara.imusic.activity.base.BaseListActivity;
import com.beltara.imusic.adapter.base.BaseAdapter;
import com.beltara.imusic.net.HttpUrlService;
import com.beltara.imusic.net.bean.MessageInfo;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.prirara.callback.HttpRequestCallback;
import com.prirara.param.BaseHttpParam;

import io.reactivex.Observable;

import retrofit2.Retrofit;

public class MessageListActivity extends BaseListActivity<MessageInfo> {

    @BindView(R.id.rv_message)
    XRecyclerView rvMessage;

    /**
     * Static launcher that needs no extras, since the list is fetched from the server, not passed
     * in.
     */
    public static void open(Context context) {
        context.startActivity(new Intent(context, MessageListActivity.class));
    }

    @Override
    protected void initView() {
        super.initView();
        initTitle("我的消息");
        initRefreshRecyclerView(rvMessage);
        rvMessage.refresh();
    }

    @Override
    protected BaseAdapter<MessageInfo, ?> getAdapter() {
        return new MessageAdapter(this);
    }

    @Override
    protected BaseHttpParam getListParams() {
        // The request code 51 here must stay equal to the one isRecyclerViewDataRequest accepts,
        // or a reply to this request would not be recognised as list data.
        return getHttpParams(51, false, new HttpRequestCallback() {
            @Override
            public Observable getObservable(Retrofit retrofit, Bundle arg) {
                return retrofit.create(HttpUrlService.class).getMessageList();
            }
        });
    }

    @Override
    protected boolean isRecyclerViewDataRequest(int requestCode) {
        // Any other request code returns false here, so its response is not treated as list rows.
        return requestCode == 51;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_list;
    }
}
