/*
 * Runs a post search screen. A query typed in the action-bar SearchView and an optional filter
 * panel (users who posted, groups, a date range and four media-type switches) fill one reused
 * SearchPostWithTextRequest. SearchPresenter sends that request, and the posts come back through
 * onSearchResult into a paged RecyclerView. The panel switches between an expanded editing form
 * and a collapsed row of summary chips. prepareSearchUi and displaySearchFilters move the same
 * user and group Chip views between chip groups and rewrite their labels on each move. Paging
 * state is shared by the scroll listener, search, startSearch and onSearchResult: currentPage,
 * isLoading, hasMoreItems and isPagination.
 */
package com.garrivik.milestone.search;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.garrivik.R;
import com.garrivik.milestone.adapters.SearchPostRecyclerAdapter;
import com.garrivik.milestone.adapters.SearchableAdapter;
import com.garrivik.milestone.adapters.SearchableGroupAdapter;
import com.garrivik.milestone.base.BaseActivity;
import com.garrivik.milestone.base.BaseFragment;
import com.garrivik.milestone.base.marker.BackAndTitleOnly;
import com.garrivik.milestone.core.feed.GroupFeedUtil;
import com.garrivik.milestone.core.user.UserUtil;
import com.garrivik.milestone.dialogs.DatePickerFragment;
import com.garrivik.milestone.fragments.FeedDetailFragment;
import com.garrivik.milestone.glide.GlideApp;
import com.garrivik.milestone.glide.GlideListener;
import com.garrivik.milestone.home.SpotHomeUtilsMemoryCache;
import com.garrivik.milestone.home.feedslist.group.GroupPostListFragment;
import com.garrivik.milestone.listener.SCTextWatcher;
import com.garrivik.milestone.models.NewUser;
import com.garrivik.milestone.models.Post;
import com.garrivik.milestone.models.request.FeedOptionRequest;
import com.garrivik.milestone.models.request.SearchPostWithTextRequest;
import com.garrivik.milestone.models.response.Groups;
import com.garrivik.milestone.prefs.PreferenceManager;
import com.garrivik.milestone.theme.AppTheme;
import com.garrivik.milestone.utils.BaseConstants;
import com.garrivik.milestone.utils.ColoriseUtil;
import com.garrivik.milestone.utils.FragmentUtils;
import com.garrivik.milestone.utils.HelpScreenJSonCacheManager;
import com.garrivik.milestone.utils.HelpScreenManager;
import com.garrivik.milestone.utils.Logger;
import com.garrivik.milestone.utils.NetworkUtils;
import com.garrivik.milestone.utils.ObjectHelper;
import com.garrivik.milestone.utils.SCLogsManager;
import com.garrivik.milestone.utils.GarriVikUtils;
import com.garrivik.milestone.utils.Utils;
import com.garrivik.milestone.views.custom.SCChipGroup;
import com.garrivik.milestone.views.custom.SCEditText;
import com.garrivik.milestone.views.custom.SCTextInputLayout;
import com.garrivik.milestone.views.custom.SCTextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

