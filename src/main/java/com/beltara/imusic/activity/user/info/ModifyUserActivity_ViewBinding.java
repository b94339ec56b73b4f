/*
 * Connects ModifyUserActivity to its layout. The constructor looks up the name field and the clear
 * and submit buttons, stores them on the activity or in its own fields, and routes both buttons'
 * clicks to the activity's onClick. unbind reverses this and may run only once.
 */
package com.beltara.imusic.activity.user.info;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beltara.imusic.R;

public class ModifyUserActivity_ViewBinding implements Unbinder {
  private ModifyUserActivity target;

  private View btnClearView;
  private View btnSubmitView;

  public ModifyUserActivity_ViewBinding(ModifyUserActivity target) {
    // Uses the window's decor view as the root, so lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredView throws if an id is absent from source, so the layout must contain all three
   * ids.
   */
  public ModifyUserActivity_ViewBinding(final ModifyUserActivity target, View source) {
    this.target = target;

    View view;
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_clear, "field 'btnClear' and method 'onClick'");
    target.btnClear = view;
    btnClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onClick'");
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ModifyUserActivity target = this.target;
    // A second unbind fails fast instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.btnClear = null;

    // Removing the listeners stops the buttons from keeping a reference to the activity after
    // unbinding.
    btnClearView.setOnClickListener(null);
    btnClearView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
