/*
 * Base holder driven by UniversalAdapter: each bind calls onReset and then onBindView with the
 * item, and a recycled view gets onRecycle.
 */
package com.zenmeno.dropbeats.tools;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class UniversalViewHolder<T> extends RecyclerView.ViewHolder {
  T mObject;

  public UniversalViewHolder(View itemView) {
    super(itemView);
  }

  public abstract void onBindView(T object);

  public abstract void onRecycle();

  public abstract void onReset();
}
