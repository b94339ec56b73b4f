/*
 * Lists MusicInfo rows, each showing name, style category, play count, cover, up to four tags, a
 * bought label and a VIP marker. When remove-button text is given, rows use the layout with a
 * swipe-to-reveal remove button, and a shared ViewBinderHelper keeps at most one row swiped open.
 * Tapping remove passes the row's MusicInfo to the MenuClickCallback. Otherwise, tapping a row
 * opens MusicDetailActivity unless an item click listener was supplied. Holders read btnRemoveText
 * and mCallback in their constructor, so both must be set before any row is created.
 */
package com.beltara.imusic.activity.main.discount;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.beltara.imusic.R;
import com.beltara.imusic.activity.music.MusicDetailActivity;
import com.beltara.imusic.adapter.base.BaseAdapter;
import com.beltara.imusic.adapter.base.BaseEmptyAdapter;
import com.beltara.imusic.adapter.base.BaseViewHolder;
import com.beltara.imusic.net.bean.MusicInfo;
import com.beltara.imusic.utils.ImageLoaderUtil;
import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.chauthai.swipereveallayout.ViewBinderHelper;

public class MusicAdapter extends BaseEmptyAdapter<MusicInfo, MusicAdapter.ViewHolder> {
    /**
     * A non-empty value selects the delete layout and the remove-button wiring; null or empty
     * means plain rows.
     */
    private String              btnRemoveText;
    /**
     * Tracks the open or closed state of each swipe layout by music id; it is null when the
     * item-click-listener constructor is used, hence the check in onBindItemHolder.
     */
    private ViewBinderHelper    helper;
    private MenuClickCallback   mCallback;

    public MusicAdapter(Context context) {
        this(context, null , null);
    }

    public MusicAdapter(Context context, String btnRemoveText, MenuClickCallback mCallback) {
        super(context);
        this.btnRemoveText = btnRemoveText;
        helper = new ViewBinderHelper();
        // Opening one row closes any other row that is open.
        helper.setOpenOnlyOne(true);

        this.mCallback = mCallback;
    }

    public MusicAdapter(Context context, BaseAdapter.ItemClickListener itemClickListener) {
        // Leaves btnRemoveText, helper and mCallback null, so rows use the plain layout and no
        // swipe state is kept.
        super(context, itemClickListener);
    }

    @Override protected int onGetItemViewRes(int itemType) {
        if (!TextUtils.isEmpty(btnRemoveText)) {
            return R.layout.list_view_music_with_delete;
        }
        return R.layout.list_view_music;
    }

    @Override protected ViewHolder onGetItemViewHolder(View convertView, int itemType) {
        return new ViewHolder(convertView);
    }

    @Override protected void onBindItemHolder(final ViewHolder holder, final int position, int layoutPosition) {
        MusicInfo info = getItem(position);

        holder.tvMusicName.setText(info.getName());
        holder.tvAuthor.setText(info.getMusicStyleCtg());

        holder.tvCount.setText(info.getPlayCount());
        ImageLoaderUtil.loadRoundedCornersImg(holder.ivMusic, info.getImgUrl(), 4);

        // Tag view i shows getTagAt(i), and a null tag hides its view, so an item with two tags
        // shows the first two views and hides the last two. For the last view, only its visibility
        // changes.
        for (int i = 0; i < holder.tagArray.length; i++) {
            String tag = info.getTagAt(i);
            if (tag == null) {
                holder.tagArray[i].setVisibility(View.GONE);
            } else {
                holder.tagArray[i].setVisibility(View.VISIBLE);
                if (i != holder.tagArray.length - 1)
                    holder.tagArray[i].setText(tag);
            }
        }

        if (helper != null && holder.srlMusic != null) {
            // Binding by id lets the helper restore the open state when this holder is recycled
            // for another row.
            helper.bind(holder.srlMusic, info.getId());
        }

        if (info.isBuy()) {
            holder.tvBuy.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the label's space, so the row layout does not shift between bought
            // and unbought items.
            holder.tvBuy.setVisibility(View.INVISIBLE);
        }

        if (!info.isFreeSong()) {
            holder.ivMusicVip.setVisibility(View.VISIBLE);
        } else {
            holder.ivMusicVip.setVisibility(View.GONE);
        }
    }

    class ViewHolder extends BaseViewHolder {
        @BindView(R.id.srl_music) SwipeRevealLayout srlMusic;   //only exist in ListView_with_delete layout
        @BindView(R.id.group_music) ViewGroup groupMusic;
        @BindView(R.id.iv_music) ImageView ivMusic;
        @BindView(R.id.tv_music_name) TextView tvMusicName;
        @BindView(R.id.tv_practices_count) TextView tvCount;
        @BindView(R.id.tv_author) TextView tvAuthor;
        @BindView(R.id.tv_buy) TextView tvBuy;
        @BindView(R.id.iv_music_vip) View ivMusicVip;

        @BindView(R.id.tv_music_tag1) TextView tvTag1;
        @BindView(R.id.tv_music_tag2) TextView tvTag2;
        @BindView(R.id.tv_music_tag3) TextView tvTag3;
        @BindView(R.id.tv_music_tag4) TextView tvTag4;
        /**
         * Groups the four tag views so binding can loop over them by index; index i matches
         * getTagAt(i).
         */
        TextView[] tagArray = new TextView[]{tvTag1, tvTag2, tvTag3, tvTag4};

        public ViewHolder(View itemView) {
            super(itemView);

            // In delete-style rows, tapping the content opens details, while the revealed button
            // removes the item.
            if (!TextUtils.isEmpty(btnRemoveText) && mCallback != null) {
                groupMusic.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View view) {
                        // The data index is taken as one less than the layout position.
                        MusicDetailActivity.open(mContext, getItem(getLayoutPosition() - 1));
                    }
                });

                TextView btnRemove = itemView.findViewById(R.id.btn_remove);
                btnRemove.setText(btnRemoveText);
                btnRemove.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View view) {
                        // After notifying the callback, the swipe layout is closed without
                        // animation.
                        mCallback.onRemove(getItem(getLayoutPosition() - 1));
                        if (srlMusic != null)
                            srlMusic.close(false);
                    }
                });
            } else if (itemClickListener == null) {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View view) {
                        MusicDetailActivity.open(mContext, getItem(getLayoutPosition() - 1));
                    }
                });
            }
        }
    }

    /**
     * Receives the MusicInfo of the row whose remove button was tapped.
     */
    public interface MenuClickCallback {
        void onRemove(MusicInfo musicInfo);
    }
}
