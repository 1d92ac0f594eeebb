/*
 * Callback given a clicked item's adapter position and its row view.
 */
package com.garrivik.milestone.extension;

public interface OnItemClickListener {

    void onItemClicked(int position, android.view.View view);
}
