/*
 * Renders a pinned video post: a rounded thumbnail of the first attachment's snapshot with a play
 * button and duration label, plus the post text. setMerchantCard binds a post in order: inherited
 * state, header, thumbnail, then text sized by whether the thumbnail is shown. Outside spotlight
 * mode, lifting a finger on the thumbnail area posts a StartVideoPlayerEvent on the shared bus
 * with the first attachment's video and snapshot URLs. showCompleteText raises the collapsed-line
 * limit so the text shows nearly in full.
 */
package com.garrivik.milestone.views.custom.postCardViews;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.target.Target;
import com.garrivik.R;
import com.garrivik.milestone.events.BusProvider;
import com.garrivik.milestone.events.StartVideoPlayerEvent;
import com.garrivik.milestone.glide.GlideListener;
import com.garrivik.milestone.models.Attachment;
import com.garrivik.milestone.models.Post;
import com.garrivik.milestone.theme.AppTheme;
import com.garrivik.milestone.utils.GlideUtils;
import com.garrivik.milestone.utils.ObjectHelper;
import com.garrivik.milestone.utils.SCLogsManager;
import com.garrivik.milestone.utils.GarriVikUtils;
import com.garrivik.milestone.views.custom.ExpandableTextView;

public class PinVideoPostCardView extends PinBasePostCardView {

  /**
   * Label for the video length; it is hidden whenever no positive duration can be found.
   */
  TextView videoDuration;
  private ConstraintLayout postImageContainer;
  private ImageView videoThumbnailImage;
  private ImageView videoPlayButton;
  private RelativeLayout videoPlayContainer;

  private ExpandableTextView feedTextView;

