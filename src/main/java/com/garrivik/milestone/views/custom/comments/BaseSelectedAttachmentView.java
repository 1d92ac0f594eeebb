package com.garrivik.milestone.views.custom.comments;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.garrivik.milestone.models.Attachment;

/**
 * Base class for views showing a selected attachment
 */
public abstract class BaseSelectedAttachmentView extends RelativeLayout {

    public BaseSelectedAttachmentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * interface for attachment item click and remove
     */
    public interface OnAttachmentClickListener {
        /**
         * Tap on the attachment itself; removal has its own callback below, so one listener
         * handles both actions.
         */
        void onHandleClick(Attachment attachment);
        void onHandleFileRemove(Attachment attachment);
    }
}
