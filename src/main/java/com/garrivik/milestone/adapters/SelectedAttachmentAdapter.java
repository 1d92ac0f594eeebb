/*
 * Shows the selected attachments in a RecyclerView. Attachments typed 'file' get a file view;
 * every other type gets an image view. The adapter holds the caller's list directly and edits it
 * in place as attachments are added or removed. Each bound view gets the adapter as its click
 * listener, so taps and remove requests return through onHandleClick and onHandleFileRemove. Those
 * methods find the attachment's index and forward it to OnClickListener.
 */
package com.garrivik.milestone.adapters;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.garrivik.milestone.models.Attachment;
import com.garrivik.milestone.views.custom.comments.BaseSelectedAttachmentView;
import com.garrivik.milestone.views.custom.comments.SelectedAttachmentFileView;
import com.garrivik.milestone.views.custom.comments.SelectedAttachmentImageView;

import java.util.ArrayList;

import kotlin.text.StringsKt;

public final class SelectedAttachmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements BaseSelectedAttachmentView.OnAttachmentClickListener {

    /**
     * The caller's list object is kept, so changes made here and changes made by the caller are
     * seen by both.
     */
    private ArrayList<Attachment> attachments;
    private final OnClickListener clickListener;
    /**
     * IMAGE is never assigned, so it is 0. Field initialisers run in order, which makes FILE 1 and
     * IMAGE_PREVIEW 2.
     */
    private int IMAGE;
    private final int FILE = IMAGE + 1;
    private final int IMAGE_PREVIEW = FILE + 1;

    public SelectedAttachmentAdapter(final ArrayList<Attachment> attachments, OnClickListener clickListener) {
        super();
        this.attachments = attachments;
        this.clickListener = clickListener;
    }

    /**
     * Add more attachments to the same array list
     *
     * @param moreAttachments
     */

    public final void addAttachments(ArrayList<Attachment> moreAttachments, int positionStartWithOffset, int itemsCount) {
        // Appends at the end of the list; the caller supplies the positions to announce. Example:
        // with 3 attachments, adding 2 is announced as start 3, count 2.
        attachments.addAll(moreAttachments);
        notifyItemRangeInserted(positionStartWithOffset, itemsCount);
    }

    @Override
    public int getItemCount() {
        return attachments.size();
    }

    @Override
    public int getItemViewType(int position) {
        Attachment attachment = attachments.get(position);
        // Type checks ignore case, e.g. 'FILE' gives FILE; 'image', 'image_preview' and any other
        // type all lead to image views.
        if (StringsKt.equals(attachment.getType(), "file", true)) {
            return FILE;
        }
        if (StringsKt.equals(attachment.getType(), "image", true)) {
            return IMAGE;
        }
        if (StringsKt.equals(attachment.getType(), "image_preview", true)) {
            return IMAGE_PREVIEW;
        }
        return IMAGE;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
        Attachment attachment = attachments.get(position);
        if (vh instanceof SelectedAttachmentImageVH) {
            SelectedAttachmentImageVH selectedAttachmentImageVH = (SelectedAttachmentImageVH) vh;
            selectedAttachmentImageVH.getSelectedAttachmentImageView().setData(attachment, this);
        } else if (vh instanceof SelectedAttachmentFileVH) {
            SelectedAttachmentFileVH selectedAttachmentImageVH = (SelectedAttachmentFileVH) vh;
            selectedAttachmentImageVH.getSelectedAttachmentFileView().setData(attachment, this);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // IMAGE and IMAGE_PREVIEW share the image view; only FILE builds a file view.
        if (viewType == IMAGE || viewType == IMAGE_PREVIEW) {
            Context context = parent.getContext();
            SelectedAttachmentImageView selectedAttachmentImageView = new SelectedAttachmentImageView(context, null);
            return new SelectedAttachmentImageVH(selectedAttachmentImageView);
        } else {
            Context context = parent.getContext();
            SelectedAttachmentFileView selectedAttachmentFileView = new SelectedAttachmentFileView(context, null);
            return new SelectedAttachmentFileVH(selectedAttachmentFileView);
        }
    }

    @Override
    public void onHandleClick(Attachment attachment) {
        // The lookup relies on Attachment equality; an attachment no longer in the list is
        // ignored.
        int indexOfAttachment = attachments.indexOf(attachment);
        if (indexOfAttachment > -1) {
            if (clickListener != null) {
                clickListener.onAttachmentClicked(indexOfAttachment, attachment);
            }
        }
    }

    @Override
    public void onHandleFileRemove(Attachment removeAttachment) {
        // Linear search by equals; ending at size means the attachment is absent. For example, in
        // a list of 2 a missing item leaves position at 2, and the method returns.
        int position = 0;
        for (Attachment attachment : attachments) {
            if (attachment.equals(removeAttachment))
                break;
            position++;
        }
        if (position == attachments.size())
            return;
        // The listener gets the index the attachment held before it is taken out of the list.
        if (clickListener != null)
            clickListener.onFileRemoved(position, removeAttachment);
        notifyItemRemoved(position);
        attachments.remove(removeAttachment);
    }

    public final void removeAllAttachments() {
        attachments.clear();
        notifyDataSetChanged();
    }

    /**
     * remove file attachment individually
     */
    public final void removeAttachment(Attachment object, int position) {
        // Removal goes by equality, so the caller must pass the index the object held for the
        // notification to match.
        attachments.remove(object);
        notifyItemRemoved(position);
    }

    /**
     * Wraps the file view so onBindViewHolder can tell the two holder kinds apart by class.
     */
    public final class SelectedAttachmentFileVH extends RecyclerView.ViewHolder {
        private final SelectedAttachmentFileView selectedAttachmentFileView;

        public SelectedAttachmentFileVH(final SelectedAttachmentFileView selectedAttachmentFileView) {
            super(selectedAttachmentFileView);
            this.selectedAttachmentFileView = selectedAttachmentFileView;
        }

        public SelectedAttachmentFileView getSelectedAttachmentFileView() {
            return selectedAttachmentFileView;
        }
    }

    public final class SelectedAttachmentImageVH extends RecyclerView.ViewHolder {
        private final SelectedAttachmentImageView selectedAttachmentImageView;

        public SelectedAttachmentImageVH(final SelectedAttachmentImageView selectedAttachmentImageView) {
            super(selectedAttachmentImageView);
            this.selectedAttachmentImageView = selectedAttachmentImageView;
        }

        public SelectedAttachmentImageView getSelectedAttachmentImageView() {
            return selectedAttachmentImageView;
        }
    }

    public interface OnClickListener {

        void onAttachmentClicked(int position, final Attachment attachment);

        void onFileRemoved(int position, final Attachment removeAttachment);

    }
}
