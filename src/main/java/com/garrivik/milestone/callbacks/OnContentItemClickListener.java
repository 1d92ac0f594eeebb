/*
 * Listener handed the ContentApp of the item that was clicked.
 */
package com.garrivik.milestone.callbacks;

import com.garrivik.milestone.models.ContentApp;

public interface OnContentItemClickListener {
    void onContentItemClick(ContentApp contentApp);
}
