/*
 * Fills a RankAdapter.ViewHolder's four text fields from its row view and empties them again on
 * unbind; a second unbind throws because target is nulled on the first.
 */
package com.beltara.imusic.activity.user.data;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltara.imusic.R;

public class RankAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RankAdapter.ViewHolder target;

  public RankAdapter$ViewHolder_ViewBinding(RankAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at once if the row layout lacks the id or the view is not a
    // TextView, so list_view_rank must hold all four ids.
    target.tvMusicName = Utils.findRequiredViewAsType(source, R.id.tv_music_name, "field 'tvMusicName'", TextView.class);
    target.tvStyle = Utils.findRequiredViewAsType(source, R.id.tv_music_style, "field 'tvStyle'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tvUnit'", TextView.class);
  }

  @Override
  public void unbind() {
    RankAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMusicName = null;
    target.tvStyle = null;
    target.tvCount = null;
    target.tvUnit = null;
  }
}
