/*
 * Binds the type_iv ImageView of a TypeViewHolder when constructed and clears that field again on
 * unbind.
 */
package com.meldavia.weather.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meldavia.weahter.R;

public class TypeSelectAdpter$TypeViewHolder_ViewBinding implements Unbinder {

  private TypeSelectAdpter.TypeViewHolder target;

  public TypeSelectAdpter$TypeViewHolder_ViewBinding(TypeSelectAdpter.TypeViewHolder target, View source) {
    this.target = target;

    // If the layout has no type_iv, or it is not an ImageView, binding fails here.
    target.typeIv = Utils.findRequiredViewAsType(source, R.id.type_iv, "field 'typeIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    TypeSelectAdpter.TypeViewHolder target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.typeIv = null;
  }
}
