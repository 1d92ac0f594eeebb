/*
 * Renders a pinned post with its text and, when it has attachments, a rounded preview of the first
 * image plus a count of the rest. The constructor inflates the layout, colours the text and wires
 * listeners, in that order, because the later steps use views found by the first. setMerchantCard
 * is the binding entry point. It stores the post in the inherited state, fills the header, decides
 * the image section, then sizes the text to the room left. A tap on the preview opens a
 * full-screen image at index 0.
 */
package com.garrivik.milestone.views.custom.postCardViews;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.Target;
import com.garrivik.R;
import com.garrivik.milestone.glide.GlideListener;
import com.garrivik.milestone.models.Attachment;
import com.garrivik.milestone.models.Post;
import com.garrivik.milestone.theme.AppTheme;
import com.garrivik.milestone.utils.GlideUtils;
import com.garrivik.milestone.utils.ObjectHelper;
import com.garrivik.milestone.utils.SCLogsManager;
import com.garrivik.milestone.utils.GarriVikUtils;
import com.garrivik.milestone.views.custom.ExpandableTextView;

import java.util.List;

public class PinStandardPostCardView extends PinBasePostCardView {

  private RelativeLayout postImageContainer;
  private ImageView postImage1;
  private ImageView postImage2;
  private TextView imageCount;

  private ExpandableTextView feedTextView;

