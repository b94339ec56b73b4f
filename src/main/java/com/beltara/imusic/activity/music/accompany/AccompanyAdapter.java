/*
 * Lists accompaniment records, each with its name, formatted creation time, rounded cover image
 * and up to four tags, and lets one row at a time play its recording. The binder and the holder's
 * click handler share the play index. The binder uses it to highlight that row's play button. The
 * click handler toggles playback through PlayMusicService and updates the index. setPlayIndex is
 * also how the owning screen clears the highlight.
 */
package com.beltara.imusic.activity.music.accompany;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.beltara.imusic.R;
import com.beltara.imusic.adapter.base.BaseEmptyAdapter;
import com.beltara.imusic.adapter.base.BaseViewHolder;
import com.beltara.imusic.net.bean.AccompanyRecord;
import com.beltara.imusic.service.PlayMusicService;
import com.beltara.imusic.utils.ImageLoaderUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

public class AccompanyAdapter extends BaseEmptyAdapter<AccompanyRecord, AccompanyAdapter.ViewHolder> {

    /**
     * One formatter per adapter instance. createTime is read as epoch milliseconds, so a value of
     * 0 shows the epoch start in the device's time zone.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Data index of the playing row. -1 means none, so no play button is selected.
     */
    private int playIndex = -1;

    public AccompanyAdapter(Context mContext) {
        super(mContext);
    }

    public void setPlayIndex(int index) {
        this.playIndex = index;
        notifyDataSetChanged();
    }

    @Override
    protected ViewHolder onGetItemViewHolder(View rootView, int viewType) {
        return new ViewHolder(rootView);
    }

    @Override
    protected void onBindItemHolder(ViewHolder vh, int position, int layoutPosition) {
        AccompanyRecord record = getItem(position);
        vh.tvMusicName.setText(record.getSongScoreName());
        vh.tvCreateTime.setText(sdf.format(new Date(record.getCreateTime())));
        ImageLoaderUtil.loadRoundedCornersImg(vh.ivMusic, record.getImgUrl(), 4);

        // A null tag hides its slot. For the last slot only visibility is set, and its text is
        // left as it was.
        for (int i = 0; i < vh.tagArray.length; i++) {
            String tag = record.getTagAt(i);
            if (tag == null) {
                vh.tagArray[i].setVisibility(View.GONE);
            } else {
                vh.tagArray[i].setVisibility(View.VISIBLE);
                if (i != vh.tagArray.length - 1) {
                    vh.tagArray[i].setText(tag);
                }
            }
        }
        // Set on every bind, with false for all other rows, so a recycled row never keeps another
        // row's selected state.
        vh.btnPlay.setSelected(position == playIndex);
    }

    @Override
    protected int onGetItemViewRes(int viewType) {
        return R.layout.list_view_accompany_record;
    }

    class ViewHolder extends BaseViewHolder {

        @BindView(R.id.iv_music)
        ImageView ivMusic;

        @BindView(R.id.tv_music_name)
        TextView tvMusicName;

        @BindView(R.id.tv_create_time)
        TextView tvCreateTime;

        @BindView(R.id.btn_play_record)
        View btnPlay;

        @BindView(R.id.tv_music_tag1)
        TextView tvTag1;

        @BindView(R.id.tv_music_tag2)
        TextView tvTag2;

        @BindView(R.id.tv_music_tag3)
        TextView tvTag3;

        @BindView(R.id.tv_music_tag4)
        TextView tvTag4;

        TextView[] tagArray = {tvTag1, tvTag2, tvTag3, tvTag4};

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @OnClick(R.id.btn_play_record)
        public void onClick(View view) {
            // The layout position minus one is taken as the data index, the same index space that
            // playIndex and getItem use.
            if (playIndex == getLayoutPosition() - 1) {//点击的item是当前正在播放的
                setPlayIndex(-1);
                PlayMusicService.stopMusic(mContext);
            } else {
                setPlayIndex(getLayoutPosition() - 1);
                PlayMusicService
                        .startForPlayMusic(mContext, getItem(getLayoutPosition() - 1).getTrainData());
            }
        }
    }
}
