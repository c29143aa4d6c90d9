/*
 * Callback asked to begin dragging the given RecyclerView row.
 */
package com.ZensaRel.home.radio.s;

import androidx.recyclerview.widget.RecyclerView;

public interface DragStartListener {
  void onStartDrag(RecyclerView.ViewHolder holder);
}
