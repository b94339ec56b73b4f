/*
 * Binds the single menu TextView of a PopMenuAdapter holder on construction and clears it on
 * unbind, which throws if run a second time.
 */
package com.beltara.imusic.activity.main.discount;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltara.imusic.R;

public class PopMenuAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PopMenuAdapter.ViewHolder target;

  public PopMenuAdapter$ViewHolder_ViewBinding(PopMenuAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvMenu = Utils.findRequiredViewAsType(source, R.id.tv_menu, "field 'tvMenu'", TextView.class);
  }

  @Override
  public void unbind() {
    PopMenuAdapter.ViewHolder target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMenu = null;
  }
}
