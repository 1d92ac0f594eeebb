/*
 * Binds the group_explore_home_page layout, rooted in a FrameLayout, to seven typed children: a
 * RecyclerView, a ProgressBar, a LinearLayout and four SCTextViews. inflate produces the tree and
 * passes the root to bind. bind fetches each child by id in field order and throws a
 * NullPointerException naming the first absent id. If none is absent it returns an immutable
 * holder, whose root is reached through getRoot.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrivik.R;
import com.garrivik.milestone.views.custom.SCTextView;

public final class GroupExploreHomePageBinding implements ViewBinding {
  /**
   * getRoot returns this view with its FrameLayout type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SCTextView allGroupMessage1;

  @NonNull
  public final SCTextView createGroupTxt1;

  @NonNull
  public final RecyclerView exploreListRecylerView;

  @NonNull
  public final LinearLayout noGroupsLayout1;

  @NonNull
  public final SCTextView nothingToExploreDescription;

  @NonNull
  public final SCTextView nothingToExploreTitle;

  @NonNull
  public final ProgressBar pbGroupLoader;

  /**
   * Private; bind supplies every view after confirming it non-null.
   */
  private GroupExploreHomePageBinding(@NonNull FrameLayout rootView,
      @NonNull SCTextView allGroupMessage1, @NonNull SCTextView createGroupTxt1,
      @NonNull RecyclerView exploreListRecylerView, @NonNull LinearLayout noGroupsLayout1,
      @NonNull SCTextView nothingToExploreDescription, @NonNull SCTextView nothingToExploreTitle,
      @NonNull ProgressBar pbGroupLoader) {
    this.rootView = rootView;
    this.allGroupMessage1 = allGroupMessage1;
    this.createGroupTxt1 = createGroupTxt1;
    this.exploreListRecylerView = exploreListRecylerView;
    this.noGroupsLayout1 = noGroupsLayout1;
    this.nothingToExploreDescription = nothingToExploreDescription;
    this.nothingToExploreTitle = nothingToExploreTitle;
    this.pbGroupLoader = pbGroupLoader;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupExploreHomePageBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupExploreHomePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here; attaching is left to the check below
    // so that root is the inflated view.
    View root = inflater.inflate(R.layout.group_explore_home_page, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupExploreHomePageBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    // Any break lands after this block with id set to the lookup that failed. For example, if only
    // pb_group_loader is absent, all six earlier lookups pass and the message names
    // pb_group_loader.
    missingId: {
      id = R.id.all_group_message1;
      // Searches only the children of rootView; a root that is not a ViewGroup gives null here, so
      // all_group_message1 is reported.
      SCTextView allGroupMessage1 = ViewBindings.findChildViewById(rootView, id);
      if (allGroupMessage1 == null) {
        break missingId;
      }

      id = R.id.create_group_txt1;
      SCTextView createGroupTxt1 = ViewBindings.findChildViewById(rootView, id);
      if (createGroupTxt1 == null) {
        break missingId;
      }

      id = R.id.explore_list_recyler_view;
      RecyclerView exploreListRecylerView = ViewBindings.findChildViewById(rootView, id);
      if (exploreListRecylerView == null) {
        break missingId;
      }

      id = R.id.no_groups_layout1;
      LinearLayout noGroupsLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (noGroupsLayout1 == null) {
        break missingId;
      }

      id = R.id.nothing_to_explore_description;
      SCTextView nothingToExploreDescription = ViewBindings.findChildViewById(rootView, id);
      if (nothingToExploreDescription == null) {
        break missingId;
      }

      id = R.id.nothing_to_explore_title;
      SCTextView nothingToExploreTitle = ViewBindings.findChildViewById(rootView, id);
      if (nothingToExploreTitle == null) {
        break missingId;
      }

      id = R.id.pb_group_loader;
      ProgressBar pbGroupLoader = ViewBindings.findChildViewById(rootView, id);
      if (pbGroupLoader == null) {
        break missingId;
      }

      // The FrameLayout cast throws ClassCastException for a root of another type.
      return new GroupExploreHomePageBinding((FrameLayout) rootView, allGroupMessage1,
          createGroupTxt1, exploreListRecylerView, noGroupsLayout1, nothingToExploreDescription,
          nothingToExploreTitle, pbGroupLoader);
    }
    // getResourceName yields the package:type/entry form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
