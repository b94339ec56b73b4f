/*
 * Fills a VipAdapter ViewHolder's five view fields from its item view by id. It binds no click
 * listeners; those are set in the holder's own constructor.
 */
package com.beltara.imusic.activity.vip;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltara.imusic.R;

public class VipAdapter$ViewHolder_ViewBinding implements Unbinder {
  private VipAdapter.ViewHolder target;

  public VipAdapter$ViewHolder_ViewBinding(VipAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvRMB = Utils.findRequiredViewAsType(source, R.id.tv_rmb, "field 'tvRMB'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_vip_title, "field 'tvTitle'", TextView.class);
    // groupTitle gets no type argument, so it stays a plain View; a missing id throws here.
    target.groupTitle = Utils.findRequiredView(source, R.id.group_title, "field 'groupTitle'");
    target.tvRecommend = Utils.findRequiredViewAsType(source, R.id.tv_recommend, "field 'tvRecommend'", TextView.class);
  }

  @Override
  public void unbind() {
    VipAdapter.ViewHolder target = this.target;
    // unbind may run only once; the second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRMB = null;
    target.tvPrice = null;
    target.tvTitle = null;
    target.groupTitle = null;
    target.tvRecommend = null;
  }
}
