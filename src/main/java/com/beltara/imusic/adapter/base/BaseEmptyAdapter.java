/*
 * Adds a single placeholder row to BaseAdapter while the entity list is empty, but only after
 * setEntities has been called at least once, so nothing shows before the first load. getItemCount
 * adds that row, onGetItemViewType reports EMPTY_TYPE for it, onCreateViewHolder builds an
 * EmptyViewHolder from getEmptyLayout, and onBindViewHolder skips binding it. Subclasses can
 * replace the text, image or layout through the three getters.
 */
package com.beltara.imusic.adapter.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.beltara.imusic.R;

import java.util.List;

public abstract class BaseEmptyAdapter<T, VH extends BaseViewHolder> extends BaseAdapter<T, VH> {

    /**
     * 4096 is not used as a header or footer key, so BaseAdapter routes this type to
     * onGetItemViewType's item branch.
     */
    private static final int EMPTY_TYPE = 4096;
    private boolean hasSetData = false;

    public BaseEmptyAdapter(Context mContext) {
        super(mContext);
    }

    public BaseEmptyAdapter(Context mContext, ItemClickListener listener) {
        super(mContext, listener);
    }

    @Override
    public void setEntities(List<T> entities) {
        // Set before the list changes, so the notify inside the superclass already counts the
        // placeholder.
        hasSetData = true;
        super.setEntities(entities);
    }

    @Override
    protected int onGetItemViewType(int position) {
        // With an empty list, the only non-header, non-footer position is the placeholder row.
        if (getEntities().isEmpty()) {
            return EMPTY_TYPE;
        }
        return super.onGetItemViewType(position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Handled before the superclass, so the placeholder gets no item click listener.
        if (viewType == EMPTY_TYPE) {
            return new EmptyViewHolder(inflater.inflate(getEmptyLayout(), parent, false));
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public final void onBindViewHolder(BaseViewHolder holder, int position) {
        // The base class would otherwise pass this holder to onBindItemHolder as if it were a data
        // row.
        if (getItemViewType(position) == EMPTY_TYPE) {
            return;
        }
        super.onBindViewHolder(holder, position);
    }

    @Override
    protected int onGetItemViewRes(int viewType) {
        if (viewType == EMPTY_TYPE) {
            return getEmptyLayout();
        }
        return super.onGetItemViewRes(viewType);
    }

    @Override
    public int getItemCount() {
        int count = getEntities().size();
        int itemCount = super.getItemCount();
        // Example with 1 header and no entities after setEntities: count is 1 + 0 + 1 = 2, and
        // position 1 falls in the item range, so it gets EMPTY_TYPE.
        if (count == 0 && hasSetData) {
            itemCount += 1;
        }
        return itemCount;
    }

    protected String getEmptyString(){
        return "暂无数据";
    }

    protected int getEmptyImage() {
        return R.mipmap.ic_default_empty;
    }

    protected int getEmptyLayout() {
        return R.layout.list_view_default_empty;
    }

    class EmptyViewHolder extends BaseViewHolder {
        @BindView(R.id.iv_empty)
        ImageView ivEmpty;
        @BindView(R.id.tv_empty)
        TextView tvEmpty;

        public EmptyViewHolder(View itemView) {
            super(itemView);
            // The text view may be absent, since it is bound optionally.
            if (null != tvEmpty) {
                tvEmpty.setText(getEmptyString());
            }
            // Returning 0 or less from getEmptyImage leaves the image view unchanged.
            if (getEmptyImage() > 0 && null != ivEmpty){
                ivEmpty.setImageResource(getEmptyImage());
            }
        }
    }

}
