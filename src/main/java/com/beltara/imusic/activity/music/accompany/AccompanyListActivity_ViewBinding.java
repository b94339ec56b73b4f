/*
 * Finds the list view under the activity's decor view, or under a given root, and stores it in
 * rvCollect. unbind() nulls it, and calling unbind twice throws IllegalStateException.
 */
package com.beltara.imusic.activity.music.accompany;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltara.imusic.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class AccompanyListActivity_ViewBinding implements Unbinder {
  private AccompanyListActivity target;

  @UiThread
  public AccompanyListActivity_ViewBinding(AccompanyListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccompanyListActivity_ViewBinding(AccompanyListActivity target, View source) {
    this.target = target;

    // Throws IllegalStateException if R.id.rv_collect is missing or is not an XRecyclerView, so
    // the layout must contain it.
    target.rvCollect = Utils.findRequiredViewAsType(source, R.id.rv_collect, "field 'rvCollect'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccompanyListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvCollect = null;
  }
}
