/*
 * Lists MusicStyle entries by name as single TextView rows and marks at most one as selected
 * through the view's selected state; it uses the same row layout as the note adapter.
 */
package com.beltara.imusic.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.beltara.imusic.R;
import com.beltara.imusic.adapter.base.BaseAdapter;
import com.beltara.imusic.adapter.base.BaseViewHolder;
import com.beltara.imusic.net.bean.MusicStyle;

public class MusicStyleAdapter extends BaseAdapter<MusicStyle, MusicStyleAdapter.ViewHolder> {

    /**
     * -1 matches no position, so nothing is selected until setSelectIndex is called.
     */
    private int selectIndex = -1;

    public MusicStyleAdapter(Context context, ItemClickListener listener) {
        super(context, listener);
    }

    public int getSelectIndex() {
        return selectIndex;
    }

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
        // A full refresh rebinds both the old and the new selected row so their states change
        // together.
        notifyDataSetChanged();
    }

    @Override
    protected ViewHolder onGetItemViewHolder(View itemView, int viewType) {
        return new ViewHolder(itemView);
    }

    @Override
    protected void onBindItemHolder(ViewHolder holder, int position, int layoutPosition) {
        MusicStyle data = getItem(position);
        // position here is the data index, excluding headers, so selectIndex refers to the entity
        // list.
        holder.tvStyle.setSelected(selectIndex == position);
        holder.tvStyle.setText(data.getName());
    }

    @Override
    protected int onGetItemViewRes(int viewType) {
        return R.layout.list_view_music_style;
    }

    class ViewHolder extends BaseViewHolder {
        TextView tvStyle;
        public ViewHolder(View itemView) {
            super(itemView);
            // The row layout's root must be a TextView, otherwise this cast throws.
            tvStyle = (TextView) itemView;
        }
    }

}
