/*
 * Fills each order row with its remark, status, amount and time. onBindItemHolder reads the order
 * at the given position and writes it into the four views held by the nested ViewHolder. The row
 * layout comes from onGetItemViewRes.
 */
package com.beltara.imusic.activity.order;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.beltara.imusic.R;
import com.beltara.imusic.adapter.base.BaseAdapter;
import com.beltara.imusic.adapter.base.BaseViewHolder;
import com.beltara.imusic.net.bean.Order;

import java.text.SimpleDateFormat;

public class OrderAdapter extends BaseAdapter<Order, OrderAdapter.ViewHolder> {
    /**
     * One formatter per adapter is reused for every row. The pattern stops at minutes, so seconds
     * never show.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    public OrderAdapter(Context mContext, ItemClickListener clickListener) {
        super(mContext, clickListener);
    }

    @Override
    protected ViewHolder onGetItemViewHolder(View itemView, int viewType) {
        return new ViewHolder(itemView);
    }

    @Override
    protected void onBindItemHolder(ViewHolder viewHolder, int position, int layoutPosition) {
        Order order = getItem(position);
        viewHolder.tvTitle.setText(order.getRemark());

        viewHolder.tvStatus.setText(order.getStatusLabel());
        // Selected is true only for paid orders, which lets a state-based colour or drawable set
        // them apart.
        viewHolder.tvStatus.setSelected(order.isPayed());

        // The yen sign is added here in front of whatever getDisplayAmount returns.
        viewHolder.tvAmount.setText("¥" + order.getDisplayAmount());

        viewHolder.tvTime.setText(order.getOrderDate(sdf));

    }

    @Override
    protected int onGetItemViewRes(int viewType) {
        return R.layout.list_view_order;
    }

    /**
     * The four fields are filled by id from the row view when the holder is bound.
     */
    class ViewHolder extends BaseViewHolder{
        @BindView(R.id.tv_order_title)
        TextView tvTitle;
        @BindView(R.id.tv_status)
        TextView tvStatus;
        @BindView(R.id.tv_amount)
        TextView tvAmount;
        @BindView(R.id.tv_order_time)
        TextView tvTime;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
