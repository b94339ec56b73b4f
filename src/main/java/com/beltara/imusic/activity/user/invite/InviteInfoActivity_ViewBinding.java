/*
 * Attaches InviteInfoActivity to its layout. The constructor finds the three labels, the
 * other-invite row and its arrow, assigns them to the activity, and sends clicks on the invite and
 * other-invite rows to the activity's onClick. unbind clears those activity fields, detaches both
 * listeners and may run only once.
 */
package com.beltara.imusic.activity.user.invite;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beltara.imusic.R;

public class InviteInfoActivity_ViewBinding implements Unbinder {
  private InviteInfoActivity target;

  private View btnOtherInviteView;
  private View btnInviteView;

  public InviteInfoActivity_ViewBinding(InviteInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public InviteInfoActivity_ViewBinding(final InviteInfoActivity target, View source) {
    this.target = target;

    View view;
    target.tvInviteCode = Utils.findRequiredViewAsType(source, R.id.tv_invite_code, "field 'tvInviteCode'", TextView.class);
    target.tvInviteCount = Utils.findRequiredViewAsType(source, R.id.tv_invite_count, "field 'tvInviteCount'", TextView.class);
    target.tvOtherInviteCode = Utils.findRequiredViewAsType(source, R.id.tv_other_invite_code, "field 'tvOtherInviteCode'", TextView.class);
    // This view is both an activity field and a click source, so disabling it in initOtherInvite
    // stops these clicks.
    view = Utils.findRequiredView(source, R.id.btn_other_invite, "field 'btnOtherInvite' and method 'onClick'");
    target.btnOtherInvite = view;
    btnOtherInviteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Looked up without a type check, since the activity only changes its visibility.
    target.arrowOtherInvite = Utils.findRequiredView(source, R.id.arrow_other_invite, "field 'arrowOtherInvite'");
    view = Utils.findRequiredView(source, R.id.btn_invite, "method 'onClick'");
    btnInviteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    InviteInfoActivity target = this.target;
    // A second unbind throws instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvInviteCode = null;
    target.tvInviteCount = null;
    target.tvOtherInviteCode = null;
    target.btnOtherInvite = null;
    target.arrowOtherInvite = null;

    // Detaching the listeners drops their references to the activity.
    btnOtherInviteView.setOnClickListener(null);
    btnOtherInviteView = null;
    btnInviteView.setOnClickListener(null);
    btnInviteView = null;
  }
}
