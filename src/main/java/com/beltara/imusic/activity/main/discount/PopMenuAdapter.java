/*
 * Shows a popup menu list in which each item is rendered as its toString() in one TextView; clicks
 * go to the ItemClickListener handed to BaseAdapter.
 */
package com.beltara.imusic.activity.main.discount;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.beltara.imusic.R;
import com.beltara.imusic.adapter.base.BaseAdapter;
import com.beltara.imusic.adapter.base.BaseViewHolder;

public class PopMenuAdapter extends BaseAdapter<Object, PopMenuAdapter.ViewHolder> {

    public PopMenuAdapter(Context context, ItemClickListener listener) {
        super(context, listener);
    }

    @Override protected ViewHolder onGetItemViewHolder(View convertView, int itemType) {
        return new ViewHolder(convertView);
    }

    @Override protected void onBindItemHolder(ViewHolder holder, int position, int layoutPosition) {
        // Items are typed as Object, so any value can be a menu entry; a null item would fail at
        // toString().
        holder.tvMenu.setText(getItem(position).toString());
    }

    @Override protected int onGetItemViewRes(int itemType) {
        return R.layout.list_view_pop_menu;
    }

    class ViewHolder extends BaseViewHolder {

        @BindView(R.id.tv_menu) TextView tvMenu;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
