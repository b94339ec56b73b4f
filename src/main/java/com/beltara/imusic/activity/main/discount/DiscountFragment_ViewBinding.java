/*
 * Binds DiscountFragment's seven view fields from the fragment's view and nulls them on unbind.
 * findRequiredViewAsType throws when an id is missing and also casts to the declared class, so a
 * change to a widget's type in the layout shows up here at bind time.
 */
package com.beltara.imusic.activity.main.discount;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltara.imusic.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class DiscountFragment_ViewBinding implements Unbinder {
  private DiscountFragment target;

  public DiscountFragment_ViewBinding(DiscountFragment target, View source) {
    this.target = target;

    // rvFree must be an XRecyclerView, since the fragment calls refresh on it.
    target.rvFree = Utils.findRequiredViewAsType(source, R.id.rv_free, "field 'rvFree'", XRecyclerView.class);
    target.etKeyword = Utils.findRequiredViewAsType(source, R.id.et_keyword, "field 'etKeyword'", EditText.class);
    target.btnClear = Utils.findRequiredView(source, R.id.btnClear, "field 'btnClear'");
    target.btnType = Utils.findRequiredViewAsType(source, R.id.btn_filter_type, "field 'btnType'", TextView.class);
    target.btnNote = Utils.findRequiredViewAsType(source, R.id.btn_filter_note, "field 'btnNote'", TextView.class);
    target.btnTag = Utils.findRequiredViewAsType(source, R.id.btn_filter_tag, "field 'btnTag'", TextView.class);
    target.btnNew = Utils.findRequiredViewAsType(source, R.id.btn_filter_new, "field 'btnNew'", TextView.class);
  }

  @Override
  public void unbind() {
    DiscountFragment target = this.target;
    // Unbinding twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvFree = null;
    target.etKeyword = null;
    target.btnClear = null;
    target.btnType = null;
    target.btnNote = null;
    target.btnTag = null;
    target.btnNew = null;
  }
}
