/*
 * Shows a comment's link preview card. setData stores the comment, fills the title and description
 * from its template data, and loads the first attachment's image URL into the rounded preview
 * through GlideUtils, falling back to a placeholder drawable. The constructor inflates the layout
 * and tints the texts once. The card's parent layout becomes clickable only after setData finds
 * template data, and a click then posts a StartBrowserActivity event on the bus carrying the
 * template link.
 */
package com.garrivik.milestone.views.custom.comments;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.load.DataSource;
import com.garrivik.R;
import com.garrivik.milestone.events.BusProvider;
import com.garrivik.milestone.events.StartBrowserActivity;
import com.garrivik.milestone.glide.GlideListener;
import com.garrivik.milestone.models.NewComment;
import com.garrivik.milestone.models.TemplateData;
import com.garrivik.milestone.theme.AppTheme;
import com.garrivik.milestone.utils.ColoriseUtil;
import com.garrivik.milestone.utils.GlideUtils;
import com.garrivik.milestone.utils.ObjectHelper;
import com.garrivik.milestone.views.custom.RoundedCornerImageView;
import com.garrivik.milestone.views.custom.SCTextView;

import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;

/**
 * View of a comment card with Link Preview
 */
public final class CommentDetailLinkView extends RelativeLayout implements View.OnClickListener {
    private RoundedCornerImageView linkPreviewIV;
    private SCTextView linkTitleTV;
    private SCTextView linkDescriptionTV;

    private ConstraintLayout parentLayout;

    /**
     * Stored by setData so onClick can read the link later; while it is null, clicks do nothing.
     */
    private NewComment comment;

    public CommentDetailLinkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        final View view = LayoutInflater.from(context).
                inflate(R.layout.view_comment_detail_link, this, false);
        addView(view);

        //Fetching the reference to all views
        parentLayout = view.findViewById(R.id.parent_layout);
        linkPreviewIV = (RoundedCornerImageView) view.findViewById(R.id.iv_link_preview);
        linkTitleTV = (SCTextView) view.findViewById(R.id.tv_link_title);
        linkDescriptionTV = (SCTextView) view.findViewById(R.id.tv_link_description);
        // Colors are applied only here, once at construction, using the theme values read at that
        // moment.
        styleViews();
    }

    /**
     * To Load the Image using Glide
     */
    private void loadImageFromGlide(final ImageView imageView,
                                    String url, final ImageView.ScaleType scaleType) {
        GlideUtils.loadImage(url, new GlideListener<Bitmap>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target,
                                        boolean isFirstResource) {
                // On failure the placeholder is set directly and the scale type is left unchanged,
                // so the placeholder keeps the scale type from the layout.
                imageView.setImageResource(R.drawable.noimage);
                return true;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target,
                                           DataSource dataSource, boolean isFirstResource) {
                super.onResourceReady(resource, model, target, dataSource, isFirstResource);
                // Clears any drawable set before, such as an earlier placeholder, and applies the
                // requested scale type only to a successfully loaded image.
                imageView.setImageResource(0);
                imageView.setScaleType(scaleType);
                return false;
            }
        }, imageView);
    }

    /**
     * Styling the views of this view
     */
    private void styleViews() {
        ColoriseUtil.coloriseText(linkTitleTV, AppTheme.getInstance(getContext()).getDarkTextColor());
        linkTitleTV.setTypeface(linkTitleTV.getTypeface(), Typeface.BOLD);

        ColoriseUtil.coloriseText(linkDescriptionTV, AppTheme.getInstance(getContext()).getLightGreyTertiaryTextColor());
    }

    @Override
    public void onClick(View view) {
        Integer id = null;
        if (view != null) {
            id = view.getId();
        }
        // Only the parent layout is registered with this listener, and only by setData; a null
        // view leaves id null, so nothing happens.
        if (id != null && id == R.id.parent_layout) {
            // The link opens only when the stored comment, its template data and a non-empty link
            // are all present; otherwise the click is ignored.
            if (comment != null && comment.getTemplateData() != null &&
                    !ObjectHelper.isEmpty(comment.getTemplateData().getLink())) {
                BusProvider.getInstance().post(new StartBrowserActivity(
                        comment.getTemplateData().getLink(), null));
            }
        }
    }

    /**
     * commentData must not be null, since its template data is read before any check. When the
     * template data is null, the texts, image and click listener are left as they were, although
     * the comment is still stored.
     */
    public void setData(NewComment commentData) {
        comment = commentData;
        TemplateData templateData = commentData.getTemplateData();
        if (templateData != null) {
            linkTitleTV.setText(templateData.getTitle());
            linkDescriptionTV.setText(templateData.getDescription());

            //Loading the Image if Available
            if (commentData.getAttachments() != null &&
                    commentData.getAttachments().size() > 0) {
                if (!ObjectHelper.isEmpty(
                        commentData.getAttachments().get(0).getImageLoadingUrl())) {
                    loadImageFromGlide(linkPreviewIV,
                            commentData.getAttachments().get(0).getImageLoadingUrl(),
                            ImageView.ScaleType.CENTER_CROP);
                } else {
                    linkPreviewIV.setImageResource(R.drawable.noimage);
                }
            }

            parentLayout.setOnClickListener(this);
        }
    }
}
