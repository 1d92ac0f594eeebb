/*
 * Holds typed references to the views of the search-home layout: a scroll-view root with a filter
 * form (chip groups, date and auto-complete fields, four switches), loading and no-result groups,
 * and a result list. A caller either inflates the layout through one of the inflate methods, which
 * hand the new root to bind, or passes an already inflated root straight to bind. bind looks up
 * each required child by id in a fixed order and builds the object only once all of them are
 * found, so every public field is non-null for the object's whole life. The fields are final and
 * set once, so the object only maps ids to views; it keeps no other state and does not change the
 * views.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.garrivik.R;
import com.garrivik.milestone.views.custom.SCChipGroup;
import com.garrivik.milestone.views.custom.SCConstraintLayout;
import com.garrivik.milestone.views.custom.SCEditText;
import com.garrivik.milestone.views.custom.SCTextInputLayout;
import com.garrivik.milestone.views.custom.SCTextView;

import androidx.viewbinding.ViewBindings;

/**
 * Only bind creates instances, because the constructor is private; callers get one from inflate or
 * bind.
 */
public final class FragmentSearchHomeBinding {
  /**
   * The inflated layout's root, returned by getRoot; svSearch holds the same object because bind
   * casts the root for both.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final MaterialButton btnApplyFilter;

  @NonNull
  public final SCChipGroup cgGroup;

  @NonNull
  public final SCChipGroup cgPostedBy;

  @NonNull
  public final SCChipGroup cgSearchFilter;

  @NonNull
  public final SCConstraintLayout clSearch;

  @NonNull
  public final SCEditText etDateEnd;

  @NonNull
  public final SCEditText etDateStart;

  @NonNull
  public final AppCompatAutoCompleteTextView etGroup;

  @NonNull
  public final AppCompatAutoCompleteTextView etPostedBy;

  @NonNull
  public final Group grpApplyFilter;

  @NonNull
  public final Group grpLoading;

  @NonNull
  public final Group grpNoResult;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final HorizontalScrollView hsvSearchFilter;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final RecyclerView rvSearchResult;

  @NonNull
  public final SwitchCompat scDocuments;

  @NonNull
  public final SwitchCompat scImages;

  @NonNull
  public final SwitchCompat scLinks;

  @NonNull
  public final SwitchCompat scVideos;

  /**
   * Not a child lookup: bind sets this to rootView itself, so it and getRoot() always refer to one
   * and the same NestedScrollView.
   */
  @NonNull
  public final NestedScrollView svSearch;

  @NonNull
  public final SCTextInputLayout tilDateEnd;

  @NonNull
  public final SCTextInputLayout tilDateStart;

  @NonNull
  public final SCTextInputLayout tilGroup;

  @NonNull
  public final SCTextInputLayout tilPostedBy;

  @NonNull
  public final SCTextView tvDocuments;

  @NonNull
  public final SCTextView tvFilterSearch;

  @NonNull
  public final SCTextView tvImages;

  @NonNull
  public final SCTextView tvLinks;

  @NonNull
  public final SCTextView tvLoading;

  @NonNull
  public final SCTextView tvNoResult;

  @NonNull
  public final SCTextView tvNoResultHint;

  @NonNull
  public final SCTextView tvPostContain;

  @NonNull
  public final SCTextView tvVideos;

  @NonNull
  public final View view;

  @NonNull
  public final View viewBg;

  @NonNull
  public final View viewSeparatorLine;

