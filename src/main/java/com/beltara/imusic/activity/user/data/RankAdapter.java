/*
 * Shows ranking rows with a song name and either a play count or a total time, falling back to an
 * empty layout and image when there are no items. The isOrderByCount flag is fixed at construction
 * and picks the mode for every row: it sets the unit label once per holder and chooses which value
 * onBindItemHolder writes into tvCount.
 */
package com.beltara.imusic.activity.user.data;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.beltara.imusic.R;
import com.beltara.imusic.adapter.base.BaseEmptyAdapter;
import com.beltara.imusic.adapter.base.BaseViewHolder;
import com.beltara.imusic.net.bean.RankInfo;

public class RankAdapter extends BaseEmptyAdapter<RankInfo, RankAdapter.ViewHolder> {

    private final boolean isOrderByCount;

    public RankAdapter(Context context, boolean isOrderByCount) {
        super(context);
        this.isOrderByCount = isOrderByCount;
    }

    @Override
    protected ViewHolder onGetItemViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    class ViewHolder extends BaseViewHolder {

        @BindView(R.id.tv_music_name)
        TextView tvMusicName;
        @BindView(R.id.tv_music_style)
        TextView tvStyle;
        @BindView(R.id.tv_count)
        TextView tvCount;
        @BindView(R.id.tv_unit)
        TextView tvUnit;

        public ViewHolder(View itemView) {
            super(itemView);

            // Done in the constructor because the flag never changes, so each recycled holder
            // keeps the unit; in time mode the layout's own unit text is left as is.
            if (isOrderByCount) {
                tvUnit.setText(" 次");
            }
        }

    }

    @Override
    protected int onGetItemViewRes(int viewType) {
        return R.layout.list_view_rank;
    }

    @Override
    protected void onBindItemHolder(ViewHolder holder, int position, int layoutPosition) {
        RankInfo info = getItem(position);
        holder.tvMusicName.setText(info.getSongScoreName());

        if (isOrderByCount) {
            holder.tvCount.setText(info.getTrainNum());
        } else {
            // total seconds shown as HH:mm:ss
            int totalSeconds = (int) info.getTotalTime();
            int sec = totalSeconds % 60;
            // Example: 3725 seconds gives sec 5, min 3720 / 60 % 60 = 2 and h 1, shown as
            // 01:02:05; hours are not wrapped at 24.
            int min = (totalSeconds - sec) / 60 % 60;
            int h = totalSeconds / 3600;
            String time = (h < 10 ? "0" + h : String.valueOf(h)) + ":" + (min < 10 ? "0" + min : String.valueOf(min))
                    + ":" + (sec < 10 ? "0" + sec : String.valueOf(sec));
            holder.tvCount.setText(time);
        }
    }

    @Override
    protected int getEmptyLayout() {
        return R.layout.list_view_rank_empty;
    }

    @Override
    protected int getEmptyImage() {
        return R.mipmap.ic_empty_rank;
    }

}
