/*
 * Binds MainActivity's four view fields to views found by id and clears them again on unbind.
 * findRequiredView throws when an id is missing from the layout.
 */
package com.beltara.imusic.activity.main;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltara.imusic.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target) {
    // Searches the whole window, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.fragmentContainer = Utils.findRequiredView(source, R.id.fragment_container, "field 'fragmentContainer'");
    target.btnHome = Utils.findRequiredView(source, R.id.btn_home, "field 'btnHome'");
    target.btnShopping = Utils.findRequiredView(source, R.id.btn_shopping, "field 'btnShopping'");
    target.btnMine = Utils.findRequiredView(source, R.id.btn_mine, "field 'btnMine'");
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind fails fast because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fragmentContainer = null;
    target.btnHome = null;
    target.btnShopping = null;
    target.btnMine = null;
  }
}
