/*
 * Connects the empty-row holder's image and text fields to R.id.iv_empty and R.id.tv_empty in its
 * item view, and clears them on unbind.
 */
package com.beltara.imusic.adapter.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltara.imusic.R;

public class BaseEmptyAdapter$EmptyViewHolder_ViewBinding implements Unbinder {
    private BaseEmptyAdapter.EmptyViewHolder target;

    @UiThread
    public BaseEmptyAdapter$EmptyViewHolder_ViewBinding(BaseEmptyAdapter.EmptyViewHolder target, View source) {
        this.target = target;

        // Optional lookups leave a field null when the layout lacks that id, which is why
        // EmptyViewHolder null-checks both fields before use.
        target.ivEmpty = Utils.findOptionalViewAsType(source, R.id.iv_empty, "field 'ivEmpty'", ImageView.class);
        target.tvEmpty = Utils.findOptionalViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BaseEmptyAdapter.EmptyViewHolder target = this.target;
        // Calling unbind a second time throws because the target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivEmpty = null;
        target.tvEmpty = null;
    }
}
