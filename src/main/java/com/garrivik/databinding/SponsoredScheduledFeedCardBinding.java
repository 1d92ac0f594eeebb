/*
 * Binds the sponsored_scheduled_feed_card layout, an approval-style card with status, attachment,
 * CC-user list and show-more views, to typed fields. inflate creates the layout, optionally
 * attaches it, and calls bind. bind looks up twenty children by id in a fixed order. For the
 * groupname_header and post_header_view children, bind finds the container view and then passes it
 * to GroupnameHeaderBinding.bind or PostHeaderViewBinding.bind. The finished binding therefore
 * holds two nested bindings alongside direct view references. Any missing direct child stops
 * binding with a NullPointerException naming that id.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.garrivik.R;
import com.garrivik.milestone.views.custom.SCImageView;
import com.garrivik.milestone.views.custom.SCTextView;

public final class SponsoredScheduledFeedCardBinding {
  /**
   * Private layout root exposed through getRoot; bind casts it to RelativeLayout.
   */
  private final RelativeLayout rootView;

  public final LinearLayout approvalActionButtonContainer;

  public final ConstraintLayout approvalData;

  public final RelativeLayout approvalFeedAttachmentContainer;

  public final SCTextView approvalFeedAttachmentContainerTitle;

  public final ConstraintLayout approvalFeedCard;

  public final SCTextView approvalFeedHashTags;

  public final LinearLayout approvalFeedReasonDateContainer;

  public final SCTextView approvalStatusText;

  /**
   * The CC-user title, the list and the grpShowCcUsers group belong together. A ConstraintLayout
   * Group sets the visibility of the views it references, so callers can show or hide that section
   * through the group.
   */
  public final SCTextView ccUsersListTitle;

  public final RecyclerView ccUsersListView;

  public final RelativeLayout containerInteractionLayout;

  public final View dividerShowMore;

  /**
   * Holds a nested binding, not a view. Children of the groupname header are reached through this
   * object; postHeaderView works the same way for the post header.
   */
  public final GroupnameHeaderBinding groupnameHeader;

  /**
   * ConstraintLayout Group whose visibility is applied to the views it references; used alongside
   * the attachment container and its title.
   */
  public final Group grpShowAttachment;

  public final Group grpShowCcUsers;

  public final SCImageView loadMicroapp;

  public final PostHeaderViewBinding postHeaderView;

  public final SCTextView showMoreText;

  public final LinearLayout showMoreTextContainer;

  public final RelativeLayout statusContainer;

  public final SCImageView statusIcon;

  /**
   * Called only from bind once all lookups and both nested binds have succeeded, so every field is
   * non-null.
   */
  private SponsoredScheduledFeedCardBinding(RelativeLayout rootView,
      LinearLayout approvalActionButtonContainer, ConstraintLayout approvalData,
      RelativeLayout approvalFeedAttachmentContainer,
      SCTextView approvalFeedAttachmentContainerTitle, ConstraintLayout approvalFeedCard,
      SCTextView approvalFeedHashTags, LinearLayout approvalFeedReasonDateContainer,
      SCTextView approvalStatusText, SCTextView ccUsersListTitle, RecyclerView ccUsersListView,
      RelativeLayout containerInteractionLayout, View dividerShowMore,
      GroupnameHeaderBinding groupnameHeader, Group grpShowAttachment, Group grpShowCcUsers,
      SCImageView loadMicroapp, PostHeaderViewBinding postHeaderView, SCTextView showMoreText,
      LinearLayout showMoreTextContainer, RelativeLayout statusContainer,
      SCImageView statusIcon) {
    this.rootView = rootView;
    this.approvalActionButtonContainer = approvalActionButtonContainer;
    this.approvalData = approvalData;
    this.approvalFeedAttachmentContainer = approvalFeedAttachmentContainer;
    this.approvalFeedAttachmentContainerTitle = approvalFeedAttachmentContainerTitle;
    this.approvalFeedCard = approvalFeedCard;
    this.approvalFeedHashTags = approvalFeedHashTags;
    this.approvalFeedReasonDateContainer = approvalFeedReasonDateContainer;
    this.approvalStatusText = approvalStatusText;
    this.ccUsersListTitle = ccUsersListTitle;
    this.ccUsersListView = ccUsersListView;
    this.containerInteractionLayout = containerInteractionLayout;
    this.dividerShowMore = dividerShowMore;
    this.groupnameHeader = groupnameHeader;
    this.grpShowAttachment = grpShowAttachment;
    this.grpShowCcUsers = grpShowCcUsers;
    this.loadMicroapp = loadMicroapp;
    this.postHeaderView = postHeaderView;
    this.showMoreText = showMoreText;
    this.showMoreTextContainer = showMoreTextContainer;
    this.statusContainer = statusContainer;
    this.statusIcon = statusIcon;
  }

  /**
   * Returns the same view given to bind, which is the view to add to a container or return from an
   * adapter.
   */
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflating with no parent and no attachment; the root carries no parent layout
   * params.
   */
  public static SponsoredScheduledFeedCardBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SponsoredScheduledFeedCardBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return this card's root rather than the parent, and bind
    // requires that root.
    View root = inflater.inflate(R.layout.sponsored_scheduled_feed_card, parent, false);
    // addView is called on parent only here, so parent may be null only when attachToParent is
    // false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in a fixed order. For example, with both approval_data and status_icon absent, the
   * exception names approval_data, because the checks stop at the first null.
   */
  public static SponsoredScheduledFeedCardBinding bind(View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Each failed check jumps to the throw below while id still holds the failed lookup. The
    // return is reached only when every direct child exists and both nested binds have returned.
    missingId: {
      id = R.id.approval_action_button_container;
      LinearLayout approvalActionButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (approvalActionButtonContainer == null) {
        break missingId;
      }

      id = R.id.approval_data;
      ConstraintLayout approvalData = ViewBindings.findChildViewById(rootView, id);
      if (approvalData == null) {
        break missingId;
      }

      id = R.id.approval_feed_attachment_container;
      RelativeLayout approvalFeedAttachmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (approvalFeedAttachmentContainer == null) {
        break missingId;
      }

      id = R.id.approval_feed_attachment_container_title;
      SCTextView approvalFeedAttachmentContainerTitle = ViewBindings.findChildViewById(rootView, id);
      if (approvalFeedAttachmentContainerTitle == null) {
        break missingId;
      }

      id = R.id.approval_feed_card;
      ConstraintLayout approvalFeedCard = ViewBindings.findChildViewById(rootView, id);
      if (approvalFeedCard == null) {
        break missingId;
      }

      id = R.id.approval_feed_hash_tags;
      SCTextView approvalFeedHashTags = ViewBindings.findChildViewById(rootView, id);
      if (approvalFeedHashTags == null) {
        break missingId;
      }

      id = R.id.approval_feed_reason_date_container;
      LinearLayout approvalFeedReasonDateContainer = ViewBindings.findChildViewById(rootView, id);
      if (approvalFeedReasonDateContainer == null) {
        break missingId;
      }

      id = R.id.approval_status_text;
      SCTextView approvalStatusText = ViewBindings.findChildViewById(rootView, id);
      if (approvalStatusText == null) {
        break missingId;
      }

      id = R.id.cc_users_list_title;
      SCTextView ccUsersListTitle = ViewBindings.findChildViewById(rootView, id);
      if (ccUsersListTitle == null) {
        break missingId;
      }

      id = R.id.cc_users_list_view;
      RecyclerView ccUsersListView = ViewBindings.findChildViewById(rootView, id);
      if (ccUsersListView == null) {
        break missingId;
      }

      id = R.id.container_interaction_layout;
      RelativeLayout containerInteractionLayout = ViewBindings.findChildViewById(rootView, id);
      if (containerInteractionLayout == null) {
        break missingId;
      }

      id = R.id.divider_show_more;
      View dividerShowMore = ViewBindings.findChildViewById(rootView, id);
      if (dividerShowMore == null) {
        break missingId;
      }

      id = R.id.groupname_header;
      // Kept as a plain View because only the nested binding built from it is stored.
      View groupnameHeader = ViewBindings.findChildViewById(rootView, id);
      if (groupnameHeader == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups, so if it throws, the checks for
      // grp_show_attachment and the views after it never run. If it returns, id is then reassigned
      // for the next lookup.
      GroupnameHeaderBinding binding_groupnameHeader = GroupnameHeaderBinding.bind(groupnameHeader);

      id = R.id.grp_show_attachment;
      Group grpShowAttachment = ViewBindings.findChildViewById(rootView, id);
      if (grpShowAttachment == null) {
        break missingId;
      }

      id = R.id.grp_show_cc_users;
      Group grpShowCcUsers = ViewBindings.findChildViewById(rootView, id);
      if (grpShowCcUsers == null) {
        break missingId;
      }

      id = R.id.load_microapp;
      SCImageView loadMicroapp = ViewBindings.findChildViewById(rootView, id);
      if (loadMicroapp == null) {
        break missingId;
      }

      id = R.id.post_header_view;
      // Same pattern as groupname_header: the found view is used only to build
      // PostHeaderViewBinding.
      View postHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (postHeaderView == null) {
        break missingId;
      }
      // Whatever PostHeaderViewBinding.bind throws propagates straight out of this method,
      // bypassing the message built below.
      PostHeaderViewBinding binding_postHeaderView = PostHeaderViewBinding.bind(postHeaderView);

      id = R.id.show_more_text;
      SCTextView showMoreText = ViewBindings.findChildViewById(rootView, id);
      if (showMoreText == null) {
        break missingId;
      }

      id = R.id.show_more_text_container;
      LinearLayout showMoreTextContainer = ViewBindings.findChildViewById(rootView, id);
      if (showMoreTextContainer == null) {
        break missingId;
      }

      id = R.id.status_container;
      RelativeLayout statusContainer = ViewBindings.findChildViewById(rootView, id);
      if (statusContainer == null) {
        break missingId;
      }

      id = R.id.status_icon;
      SCImageView statusIcon = ViewBindings.findChildViewById(rootView, id);
      if (statusIcon == null) {
        break missingId;
      }

      // The two nested bindings fill the groupnameHeader and postHeaderView slots; the cast throws
      // ClassCastException if the root is not a RelativeLayout.
      return new SponsoredScheduledFeedCardBinding((RelativeLayout) rootView,
          approvalActionButtonContainer, approvalData, approvalFeedAttachmentContainer,
          approvalFeedAttachmentContainerTitle, approvalFeedCard, approvalFeedHashTags,
          approvalFeedReasonDateContainer, approvalStatusText, ccUsersListTitle, ccUsersListView,
          containerInteractionLayout, dividerShowMore, binding_groupnameHeader, grpShowAttachment,
          grpShowCcUsers, loadMicroapp, binding_postHeaderView, showMoreText,
          showMoreTextContainer, statusContainer, statusIcon);
    }
    // The resource name of the failed id, not its number, goes into the message, so the exception
    // shows which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
