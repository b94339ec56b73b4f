/*
 * Backs the plan grid with a list of plan durations and tracks one selected position. Loading a
 * list selects its last item. Tapping an item moves the selection and redraws the grid, then
 * notifies the listener given by the activity. getSelectVip returns the plan at the current
 * selection.
 */
package com.beltara.imusic.activity.vip;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.beltara.imusic.R;
import com.beltara.imusic.adapter.base.BaseAdapter;
import com.beltara.imusic.adapter.base.BaseViewHolder;
import com.beltara.imusic.net.bean.VipInfo;

import java.math.BigDecimal;
import java.util.List;

public class VipAdapter extends BaseAdapter<VipInfo.DursBean, VipAdapter.ViewHolder> {
    /**
     * Holds -1 until the first setEntities, and again after an empty list.
     */
    private int selectIndex = -1;

    public VipAdapter(Context context, ItemClickListener itemClickListener) {
        super(context, itemClickListener);
    }

    @Override
    public void setEntities(List<VipInfo.DursBean> entities) {
        super.setEntities(entities);
        // Every load resets the selection to the last item, for example index 3 of 4 items. That
        // is also the item that shows the recommend badge.
        selectIndex = getItemCount() - 1;
    }

    public VipInfo.DursBean getSelectVip() {
        return getItem(selectIndex);
    }

    @Override
    protected int onGetItemViewRes(int viewType) {
        return R.layout.list_view_vip;
    }

    @Override
    protected ViewHolder onGetItemViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    protected void onBindItemHolder(ViewHolder holder, int position, int layoutPosition) {
        VipInfo.DursBean vipBean = getItem(position);

        // Uses the same hundredths-to-units conversion as the buy button, so, for example, 2500
        // shows as "25".
        BigDecimal price = new BigDecimal(vipBean.getPrice()).setScale(2, BigDecimal.ROUND_HALF_UP)
                .divide(BigDecimal.valueOf(100), BigDecimal.ROUND_HALF_UP);
        holder.tvPrice.setText(price.stripTrailingZeros().toPlainString());
        holder.tvTitle.setText(vipBean.getName());
        // Every part of the item gets the same selected state, so the layout's selectors can draw
        // one highlight.
        boolean selected = position == selectIndex;
        holder.tvRMB.setSelected(selected);
        holder.tvPrice.setSelected(selected);
        holder.groupTitle.setSelected(selected);
        holder.tvTitle.setSelected(selected);
        holder.itemView.setSelected(selected);

        holder.tvRecommend.setVisibility(position == getEntities().size() - 1 ? View.VISIBLE : View.GONE);
    }

    class ViewHolder extends BaseViewHolder {
        @BindView(R.id.tv_rmb)
        TextView tvRMB;
        @BindView(R.id.tv_price)
        TextView tvPrice;
        @BindView(R.id.tv_vip_title)
        TextView tvTitle;
        @BindView(R.id.group_title)
        View groupTitle;
        @BindView(R.id.tv_recommend)
        TextView tvRecommend;

        public ViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The selection is set before notifyDataSetChanged so that the redraw clears
                    // the old highlight. It is also set before the listener runs, so getSelectVip
                    // already returns the tapped plan.
                    selectIndex = getLayoutPosition();
                    notifyDataSetChanged();
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(v, getLayoutPosition());
                    }
                }
            });
        }
    }
}
