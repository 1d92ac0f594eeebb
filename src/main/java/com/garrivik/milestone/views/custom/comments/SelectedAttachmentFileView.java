/*
 * Shows one selected file attachment as a row with a document icon chosen by MIME type, a name
 * label and a remove button. setData stores the attachment and listener, recolours the icons and
 * text from the app theme, and fills the views. Tapping remove hands the stored attachment back to
 * that listener. Before setData is called, the listener is null and a tap does nothing.
 */
package com.garrivik.milestone.views.custom.comments;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.garrivik.R;
import com.garrivik.milestone.models.Attachment;
import com.garrivik.milestone.theme.AppTheme;
import com.garrivik.milestone.utils.ColoriseUtil;
import com.garrivik.milestone.utils.ObjectHelper;
import com.garrivik.milestone.utils.GarriVikUtils;
import com.garrivik.milestone.views.custom.SCTextView;

import java.io.File;

public final class SelectedAttachmentFileView extends BaseSelectedAttachmentView implements View.OnClickListener {
    private ImageView attachmentIV;
    private SCTextView attachmentName;
    private ImageView removeIV;

    private Attachment attachment;
    private OnAttachmentClickListener attachmentClickListener;

    public SelectedAttachmentFileView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_selected_attachment_file, this, true);

        attachmentIV = findViewById(R.id.document_thumbnail);
        attachmentName = findViewById(R.id.tv_document_name);
        removeIV = findViewById(R.id.iv_remove);
        // This view handles its own clicks, registered only on the remove icon; onClick still
        // checks the id before acting.
        removeIV.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if(view != null && view.getId() == R.id.iv_remove) {
            if (this.attachmentClickListener != null) {
                this.attachmentClickListener.onHandleFileRemove(this.attachment);
            }
        }
    }

    /**
     * The attachment must be non-null, because its MIME type and a_url are read with no check.
     */
    public void setData(Attachment attachment, OnAttachmentClickListener attachmentClickListener) {
        this.attachment = attachment;
        this.attachmentClickListener = attachmentClickListener;
        styleViews();

        GarriVikUtils.setDocumentIcon(this.attachmentIV, attachment.getMimeType());
        // The File is built only to take the last path segment of a_url, e.g. "docs/report.pdf"
        // gives "report.pdf". That name is used only when getFileName is empty.
        File file = new File(attachment.a_url);
        String fileName;
        if(!ObjectHelper.isEmpty(attachment.getFileName())) {
            fileName = attachment.getFileName();

        } else {
            fileName = file.getName();
        }
        this.attachmentName.setText(fileName);
    }

    /**
     * Runs on every setData call, so colours follow the theme current at bind time: the primary
     * colour tints the remove icon and the dark text colour is applied to the name.
     */
    public void styleViews() {
        ColoriseUtil.coloriseImageView(removeIV, AppTheme.getInstance(removeIV.getContext()).getPrimaryColor());
        ColoriseUtil.coloriseText(attachmentName, AppTheme.getInstance(attachmentName.getContext()).getDarkTextColor());
    }
}