  /**
   * Stores each argument as passed, with no checks; non-null values are guaranteed only because
   * bind calls this after every lookup has succeeded.
   */
  private FragmentSearchHomeBinding(@NonNull NestedScrollView rootView,
      @NonNull MaterialButton btnApplyFilter, @NonNull SCChipGroup cgGroup,
      @NonNull SCChipGroup cgPostedBy, @NonNull SCChipGroup cgSearchFilter,
      @NonNull SCConstraintLayout clSearch, @NonNull SCEditText etDateEnd,
      @NonNull SCEditText etDateStart, @NonNull AppCompatAutoCompleteTextView etGroup,
      @NonNull AppCompatAutoCompleteTextView etPostedBy, @NonNull Group grpApplyFilter,
      @NonNull Group grpLoading, @NonNull Group grpNoResult, @NonNull Guideline guideline,
      @NonNull HorizontalScrollView hsvSearchFilter, @NonNull ProgressBar pbLoading,
      @NonNull RecyclerView rvSearchResult, @NonNull SwitchCompat scDocuments,
      @NonNull SwitchCompat scImages, @NonNull SwitchCompat scLinks,
      @NonNull SwitchCompat scVideos, @NonNull NestedScrollView svSearch,
      @NonNull SCTextInputLayout tilDateEnd, @NonNull SCTextInputLayout tilDateStart,
      @NonNull SCTextInputLayout tilGroup, @NonNull SCTextInputLayout tilPostedBy,
      @NonNull SCTextView tvDocuments, @NonNull SCTextView tvFilterSearch,
      @NonNull SCTextView tvImages, @NonNull SCTextView tvLinks, @NonNull SCTextView tvLoading,
      @NonNull SCTextView tvNoResult, @NonNull SCTextView tvNoResultHint,
      @NonNull SCTextView tvPostContain, @NonNull SCTextView tvVideos, @NonNull View view,
      @NonNull View viewBg, @NonNull View viewSeparatorLine) {
    this.rootView = rootView;
    this.btnApplyFilter = btnApplyFilter;
    this.cgGroup = cgGroup;
    this.cgPostedBy = cgPostedBy;
    this.cgSearchFilter = cgSearchFilter;
    this.clSearch = clSearch;
    this.etDateEnd = etDateEnd;
    this.etDateStart = etDateStart;
    this.etGroup = etGroup;
    this.etPostedBy = etPostedBy;
    this.grpApplyFilter = grpApplyFilter;
    this.grpLoading = grpLoading;
    this.grpNoResult = grpNoResult;
    this.guideline = guideline;
    this.hsvSearchFilter = hsvSearchFilter;
    this.pbLoading = pbLoading;
    this.rvSearchResult = rvSearchResult;
    this.scDocuments = scDocuments;
    this.scImages = scImages;
    this.scLinks = scLinks;
    this.scVideos = scVideos;
    this.svSearch = svSearch;
    this.tilDateEnd = tilDateEnd;
    this.tilDateStart = tilDateStart;
    this.tilGroup = tilGroup;
    this.tilPostedBy = tilPostedBy;
    this.tvDocuments = tvDocuments;
    this.tvFilterSearch = tvFilterSearch;
    this.tvImages = tvImages;
    this.tvLinks = tvLinks;
    this.tvLoading = tvLoading;
    this.tvNoResult = tvNoResult;
    this.tvNoResultHint = tvNoResultHint;
    this.tvPostContain = tvPostContain;
    this.tvVideos = tvVideos;
    this.view = view;
    this.viewBg = viewBg;
    this.viewSeparatorLine = viewSeparatorLine;
  }

