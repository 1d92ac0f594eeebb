/*
 * RecyclerView holder that keeps its OthersChatDocumentCard in a public field, giving binding code
 * a typed card reference.
 */
package com.garrivik.milestone.adapters.viewholder;

import androidx.recyclerview.widget.RecyclerView;

import com.garrivik.milestone.views.OthersChatDocumentCard;

public class OthersChatViewFileHolder extends RecyclerView.ViewHolder {
    public OthersChatDocumentCard postCardView;

    public OthersChatViewFileHolder(OthersChatDocumentCard view) {
        super(view);
        postCardView = view;
    }
}
