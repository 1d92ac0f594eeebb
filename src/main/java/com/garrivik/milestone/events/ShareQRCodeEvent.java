/*
 * Wraps one ShareCodeModel given at construction; there is no setter, so the reference is never
 * replaced afterwards.
 */
package com.garrivik.milestone.events;

import com.garrivik.milestone.models.ShareCodeModel;

public class ShareQRCodeEvent
{
    private ShareCodeModel mShareCodeModel;

    public ShareCodeModel getShareCodeModel()
    {
        return mShareCodeModel;
    }

    public ShareQRCodeEvent(ShareCodeModel shareCodeModel)
    {
        mShareCodeModel = shareCodeModel;
    }
}