  public PinStandardPostCardView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initialiseView();
    setTheme();
    registerListeners();
  }

  /**
   * Builds a fresh preview frame on each call. It returns null when no inflater is available, the
   * list is empty, or the first image URL is empty, and the caller then hides the image area.
   */
  private FrameLayout getPostImageView(List<Attachment> imageList) {
    LayoutInflater inflater = (LayoutInflater) getContext()
        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    if (inflater != null) {
      if (!ObjectHelper.isEmpty(imageList) && !ObjectHelper
          .isEmpty(imageList.get(0).getImageLoadingUrl())) {
        if (imageList.size() > 1) {
          imageCount.setVisibility(View.VISIBLE);
          // Counts only the images beyond the first: with four attachments the plural string gets
          // 3.
          imageCount.setText(getResources()
              .getQuantityString(R.plurals.more_photos, imageList.size() - 1,
                  imageList.size() - 1));
        } else {
          imageCount.setVisibility(View.GONE);
        }
        // getDimension returns pixels as a float; the cast truncates the corner radius to whole
        // pixels.
        int imageEdgeRadius = (int) getResources().getDimension(R.dimen.dimen_8);
        FrameLayout frameLayout = (FrameLayout) inflater
            .inflate(R.layout.pin_post_image_view, null);
        // postImage1 is reassigned to each newly inflated image, so onClick compares taps against
        // the current preview only.
        postImage1 = frameLayout.findViewById(R.id.post_image);
        // The load is sized to the inherited container dimensions rather than to the image's own
        // size.
        int imageWidth = imageContainerWidth;
        int imageHeight = imageContainerHeight;

        postImage1.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // GIF URLs go through the GIF loader and other URLs load as a bitmap; both get rounded
        // corners and the noimage drawable.
        if (imageList.get(0).getImageLoadingUrl() != null && GarriVikUtils
            .isGIFUrl(imageList.get(0).getImageLoadingUrl())) {
          GlideUtils
              .loadGifImageRoundedCorner(imageList.get(0).getImageLoadingUrl(), imageWidth, imageHeight,
                  imageEdgeRadius, R.drawable.noimage, new GlideListener<GifDrawable>() {
                    @Override
                    public boolean onResourceReady(GifDrawable resource, Object model,
                        Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                      // Clears any resource set directly on the view; returning false does not
                      // mark the event as handled, so the loaded image can still reach the view.
                      postImage1.setImageResource(0);
                      return false;
                    }
                  }, postImage1);
        } else {
          GlideUtils
              .loadImageRoundedCorner(imageList.get(0).getImageLoadingUrl(), imageWidth, imageHeight,
                  imageEdgeRadius, R.drawable.noimage, new GlideListener<Bitmap>() {
                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model,
                        Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                      super.onResourceReady(resource, model, target, dataSource, isFirstResource);
                      postImage1.setImageResource(0);
                      return false;
                    }
                  }, postImage1);
        }
        return frameLayout;
      }
    }
    return null;
  }

  private void initialiseView() {
    View view = LayoutInflater.from(getContext())
        .inflate(R.layout.pin_standard_feed_post_card, this);
    initBaseViews(view, getContext());
    postImageContainer = findViewById(R.id.post_image_container);
    feedTextView = view.findViewById(R.id.feed_text_view);
    feedTextView.setBehavior(ExpandableTextView.NAVIGATE);
    imageCount = findViewById(R.id.tv_pin_post_image_count);
  }

  private void registerListeners() {
    // Any expand-state change, in either direction, opens the detail view at index 0.
    feedTextView.setOnExpandStateChangeListener((textView, isExpanded) -> {
      loadFeedDetailView(post, 0);
    });

    postImageContainer.setOnClickListener(this);
  }

  private void setTheme() {
    feedTextView.setTextColor(
        AppTheme.getInstance(feedTextView.getContext()).getGreyTextColor());
  }

  @Override
  public void onClick(View v) {
    super.onClick(v);

    if (post != null) {
      // A tap on the image or its container opens the full-screen viewer at index 0; postImage2
      // maps to index 1.
      if (v.equals(postImage1) || v.equals(postImageContainer)) {
        loadFullScreenImageActivity(v, 0);
      } else {
        if (v.equals(postImage2)) {
          loadFullScreenImageActivity(v, 1);
        }
      }
    } else {
      SCLogsManager.getSCLogger().logError("PostObject is null: ");
    }
  }

  public void setMerchantCard(Post s, boolean isViewForChannel, boolean isSpotlight) {
    try {
      // The post is stored first because the inherited helpers called later, such as displayText
      // and the count updates, read it.
      setPost(s);

      this.isSpotlight = isSpotlight;

      updateHeight(findViewById(R.id.pin_standard_feed_post_card));

      // Enable/Disable like, share, comment views
      enablingDisablingCommentLikeView();
      pinFeedHeaderView.setSpotlight(isSpotlight);

      pinFeedHeaderView.setPostValue(s);
      pinFeedHeaderView.setHeaderValues(isViewForChannel);

      if (s.getAttachments() != null && !s.getAttachments().isEmpty()) {
        //Hiding Image container for sponsored App post
        if (s.getSponsoredData() != null && s.getSponsoredData().getAppName() != null && !s
            .getSponsoredData().getAppName().equalsIgnoreCase("")) {
          // Sponsored posts whose app name is not blank keep the image area and count hidden even
          // though they have attachments.
          postImageContainer.setVisibility(View.GONE);
          imageCount.setVisibility(View.GONE);
        } else {
          postImageContainer.setVisibility(View.VISIBLE);
          // A null frame means the first attachment had no usable URL, so the area and count are
          // hidden, as for a post without attachments.
          FrameLayout imageView = getPostImageView(s.getAttachments());
          if (imageView != null) {
            postImageContainer.removeAllViews();
            postImageContainer.addView(imageView);
          } else {
            postImageContainer.setVisibility(View.GONE);
            imageCount.setVisibility(View.GONE);
          }
        }
      } else {
        postImageContainer.setVisibility(View.GONE);
        imageCount.setVisibility(View.GONE);
      }

      // Text is hidden only when both the plain text and the rich-text data are empty.
      if (ObjectHelper.isEmpty(s.getText()) && (ObjectHelper.isEmpty(s.getRichText()) ||
          ObjectHelper.isEmpty(s.getRichText().getData()))) {
        feedTextView.setVisibility(View.GONE);
      } else {
        feedTextView.setVisibility(View.VISIBLE);
        // Reads the image area's visibility, so it must run after the attachment branch: 2
        // collapsed lines beside an image, 10 without one.
        feedTextView
                .setMaxCollapsedLines((postImageContainer.getVisibility() == View.VISIBLE) ?
                        2 :
                        10);
      }

      displayText(feedTextView);
      updateLikeCount(s);
      updateCommentCount(s);

      updateTranslation(s);
    } catch (Exception e) {
      // Any exception while binding is logged and swallowed, leaving the card bound as far as it
      // got.
      SCLogsManager.getSCLogger().logError(e);
    }
  }
}
