/*
 * Connects SubjectActivity's annotated view fields to the views of its layout by id. It also
 * routes clicks on the expanded back icon to the activity's onClick. unbind reverses all of this
 * and can run only once per binding.
 */
package com.beltara.imusic.activity.subject;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beltara.imusic.R;
import com.google.android.material.appbar.AppBarLayout;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class SubjectActivity_ViewBinding implements Unbinder {
  private SubjectActivity target;

  private View view7f08016f;

  public SubjectActivity_ViewBinding(SubjectActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public SubjectActivity_ViewBinding(final SubjectActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws at bind time if the id is missing or the view has another type, and the
    // quoted text names the field in that error.
    target.ivSubject = Utils.findRequiredViewAsType(source, R.id.iv_subject, "field 'ivSubject'", ImageView.class);
    target.groupTitle = Utils.findRequiredViewAsType(source, R.id.group_title, "field 'groupTitle'", ViewGroup.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_expended, "field 'tvTitle'", TextView.class);
    target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_sub_title_expended, "field 'tvSubTitle'", TextView.class);
    target.rvSubject = Utils.findRequiredViewAsType(source, R.id.rv_subject, "field 'rvSubject'", XRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_back_expended, "method 'onClick'");
    // The back view is kept so that unbind can remove its click listener.
    view7f08016f = view;
    // The debouncing listener drops repeat clicks that arrive at almost the same time, so a double
    // tap calls finish only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    SubjectActivity target = this.target;
    // A second unbind fails here, because target was already set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSubject = null;
    target.groupTitle = null;
    target.appBarLayout = null;
    target.tvTitle = null;
    target.tvSubTitle = null;
    target.rvSubject = null;

    // Removing the listener releases its reference to the activity held through the captured
    // target.
    view7f08016f.setOnClickListener(null);
    view7f08016f = null;
  }
}