  public PinVideoPostCardView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initialiseView();
    setTheme();
    registerListeners();
  }

  private void initialiseView() {
    View view = LayoutInflater.from(getContext()).inflate(R.layout.pin_video_post_card, this);
    initBaseViews(view, getContext());
    postImageContainer = findViewById(R.id.post_image_container);
    feedTextView = view.findViewById(R.id.feed_text_view);
    feedTextView.setBehavior(ExpandableTextView.NAVIGATE);
    videoThumbnailImage = view.findViewById(R.id.video_thumbnail_image);
    videoPlayContainer = view.findViewById(R.id.video_play_container);
    videoPlayButton = view.findViewById(R.id.video_play_button);
    videoDuration = view.findViewById(R.id.tv_video_duration);
  }

  private void registerListeners() {
    feedTextView.setOnExpandStateChangeListener((textView, isExpanded) -> {
      loadFeedDetailView(post, 0);
    });

    postImageContainer.setOnClickListener(this);
    // On ACTION_UP outside spotlight the listener returns true, so the view's own touch handling
    // skips that tap and the click listener is not triggered; in spotlight it returns false and
    // the tap reaches onClick as usual.
    postImageContainer.setOnTouchListener((v, event) -> {
      if (!isSpotlight && event.getAction() == MotionEvent.ACTION_UP) {
        Attachment attachment = post.getAttachments().get(0);
        if (attachment != null) {
          BusProvider.getInstance().post(
              new StartVideoPlayerEvent(attachment.getUrl(), attachment.getSnapShotLoadingUrl()));
          return true;
        }
      }
      return false;
    });
  }

  /**
   * A null or empty string hides the label, as with the empty string passed when no duration is
   * known.
   */
  private void setDurationBgAndVisibility(String duration) {
    if (ObjectHelper.isNotEmpty(duration)) {
      videoDuration.setVisibility(View.VISIBLE);
      videoDuration.setText(duration);
    } else {
      videoDuration.setVisibility(View.GONE);
    }
  }

  private void setTheme() {
    feedTextView.setTextColor(
        AppTheme.getInstance(feedTextView.getContext()).getGreyTextColor());
  }

  /**
   * Shows the thumbnail area only when a first attachment exists and has a video URL; otherwise
   * the area is hidden, which also lets the text use 10 collapsed lines.
   */
  private void setVideoThumbnailLayout(Post post) {

    Attachment attachment = null;

    if (post.getAttachments() != null && !post.getAttachments().isEmpty()) {
      attachment = post.getAttachments().get(0);
    }

    if (attachment != null && attachment.getUrl() != null) {

      int imageEdgeRadius = (int) getResources().getDimension(R.dimen.dimen_8);
      int imageWidth = imageContainerWidth;
      int imageHeight = imageContainerHeight;

      //changing parameters
      videoPlayContainer.getLayoutParams().width = imageWidth;
      videoPlayContainer.getLayoutParams().height = imageHeight;

      // requestLayout applies the width and height just written into the overlay's layout params,
      // matching it to the thumbnail size.
      videoPlayContainer.requestLayout();

      //fetching and loading thumbnail
      postImageContainer.setVisibility(View.VISIBLE);
      videoThumbnailImage.setVisibility(View.VISIBLE);
      videoPlayButton.setVisibility(View.VISIBLE);
      // Starts as CENTER_INSIDE so the placeholder is not cropped; the ready callback switches to
      // CENTER_CROP once the real frame arrives.
      videoThumbnailImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

      // The stored duration wins when it is above zero; otherwise the length comes from the trim
      // start and end, but only when both are above zero; otherwise the label is hidden.
      if (ObjectHelper.isNotEmpty(attachment.getDuration()) && attachment.getDuration() > 0) {
        setDurationBgAndVisibility(GarriVikUtils.getDurationBySec(attachment.getDuration()));
      } else if (attachment.getVideoTrimStartTime() > 0 && attachment.getVideoTrimEndTime() > 0) {
        setDurationBgAndVisibility(
            GarriVikUtils.getDurationBySec(GarriVikUtils.getVideoDuration(attachment.getVideoTrimStartTime(),
                attachment.getVideoTrimEndTime())));
      } else {
        setDurationBgAndVisibility("");
      }

      GlideUtils.loadImageRoundedCorner(attachment.getSnapShotLoadingUrl(), imageWidth, imageHeight,
          imageEdgeRadius, R.drawable.imageplaceholder, R.drawable.noimage,
          new GlideListener<Bitmap>() {
            @Override
            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target,
                DataSource dataSource, boolean isFirstResource) {
              super.onResourceReady(resource, model, target, dataSource, isFirstResource);
              // Cropping fills the rounded frame with the loaded snapshot; returning false leaves
              // the event unhandled so the bitmap can still reach the view.
              videoThumbnailImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
              videoThumbnailImage.setImageResource(0);
              return false;
            }
          }, videoThumbnailImage);
    } else {
      postImageContainer.setVisibility(View.GONE);
    }
  }

  public void setMerchantCard(Post s, boolean isViewForChannel, boolean isSpotlight) {
    try {
      setPost(s);

      this.isSpotlight = isSpotlight;

      updateHeight(findViewById(R.id.pin_standard_feed_post_card));

      // Enable/Disable like, share, comment views
      enablingDisablingCommentLikeView();
      pinFeedHeaderView.setSpotlight(isSpotlight);

      pinFeedHeaderView.setPostValue(s);
      pinFeedHeaderView.setHeaderValues(isViewForChannel);

      // Must run before the text block, which reads postImageContainer's visibility to choose 2 or
      // 10 collapsed lines.
      setVideoThumbnailLayout(s);

      if (ObjectHelper.isEmpty(s.getText()) && (ObjectHelper.isEmpty(s.getRichText()) ||
          ObjectHelper.isEmpty(s.getRichText().getData()))) {
        feedTextView.setVisibility(View.GONE);
      } else {
        feedTextView.setVisibility(View.VISIBLE);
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
      // Failures while binding are logged as warnings and swallowed, leaving a partly bound card.
      SCLogsManager.getSCLogger().logWarn(e);
    }
  }

  public void showCompleteText() {
    if (feedTextView != null) {
      // With the cap at 999 lines, any text shorter than that is no longer truncated.
      feedTextView.setMaxCollapsedLines(999);
    }
  }
}