public class SearchHomeFragment extends BaseFragment implements SearchPresenterContract.View,
        DatePickerFragment.OnDateSelectListener, SearchPostRecyclerAdapter.OnItemClickListener, BackAndTitleOnly {
    /**
     * Assigned only in onCreateOptionsMenu, so it is null until the menu is built.
     * setSearchBtnState checks for null, while startSearch and clearSearchText read it directly.
     */
    private SearchView searchView;
    private SearchPresenter searchPresenter;
    private SCTextView tvFilterSearch, tvPostContains, tvImages, tvLinks, tvVideos, tvDocuments, tvNoResult, tvNoResultHint;
    private SCChipGroup cgSearchFilter, cgPostedBy, cgGroup;
    private NestedScrollView svSearch;
    private AppCompatAutoCompleteTextView etPostedBy, etGroup;
    private SwitchCompat scImages, scLinks, scVideos, scDocuments;
    private SCEditText etStartDate, etEndDate;
    private MaterialButton btnApplyFilter;
    private SCTextInputLayout tilPostedBy, tilGroup, tilStartDate, tilEndDate;
    /**
     * The yyyy-MM-dd strings go into the request. The dd/MM/yyyy display strings fill the date
     * fields and the summary chips. Each pair is set together in onDateSet and cleared together,
     * so both are null while no date is chosen.
     */
    private String formattedStartDate, formattedEndDate, formattedStartDisplayDate, formattedEndDisplayDate;
    /**
     * Passed to DatePickerFragment and handed back to onDateSet, which uses the code to decide
     * which field the picked date belongs to.
     */
    private final int REQUEST_START_DATE = 100, REQUEST_END_DATE = 101;
    /**
     * Tags set on chips so displaySearchFilters can tell user and group chips apart when it moves
     * them out of the summary row. Date and media chips share CHIP_TAG_INCLUDES and are discarded
     * there, because prepareSearchUi rebuilds them from state.
     */
    private final String CHIP_TAG_USER = "chip_tag_user";
    private final String CHIP_TAG_GROUP = "chip_tag_group";
    private final String CHIP_TAG_INCLUDES = "chip_tag_includes";
    /**
     * Backing list for the results adapter. It is cleared when a page-0 result arrives and
     * appended to for later pages, and it outlives the view, so earlier results can be shown
     * again.
     */
    private final List<Post> postList = new ArrayList<>();
    private SearchableAdapter searchableAdapter;
    /**
     * Sets keep selections unique by Groups and NewUser equality. A click on an item already in
     * the set adds no second chip.
     */
    private final HashSet<Groups> selectedGroups = new HashSet<>();
    private final HashSet<NewUser> selectedUsers = new HashSet<>();
    private boolean fromGroup;
    private Groups groups;
    private RecyclerView rvSearchResult;
    private SearchPostRecyclerAdapter searchPostRecyclerAdapter;
    private SearchableGroupAdapter searchableGroupAdapter;
    /**
     * Built once and reused for every request. onViewCreated links the options and the filter into
     * the request, and startSearch overwrites the per-search fields before each call.
     */
    private final SearchPostWithTextRequest searchPostWithTextRequest = new SearchPostWithTextRequest();
    private final FeedOptionRequest optionRequest = new FeedOptionRequest();
    private final SearchPostWithTextRequest.Filter searchFilter = new SearchPostWithTextRequest.Filter();
    /**
     * Zero-based page sent in the options. The scroll listener increments it, and search resets it
     * to 0.
     */
    private int currentPage = 0;
    /**
     * These bound the two date pickers; the request uses the formatted strings. A startDate of 0
     * means no lower bound, and endDate falls back to the current time.
     */
    private long startDate = 0, endDate = System.currentTimeMillis();
    /**
     * isLoading stops a second page load while one is pending. hasMoreItems turns false once a
     * page returns fewer than 20 posts. isPagination picks the inline loader over the progress
     * dialog. fromDetail is set when a result is opened.
     */
    private boolean includeImages = false, includeLinks = false, includeVideos = false, includeDocuments = false, isPagination = false,
            isLoading = false, hasMoreItems = true, isGroupAvailable = false, fromDetail;
    private Group grpApplyFilter, grpNoResult, grpLoading;
    /**
     * Stored as the tag of tvFilterSearch. FILTER_COLLAPSE means the panel is collapsed into
     * chips, so a tap expands it; FILTER_EXPAND means the reverse.
     */
    private final String FILTER_EXPAND = "filter_expand", FILTER_COLLAPSE = "filter_collapse";
    /**
     * Measured lazily by calculateAvailableSpace and then cached; it is null until the first
     * dropdown sizing.
     */
    private Integer availableGroupSpace;
    private View viewNoNetwork;
    private String searchString;
    /**
     * State list for every ColorStateList here. Index 0 matches unchecked and index 1 matches
     * checked, so each color array built from it lists the unchecked color first.
     */
    private final int[][] states = new int[][] {new int[] {-android.R.attr.state_checked}, new int[] {android.R.attr.state_checked}};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the fragment gets no onCreateOptionsMenu call, and the SearchView is never
        // created.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // Inflate the search menu; this adds items to the action bar if it is present.
        inflater.inflate(R.menu.menu_search, menu);

        // Get the search view
        MenuItem itemSearch = menu.findItem(R.id.item_search);
        // If the menu item has no action view, the method returns early and searchView stays null.
        searchView = (SearchView) itemSearch.getActionView();
        if (null == searchView) {
            return;
        }
        // Integer.MAX_VALUE removes the SearchView's default width cap so it can fill the action
        // bar.
        searchView.setMaxWidth(Integer.MAX_VALUE);

        // Expands the field instead of showing the icon, and asks for focus so typing can start at
        // once.
        searchView.setIconified(false);
        searchView.requestFocusFromTouch();
        searchView.setQueryHint(searchView.getContext().getString(R.string.search_keyword_or_tags));
        // listening to search query submit
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // start a new search when query submitted
                searchString = query;
                // An empty submit only drops focus, and that step is posted to the view's queue. A
                // non-empty submit starts a fresh search from page 0, and returning true marks the
                // submit as handled.
                if (ObjectHelper.isEmpty(query)) {
                    searchView.post(this::clearSearchFocus);
                } else {
                    search();
                }
                return true;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                // Returning false leaves text changes to the SearchView default, so nothing is
                // searched per keystroke.
                return false;
            }

            // clears the focus of the search view
            private void clearSearchFocus() {
                searchView.clearFocus();
            }
        });

        // Closing the search field leaves the screen through the activity's back handling;
        // returning true marks the close as handled.
        searchView.setOnCloseListener(() -> {
            if (null != getActivity()) {
                getActivity().onBackPressed();
            }
            return true;
        });

        // Runs when the menu is built while a query is already known, for example one passed in
        // the arguments. The query is restored without submitting. After returning from a post
        // detail, the existing results are kept and only searchString is refreshed. Otherwise
        // startSearch runs with the current paging state. When hasMoreItems is false, nothing is
        // fetched.
        if (null != searchString && null != searchView) {
            searchView.setQuery(searchString, false);
            if (hasMoreItems) {
                if (fromDetail) {
                    searchString = searchView.getQuery().toString();
                    if (ObjectHelper.isEmpty(searchString)) {
                        searchString = "";
                    }
                } else {
                    startSearch();
                }
            }
            searchView.clearFocus();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_home, container, false);
        setupActionBar();
        // Lets the window resize, rather than pan, when the soft keyboard opens over the filter
        // form.
        if (null != getActivity() && null != getActivity().getWindow()) {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        // A passed search string takes precedence: from_group and the group parcel are read only
        // when no search string was given.
        Bundle bundle = getArguments();
        if (null != bundle) {
            searchString = bundle.getString("search_string");
            if (ObjectHelper.isEmpty(searchString)) {
                fromGroup = bundle.getBoolean("from_group", false);
                groups = bundle.getParcelable("groupdata");
            }
        }
        // The presenter must be attached here, before onViewCreated, which calls
        // searchPresenter.searchGroup.
        initPresenter();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        svSearch = view.findViewById(R.id.sv_search);
        tvFilterSearch = view.findViewById(R.id.tv_filter_search);
        cgSearchFilter = view.findViewById(R.id.cg_search_filter);
        tilPostedBy = view.findViewById(R.id.til_posted_by);
        etPostedBy = view.findViewById(R.id.et_posted_by);
        tilGroup = view.findViewById(R.id.til_group);
        etGroup = view.findViewById(R.id.et_group);
        cgPostedBy = view.findViewById(R.id.cg_posted_by);
        cgGroup = view.findViewById(R.id.cg_group);
        tilStartDate = view.findViewById(R.id.til_date_start);
        etStartDate = view.findViewById(R.id.et_date_start);
        tilEndDate = view.findViewById(R.id.til_date_end);
        etEndDate = view.findViewById(R.id.et_date_end);
        tvPostContains = view.findViewById(R.id.tv_post_contain);
        tvImages = view.findViewById(R.id.tv_images);
        tvLinks = view.findViewById(R.id.tv_links);
        tvVideos = view.findViewById(R.id.tv_videos);
        tvDocuments = view.findViewById(R.id.tv_documents);
        scImages = view.findViewById(R.id.sc_images);
        scLinks = view.findViewById(R.id.sc_links);
        scVideos = view.findViewById(R.id.sc_videos);
        scDocuments = view.findViewById(R.id.sc_documents);
        btnApplyFilter = view.findViewById(R.id.btn_apply_filter);
        grpApplyFilter = view.findViewById(R.id.grp_apply_filter);
        rvSearchResult = view.findViewById(R.id.rv_search_result);
        tvNoResult = view.findViewById(R.id.tv_no_result);
        tvNoResultHint = view.findViewById(R.id.tv_no_result_hint);
        grpNoResult = view.findViewById(R.id.grp_no_result);
        viewNoNetwork = view.findViewById(R.id.cl_no_network);
        grpLoading = view.findViewById(R.id.grp_loading);

        // Fixes the request scope once per view: current user, current spot id as the channel, and
        // page size 20. onSearchResult compares the result size with 20 to decide whether more
        // pages exist, so the two values must change together.
        searchPostWithTextRequest.set_user(UserUtil.getInstance().getCurrentUserId());
        searchPostWithTextRequest.set_channel(SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId());
        optionRequest.setPageSize(20);
        searchPostWithTextRequest.setOptions(optionRequest);
        searchPostWithTextRequest.setFilter(searchFilter);

        // Apply starts a fresh search from page 0, which also collapses the panel through
        // prepareSearchUi.
        btnApplyFilter.setOnClickListener((View v) -> search());

        // When expanded, a tap collapses the panel into chips and shows the existing results again
        // without a new request. When collapsed, a tap opens the editable form.
        tvFilterSearch.setOnClickListener((View v) -> {
            String tag = (String) tvFilterSearch.getTag();
            if (ObjectHelper.isExactlySame(FILTER_EXPAND, tag)) {
                prepareSearchUi();
                setSearchBtnState();
                rvSearchResult.setVisibility(View.VISIBLE);
            } else if (ObjectHelper.isExactlySame(FILTER_COLLAPSE, tag)) {
                displaySearchFilters();
            }
        });

        // Apply is enabled only when a query or at least one filter is set; see setSearchBtnState.
        setSearchBtnState();
        coloriseUi();

        // Starts empty; onUserSearchResult fills it with suggestions.
        searchableAdapter = new SearchableAdapter(getActivity(), new ArrayList<>());
        etPostedBy.setAdapter(searchableAdapter);

        searchPostRecyclerAdapter = new SearchPostRecyclerAdapter(postList, this);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        rvSearchResult.setLayoutManager(manager);
        rvSearchResult.setAdapter(searchPostRecyclerAdapter);

        // Because postList is a field, results from before a view recreation are still present and
        // are shown at once.
        if (!ObjectHelper.isEmpty(postList)) {
            rvSearchResult.setVisibility(View.VISIBLE);
        }

        // A chip is added only when the user is new to selectedUsers. The typed text is cleared
        // either way, ready for another pick.
        etPostedBy.setOnItemClickListener((parent, view1, position, id) -> {
            NewUser clickedUser = (NewUser) searchableAdapter.getItem(position);
            Logger.i("clicked: " + clickedUser);
            if (null != getActivity()) {
                if (selectedUsers.add(clickedUser)) {
                    Chip chip = createSelectedUserChip(getActivity(), clickedUser);
                    cgPostedBy.addView(chip);
                }
            }
            etPostedBy.setText("");
            setSearchBtnState();
        });

        // Remote user lookup starts at two characters; the suggestions arrive in
        // onUserSearchResult.
        etPostedBy.addTextChangedListener(new SCTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() >= 2) {
                    searchPresenter.searchUser(s.toString());
                }
            }
        });

        // Filters locally over the group list that onGroupSearchResult loaded. Empty text triggers
        // no filtering.
        etGroup.addTextChangedListener(new SCTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Logger.d("filter: " + s);
                if (!ObjectHelper.isEmpty(s.toString())) {
                    searchableGroupAdapter.getFilter().filter(s);
                }
            }
        });

        // The picked group is removed from the dropdown adapter so it cannot be picked twice.
        // Closing its chip puts it back.
        etGroup.setOnItemClickListener((AdapterView<?> adapterView, View itemView, int i, long l) -> {
            Groups clickedGroup = (Groups) searchableGroupAdapter.getItem(i);
            Logger.i("clicked: " + clickedGroup);
            if (null != getActivity() && selectedGroups.add(clickedGroup)) {
                searchableGroupAdapter.removeGroup(clickedGroup);
                Chip chip = createSelectedGroupChip(getActivity(), clickedGroup);
                cgGroup.addView(chip);
            }
            etGroup.setText("");
            setSearchBtnState();
        });

        //Check if request is from group screen then add that group in chip group
        if (fromGroup) {
            if (!ObjectHelper.isEmpty(groups)) {
                Chip chip = createSelectedGroupChip(getActivity(), groups);
                cgGroup.addView(chip);
                selectedGroups.add(groups);
                setSearchBtnState();
            }
        } else {
            SCLogsManager.getSCLogger().logInfo("Flow is from Activity search");
        }

        // Loads the groups for the dropdown; the answer comes back in onGroupSearchResult.
        searchPresenter.searchGroup();

        // The start picker ranges from 0 to the current endDate, and the end picker from startDate
        // to now. This keeps start no later than end: once an end day is chosen, the start picker
        // cannot go past it.
        etStartDate.setOnClickListener((View v) -> {
            GarriVikUtils.hideKeyboard(etStartDate);
            openDatePicker(REQUEST_START_DATE, 0, endDate);
            setSearchBtnState();
        });

        etEndDate.setOnClickListener((View v) -> {
            GarriVikUtils.hideKeyboard(etEndDate);
            openDatePicker(REQUEST_END_DATE, startDate, System.currentTimeMillis());
            setSearchBtnState();
        });

        // When a date field's text changes to empty, the stored millis and both formatted strings
        // for that side are reset too.
        etStartDate.addTextChangedListener(new SCTextWatcher() {
            @Override
            public void textChanged(String oldText, String newText) {
                if (!ObjectHelper.isSame(oldText, newText) && ObjectHelper.isEmpty(newText)) {
                    clearStartDate();
                }
            }
        });

        etEndDate.addTextChangedListener(new SCTextWatcher() {
            @Override
            public void textChanged(String oldText, String newText) {
                if (!ObjectHelper.isSame(oldText, newText) && ObjectHelper.isEmpty(newText)) {
                    clearEndDate();
                }
            }
        });

        // Each switch writes its include flag at once. startSearch and prepareSearchUi read the
        // flags, not the switches.
        scImages.setOnCheckedChangeListener((buttonView, isChecked) -> {
            includeImages = isChecked;
            GarriVikUtils.hideKeyboard(buttonView);
            setSearchBtnState();
        });

        scLinks.setOnCheckedChangeListener((buttonView, isChecked) -> {
            includeLinks = isChecked;
            GarriVikUtils.hideKeyboard(buttonView);
            setSearchBtnState();
        });

        scVideos.setOnCheckedChangeListener((buttonView, isChecked) -> {
            includeVideos = isChecked;
            GarriVikUtils.hideKeyboard(buttonView);
            setSearchBtnState();
        });

        scDocuments.setOnCheckedChangeListener((buttonView, isChecked) -> {
            includeDocuments = isChecked;
            GarriVikUtils.hideKeyboard(buttonView);
            setSearchBtnState();
        });

        // Infinite scroll. Once the last item is in view, no load is pending and more pages exist,
        // the next page is requested. Example: 5 visible children from position 15 of 20 gives 5 +
        // 15 >= 20, so page currentPage + 1 loads. startSearch sets isLoading first, so further
        // scroll events do not fire again. findFirstVisibleItemPosition gives -1 for an empty
        // list, which the check skips.
        rvSearchResult.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int visibleItemCount = manager.getChildCount();
                int totalItemCount = manager.getItemCount();
                int pastVisibleItems = manager.findFirstVisibleItemPosition();
                if (!isLoading && hasMoreItems && pastVisibleItems >= 0) {
                    if (visibleItemCount + pastVisibleItems >= totalItemCount) {
                        isPagination = true;
                        ++currentPage;
                        SCLogsManager.getSCLogger().logDebug("starting search from pagination");
                        startSearch();
                    }
                }
            }
        });

        // The panel starts collapsed. The three chip-group listeners set here are removed in
        // onDestroyView.
        prepareSearchUi();
        cgPostedBy.setListener();
        cgGroup.setListener();
        cgSearchFilter.setListener();
    }

    @Override
    public SearchPresenterContract.Presenter getPresenter() {
        return searchPresenter;
    }

    /**
     * Presenter callback moved onto the UI thread. Users already selected are dropped from the
     * suggestions by id before the adapter is refreshed.
     */
    @Override
    public void onUserSearchResult(List<NewUser> list) {
        runOnUIThread(() -> {
            try {
                searchableAdapter.setFilteredData(getUniqueUsersList(list));
                searchableAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                Logger.e(e);
                SCLogsManager.getSCLogger().logWarn(e);
            }
        });
    }

    /**
     * The group adapter is built only when the list is non-empty, and isGroupAvailable records
     * that for displaySearchFilters. The adapter's size callback sets the dropdown height to the
     * number of 61dp rows that fit below the field. Example: 600px of space with 150px rows gives
     * 4 rows, so 9 matches show 4 and 2 matches show 2. Negative space gives 0, and no dropdown is
     * shown.
     */
    @Override
    public void onGroupSearchResult(List<Groups> list) {
        runOnUIThread(() -> {
            try {
                isGroupAvailable = !ObjectHelper.isEmpty(list);
                if (isGroupAvailable) {
                    searchableGroupAdapter = new SearchableGroupAdapter(list, selectedGroups,
                            (int size) -> {
                        calculateAvailableSpace();
                        int dropDownItemHeight = GarriVikUtils.convertDpToPixel(61, etGroup.getContext());
                        int rows = availableGroupSpace / dropDownItemHeight;
                        int count = size >= rows ? rows : size;
                        if (count < 0) {
                            count = 0;
                        }
                        etGroup.setDropDownHeight(dropDownItemHeight*count);
                        if (count > 0) {
                            etGroup.showDropDown();
                        }
                    });
                    etGroup.setAdapter(searchableGroupAdapter);
                    //If UI is in expanded form then show the dropdown box for group
                    if (ObjectHelper.isExactlySame(FILTER_EXPAND, (String) tvFilterSearch.getTag())) {
                        tilGroup.setVisibility(View.VISIBLE);
                    }
                }
            } catch (Exception e) {
                Logger.e(e);
                SCLogsManager.getSCLogger().logWarn(e);
            }
        });
    }

    @Override
    public void showProgress() {
        // Later pages show the inline loader below the list. A fresh search uses the activity's
        // blocking progress dialog instead.
        if (isPagination) {
            grpLoading.setVisibility(View.VISIBLE);
        } else if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showProgressDialog("/v4/search/post/text");
        }
    }

    @Override
    public void hideProgress() {
        if (isPagination) {
            grpLoading.setVisibility(View.GONE);
        } else if (getActivity() != null) {
            ((BaseActivity) getActivity()).dismissProgressDialog();
        }
    }

    @Override
    public void setupActionBar() {
        super.setupActionBar();
        // The title is left empty; the action bar shows the search view instead.
        setTitle("");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Re-applies the action-bar setup whenever the fragment is shown again, for example after
        // a fragment added over it is removed.
        if (!hidden && getUserVisibleHint()) {
            setupActionBar();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Same re-application on resume, limited to when the fragment is the visible one.
        if (getUserVisibleHint()) {
            setupActionBar();
        }
    }

    @Override
    public void onPause() {
        // Hide soft keyboard if shown
        if (getActivity() != null && getActivity().getCurrentFocus() != null) {
            // Hides the soft keyboard before the screen pauses, so it does not stay over the next
            // screen.
            GarriVikUtils.hideKeyboard(getActivity().getCurrentFocus());
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Detaches from the presenter and clears the query, which also nulls searchString. The
        // chip-group listeners are removed, and any dialog from showProgress is dismissed.
        if (null != searchPresenter) {
            searchPresenter.detachView();
        }
        clearSearchText();
        if (null != cgPostedBy) {
            cgPostedBy.removeListener();
        }
        if (null != cgGroup) {
            cgGroup.removeListener();
        }
        if (null != cgSearchFilter) {
            cgSearchFilter.removeListener();
        }
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).dismissProgressDialog();
        }
        super.onDestroyView();
    }

    @Override
    public void onDateSet(int requestCode, DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // monthOfYear is zero-based, as DatePicker gives it, hence the +1 for display. Example:
        // day 5, monthOfYear 2 and year Y show as "05/03/Y". The Calendar is set to local midnight
        // of that day. The request string uses Locale.ENGLISH so its digits stay ASCII.
        if (requestCode == REQUEST_START_DATE) {
            formattedStartDisplayDate = (String.format("%02d/%02d/%d", dayOfMonth, (monthOfYear + 1), year));
            etStartDate.setText(formattedStartDisplayDate);
            Calendar calendar = Calendar.getInstance();
            calendar.set(year, monthOfYear, dayOfMonth, 0, 0, 0);
            startDate = calendar.getTimeInMillis();
            formattedStartDate = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(calendar.getTime());
        } else if (requestCode == REQUEST_END_DATE) {
            formattedEndDisplayDate = (String.format("%02d/%02d/%d", dayOfMonth, (monthOfYear + 1), year));
            etEndDate.setText(formattedEndDisplayDate);
            Calendar calendar = Calendar.getInstance();
            calendar.set(year, monthOfYear, dayOfMonth, 0, 0, 0);
            endDate = calendar.getTimeInMillis();
            formattedEndDate = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(calendar.getTime());
        }
        setSearchBtnState();
    }

    @Override
    public void onItemClick(View view, int position, Post post) {
        try {
            // Bumps the help-screen action counter, then opens the detail fragment over this one.
            // It passes the post id, the post, a from-search marker and, for sponsored posts with
            // actions, the first action. fromDetail lets a later menu rebuild keep the current
            // results instead of searching again.
            int count = HelpScreenJSonCacheManager.getInstance().getActionCount("VIEW_CUE_DETAILS");
            HelpScreenManager.getInsatance().saveActions("VIEW_CUE_DETAILS", ++count);
            Bundle bundle = new Bundle();
            bundle.putString(BaseConstants.POST_ID, post.get_id());
            if (ObjectHelper.isSame(post.getType(), BaseConstants.FEED_TYPE_SPONSORED) && post.getSponsoredData() != null &&
                    post.getSponsoredData().getActions() != null && post.getSponsoredData().getActions().size() > 0) {
                bundle.putParcelable(BaseConstants.ACTION, (Parcelable) post.getSponsoredData().getActions().get(0));
            }
            bundle.putParcelable(BaseConstants.POST, post);
            bundle.putString(BaseConstants.FROM_WHERE, BaseConstants.FROM_SEARCH);
            PreferenceManager.setFromFeedListPage(true);
            fromDetail = true;
            FragmentUtils.getInstance().loadNewFragmentInstanceWithTagForAdd(getActivity(), FeedDetailFragment.class, bundle, true, false);
        } catch (Exception e) { Logger.e(e); SCLogsManager.getSCLogger().logError(e); }
    }

    @Override
    public void onGroupNameClick(Post post) {
        // Opens the group's post list only when the group is found in the local DB for the current
        // spot and Utils.hasGroups() is true; otherwise it only logs.
        String spot_id = SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId();
        Groups groupFromDB = GroupFeedUtil.getInstance().getGroupFromDB(spot_id, post.getGroupInfo().get_id());
        if (ObjectHelper.isNotEmpty(groupFromDB) && Utils.hasGroups()) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("group", groupFromDB);
            FragmentUtils.getInstance().loadFragmentWithTagForAdd((Activity) getContext(), GroupPostListFragment.class, bundle, true, true);
        } else {
            SCLogsManager.getSCLogger().logDebug("Group data is not available in DB");
        }
    }

    private void calculateAvailableSpace() {
        // Measured only once and then cached. The value is the height of the visible window frame
        // minus the group field's top y in the window. Example: a frame from 0 to 1800 with the
        // field at y 1200 gives 600px for the dropdown. If no content view is found, the value
        // stays null.
        if (availableGroupSpace != null) {
            return;
        }

        // Get window's rect
        if (getActivity() != null && getActivity().getWindow() != null
                    && getActivity().getWindow().getDecorView().getRootView() != null) {
            View view = getActivity().getWindow().getDecorView().findViewById(android.R.id.content);
            if (view != null) {
                Rect r = new Rect();
                view.getWindowVisibleDisplayFrame(r);

                // Get view location on window
                int[] location = new int[2];
                etGroup.getLocationInWindow(location);
                availableGroupSpace = (r.bottom - r.top) - location[1];
            }
        }
    }

    private void initPresenter() {
        // The presenter instance is reused across view recreations, but it is attached again each
        // time.
        if (searchPresenter == null) {
            searchPresenter = new SearchPresenter();
        }
        searchPresenter.attachView(this);
    }

    private void coloriseUi() {
        // Applies theme colors to texts, backgrounds, input layouts and the date end icons. The
        // date field backgrounds then change with focus.
        ColoriseUtil.coloriseBackgroundView(svSearch, ContextCompat.getColor(svSearch.getContext(), R.color.background_color));
        ColoriseUtil.coloriseText(tvFilterSearch, AppTheme.getInstance(tvFilterSearch.getContext()).getPrimaryColor());
        ColoriseUtil.coloriseText(tvPostContains, AppTheme.getInstance(tvPostContains.getContext()).getDarkTextColor());
        ColoriseUtil.coloriseText(tvImages, AppTheme.getInstance(tvImages.getContext()).getDarkTextColor());
        ColoriseUtil.coloriseText(tvLinks, AppTheme.getInstance(tvLinks.getContext()).getDarkTextColor());
        ColoriseUtil.coloriseText(tvVideos, AppTheme.getInstance(tvVideos.getContext()).getDarkTextColor());
        ColoriseUtil.coloriseText(tvDocuments, AppTheme.getInstance(tvDocuments.getContext()).getDarkTextColor());
        ColoriseUtil.coloriseBackgroundView(btnApplyFilter, AppTheme.getInstance(btnApplyFilter.getContext()).getPrimaryColor());
        btnApplyFilter.setTextColor(AppTheme.getInstance(btnApplyFilter.getContext()).getWhiteTextColor());
        ColoriseUtil.coloriseText(tvNoResult, AppTheme.getInstance(tvNoResult.getContext()).getDarkTextColor());
        ColoriseUtil.coloriseText(tvNoResultHint, AppTheme.getInstance(tvNoResultHint.getContext()).getGreyTextColor());
        ColoriseUtil.coloriseEditText(etStartDate, AppTheme.getInstance(etStartDate.getContext()).getGreyTextColor());
        ColoriseUtil.coloriseEditText(etEndDate, AppTheme.getInstance(etEndDate.getContext()).getGreyTextColor());
        ColoriseUtil.setTextInputLayoutColor(tilPostedBy, AppTheme.getInstance(tilPostedBy.getContext()).getPrimaryColor());
        ColoriseUtil.setTextInputLayoutColor(tilGroup, AppTheme.getInstance(tilGroup.getContext()).getPrimaryColor());
        ColoriseUtil.setTextInputLayoutColor(tilStartDate, AppTheme.getInstance(tilStartDate.getContext()).getPrimaryColor());
        tilStartDate.setEndIconTintList(ColorStateList.valueOf(AppTheme.getInstance(tilEndDate.getContext()).getPrimaryColor()));
        ColoriseUtil.setTextInputLayoutColor(tilEndDate, AppTheme.getInstance(tilEndDate.getContext()).getPrimaryColor());
        tilEndDate.setEndIconTintList(ColorStateList.valueOf(AppTheme.getInstance(tilEndDate.getContext()).getPrimaryColor()));

        // A focused date field takes the light grey background and an unfocused one the primary
        // color.
        View.OnFocusChangeListener dateFocusListener = (v, hasFocus) -> {
            if (hasFocus) {
                ColoriseUtil.coloriseViewBackground(v, AppTheme.getInstance(v.getContext()).getLightGreyTextColor());
            } else {
                ColoriseUtil.coloriseViewBackground(v, AppTheme.getInstance(v.getContext()).getPrimaryColor());
            }
        };
        etStartDate.setOnFocusChangeListener(dateFocusListener);
        etEndDate.setOnFocusChangeListener(dateFocusListener);

        // Switch colors for unchecked and checked states
        ColorStateList thumbColor = new ColorStateList(states, new int[] {
                AppTheme.getInstance(getActivity()).getLightColor(),
                AppTheme.getInstance(getActivity()).getPrimaryColor()
        });
        ColorStateList trackColor = new ColorStateList(states, new int[] {
                AppTheme.getInstance(getActivity()).getTertiaryColor(),
                AppTheme.getInstance(getActivity()).getPrimaryLightColor()
        });
        DrawableCompat.setTintList(DrawableCompat.wrap(scImages.getThumbDrawable()), thumbColor);
        DrawableCompat.setTintList(DrawableCompat.wrap(scImages.getTrackDrawable()), trackColor);
        DrawableCompat.setTintList(DrawableCompat.wrap(scLinks.getThumbDrawable()), thumbColor);
        DrawableCompat.setTintList(DrawableCompat.wrap(scLinks.getTrackDrawable()), trackColor);
        DrawableCompat.setTintList(DrawableCompat.wrap(scVideos.getThumbDrawable()), thumbColor);
        DrawableCompat.setTintList(DrawableCompat.wrap(scVideos.getTrackDrawable()), trackColor);
        DrawableCompat.setTintList(DrawableCompat.wrap(scDocuments.getThumbDrawable()), thumbColor);
        DrawableCompat.setTintList(DrawableCompat.wrap(scDocuments.getTrackDrawable()), trackColor);
    }

    /**
     * Matches by get_id rather than object equality. Example: with user a selected, the
     * suggestions [a, b] become [b]. A null or empty input gives an empty list.
     */
    private List<NewUser> getUniqueUsersList(List<NewUser> newList) {
        List<NewUser> list = new ArrayList<>();
        HashSet<String> set = new HashSet<>();
        if (selectedUsers != null && selectedUsers.size() > 0) {
            for (NewUser user : selectedUsers) {
                set.add(user.get_id());
            }
        }
        if (newList != null && newList.size() > 0) {
            for (NewUser user : newList) {
                if (!set.contains(user.get_id())) {
                    list.add(user);
                }
            }
        }
        return list;
    }

    private void openDatePicker(int requestCode, long minDate, long maxDate) {
        if (null != getActivity()) {
            Calendar calendar = Calendar.getInstance();
            // The picker opens on the stored date for its side when one is set, otherwise on
            // today. The min and max bounds pass straight through.
            if (requestCode == REQUEST_START_DATE && startDate > 0) {
                calendar.setTimeInMillis(startDate);
            } else {
                if (requestCode == REQUEST_END_DATE && endDate > 0) {
                    calendar.setTimeInMillis(endDate);
                }
            }
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            DatePickerFragment newFragment = DatePickerFragment.newInstance(day, month, year, minDate, maxDate);
            newFragment.setListener(requestCode, SearchHomeFragment.this);
            newFragment.show(getActivity().getSupportFragmentManager(), DatePickerFragment.class.getSimpleName());
        }
        setSearchBtnState();
    }

    private Chip createSelectedUserChip(Context context, NewUser users) {
        // User chips are single-line and ellipsized at the end, so long names do not widen the
        // chip row.
        Chip chip = getChip(context, CHIP_TAG_USER, users.getName());
        chip.setEllipsize(TextUtils.TruncateAt.END);
        chip.setMaxLines(1);
        // The chip may sit in either the editing group or the summary row, so it removes itself
        // from whichever parent holds it. If the panel is collapsed (Apply group gone), the search
        // re-runs at once; otherwise only the Apply state is updated.
        chip.setOnCloseIconClickListener(variant -> {
            ((ChipGroup) variant.getParent()).removeView(variant);
            selectedUsers.remove(users);
            if (grpApplyFilter.getVisibility() == View.GONE) {
                search();
            } else {
                setSearchBtnState();
            }
        });
        // The avatar loads asynchronously as a circle-cropped bitmap, bypassing the memory cache,
        // and is set as the chip icon on the UI thread. Returning false lets Glide go on with its
        // own handling of the result.
        if (!ObjectHelper.isEmpty(users.getProfileImage())) {
            GlideApp.with(context)
                    .asBitmap()
                    .load(users.getProfileImage())
                    .fitCenter()
                    .skipMemoryCache(true)
                    .apply(RequestOptions.circleCropTransform())
                    .listener(new GlideListener<Bitmap>() {
                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            super.onResourceReady(resource, model, target, dataSource, isFirstResource);
                            Runnable runnable = () -> setChipIconFromBitmap(chip, resource);
                            runOnUIThread(runnable);
                            return false;
                        }
                    }).submit();
        }
        return chip;
    }

    private Chip createSelectedGroupChip(Context context, Groups group) {
        Chip chip = getChip(context, CHIP_TAG_GROUP, group.getName());
        // Besides dropping the group from the selection, closing the chip returns it to the
        // dropdown adapter so it can be picked again.
        chip.setOnCloseIconClickListener(v -> {
            ((ChipGroup) v.getParent()).removeView(v);
            if (null != searchableGroupAdapter) {
                searchableGroupAdapter.addGroup(group);
            }
            selectedGroups.remove(group);
            if (grpApplyFilter.getVisibility() == View.GONE) {
                search();
            } else {
                setSearchBtnState();
            }
        });
        if (!ObjectHelper.isEmpty(group.getIcon())) {
            GlideApp.with(context)
                    .asBitmap()
                    .load(group.getIcon())
                    .fitCenter()
                    .skipMemoryCache(true)
                    .apply(RequestOptions.circleCropTransform())
                    .listener(new GlideListener<Bitmap>() {
                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            super.onResourceReady(resource, model, target, dataSource, isFirstResource);
                            // Set chip icon from the downloaded bitmap in UI thread
                            Runnable runnable = () -> setChipIconFromBitmap(chip, resource);
                            runOnUIThread(runnable);
                            return false;
                        }
                    }).submit();
        }
        return chip;
    }

    private Chip getChip(Context context, String tag, String text) {
        // Both state slots get the same color, so a chip looks the same whether checked or not.
        ColorStateList closeIconColor = new ColorStateList(states, new int[] {
                AppTheme.getInstance(context).getWhiteTextColor(),
                AppTheme.getInstance(context).getWhiteTextColor()
        });
        ColorStateList backgroundColor = new ColorStateList(states, new int[] {
                AppTheme.getInstance(context).getPrimaryColor(),
                AppTheme.getInstance(context).getPrimaryColor()
        });
        Chip chip = new Chip(context);
        chip.setTag(tag);
        chip.setTextColor(AppTheme.getInstance(context).getWhiteTextColor());
        chip.setChipBackgroundColor(backgroundColor);
        chip.setCloseIconTint(closeIconColor);
        chip.setText(text);
        chip.setCloseIconVisible(true);
        return chip;
    }

    private void setChipIconFromBitmap(Chip chip, Bitmap bitmap) {
        // Wraps the loaded bitmap with the fragment's resources so it can serve as the chip icon.
        chip.setChipIcon(new BitmapDrawable(getResources(), bitmap));
    }

    private void prepareSearchUi() {
        // Collapses the panel: down arrow, collapsed tag, and the Apply group, group list and
        // group field hidden. The summary row is rebuilt from scratch on each call.
        tvFilterSearch.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, ColoriseUtil.getTintedDrawable(getResources(), R.drawable.ic_down, AppTheme.getInstance(tvFilterSearch.getContext()).getPrimaryColor()), null);
        tvFilterSearch.setTag(FILTER_COLLAPSE);
        grpApplyFilter.setVisibility(View.GONE);

        cgGroup.setVisibility(View.GONE);
        tilGroup.setVisibility(View.GONE);

        cgSearchFilter.removeAllViews();

        // If the editing group is empty but users are selected, for example after a view
        // recreation, fresh chips are built from the set. Otherwise the existing chips are moved
        // over with the posted_by string and ": " prepended.
        if (cgPostedBy.getChildCount() == 0 && !ObjectHelper.isEmpty(selectedUsers)) {
            if (null != getActivity()) {
                for (NewUser user : selectedUsers) {
                    Chip chip = createSelectedUserChip(getActivity(), user);
                    chip.setText(getString(R.string.posted_by) + ": " + user.getName());
                    cgSearchFilter.addView(chip);
                }
            }
        } else {
            if (cgPostedBy.getChildCount() > 0) {
                // Always takes index 0, because each removeView shifts the remaining chips down
                // until the group is empty.
                while (cgPostedBy.getChildCount() > 0) {
                    Chip chip = (Chip) cgPostedBy.getChildAt(0);
                    chip.setText(getString(R.string.posted_by) + ": " + chip.getText());
                    cgPostedBy.removeView(chip);
                    cgSearchFilter.addView(chip);
                }
            }
        }

        // Same rebuild-or-move rule for groups, using the posted_in string and a space as the
        // prefix that displaySearchFilters later strips.
        if (cgGroup.getChildCount() == 0 && !ObjectHelper.isEmpty(selectedGroups)) {
            if (null != getActivity()) {
                for (Groups group : selectedGroups) {
                    Chip chip = createSelectedGroupChip(getActivity(), group);
                    chip.setText(getString(R.string.posted_in) + " " + group.getName());
                    cgSearchFilter.addView(chip);
                }
            }
        } else {
            if (cgGroup.getChildCount() > 0) {
                while (cgGroup.getChildCount() > 0) {
                    Chip chip = (Chip) cgGroup.getChildAt(0);
                    chip.setText(getString(R.string.posted_in) + " " + chip.getText());
                    cgGroup.removeView(chip);
                    cgSearchFilter.addView(chip);
                }
            }
        }

        // Date and media chips are built from state on each call. Closing one clears that
        // criterion and searches again at once.
        if (null != getActivity() && !ObjectHelper.isEmpty(formattedStartDisplayDate)) {
            Chip chip = getChip(getActivity(), CHIP_TAG_INCLUDES, getString(R.string.from) + " " + formattedStartDisplayDate);
            chip.setOnCloseIconClickListener(v -> {
                ((ChipGroup) v.getParent()).removeView(v);
                clearStartDate();
                search();
            });
            cgSearchFilter.addView(chip);
        }

        if (null != getActivity() && !ObjectHelper.isEmpty(formattedEndDisplayDate)) {
            Chip chip = getChip(getActivity(), CHIP_TAG_INCLUDES, getString(R.string.to) + " " + formattedEndDisplayDate);
            chip.setOnCloseIconClickListener(v -> {
                ((ChipGroup) v.getParent()).removeView(v);
                clearEndDate();
                search();
            });
            cgSearchFilter.addView(chip);
        }

        if (null != getActivity() && includeImages) {
            Chip chip = getChip(getActivity(), CHIP_TAG_INCLUDES, getString(R.string.includes) + " " + getString(R.string.images));
            chip.setOnCloseIconClickListener(v -> {
                ((ChipGroup) v.getParent()).removeView(v);
                // Unchecking the switch fires its listener, which clears the flag as well. The
                // explicit assignment keeps the flag right before search reads it.
                scImages.setChecked(false);
                includeImages = false;
                search();
            });
            cgSearchFilter.addView(chip);
        }

        if (null != getActivity() && includeLinks) {
            Chip chip = getChip(getActivity(), CHIP_TAG_INCLUDES, getString(R.string.includes) + " " + getString(R.string.links));
            chip.setOnCloseIconClickListener(v -> {
                ((ChipGroup) v.getParent()).removeView(v);
                scLinks.setChecked(false);
                includeLinks = false;
                search();
            });
            cgSearchFilter.addView(chip);
        }

        if (null != getActivity() && includeVideos) {
            Chip chip = getChip(getActivity(), CHIP_TAG_INCLUDES, getString(R.string.includes) + " " + getString(R.string.videos));
            chip.setOnCloseIconClickListener(v -> {
                ((ChipGroup) v.getParent()).removeView(v);
                scVideos.setChecked(false);
                includeVideos = false;
                search();
            });
            cgSearchFilter.addView(chip);
        }

        if (null != getActivity() && includeDocuments) {
            Chip chip = getChip(getActivity(), CHIP_TAG_INCLUDES, getString(R.string.includes) + " " + getString(R.string.documents));
            chip.setOnCloseIconClickListener(v -> {
                ((ChipGroup) v.getParent()).removeView(v);
                scDocuments.setChecked(false);
                includeDocuments = false;
                search();
            });
            cgSearchFilter.addView(chip);
        }

        if (null != getActivity()) {
            // Hides any open keyboard before the summary row is shown.
            View currentFocus = getActivity().getCurrentFocus();
            if (null != currentFocus) {
                GarriVikUtils.hideKeyboard(currentFocus);
            }
        }

        // The summary row takes no space when no filter is active.
        if (cgSearchFilter.getChildCount() > 0) {
            cgSearchFilter.setVisibility(View.VISIBLE);
        } else {
            cgSearchFilter.setVisibility(View.GONE);
        }
    }

    private void displaySearchFilters() {
        // Expands the panel: up arrow, expanded tag and Apply visible. The group field shows only
        // when groups were loaded.
        tvFilterSearch.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, ColoriseUtil.getTintedDrawable(getResources(), R.drawable.ic_up, AppTheme.getInstance(tvFilterSearch.getContext()).getPrimaryColor()), null);
        // formattedStartDate is tested but the display form is written. Both are set and cleared
        // together, so either one marks a chosen date.
        if (!ObjectHelper.isEmpty(formattedStartDate)) {
            etStartDate.setText(formattedStartDisplayDate);
        }
        if (!ObjectHelper.isEmpty(formattedEndDate)) {
            etEndDate.setText(formattedEndDisplayDate);
        }

        tvFilterSearch.setTag(FILTER_EXPAND);
        grpApplyFilter.setVisibility(View.VISIBLE);

        // Show the group drop down box only when groups are available
        tilGroup.setVisibility(isGroupAvailable ? View.VISIBLE : View.GONE);
        cgGroup.setVisibility(View.VISIBLE);

        // Strips the exact prefix that prepareSearchUi added by cutting its length. Example:
        // "Posted by: Ann" with an 11-character prefix gives "Ann". Chips with other tags are
        // dropped here.
        while (cgSearchFilter.getChildCount() > 0) {
            Chip chip = (Chip) cgSearchFilter.getChildAt(0);
            cgSearchFilter.removeView(chip);
            if (CHIP_TAG_USER.equals(chip.getTag())) {
                chip.setText(chip.getText().toString().substring((getString(R.string.posted_by) + ": ").length()));
                cgPostedBy.addView(chip);
            } else if (CHIP_TAG_GROUP.equals(chip.getTag())) {
                chip.setText(chip.getText().toString().substring((getString(R.string.posted_in) + " ").length()));
                cgGroup.addView(chip);
            }
        }
        cgSearchFilter.removeAllViews();

        // Hides any loader and the result views while the form is being edited.
        hideProgress();
        rvSearchResult.setVisibility(View.GONE);
        grpNoResult.setVisibility(View.GONE);

        // Restores the switches from the flags. Each setChecked fires its listener, which writes
        // back the same value.
        scImages.setChecked(includeImages);
        scLinks.setChecked(includeLinks);
        scVideos.setChecked(includeVideos);
        scDocuments.setChecked(includeDocuments);
    }

    private void setSearchBtnState() {
        // Any query text, chip, date text or checked switch enables Apply. Otherwise Apply is
        // disabled and dimmed to 40% alpha.
        if ((searchView != null && !ObjectHelper.isEmpty(searchView.getQuery())) || cgPostedBy.getChildCount() > 0 ||
                cgGroup.getChildCount() > 0 || !ObjectHelper.isEmpty(etStartDate.getText()) ||
                !ObjectHelper.isEmpty(etEndDate.getText()) || scImages.isChecked() || scDocuments.isChecked() ||
                scLinks.isChecked() || scVideos.isChecked()) {
            btnApplyFilter.setEnabled(true);
            btnApplyFilter.setAlpha(1f);
        } else {
            btnApplyFilter.setEnabled(false);
            btnApplyFilter.setAlpha(0.4f);
        }
    }

    private void clearStartDate() {
        // Resetting startDate to 0 also widens the end picker's lower bound. Clearing the text
        // fires the watcher once more, but only one nested call happens: the second setText("")
        // sees unchanged text and stops.
        startDate = 0;
        formattedStartDisplayDate = null;
        formattedStartDate = null;
        etStartDate.setText("");
        setSearchBtnState();
    }

    private void clearEndDate() {
        // endDate falls back to now, so the start picker's upper bound returns to today.
        endDate = System.currentTimeMillis();
        formattedEndDisplayDate = null;
        formattedEndDate = null;
        etEndDate.setText("");
        setSearchBtnState();
    }

    private void search() {
        // A new search restarts paging at page 0 and collapses the panel before checking the
        // network. When offline, only the no-network view is shown and no request is made.
        currentPage = 0;
        isPagination = false;
        hasMoreItems = true;
        prepareSearchUi();
        if (NetworkUtils.isNetworkConnected()) {
            viewNoNetwork.setVisibility(View.GONE);
            startSearch();
        } else {
            viewNoNetwork.setVisibility(View.VISIBLE);
        }
    }

    private void startSearch() {
        SCLogsManager.getSCLogger().logDebug("searching for page number " + currentPage);
        // isLoading is set before the request and cleared in onSearchResult, which blocks
        // duplicate page loads from the scroll listener.
        isLoading = true;
        // Ids are copied in set iteration order into arrays sized to the sets.
        String[] groupIds = new String[selectedGroups.size()];
        String[] userIds = new String[selectedUsers.size()];
        int currentIndex = 0;
        for (Groups group : selectedGroups) {
            groupIds[currentIndex] = group.get_id();
            ++currentIndex;
        }
        currentIndex = 0;
        for (NewUser user : selectedUsers) {
            userIds[currentIndex] = user.get_id();
            ++currentIndex;
        }
        // The query is read from the SearchView on every call, so a later page uses the text
        // currently in the field.
        CharSequence text = searchView.getQuery();
        searchString = text.toString();
        if (ObjectHelper.isEmpty(searchString)) {
            searchString = "";
        }
        optionRequest.setPageNumber(currentPage);
        searchPostWithTextRequest.setSearchText(searchString);
        searchPostWithTextRequest.setUserIds(userIds);
        searchPostWithTextRequest.setGroupIds(groupIds);
        searchPostWithTextRequest.setStartDate(formattedStartDate);
        searchPostWithTextRequest.setEndDate(formattedEndDate);
        // Images, videos and documents are sent as 1 or 0, and links as a boolean.
        searchFilter.setImages(includeImages ? 1 : 0);
        searchFilter.setLinks(includeLinks);
        searchFilter.setVideos(includeVideos ? 1 : 0);
        searchFilter.setDocuments(includeDocuments ? 1 : 0);
        searchPresenter.search(searchPostWithTextRequest);
    }

    private void clearSearchText() {
        // Empties the field without submitting and forgets searchString, so a later menu build
        // does not restore the query.
        searchView.setQuery("", false);
        searchString = null;
    }

    @Override
    public void onSearchResult(String searchText, List<Post> postListPar) {
        // Paging flags are updated on the calling thread before the UI hop, so scrolling can
        // schedule the next page. Example: 20 posts keeps paging on, 13 stops it, and a null list
        // counts as 0 and stops it.
        isLoading = false;
        int size = postListPar == null ? 0 : postListPar.size();
        hasMoreItems = (size == 20);
        int finalSize = size;
        runOnUIThread(() -> {
            try {
                hideProgress();
                ((BaseActivity) getActivity()).clearTimeOutToSearch();
                viewNoNetwork.setVisibility(View.GONE);
                searchPostRecyclerAdapter.setSearchTerm(searchText);
                // Page 0 replaces the old results. Later pages append, and spam-marked posts are
                // skipped, so a full page of 20 can add fewer rows while paging stays on.
                if (currentPage == 0) {
                    postList.clear();
                    searchPostRecyclerAdapter.clearList();
                }
                for (int index = 0; index < finalSize; index++) {
                    if (!postListPar.get(index).isMarkedSpam()) {
                        postList.add(postListPar.get(index));
                    }
                }
                // When the filtered list is empty, the no-result group shows in place of the list.
                if (ObjectHelper.isEmpty(postList)) {
                    grpNoResult.setVisibility(View.VISIBLE);
                    rvSearchResult.setVisibility(View.GONE);
                } else {
                    grpNoResult.setVisibility(View.GONE);
                    searchPostRecyclerAdapter.setPostList(postList);
                    // Only a fresh search scrolls back to the top; appended pages keep the user's
                    // position.
                    if (!isPagination) {
                        rvSearchResult.smoothScrollToPosition(0);
                    }
                    rvSearchResult.setVisibility(View.VISIBLE);
                }
                searchView.clearFocus();
                GarriVikUtils.hideKeyboard(searchView);

            } catch (Exception e) {
                // Any failure while showing results is logged and its message shown as a short
                // toast.
                SCLogsManager.getSCLogger().logWarn(e);
                if (null != getActivity()) {
                    Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
