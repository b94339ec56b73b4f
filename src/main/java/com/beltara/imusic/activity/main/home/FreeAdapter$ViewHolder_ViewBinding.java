/*
 * Binds the cover image, name and count views of a FreeAdapter holder by id on construction,
 * failing if any required view is missing, and clears them on unbind.
 */
package com.beltara.imusic.activity.main.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltara.imusic.R;

public class FreeAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind.
   */
  private FreeAdapter.ViewHolder target;

  public FreeAdapter$ViewHolder_ViewBinding(FreeAdapter.ViewHolder target, View source) {
    this.target = target;

    target.ivMusic = Utils.findRequiredViewAsType(source, R.id.iv_music, "field 'ivMusic'", ImageView.class);
    target.tvMusic = Utils.findRequiredViewAsType(source, R.id.tv_music_name, "field 'tvMusic'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
  }

  @Override
  public void unbind() {
    FreeAdapter.ViewHolder target = this.target;
    // Unbinding twice throws, because the first call set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivMusic = null;
    target.tvMusic = null;
    target.tvCount = null;
  }
}