  /**
   * Returns the exact view that bind received, typed as NestedScrollView; use it wherever the
   * whole inflated layout is needed.
   */
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * With a null parent, LayoutInflater has nothing to build the root's layout params from, so
   * layout_ attributes on the layout's root are not applied.
   */
  @NonNull
  public static FragmentSearchHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; the parent only lets LayoutInflater build the root's
    // layout params, and attaching is done separately by addView when asked.
    View root = inflater.inflate(R.layout.fragment_search_home, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a child is missing the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  /**
   * Inflates nothing, so it can bind a layout inflated elsewhere, provided the root is a
   * NestedScrollView and its subtree holds every id below.
   */
  @NonNull
  public static FragmentSearchHomeBinding bind(@NonNull View rootView) {
    // Any missing child view leaves the block with its id set, which is then reported.
    int id;
    // Lookups stop at the first miss, so only one missing id is ever reported; for example, if
    // both cg_group and view_bg are absent, only cg_group appears in the message.
    missingId: {
      id = R.id.btn_apply_filter;
      // findChildViewById searches rootView's descendants, and its result takes the type of the
      // variable it is assigned to; a view with this id but another class fails with
      // ClassCastException here instead of yielding null.
      MaterialButton btnApplyFilter = ViewBindings.findChildViewById(rootView, id);
      if (btnApplyFilter == null) {
        break missingId;
      }

      id = R.id.cg_group;
      SCChipGroup cgGroup = ViewBindings.findChildViewById(rootView, id);
      if (cgGroup == null) {
        break missingId;
      }

      id = R.id.cg_posted_by;
      SCChipGroup cgPostedBy = ViewBindings.findChildViewById(rootView, id);
      if (cgPostedBy == null) {
        break missingId;
      }

      id = R.id.cg_search_filter;
      SCChipGroup cgSearchFilter = ViewBindings.findChildViewById(rootView, id);
      if (cgSearchFilter == null) {
        break missingId;
      }

      id = R.id.cl_search;
      SCConstraintLayout clSearch = ViewBindings.findChildViewById(rootView, id);
      if (clSearch == null) {
        break missingId;
      }

      id = R.id.et_date_end;
      SCEditText etDateEnd = ViewBindings.findChildViewById(rootView, id);
      if (etDateEnd == null) {
        break missingId;
      }

      id = R.id.et_date_start;
      SCEditText etDateStart = ViewBindings.findChildViewById(rootView, id);
      if (etDateStart == null) {
        break missingId;
      }

      id = R.id.et_group;
      AppCompatAutoCompleteTextView etGroup = ViewBindings.findChildViewById(rootView, id);
      if (etGroup == null) {
        break missingId;
      }

      id = R.id.et_posted_by;
      AppCompatAutoCompleteTextView etPostedBy = ViewBindings.findChildViewById(rootView, id);
      if (etPostedBy == null) {
        break missingId;
      }

      // A ConstraintLayout Group is itself a view with an id, so it is found and null-checked like
      // the visible widgets; a layout without it fails binding.
      id = R.id.grp_apply_filter;
      Group grpApplyFilter = ViewBindings.findChildViewById(rootView, id);
      if (grpApplyFilter == null) {
        break missingId;
      }

      id = R.id.grp_loading;
      Group grpLoading = ViewBindings.findChildViewById(rootView, id);
      if (grpLoading == null) {
        break missingId;
      }

      id = R.id.grp_no_result;
      Group grpNoResult = ViewBindings.findChildViewById(rootView, id);
      if (grpNoResult == null) {
        break missingId;
      }

      // The Guideline is a non-drawing layout helper, yet it is still required: if it is absent,
      // binding fails just as for any visible child.
      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.hsv_search_filter;
      HorizontalScrollView hsvSearchFilter = ViewBindings.findChildViewById(rootView, id);
      if (hsvSearchFilter == null) {
        break missingId;
      }

      id = R.id.pb_loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.rv_search_result;
      RecyclerView rvSearchResult = ViewBindings.findChildViewById(rootView, id);
      if (rvSearchResult == null) {
        break missingId;
      }

      id = R.id.sc_documents;
      SwitchCompat scDocuments = ViewBindings.findChildViewById(rootView, id);
      if (scDocuments == null) {
        break missingId;
      }

      id = R.id.sc_images;
      SwitchCompat scImages = ViewBindings.findChildViewById(rootView, id);
      if (scImages == null) {
        break missingId;
      }

      id = R.id.sc_links;
      SwitchCompat scLinks = ViewBindings.findChildViewById(rootView, id);
      if (scLinks == null) {
        break missingId;
      }

      id = R.id.sc_videos;
      SwitchCompat scVideos = ViewBindings.findChildViewById(rootView, id);
      if (scVideos == null) {
        break missingId;
      }

      // The root itself, not a looked-up child; a root of any other class throws
      // ClassCastException here, before the remaining lookups run.
      NestedScrollView svSearch = (NestedScrollView) rootView;

      id = R.id.til_date_end;
      SCTextInputLayout tilDateEnd = ViewBindings.findChildViewById(rootView, id);
      if (tilDateEnd == null) {
        break missingId;
      }

      id = R.id.til_date_start;
      SCTextInputLayout tilDateStart = ViewBindings.findChildViewById(rootView, id);
      if (tilDateStart == null) {
        break missingId;
      }

      id = R.id.til_group;
      SCTextInputLayout tilGroup = ViewBindings.findChildViewById(rootView, id);
      if (tilGroup == null) {
        break missingId;
      }

      id = R.id.til_posted_by;
      SCTextInputLayout tilPostedBy = ViewBindings.findChildViewById(rootView, id);
      if (tilPostedBy == null) {
        break missingId;
      }

      id = R.id.tv_documents;
      SCTextView tvDocuments = ViewBindings.findChildViewById(rootView, id);
      if (tvDocuments == null) {
        break missingId;
      }

      id = R.id.tv_filter_search;
      SCTextView tvFilterSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvFilterSearch == null) {
        break missingId;
      }

      id = R.id.tv_images;
      SCTextView tvImages = ViewBindings.findChildViewById(rootView, id);
      if (tvImages == null) {
        break missingId;
      }

      id = R.id.tv_links;
      SCTextView tvLinks = ViewBindings.findChildViewById(rootView, id);
      if (tvLinks == null) {
        break missingId;
      }

      id = R.id.tv_loading;
      SCTextView tvLoading = ViewBindings.findChildViewById(rootView, id);
      if (tvLoading == null) {
        break missingId;
      }

      id = R.id.tv_no_result;
      SCTextView tvNoResult = ViewBindings.findChildViewById(rootView, id);
      if (tvNoResult == null) {
        break missingId;
      }

      id = R.id.tv_no_result_hint;
      SCTextView tvNoResultHint = ViewBindings.findChildViewById(rootView, id);
      if (tvNoResultHint == null) {
        break missingId;
      }

      id = R.id.tv_post_contain;
      SCTextView tvPostContain = ViewBindings.findChildViewById(rootView, id);
      if (tvPostContain == null) {
        break missingId;
      }

      id = R.id.tv_videos;
      SCTextView tvVideos = ViewBindings.findChildViewById(rootView, id);
      if (tvVideos == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = R.id.view_bg;
      View viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      // Last lookup; getting past it means all thirty-six child lookups succeeded.
      id = R.id.view_separator_line;
      View viewSeparatorLine = ViewBindings.findChildViewById(rootView, id);
      if (viewSeparatorLine == null) {
        break missingId;
      }

      // Reached only when no lookup broke out of the block, so every argument is non-null; the
      // root is cast again for the private root field.
      return new FragmentSearchHomeBinding((NestedScrollView) rootView, btnApplyFilter, cgGroup,
          cgPostedBy, cgSearchFilter, clSearch, etDateEnd, etDateStart, etGroup, etPostedBy,
          grpApplyFilter, grpLoading, grpNoResult, guideline, hsvSearchFilter, pbLoading,
          rvSearchResult, scDocuments, scImages, scLinks, scVideos, svSearch, tilDateEnd,
          tilDateStart, tilGroup, tilPostedBy, tvDocuments, tvFilterSearch, tvImages, tvLinks,
          tvLoading, tvNoResult, tvNoResultHint, tvPostContain, tvVideos, view, viewBg,
          viewSeparatorLine);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so callers that catch that type also catch a layout whose
    // views do not match this class.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
