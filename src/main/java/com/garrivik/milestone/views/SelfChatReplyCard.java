/*
 * An empty FrameLayout that only passes its context to the parent.
 */
package com.garrivik.milestone.views;

import android.content.Context;
import android.widget.FrameLayout;

public class SelfChatReplyCard extends FrameLayout {

  public SelfChatReplyCard(Context context) {
    super(context);
  }

}
