/*
 * List adapter that shows each MusicNote's tone mark in a tag view and marks one item, by index,
 * as selected. Callers change the selection with setSelectIndex and read it back with
 * getSelectIndex.
 */
package com.beltara.imusic.activity.music;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.beltara.imusic.R;
import com.beltara.imusic.adapter.base.BaseAdapter;
import com.beltara.imusic.adapter.base.BaseViewHolder;
import com.beltara.imusic.net.bean.MusicNote;

public class NoteAdapter extends BaseAdapter<MusicNote, NoteAdapter.ViewHolder> {

    /**
     * Starts at 0, so the first note shows as selected before any call. An index outside the list
     * leaves no item selected.
     */
    private int selectIndex = 0;

    public NoteAdapter(Context mContext, ItemClickListener itemClickListener) {
        super(mContext, itemClickListener);
    }

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
        // Rebinds every item so that both the old and the new selection redraw.
        notifyDataSetChanged();
    }

    public int getSelectIndex() {
        return selectIndex;
    }

    @Override
    protected ViewHolder onGetItemViewHolder(View rootView, int viewType) {
        return new ViewHolder(rootView);
    }

    @Override
    protected void onBindItemHolder(ViewHolder vh, int position, int layoutPosition) {
        MusicNote musicNote = getItem(position);
        vh.tvTag.setText(musicNote.getToneMark());
        vh.tvTag.setSelected(position == selectIndex);
    }

    @Override
    protected int onGetItemViewRes(int viewType) {
        return R.layout.list_view_note;
    }

    class ViewHolder extends BaseViewHolder {

        @BindView(R.id.tv_music_tag)
        TextView tvTag;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
