/*
 * Lists plain strings as single TextView rows and marks at most one row as selected through the
 * view's selected state, which the row layout can style.
 */
package com.beltara.imusic.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.beltara.imusic.R;
import com.beltara.imusic.adapter.base.BaseAdapter;
import com.beltara.imusic.adapter.base.BaseViewHolder;

public class MusicNoteAdapter extends BaseAdapter<String, MusicNoteAdapter.ViewHolder> {

    /**
     * -1 matches no position, so no row is selected until setSelectIndex is called.
     */
    private int selectIndex = -1;

    public MusicNoteAdapter(Context context, ItemClickListener listener) {
        super(context, listener);
    }

    public int getSelectIndex() {
        return selectIndex;
    }

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
        // A full refresh is needed so both the previously selected row and the new one are
        // rebound.
        notifyDataSetChanged();
    }

    @Override
    protected ViewHolder onGetItemViewHolder(View itemView, int viewType) {
        return new ViewHolder(itemView);
    }

    @Override
    protected void onBindItemHolder(ViewHolder holder, int position, int layoutPosition) {
        String data = getItem(position);
        // position is the data index with headers already subtracted by BaseAdapter, so
        // selectIndex counts from the first string.
        holder.tvNote.setSelected(selectIndex == position);
        holder.tvNote.setText(data);
    }

    @Override
    protected int onGetItemViewRes(int viewType) {
        return R.layout.list_view_music_style;
    }

    class ViewHolder extends BaseViewHolder {
        TextView tvNote;
        public ViewHolder(View itemView) {
            super(itemView);
            // The row layout's root must itself be a TextView, otherwise this cast throws.
            tvNote = (TextView) itemView;
        }
    }
}
