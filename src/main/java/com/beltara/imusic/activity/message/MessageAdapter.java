/*
 * Turns a list of message records into list rows that show a title, the content and a formatted
 * creation time. The base adapter asks for the row layout and a holder, then calls
 * onBindItemHolder for each row. That method reads the record at the row's position and fills the
 * holder's views, which are bound through annotations.
 */
package com.beltara.imusic.activity.message;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.beltara.imusic.R;
import com.beltara.imusic.adapter.base.BaseEmptyAdapter;
import com.beltara.imusic.adapter.base.BaseViewHolder;
import com.beltara.imusic.net.bean.MessageInfo;

import java.text.SimpleDateFormat;

public class MessageAdapter extends BaseEmptyAdapter<MessageInfo, MessageAdapter.ViewHolder> {

    /**
     * A single formatter is kept for the adapter and reused by every bind call; it gives minute
     * precision and omits seconds.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    public MessageAdapter(Context context) {
        super(context);
    }

    @Override
    protected int onGetItemViewRes(int viewType) {
        // Every view type gets the same row layout, so viewType is ignored here and in
        // onGetItemViewHolder.
        return R.layout.list_view_message_list;
    }

    @Override
    protected ViewHolder onGetItemViewHolder(View itemView, int viewType) {
        return new ViewHolder(itemView);
    }

    @Override
    protected void onBindItemHolder(ViewHolder holder, int position, int layoutPosition) {
        MessageInfo info = getItem(position);
        holder.tvTitle.setText(info.getTitle());
        holder.tvContent.setText(info.getContent());
        // createTime is epoch milliseconds.
        holder.tvTime.setText(sdf.format(info.getCreateTime()));
    }

    class ViewHolder extends BaseViewHolder {

        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.tv_time)
        TextView tvTime;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
