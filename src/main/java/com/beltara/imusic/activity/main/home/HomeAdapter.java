/*
 * Lists SubjectInfo entries, each showing a category name, a label with its song count and a
 * rounded thumbnail. Tapping a row opens SubjectActivity for that subject.
 */
package com.beltara.imusic.activity.main.home;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.beltara.imusic.R;
import com.beltara.imusic.activity.subject.SubjectActivity;
import com.beltara.imusic.adapter.base.BaseAdapter;
import com.beltara.imusic.adapter.base.BaseViewHolder;
import com.beltara.imusic.net.bean.SubjectInfo;
import com.beltara.imusic.utils.ImageLoaderUtil;

public class HomeAdapter extends BaseAdapter<SubjectInfo, HomeAdapter.ViewHolder> {

    public HomeAdapter(Context context) {
        super(context);
    }

    @Override protected ViewHolder onGetItemViewHolder(View convertView, int itemType) {
        return new ViewHolder(convertView);
    }

    @Override protected void onBindItemHolder(ViewHolder holder, int position, int layoutPosition) {
        SubjectInfo info = getItem(position);

        holder.tvMusicName.setText(info.getCtgName());
        // The count comes from getSongScoreNum and is wrapped in a fixed label.
        holder.tvMusicCount.setText("包含 " + info.getSongScoreNum() + " 首曲目");
        // Corner radius 4 is passed straight to the image loader, as in the other adapters here.
        ImageLoaderUtil.loadRoundedCornersImg(holder.ivMusic, info.getCtgHeadImgThumbnail(), 4);
    }

    @Override protected int onGetItemViewRes(int itemType) {
        return R.layout.list_view_home;
    }

    class ViewHolder extends BaseViewHolder {
        @BindView(R.id.iv_music) ImageView ivMusic;
        @BindView(R.id.tv_music_name) TextView tvMusicName;
        @BindView(R.id.tv_music_count) TextView tvMusicCount;

        public ViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    // The item index is taken as two less than the layout position, so layout
                    // position 2 maps to item 0.
                    SubjectActivity.open(mContext, getItem(getLayoutPosition() - 2));
                }
            });
        }
    }
}
