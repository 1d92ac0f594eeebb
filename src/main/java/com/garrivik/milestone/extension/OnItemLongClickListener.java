/*
 * Callback for long clicks; returning true consumes the event.
 */
package com.garrivik.milestone.extension;

public interface OnItemLongClickListener {

    boolean onItemLongClicked(int position, android.view.View view);
}
