/*
 * Callback receiving a request code, result code, Intent and tag together.
 */
package com.garrivik.milestone.callbacks;

import android.content.Intent;

public interface BottomSheetCustomCallbacks {
    void onActivityResultFromBottomSheet(int requestCode, int resultCode, Intent data, String tag);
}
