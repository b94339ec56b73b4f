/*
 * Connects the three TextView fields of a PolicyDialog.Builder to views found by ID in an inflated
 * layout, and sets them back to null on unbind. Each lookup throws if the view is missing or has
 * the wrong type, and the message names the field.
 */
package com.beltara.imusic.widget.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltara.imusic.R;

public class PolicyDialog$Builder_ViewBinding implements Unbinder {
  private PolicyDialog.Builder target;

  public PolicyDialog$Builder_ViewBinding(PolicyDialog.Builder target, View source) {
    this.target = target;

    target.cancleBtn = Utils.findRequiredViewAsType(source, R.id.cancleBtn, "field 'cancleBtn'", TextView.class);
    target.okBtn = Utils.findRequiredViewAsType(source, R.id.okBtn, "field 'okBtn'", TextView.class);
    target.termsAndConditions = Utils.findRequiredViewAsType(source, R.id.termsAndConditions, "field 'termsAndConditions'", TextView.class);
  }

  @Override
  public void unbind() {
    PolicyDialog.Builder target = this.target;
    // A second unbind call fails instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cancleBtn = null;
    target.okBtn = null;
    target.termsAndConditions = null;
  }
}
