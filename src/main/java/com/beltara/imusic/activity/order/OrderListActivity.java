/*
 * Shows the user's spending records as a pull-to-refresh list of orders, and opens a detail popup
 * for the tapped one. initView binds the list and refreshes it. The base class then loads rows
 * through getListParams, and request 97 is the only id isRecyclerViewDataRequest accepts as list
 * data. Taps go through the adapter's click listener to an OrderPopWindow anchored on the root
 * view.
 */
package com.beltara.imusic.activity.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.beltara.imusic.R;
import com.beltara.imusic.activity.base.BaseListActivity;
import com.beltara.imusic.adapter.base.BaseAdapter;
import com.beltara.imusic.net.HttpUrlService;
import com.beltara.imusic.net.bean.Order;
import com.beltara.imusic.widget.dialog.OrderPopWindow;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.prirara.callback.HttpRequestCallback;
import com.prirara.param.BaseHttpParam;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.Retrofit;

public class OrderListActivity extends BaseListActivity<Order> {
    /**
     * The root view is kept only as the anchor for the order popup.
     */
    @BindView(R.id.group_root)
    View rootView;
    @BindView(R.id.rv_order)
    XRecyclerView rvOrder;

    public static void open(Context context) {
        context.startActivity(new Intent(context, OrderListActivity.class));
    }

    /**
     * A no-op, so nothing in this class changes the received orders before they are displayed.
     */
    @Override
    protected void filterData(List<Order> list) {
    }

    @Override
    protected void initView() {
        super.initView();

        initTitle("消费记录");

        initRefreshRecyclerView(rvOrder);
        rvOrder.refresh();
    }

    @Override
    protected BaseAdapter<Order, ?> getAdapter() {
        return new OrderAdapter(this, new BaseAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The item is read at position minus one, so a tap reported at position 3 shows
                // the order at index 2. The popup is shown over rootView.
                new OrderPopWindow(OrderListActivity.this,
                        adapter.getItem(position-1)).show(rootView);
            }
        });
    }


    @Override
    protected BaseHttpParam getListParams() {
        return getHttpParams(97, false, new HttpRequestCallback() {
            @Override
            public Observable getObservable(Retrofit retrofit, Bundle bundle) {
                return retrofit.create(HttpUrlService.class).getOrderList();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_list;
    }

    @Override
    protected boolean isRecyclerViewDataRequest(int requestId) {
        return 97 == requestId;
    }
}
