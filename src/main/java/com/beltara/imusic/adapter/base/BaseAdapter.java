/*
 * Lays out header views, data items and footer views as one RecyclerView sequence: headers first,
 * then the entity list, then footers. Header and footer views are stored in SparseArrays keyed by
 * view types counted up from 65536 and 131072, so a view type alone tells which stored view to
 * hand out. Any other type is a data item whose view and holder come from subclass hooks.
 * Positions passed to those hooks and to the click listener have the header count subtracted.
 * Every mutator triggers a full notifyDataSetChanged.
 */
package com.beltara.imusic.adapter.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class BaseAdapter<T, VH extends BaseViewHolder> extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * Each added header or footer takes the next number as its view type; data view types from
     * onGetItemViewType must stay outside the used keys, or isItemType treats them as a header or
     * footer.
     */
    private int headerTypeStart = 65536;
    private int footerTypeStart = 131072;
    private final SparseArray<View> headerItem = new SparseArray<>();
    private final SparseArray<View> footerItem = new SparseArray<>();
    protected Context mContext;
    private List<T> entities;
    protected LayoutInflater inflater;
    protected ItemClickListener itemClickListener;

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    public BaseAdapter(Context context) {
        this(context, null);
    }

    public BaseAdapter(Context context, ItemClickListener listener) {
        mContext = context;
        itemClickListener = listener;
        inflater = LayoutInflater.from(mContext);
        entities = new ArrayList<>();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = getItemView(parent, viewType);
        // Only data rows get the click listener; header and footer views are left untouched.
        if (null != itemClickListener && isItemType(viewType)) {
            //设置点击事件
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The holder is read from the tag set further down in this method, so rows
                    // without a tag produce no callback.
                    RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) v.getTag();

                    if (null != holder) {
                        // Converts layout position to data index, e.g. with 2 headers a click at
                        // layout position 5 reports index 3.
                        itemClickListener.onItemClick(v, holder.getLayoutPosition() - headerItem.size());
                    }
                }
            });
        }
        //将ViewHolder存入tag，点击时据此取得位置
        if (isItemType(viewType)) {
            // If the subclass returns no holder, a plain BaseViewHolder is used and still tagged
            // so clicks work.
            VH holder = onGetItemViewHolder(itemView, viewType);
            if (null != holder) {
                itemView.setTag(holder);
                return holder;
            }
        }
        BaseViewHolder holder = new BaseViewHolder(itemView);
        if (isItemType(viewType)) {
            itemView.setTag(holder);
        }
        return holder;
    }

    @Override
    public final int getItemViewType(int position) {
        // Example with 2 headers, 3 entities and 1 footer: the count is 6, positions 0–1 are
        // headers, 2–4 are items and 5 is the footer.
        if (position < headerItem.size()) {
            return headerItem.keyAt(position);
        } else if (position < getItemCount() - footerItem.size()) {
            return onGetItemViewType(position);
        } else {
            // Maps from the end: in the example above position 5 gives index 1 - (6 - 5) = 0, the
            // first footer.
            return footerItem.keyAt(footerItem.size() - (getItemCount() - position));
        }
    }

    public boolean isItemType(int type){
        return headerItem.indexOfKey(type) < 0 && footerItem.indexOfKey(type) < 0;
    }

    protected int onGetItemViewType(int position) {
        return 0;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (position < headerItem.size()) {
            onBindHeaderHolder(holder, position);
        } else if (position < getItemCount() - footerItem.size()) {
            // Passes both the data index (layout position minus headers) and the raw layout
            // position; the cast to VH is unchecked.
            onBindItemHolder((VH) holder, position - headerItem.size(), position);
        } else {
            onBindFooterHolder(holder, position);
        }
    }

    protected void onBindHeaderHolder(RecyclerView.ViewHolder holder, int position) {

    }

    protected void onBindItemHolder(VH holder, int position, int layoutPosition) {

    }

    protected void onBindFooterHolder(RecyclerView.ViewHolder holder, int position) {

    }

    protected VH onGetItemViewHolder(View itemView, int viewType) {
        return null;
    }

    private View getItemView(ViewGroup parent, int viewType) {
        if (headerItem.indexOfKey(viewType) >= 0) {
            return headerItem.get(viewType);
        } else if (footerItem.indexOfKey(viewType) >= 0) {
            return footerItem.get(viewType);
        }
        int res = onGetItemViewRes(viewType);
        // A resource id above 0 is inflated; the default -1 falls through to onGetItemView.
        if (res > 0) {
            return inflater.inflate(res, parent, false);
        }
        return onGetItemView(parent, viewType);
    }

    protected View onGetItemView(ViewGroup parent, int viewType) {
        return null;
    }

    protected int onGetItemViewRes(int viewType) {
        return -1;
    }

    @Override
    public int getItemCount() {
        int count = headerItem.size() + footerItem.size();
        if (null != entities) {
            count += entities.size();
        }
        return count;
    }

    public void addHeaderView(View itemView) {
        headerItem.put(headerTypeStart++, itemView);
        notifyDataSetChanged();
    }

    public View addHeaderView(int layoutRes, RecyclerView parent) {
        // Unlike the View overload, this variant does not notify the adapter, so callers must
        // refresh it themselves if it is already attached.
        View itemView = inflater.inflate(layoutRes, parent, false);
        headerItem.put(headerTypeStart++, itemView);
        return itemView;
    }

    public void addFooterView(View itemView) {
        footerItem.put(footerTypeStart++, itemView);
        notifyDataSetChanged();
    }

    public View addFooterView(int layoutRes, RecyclerView parent) {
        View itemView = inflater.inflate(layoutRes, parent, false);
        footerItem.put(footerTypeStart++, itemView);
        return itemView;
    }

    public void clearFooterView() {
        footerItem.clear();
        notifyDataSetChanged();
    }

    public void clearHeaderView() {
        headerItem.clear();
        notifyDataSetChanged();
    }

    public List<T> getEntities() {
        return entities;
    }

    public void setEntities(List<T> entities) {
        // A null list clears the current one; otherwise the given list is kept by reference, so
        // later changes by either side are shared.
        if (null == entities) {
            this.entities.clear();
        } else {
            this.entities = entities;
        }
        notifyDataSetChanged();
    }

    public void addItem(T entity) {
        if (null == entity) {
            return;
        }
        entities.add(entity);
        notifyDataSetChanged();
    }

    public void addItem(int position, T entity) {
        if (null == entity) {
            return;
        }
        entities.add(position, entity);
        notifyDataSetChanged();
    }

    public void addItems(List<? extends T> newEntities) {
        if (null == newEntities || newEntities.isEmpty()) {
            return;
        }
        entities.addAll(newEntities);
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        // Out-of-range positions return null instead of throwing, which removeItem(int) relies on.
        if (position < 0 || position >= entities.size()) {
            return null;
        }
        return entities.get(position);
    }

    public T getItemForLayoutPosition(int layoutPosition) {
        if (layoutPosition < headerItem.size()) {
            return null;
        } else if (layoutPosition < this.headerItem.size() + this.entities.size()) {
            return getItem(layoutPosition - headerItem.size());
        } else {
            return null;
        }
    }

    public T removeItem(int position) {
        // Removal goes through remove(Object), so with duplicate entries the first equal element
        // is removed, not necessarily the one at position.
        return removeItem(getItem(position));
    }

    public T removeItem(T entity) {
        // A null entity, including an out-of-range lookup from removeItem(int), returns null
        // without notifying.
        if (entity == null) {
            return null;
        }
        entities.remove(entity);
        notifyDataSetChanged();
        return entity;
    }
}
