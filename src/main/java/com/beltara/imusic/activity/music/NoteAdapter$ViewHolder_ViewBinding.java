/*
 * Binds NoteAdapter.ViewHolder's tag text view from the item's root view when the holder is built.
 * unbind() nulls that field again, and a second unbind throws IllegalStateException.
 */
package com.beltara.imusic.activity.music;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltara.imusic.R;

public class NoteAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NoteAdapter.ViewHolder target;

  @UiThread
  public NoteAdapter$ViewHolder_ViewBinding(NoteAdapter.ViewHolder target, View source) {
    this.target = target;

    // Throws IllegalStateException if the item layout lacks this id or the view found is not a
    // TextView.
    target.tvTag = Utils.findRequiredViewAsType(source, R.id.tv_music_tag, "field 'tvTag'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoteAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTag = null;
  }
}
