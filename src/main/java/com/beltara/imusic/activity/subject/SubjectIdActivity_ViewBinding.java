/*
 * Binds SubjectIdActivity's single recycler view field from its layout and clears it again on
 * unbind.
 */
package com.beltara.imusic.activity.subject;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltara.imusic.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class SubjectIdActivity_ViewBinding implements Unbinder {
  private SubjectIdActivity target;

  public SubjectIdActivity_ViewBinding(SubjectIdActivity target) {
    // Searches from the window's decor view, which holds the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public SubjectIdActivity_ViewBinding(SubjectIdActivity target, View source) {
    this.target = target;

    target.rvSubject = Utils.findRequiredViewAsType(source, R.id.rv_subject, "field 'rvSubject'", XRecyclerView.class);
  }

  @Override
  public void unbind() {
    SubjectIdActivity target = this.target;
    // Calling unbind twice throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvSubject = null;
  }
}
