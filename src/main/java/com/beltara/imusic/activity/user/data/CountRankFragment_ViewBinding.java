/*
 * Binds and releases the fragment's rvRank field: the constructor finds the required XRecyclerView
 * by id in the given view, and unbind clears it, throwing if the bindings were already cleared.
 */
package com.beltara.imusic.activity.user.data;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltara.imusic.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class CountRankFragment_ViewBinding implements Unbinder {
  private CountRankFragment target;

  public CountRankFragment_ViewBinding(CountRankFragment target, View source) {
    this.target = target;

    target.rvRank = Utils.findRequiredViewAsType(source, R.id.rv_rank, "field 'rvRank'", XRecyclerView.class);
  }

  @Override
  public void unbind() {
    CountRankFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvRank = null;
  }
}
