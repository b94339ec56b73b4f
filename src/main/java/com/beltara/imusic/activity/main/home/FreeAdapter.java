/*
 * Shows MusicInfo items as fixed-width cards with a cover, a name and a play-count label. The
 * width is computed once from the screen size and reapplied whenever a card is attached to the
 * window. Tapping a card opens MusicDetailActivity for that item.
 */
package com.beltara.imusic.activity.main.home;

import android.app.Activity;
import android.graphics.Point;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.beltara.imusic.R;
import com.beltara.imusic.activity.music.MusicDetailActivity;
import com.beltara.imusic.adapter.base.BaseAdapter;
import com.beltara.imusic.adapter.base.BaseViewHolder;
import com.beltara.imusic.net.bean.MusicInfo;
import com.beltara.imusic.utils.ImageLoaderUtil;
import com.beltara.imusic.utils.Utils;

public class FreeAdapter extends BaseAdapter<MusicInfo, FreeAdapter.ViewHolder> {
    private final int              itemWidth;

    public FreeAdapter(Activity context) {
        super(context);

        Point screenSize = new Point();
        Utils.getScreenSize(context, screenSize);

        // Screen width minus 52 dp of padding, divided by 3.2. For example, 1080 px at density 3
        // gives (1080 - 156) / 3.2 = 288 px, so a little more than three cards fit across.
        itemWidth = (int) ((screenSize.x - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16 + 16 + 10 + 10, context.getResources().getDisplayMetrics())) / 3.2f);
    }

    @Override protected ViewHolder onGetItemViewHolder(View convertView, int itemType) {
        return new ViewHolder(convertView);
    }

    @Override protected void onBindItemHolder(ViewHolder holder, int position, int layoutPosition) {
        MusicInfo info = getItem(position);

        holder.tvMusic.setText(info.getName());
        holder.tvCount.setText(info.getPlayCount() + "人练过");
        ImageLoaderUtil.loadRoundedCornersImg(holder.ivMusic, info.getImgUrl(), 4);
    }

    /**
     * Setting the width here makes every card take itemWidth, whatever width its layout declares.
     */
    @Override public void onViewAttachedToWindow(BaseViewHolder holder) {
        //重新设置item的宽度
        ViewGroup.LayoutParams p = holder.itemView.getLayoutParams();
        p.width = itemWidth;
        holder.itemView.setLayoutParams(p);
    }

    @Override protected int onGetItemViewRes(int itemType) {
        return R.layout.list_view_home_free;
    }

    class ViewHolder extends BaseViewHolder {
        @BindView(R.id.iv_music) ImageView ivMusic;
        @BindView(R.id.tv_music_name) TextView tvMusic;
        @BindView(R.id.tv_count) TextView tvCount;

        public ViewHolder(View itemView) {
            super(itemView);
            // Uses the layout position directly as the item index, with no offset.
            itemView.setOnClickListener(v -> MusicDetailActivity.open(mContext, getItem(getLayoutPosition())));
        }
    }
}
