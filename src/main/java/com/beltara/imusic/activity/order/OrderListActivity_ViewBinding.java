/*
 * Binds the root group and the order list into OrderListActivity, and clears both on unbind.
 */
package com.beltara.imusic.activity.order;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltara.imusic.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class OrderListActivity_ViewBinding implements Unbinder {
  private OrderListActivity target;

  public OrderListActivity_ViewBinding(OrderListActivity target) {
    // With no root passed, lookups search the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public OrderListActivity_ViewBinding(OrderListActivity target, View source) {
    this.target = target;

    // rootView only needs to be a View, so any view type under group_root is accepted; rvOrder
    // must be an XRecyclerView.
    target.rootView = Utils.findRequiredView(source, R.id.group_root, "field 'rootView'");
    target.rvOrder = Utils.findRequiredViewAsType(source, R.id.rv_order, "field 'rvOrder'", XRecyclerView.class);
  }

  @Override
  public void unbind() {
    OrderListActivity target = this.target;
    // Calling unbind twice throws, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
    target.rvOrder = null;
  }
}
