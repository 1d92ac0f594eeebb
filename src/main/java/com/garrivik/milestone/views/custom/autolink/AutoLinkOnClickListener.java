/*
 * Callback that receives a clicked link's mode and its matched text.
 */
package com.garrivik.milestone.views.custom.autolink;

public interface AutoLinkOnClickListener {

    void onAutoLinkTextClick(AutoLinkMode autoLinkMode, String matchedText);

}
