/*
 * Shows the current spot's post feed in a RecyclerView and acts as the view side of
 * PostListFragmentPresenterContract. PostListPresenter loads pages, sticky posts and spotlight
 * posts and calls back into this fragment, which passes each change to FeedRecyclerAdapter through
 * the base class's notify…FromBgThread helpers or through runOnUIThread. Lifecycle order matters:
 * onCreateView creates and attaches the presenter, and only then does onViewCreated build the list
 * and call presenter.create and onCreated. onResume, onPause and hidden changes register and
 * unregister the Otto bus that delivers the @Subscribe handlers. A scroll listener keeps the
 * new-updates banner below the header rows and asks the presenter to load more, while a cached
 * spotlightPosts list feeds the spotlight dialog and is changed by several presenter callbacks.
 */
package com.garrivik.milestone.home.feedslist;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.garrivik.R;
import com.garrivik.milestone.activities.HomeActivity;
import com.garrivik.milestone.activities.PlayYoutubeVideo;
import com.garrivik.milestone.alert.AlertFragment;
import com.garrivik.milestone.base.BaseActivity;
import com.garrivik.milestone.base.marker.DisplayFab;
import com.garrivik.milestone.base.marker.TitleSideBarOnly;
import com.garrivik.milestone.callbacks.BottomSheetCustomCallbacks;
import com.garrivik.milestone.complete.profile.CompleteProfileFragment;
import com.garrivik.milestone.core.spot.models.Spot;
import com.garrivik.milestone.core.user.event.BottomNavDoubleClickEvent;
import com.garrivik.milestone.core.user.event.ScrollToTopEvent;
import com.garrivik.milestone.events.BusProvider;
import com.garrivik.milestone.events.ChannelJoinOnBootUpEvent;
import com.garrivik.milestone.events.ChannelJoinOnResumeOrInternetChangeEvent;
import com.garrivik.milestone.events.OpenPostViaBranchLink;
import com.garrivik.milestone.events.PostClickHandler;
import com.garrivik.milestone.events.StartBrowserActivity;
import com.garrivik.milestone.events.StartVideoPlayerEvent;
import com.garrivik.milestone.events.UpdateDataEvent;
import com.garrivik.milestone.events.httpevent.GetBotButtonColorEvent;
import com.garrivik.milestone.events.socketio.FeedViewEvent;
import com.garrivik.milestone.events.socketio.GetSpamTypesEvent;
import com.garrivik.milestone.events.socketio.ScrollFeedListToTop;
import com.garrivik.milestone.fragments.FeedDetailFragment;
import com.garrivik.milestone.fragments.PostBottomSheetFragment;
import com.garrivik.milestone.home.SpotHomeFragment;
import com.garrivik.milestone.home.SpotHomeUtilsMemoryCache;
import com.garrivik.milestone.home.TabConfiguration;
import com.garrivik.milestone.home.feedslist.base.BasePostListFragment;
import com.garrivik.milestone.home.feedslist.state_manager.GroupFeedListStateManager;
import com.garrivik.milestone.home.spotlight.SpotlightFragment;
import com.garrivik.milestone.media.video.player.VideoExoPlayerActivity;
import com.garrivik.milestone.models.Post;
import com.garrivik.milestone.models.SpotPrefrences;
import com.garrivik.milestone.models.StickyPayLoad;
import com.garrivik.milestone.native_auth.createspot.fragments.NativeSignInFragment;
import com.garrivik.milestone.native_auth.registration_signin.register.NativeRegistrationValidation;
import com.garrivik.milestone.native_auth.registration_signin.register.NativeSpotRegistrationFragment;
import com.garrivik.milestone.prefs.PreferenceManager;
import com.garrivik.milestone.search.SearchHomeFragment;
import com.garrivik.milestone.translate.TranslateUtil;
import com.garrivik.milestone.utils.BaseConstants;
import com.garrivik.milestone.utils.ColoriseUtil;
import com.garrivik.milestone.utils.FireBaseUtil;
import com.garrivik.milestone.utils.FragmentUtils;
import com.garrivik.milestone.utils.InternetChangeEvents;
import com.garrivik.milestone.utils.Logger;
import com.garrivik.milestone.utils.ObjectHelper;
import com.garrivik.milestone.utils.SCLogsManager;
import com.garrivik.milestone.utils.Utils;
import com.garrivik.milestone.views.custom.SCTextView;
import com.garrivik.milestone.views.itemdecoration.PostListSpaceItemDecoration;
import com.garrivik.milestone.wso2_auth.registration_signin.register.WSO2RegistrationValidation;
import com.garrivik.milestone.wso2_auth.registration_signin.register.WSO2SpotRegistrationFragment;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/***
 * Fragment class responsible for displaying the post list of the current spot.
 *
 */
public class PostListFragment extends BasePostListFragment implements PostListFragmentPresenterContract.FragmentView, InternetChangeEvents, DisplayFab, TitleSideBarOnly {

  /**
   * Variable to mark scroll position of activity.
   */
  private int scrolPos = 0;
  /**
   * Built only when the memory cache holds a current spot when the view is created, and stays null
   * otherwise.
   */
  private TabConfiguration tabConfiguration;
  /**
   * The spotlight dialog now on screen, if any; displaySpotlightPosts dismisses it before creating
   * a replacement.
   */
  private SpotlightFragment mSpotlightFragment;
  private boolean isExpanded = true;
  private BottomSheetCustomCallbacks bottomSheetCustomCallbacks;
  private PostBottomSheetFragment postBottomSheetFragment;
  /**
   * Gate for fetchSpotlightPosts. A fetch clears it, and a runnable posted one second later sets
   * it back to true. reloadSpotlightPost also sets it when a translated post cannot be reverted.
   */
  private boolean shouldLoadSpotlight = true;
  /**
   * Cached spotlight posts, possibly null. displaySpotlightPosts casts it to ArrayList to put it
   * in a Bundle, so the presenter must supply an ArrayList.
   */
  private List<Post> spotlightPosts;
  private Parcelable recyclerViewState;
  /**
   * Held so that decorations can be swapped, the scroll listener removed and the first visible row
   * read outside the setup code.
   */
  private RecyclerView mRecyclerView;
  private RecyclerView.OnScrollListener mScrollListener;
  /**
   * Set only by setUserVisibleHint; channelJoinOnResumeOrInternetChange refetches page 0 only
   * while it is true.
   */
  private boolean isTabVisible;
  private PostListFragmentPresenterContract.Presenter presenter;
  /**
   * Read in onCreateView. When it equals MICROAPPS, the scroll listener skips all banner
   * positioning.
   */
  private String spotAppearanceType;
  /**
   * Captured in onViewCreated; the scroll listener moves the update banner only while this is
   * non-null.
   */
  private Spot currentSpot;

  /**
   * Method initialize important member of class.
   */
  private void initializePresenter() {
    // The presenter is reused when the view is recreated, but attachView runs every time so that
    // its callbacks reach this fragment.
    if (presenter == null) {
      presenter = new PostListPresenter();
    }
    presenter.attachView(this);
  }

  /**
   * Method to initialize the recycler view used in the fragment.
   */
  private void initializeRecyclerView(final View rootView) {
    mRecyclerView = rootView.findViewById(R.id.post_list_recyler_view);
    ColoriseUtil.coloriseBackgroundView(mRecyclerView, ContextCompat.getColor(mRecyclerView.getContext(), R.color.background_color));
    // Keeps up to 10 off-screen item views bound, so scrolling back a short way needs no
    // rebinding.
    mRecyclerView.setItemViewCacheSize(10);
    //On initialising fragment set visibility of recycler view to visible by default
    showRecyclerView();
    // Must run after mRecyclerView is assigned, because setupRecyclerView adds its decoration
    // through the field rather than through the parameter.
    setupRecyclerView(mRecyclerView);
  }

  /**
   * No-op hook. setUserVisibleHint and onFragmentHidden call it with true when the list becomes
   * visible and false when it is hidden.
   */
  protected void setRecyclerViewScroll(boolean canEnableScroll) {
  }

  /**
   * Method to intialise tab configuration.
   */
  private void initializeTabConfiguration() {
    // With no cached spot, tabConfiguration is left null.
    final Spot spotHomeInfo = getCurrentSpot();
    if (spotHomeInfo != null) {
      tabConfiguration = new TabConfiguration(spotHomeInfo);
      tabConfiguration.setSpotHomeUtils(SpotHomeUtilsMemoryCache.getInstance());
    }
  }

  /**
   * Reads the shared cache on every call, so two calls can return different spots if the cache
   * changes between them.
   */
  private Spot getCurrentSpot() {
    return SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotInfo();
  }

  /**
   * Method to return instance of fragment.
   *
   * @return : instance of {@link PostListFragment}
   */
  public static PostListFragment newInstance() {
    return new PostListFragment();
  }

  @Subscribe
  public void onClickHandler(PostClickHandler clickHandler) {

  }

  private void removeBottomPadding() {
    // Sets left, top and right padding to 0 and bottom padding to 10 px. initFabListener calls it
    // when the FAB is hidden.
    mRecyclerView.setPadding(0, 0, 0, 10);
  }

  /**
   * Method to set the layout animation adapter.
   *
   * @param recyclerView - instance of {@link RecyclerView}
   * @param adapter      - instance of {@link FeedRecyclerAdapter}
   */
  private void setAnimationAdapter(final RecyclerView recyclerView, final FeedRecyclerAdapter adapter) {
    // Configures the adapter's item animation (first appearance only, 1000 ms, overshoot tension
    // 0.5) before it is attached to the list.
    adapter.setFirstOnly(true);
    adapter.setDuration(1000);
    adapter.setInterpolator(new OvershootInterpolator(.5f));
    recyclerView.setAdapter(adapter);
  }

  private void showPostBottomSheetDialogFragment() {
    // A new sheet is built for each call, with the current callback set on it before it is shown.
    postBottomSheetFragment = new PostBottomSheetFragment();
    postBottomSheetFragment.setCallback(bottomSheetCustomCallbacks);
    postBottomSheetFragment.show(getActivity().getSupportFragmentManager(), postBottomSheetFragment.getTag());
  }

  @Subscribe
  public void updateDataEvent(UpdateDataEvent updateDataEvent) {

  }

  @Override
  public void showSpotlightPosts(final List<Post> spotlightPosts) {
    // The list is stored before posting, so the UI-thread runnable displays the latest result.
    this.spotlightPosts = spotlightPosts;
    runOnUIThread(new Runnable() {
      @Override
      public void run() {
        displaySpotlightPosts();
      }
    });
  }

  /**
   * Method to display the spot light post to the user.
   * Along with it, fragment is displayed on screen
   * It is also responsible to creation of arguments to fragments
   */
  public void displaySpotlightPosts() {

    // When the fragment is not resumed, the posts stay cached and a later fetchSpotlightPosts
    // displays them without a new request.
    if (!isResumed()) return;
    // Dismisses any earlier dialog so that at most one spotlight dialog is shown.
    if (mSpotlightFragment != null) {
      mSpotlightFragment.dismiss();
    }
    if (getActivity() == null) {
      return;
    }
    // An empty or missing list shows nothing, even though a previous dialog was already dismissed
    // above.
    if (ObjectHelper.isNotEmpty(spotlightPosts)) {
      Bundle bundle = new Bundle();
      bundle.putParcelableArrayList("extra_spotlight_posts", (ArrayList<? extends Parcelable>) spotlightPosts);
      mSpotlightFragment = SpotlightFragment.getInstance();
      mSpotlightFragment.setArguments(bundle);
      // Non-cancelable, so the back key and outside touches do not close it; it closes only
      // through dismiss calls here or in the dialog itself.
      mSpotlightFragment.setCancelable(false);
      if (getActivity() != null)
        mSpotlightFragment.show(getActivity().getSupportFragmentManager(), mSpotlightFragment.getTag());
    }
  }

  @Override
  public void hideSpotlightDialog() {
    runOnUIThread(new Runnable() {
      @Override
      public void run() {
        if (mSpotlightFragment != null) {
          mSpotlightFragment.dismiss();
        }
      }
    });
  }

  @Override
  public void reloadSpotlightPost(String postId, String language) {

    // An empty list gives a size of 0, which skips the whole search.
    final int spotlightNumPost = ObjectHelper.getSize(spotlightPosts);
    if (spotlightNumPost > 0) {
      int position = -1;
      // Linear search for the first post whose id matches; position stays -1 when there is no
      // match, and nothing changes.
      for (int i = 0; i < spotlightNumPost; i++) {
        if (ObjectHelper.isSame(postId, spotlightPosts.get(i).get_id())) {
          position = i;
          break;
        }
      }
      if (position > -1) {
        Post postToNonTranslate = spotlightPosts.get(position);
        // Swaps the cached entry for its untranslated form in the given language. If none is
        // available, the cache is emptied and the gate reopened, so the next fetchSpotlightPosts
        // requests a fresh list.
        Post post = TranslateUtil.getInstance().getNonTranslatedPost(postToNonTranslate, language);
        if (post != null) {
          spotlightPosts.set(position, post);
        } else {
          //Clear the list and make request again
          shouldLoadSpotlight = true;
          spotlightPosts.clear();
        }
      }
    }
  }

  @Override
  public void removeSpotlightPost(String postId) {

    // Removes the matching cached post, then tells the open dialog to drop it by id, even when no
    // cached entry matched.
    final int spotlightNumPost = ObjectHelper.getSize(spotlightPosts);
    if (spotlightNumPost > 0) {
      int position = -1;
      for (int i = 0; i < spotlightNumPost; i++) {
        if (ObjectHelper.isSame(postId, spotlightPosts.get(i).get_id())) {
          position = i;
          break;
        }
      }
      if (position > -1) {
        spotlightPosts.remove(position);
      }
      runOnUIThread(new Runnable() {
        @Override
        public void run() {
          if (mSpotlightFragment != null) {
            mSpotlightFragment.removePost(postId);
            // Example: with one cached post, removing it leaves the list empty, so the dialog is
            // dismissed instead of showing no pages.
            if (ObjectHelper.isEmpty(spotlightPosts)) {
              mSpotlightFragment.dismiss();
            }
          }
        }
      });
    }
  }

  /**
   * Method to fetch the spotlight posts, or display them if they are already loaded.
   */
  public void fetchSpotlightPosts() {

    //Put a check so that spotlight API hit is not fired twice
    notLeakyHandler.postDelayed(new Runnable() {
      @Override
      public void run() {
        // Each call schedules its own reset, so the gate reopens one second after the latest fetch
        // attempt.
        shouldLoadSpotlight = true;
      }
    }, 1000);
    // Example: two calls 200 ms apart. The first sees true, sets false and fetches; the second
    // sees false and does nothing. At 1000 ms the first runnable sets true again.
    if (shouldLoadSpotlight) {
      shouldLoadSpotlight = false;
      // An empty cache triggers a presenter request, whose result comes back through
      // showSpotlightPosts; a filled cache is shown directly.
      if (ObjectHelper.isEmpty(spotlightPosts)) {
        presenter.fetchSpotlightPosts();
      } else {
        displaySpotlightPosts();
      }
    }
  }

  @Override
  public void scrollToPosition(final int position) {
    runOnUIThread(new Runnable() {
      @Override
      public void run() {
        // Looks the list up from the current view rather than mRecyclerView, and skips the scroll
        // if the view is gone or the fragment has been detached by the time the runnable runs.
        if (getView() != null) {
          if (!isAdded() || getActivity() == null) return;
          RecyclerView recyclerView = getView().findViewById(R.id.post_list_recyler_view);
          if (null != recyclerView) recyclerView.scrollToPosition(position);
        }
      }
    });
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    // Common views must exist before the recycler view is set up, and the progress bar stays on
    // until the presenter delivers the first data.
    super.onViewCreated(view, savedInstanceState);
    //initialize common views
    initializeCommonViews(view);
    //initialize views for this fragment
    initializeRecyclerView(view);
    //display progress bar to user
    showHideProgressBar(true);
    // presenter.create runs before onCreated, and both run after the adapter is built, so the
    // presenter's callbacks find a ready adapter.
    presenter.create();
    presenter.onCreated();
    //bring the swipe refresh layout to front.
    getSwipeRefreshLayoutTbringToFront();
    // Caching the spot here lets the scroll listener check it cheaply. The banner call casts the
    // host to HomeActivity, so this fragment assumes it is hosted there.
    currentSpot = SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotInfo();
    if(getActivity() != null && currentSpot != null) {
      ((HomeActivity) getActivity()).loadBannerImage(currentSpot.getImage());
    }
  }

  /**
   * Intentionally empty implementation of the view contract method.
   */
  @Override
  public void fetchLastModifiedDate() {
  }

  /**
   * Responsible for adding app bar for home tab
   */
  @Override
  public void setupActionBar() {

    // When the app has groups, this fragment sets no action bar, title or FAB.
    if (!Utils.hasGroups()) {
      super.setupActionBar();
      setTitle(getString(R.string.tab_name_activity));
      initFabListener();
    }
  }

  /**
   * The FAB is shown only when posting is allowed (user UGC or admin permission) and the back
   * stack is empty. Example: UGC off, canPostContent true and 0 back-stack entries shows it; 1
   * entry hides it and shrinks the bottom padding.
   */
  public void initFabListener() {

    Logger.d("initializePostFeedView Post List " + this);
    if (getActivity() == null) return;
    // The FAB belongs to HomeActivity's layout, not this fragment's, and its clicks are routed to
    // onClick below.
    FloatingActionButton postCreate = ((HomeActivity) getActivity()).findViewById(R.id.fab_create_post);
    postCreate.setOnClickListener(this);
    int backStackEntryCount = 0;
    if (getActivity() != null && getActivity().getSupportFragmentManager() != null) {
      backStackEntryCount = getActivity().getSupportFragmentManager().getBackStackEntryCount();
    }
    boolean makeFabVisible = false;
    if ((isUcgEnabled() || isAdminUcgEnabled()) && 0 == backStackEntryCount) {
      makeFabVisible = true;
    }
    enableFab(makeFabVisible);
    if (!makeFabVisible) {
      removeBottomPadding();
    }
  }

  /**
   * Precedence: the user's spot preference, then the spot's own preference, then true. Example:
   * user value null and spot value false gives false; both null gives true.
   */
  public boolean isUcgEnabled() {
    SpotPrefrences pref = SpotHomeUtilsMemoryCache.getInstance().getUserSpotPreferences();
    if (pref != null && pref.getUgc_enabled() != null) {
      return pref.getUgc_enabled();
    }
    Spot spot = getCurrentSpot();
    if (spot != null && spot.getPreferences() != null && spot.getPreferences().getUgc_enabled() != null) {
      return spot.getPreferences().getUgc_enabled();
    }
    return true;
  }

  /**
   * Defaults to true when no spot is cached; otherwise it follows the spot's can-post-content
   * permission.
   */
  public boolean isAdminUcgEnabled() {
    Spot spot = getCurrentSpot();
    if (spot == null) {
      return true;
    }
    return spot.getSCPermissions().getCanPostContent();
  }

  @Override
  public void onClick(View v) {
    // Clicking the update banner hides it, jumps to the first row and lets the presenter load the
    // new posts.
    if (v.getId() == R.id.update_message && getView() != null) {
      getView().findViewById(R.id.update_message).setVisibility(View.INVISIBLE);
      RecyclerView recyclerView = getView().findViewById(R.id.post_list_recyler_view);
      recyclerView.scrollToPosition(0);
      getPresenter().onNewUpdateClick();
    } else if (v.getId() == R.id.fab_create_post) {
      Bundle bundle = new Bundle();
      bundle.putBoolean(BaseConstants.IS_EDIT, false);
      bundle.putInt("STATE", 0);
      loadFeedFragment(bundle);
      FireBaseUtil.getInstance().triggerEvent("create_post");
      // The click view is the FAB itself, and findViewById returns a view when the id matches its
      // own. The FAB is disabled for 500 ms so that a double tap does not open two create-post
      // screens.
      v.findViewById(R.id.fab_create_post).setEnabled(false);
      notLeakyHandler.postDelayed(new Runnable() {
        @Override
        public void run() {
          v.findViewById(R.id.fab_create_post).setEnabled(true);
        }
      }, 500);
    }
  }

  /**
   * position is an index among the layout manager's attached children, not an adapter position.
   * The height is only the part visible on screen, so a row half scrolled off counts half. The
   * method returns 0 when there is no layout manager or child.
   */
  private int getViewSize(RecyclerView.LayoutManager rvLayoutManager, int position) {
    if (rvLayoutManager != null) {
      View view = rvLayoutManager.getChildAt(position);
      if (view != null) {
        Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);
        return rect.height();
      } else {
        Logger.d("SizeCheck" , "view is null");
        return 0;
      }
    }
    return 0;
  }

  /**
   * Method to initialize and setup recycler view.
   *
   * @param recyclerView - instance of {@link RecyclerView}
   */
  @Override
  public void setupRecyclerView(RecyclerView recyclerView) {
    // The decoration is inserted at index 0 so that the sticky-container methods can replace it
    // with removeItemDecorationAt(0). Its second argument is true here and false after the sticky
    // container is removed.
    recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
    final View view = new View(getActivity());
    final boolean isFabWebAppBarEnable = SpotHomeUtilsMemoryCache.getInstance().isFabWebAppBarEnable();
    mRecyclerView.addItemDecoration(new PostListSpaceItemDecoration(isFabWebAppBarEnable, true), 0);
    // The adapter is backed by the presenter's feed list, which is why initializePresenter must
    // have run in onCreateView first.
    postRecyclerViewAdapter = new FeedRecyclerAdapter(getFeedList(), view, false);
    getPostRecyclerViewAdapter().setInternetChangeEvents(this);
    setAnimationAdapter(recyclerView, getPostRecyclerViewAdapter());
    // Converts 2 dp to pixels; for example, at a density of 3.0 the spacing is 6 px.
    final int spacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
    mScrollListener = new RecyclerView.OnScrollListener() {
      // The listener's state starts from scrolPos, so a rebuilt listener begins from the last
      // position recorded by the previous one.
      int firstVisiblePosition = scrolPos;
      int lastVisiblePosition = 0;

      @Override
      public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
      }

      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        LinearLayoutManager llm = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (llm != null) {
          // scrolPos takes the first visible position from the previous callback before this
          // callback's value is read, so it trails the list by one event.
          scrolPos = firstVisiblePosition;
          firstVisiblePosition = llm.findFirstVisibleItemPosition();
          lastVisiblePosition = llm.findLastVisibleItemPosition();
        }
        // The banner is moved only when the layout params are ConstraintLayout params; it sits
        // just below whatever header rows are visible.
        if (!ObjectHelper.isSame(spotAppearanceType, "MICROAPPS") && getView() != null) {
          if (currentSpot != null) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) getView().findViewById(R.id.update_message).getLayoutParams();
            if (ObjectHelper.isEmpty(layoutParams)) {
              return;
            }
            int topMargin = spacing;
            final boolean isAskBotAllowed = SpotHomeUtilsMemoryCache.getInstance().displayAskBotInPostList();
            // Example with both the web app bar and the ask-bot row, spacing 6 and visible heights
            // 150 and 90. First row 0 gives 150+90+12 = 252. First row 1 gives 150+18 = 168, using
            // only the first child's height. Any other first row gives 6.
            if (isFabWebAppBarEnable && isAskBotAllowed) {
              switch (firstVisiblePosition) {
                case 0:
                  int view1Height = getViewSize(llm, 0);
                  int view2Height = getViewSize(llm, 1);
                  topMargin = view1Height + view2Height + (spacing * 2);
                  break;

                case 1:
                  view1Height = getViewSize(llm, 0);
                  topMargin = view1Height + (spacing * 3);
                  break;

                default:
                  topMargin = spacing;
                  break;
              }
            } else if (!isFabWebAppBarEnable && isAskBotAllowed) {
              switch (firstVisiblePosition) {
                case 0:
                  int view1Height = getViewSize(llm, 0);
                  topMargin = view1Height + (spacing * 2);
                  break;

                default:
                  topMargin = spacing;
                  break;
              }
            } else if (isFabWebAppBarEnable) {
              switch (firstVisiblePosition) {
                case 0:
                  int view1Height = getViewSize(llm, 0);
                  topMargin = view1Height + spacing;
                  break;

                default:
                  topMargin = 4;
                  break;
              }
            }

            // Floors the margin at 2 spacings. With spacing 6, the default values of 4 and 6 both
            // become 12, while 252 is unchanged.
            topMargin = Math.max(topMargin, 2 * spacing);
            layoutParams.setMargins(0, topMargin, 0, 0);
            layoutParams.setMarginStart(0);
            layoutParams.setMarginEnd(0);
            getView().findViewById(R.id.update_message).setLayoutParams(layoutParams);
          }
        }

        // Runs on every scroll callback; the presenter decides from lastVisiblePosition whether
        // another page is needed.
        loadMoreIfNeeded();
      }

      private void loadMoreIfNeeded() {
        getPresenter().checkForLoadMore(lastVisiblePosition);
      }
    };
    recyclerView.addOnScrollListener(mScrollListener);
  }

  @Override
  public void refreshContentAtIndex(int refreshIndex) {
    SCLogsManager.getSCLogger().logInfo("refreshContentAtIndex() called with: refreshIndex = [" + refreshIndex + "]");
    // Notifies only when both the feed list and the adapter exist, so calls made before setup or
    // after teardown are dropped.
    if (getPresenter().getFeedList() != null && getPostRecyclerViewAdapter() != null) {
      notifyItemRefreshedOnAdapterFromBgThread(refreshIndex);
    }
  }

  @Override
  public void updateContentAtIndex(int updateIndex, int pageNumber, String payload) {
    SCLogsManager.getSCLogger().logInfo("updateContentAtIndex() called with: index = [" + updateIndex + "], pageNumber = [" + pageNumber + "], payload = [" + payload + "]");
    if (getPresenter().getFeedList() != null && getPostRecyclerViewAdapter() != null) {
      // The page number is set before the notify, so the rebind sees the right page.
      getPostRecyclerViewAdapter().setPageNumber(pageNumber);
      notifyItemChangedOnAdapterFromBgThread(updateIndex, payload);
    }
  }

  @Override
  public void insertContentAtIndex(int index, boolean needToScrollToStart) {
    SCLogsManager.getSCLogger().logInfo("insertContentAtIndex() called with: index = [" + index + "]");
    if (getPresenter().getFeedList() != null && getPostRecyclerViewAdapter() != null) {
      // needToScrollToStart is passed to the base helper, which posts the insertion from whatever
      // thread called it.
      notifyItemInsertedOnAdapterFromBgThread(index, needToScrollToStart);
      if (needToScrollToStart) {
        isVisible();
      }
    }
  }

  @Override
  public void removeAndInsertContentAtIndex(int removeIndex, int insertIndex, boolean needToScrollToStart) {
    SCLogsManager.getSCLogger().logInfo("removeAndInsertContentAtIndex() called with: removeIndex = [" + removeIndex + "] & insertIndex = [" + insertIndex + "]");
    // Removal and insertion are sent as one notify, so the adapter never sees a list with only one
    // of the two changes.
    if (getPresenter().getFeedList() != null && getPostRecyclerViewAdapter() != null) {
      notifyItemRemovedAndInsertedOnAdapterFromBgThread(removeIndex, insertIndex, needToScrollToStart);
    }
  }

  @Override
  public void showUpdateBadge(final boolean isVisible) {
    // Runs 500 ms later on the main looper. The banner is shown when the caller asks for it or
    // when the list is scrolled past the threshold. The else branch only clears the presenter flag
    // and leaves the banner's visibility unchanged.
    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
      @Override
      public void run() {
        if (getView() != null) {
          if (isVisible || needToShowUpdateButton()) {
            getPresenter().setShowNewUpdateButton(true);
            SCTextView sctTextView = getView().findViewById(R.id.update_message);
            sctTextView.setVisibility(View.VISIBLE);
          } else {
            getPresenter().setShowNewUpdateButton(false);
          }
        }
      }
    }, 500);
  }

  @Override
  public boolean needToShowUpdateButton() {
    // Returns false unless the adapter and layout manager are of the expected types.
    if (mRecyclerView.getAdapter() instanceof FeedRecyclerAdapter && mRecyclerView.getLayoutManager() instanceof LinearLayoutManager) {
      boolean isFeedAdded = ((FeedRecyclerAdapter) mRecyclerView.getAdapter()).isHeaderPresent();
      int position = ((LinearLayoutManager) mRecyclerView.getLayoutManager()).findFirstVisibleItemPosition();
      // The threshold moves by one when the adapter reports a header. Example: with a header,
      // first visible row 3 gives false and 4 gives true; without one, 3 already gives true.
      if (isFeedAdded) {
        if (position > 3) {
          return true;
        }
      } else {
        if (position > 2) {
          return true;
        }
      }
    }
    return false;
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);
    inflater.inflate(R.menu.menu_activity, menu);
    MenuItem item = menu.findItem(R.id.item_alert);
    // The alert item uses a custom action view, whose clicks do not reach onOptionsItemSelected,
    // so the view gets its own listener.
    final View item_alert = item.getActionView();
    item_alert.setOnClickListener((view) -> {
      FireBaseUtil.getInstance().triggerEvent("alert_open");
      if (getActivity() != null)
        FragmentUtils.getInstance().loadFragmentWithTagForAdd(getActivity(), AlertFragment.class, null, true, false);
    });
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Search opens on top of the current screen; every item, search included, still goes to super.
    if (item.getItemId() == R.id.item_search) {
      FireBaseUtil.getInstance().triggerEvent("home_search_open");
      if (getActivity() != null)
        FragmentUtils.getInstance().loadFragmentWithTagForAdd(getActivity(), SearchHomeFragment.class, null, true, false);
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onDestroyView() {
    // Clears the banner flag and detaches the listener before the view is torn down. onViewCreated
    // attaches a new listener to the next recycler view.
    if (getPresenter() != null) {
      getPresenter().setShowNewUpdateButton(false);
    }
    if (mRecyclerView != null) {
      mRecyclerView.removeOnScrollListener(mScrollListener);
    }
    super.onDestroyView();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    // The presenter and tab configuration are set up here, before onViewCreated depends on them,
    // and the appearance type is re-read for each new view.
    final View rootView = inflater.inflate(R.layout.fragment_post_list2, container, false);
    //initialize other functionalities
    initializePresenter();
    initializeTabConfiguration();
    spotAppearanceType = PreferenceManager.getAppearanceType();
    return rootView;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // With groups, this fragment contributes no options menu, which matches setupActionBar
    // skipping everything in that case.
    if (!Utils.hasGroups()) {
      setHasOptionsMenu(true);
    }
    // Posted on every create, whether or not this fragment is registered on the bus yet.
    BusProvider.getInstance().post(new FeedViewEvent());
    SCLogsManager.getSCLogger().logDebug("CONTENT_SHARING_LOG_TAG", "onCreate Event Fired");
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    Logger.d("---" + isVisibleToUser);
    // A fragment that is not added, or is not visible, only marks itself hidden and disables
    // scrolling.
    if (!isAdded() || !isVisibleToUser) {
      isTabVisible = false;
      setRecyclerViewScroll(false);
      return;
    }
    setRecyclerViewScroll(true);
    isTabVisible = true;
    setupActionBar();
    // Rebinds all rows when the tab becomes visible, if the view and adapter exist.
    if (getView() != null && getView().findViewById(R.id.post_list_recyler_view) != null && postRecyclerViewAdapter != null) {
      postRecyclerViewAdapter.notifyDataSetChanged();
    }
    FireBaseUtil.getInstance().triggerScreenView(getActivity(), "home_tab_click");
    SCLogsManager.getSCLogger().logInfo("On PostListFragment tab");
    // Re-attaches the presenter if it was detached. After one second it either checks for newer
    // posts, when a feed is already loaded, or fetches page 0.
    if (getPresenter() != null) {
      if (!getPresenter().isAttached()) {
        getPresenter().attachView(this);
      }
      new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
        @Override
        public void run() {
          if (!ObjectHelper.isEmpty(getPresenter().getFeedList())) {
            getPresenter().checkForNewUpdates(null);
          } else {
            getPresenter().fetchFeedListForPage(0);
          }
        }
      }, 1000);

    }

  }

  @Override
  public void setUserActivityCountOnMenu() {
    runOnUIThread(new Runnable() {
      @Override
      public void run() {
        setAlertBadgeCount();
      }
    });
  }

  @Override
  public void hideStickyFeedsContainer() {
    runOnUIThread(new Runnable() {
      @Override
      public void run() {
        // Returns if there is no sticky container. Otherwise the decoration is swapped to the
        // no-sticky variant and the container row gets a removal payload; pageNumber -1 marks the
        // change as belonging to no page.
        if (getStickyPostsContainerPosition() == -1) return;
        mRecyclerView.removeItemDecorationAt(0);
        final boolean isFabWebAppBarEnable = SpotHomeUtilsMemoryCache.getInstance().isFabWebAppBarEnable();
        mRecyclerView.addItemDecoration(new PostListSpaceItemDecoration(isFabWebAppBarEnable, false), 0);
        updateContentAtIndex(getStickyPostsContainerPosition(), -1 /*pageNumber*/, "PAYLOAD_STICKY_FEEDS_CONTAINER_REMOVED");
      }
    });
  }

  @Override
  public void insertStickyPostsContent(int index) {
    runOnUIThread(new Runnable() {
      @Override
      public void run() {

        // All sticky methods return if the adapter is missing and do nothing while the presenter's
        // sticky list is null.
        if (getPostRecyclerViewAdapter() == null) return;
        if (getPresenter().getStickyFeedList() != null) {
          presenter.removeNoFeedsView();//First hide the no feeds view

          //Insert the sticky post container if not present else just set the data
          if (getStickyPostsContainerPosition() == -1) {
            mRecyclerView.removeItemDecorationAt(0);
            final boolean isFabWebAppBarEnable = SpotHomeUtilsMemoryCache.getInstance().isFabWebAppBarEnable();
            mRecyclerView.addItemDecoration(new PostListSpaceItemDecoration(isFabWebAppBarEnable, true), 0);
            getPostRecyclerViewAdapter().insertStickyPostView();
            insertContentAtIndex(getStickyPostsContainerPosition(), true);
            //Added some delay to add and scroll to sticky post container to start.
            notLeakyHandler.postDelayed(new Runnable() {
              @Override
              public void run() {
                StickyPayLoad payLoad = new StickyPayLoad();
                payLoad.setName("PAYLOAD_STICKY_POSTS_INSERT");
                payLoad.setStickyPostsList(getPresenter().getStickyFeedList());
                payLoad.setNeedToScrollToStart(true);
                notifyStickyPostsDataOnAdapterFromBgThread(payLoad);
              }
            }, 200);
          } else {
            StickyPayLoad payLoad = new StickyPayLoad();
            payLoad.setName("PAYLOAD_STICKY_POSTS_INSERT");
            payLoad.setStickyPostsList(getPresenter().getStickyFeedList());
            payLoad.setNeedToScrollToStart(true);
            notifyStickyPostsDataOnAdapterFromBgThread(payLoad);
          }
        }
      }
    });
  }

  @Override
  public void insertStickyPostsContentAtIndex(int updateIndex, boolean needToScrollToStart) {
    runOnUIThread(new Runnable() {
      @Override
      public void run() {

        if (getPostRecyclerViewAdapter() == null) return;
        if (getPresenter().getStickyFeedList() != null) {
          presenter.removeNoFeedsView();//First hide the no feeds view
          //Insert the sticky post container if not present else just set the data
          if (getStickyPostsContainerPosition() == -1) {
            mRecyclerView.removeItemDecorationAt(0);
            final boolean isFabWebAppBarEnable = SpotHomeUtilsMemoryCache.getInstance().isFabWebAppBarEnable();
            mRecyclerView.addItemDecoration(new PostListSpaceItemDecoration(isFabWebAppBarEnable, true), 0);
            getPostRecyclerViewAdapter().insertStickyPostView();
            insertContentAtIndex(getStickyPostsContainerPosition(), true);
            //Added some delay to add and scroll to sticky post container to start.
            notLeakyHandler.postDelayed(new Runnable() {
              @Override
              public void run() {
                StickyPayLoad payLoad = new StickyPayLoad();
                payLoad.setName("PAYLOAD_STICKY_POSTS_INSERT");
                payLoad.setStickyPostsList(getPresenter().getStickyFeedList());
                payLoad.setNeedToScrollToStart(needToScrollToStart);
                notifyStickyPostsDataOnAdapterFromBgThread(payLoad);
              }
            }, 200);
          } else {
            StickyPayLoad payLoad = new StickyPayLoad();
            payLoad.setName("PAYLOAD_STICKY_POSTS_INSERT_AT_INDEX");
            payLoad.setStickyPostsList(getPresenter().getStickyFeedList());
            payLoad.setIndex(updateIndex);
            payLoad.setNeedToScrollToStart(needToScrollToStart);
            notifyStickyPostsDataOnAdapterFromBgThread(payLoad);
          }
        }
      }
    });
  }

  @Override
  public void refreshStickyPostsContentAtIndex(int refreshIndex) {
    runOnUIThread(new Runnable() {
      @Override
      public void run() {

        if (getPostRecyclerViewAdapter() == null) return;
        if (getPresenter().getStickyFeedList() != null) {
          // Refresh payload: the whole sticky list plus the index to rebind.
          StickyPayLoad payLoad = new StickyPayLoad();
          payLoad.setName("PAYLOAD_STICKY_POSTS_REFRESH_AT_INDEX");
          payLoad.setStickyPostsList(getPresenter().getStickyFeedList());
          payLoad.setIndex(refreshIndex);
          notifyStickyPostsDataOnAdapterFromBgThread(payLoad);
        }
      }
    });
  }

  @Override
  public void updateStickyPostsContentAtIndex(int updateIndex, int pageNumber, String payload) {
    runOnUIThread(new Runnable() {
      @Override
      public void run() {

        if (getPostRecyclerViewAdapter() == null) return;
        if (getPresenter().getStickyFeedList() != null) {
          // Update payload: like refresh, but it also carries the caller's payload string for a
          // partial rebind.
          StickyPayLoad payLoad = new StickyPayLoad();
          payLoad.setName("PAYLOAD_STICKY_POSTS_UPDATE_AT_INDEX");
          payLoad.setStickyPostsList(getPresenter().getStickyFeedList());
          payLoad.setIndex(updateIndex);
          payLoad.setPayLoad(payload);
          notifyStickyPostsDataOnAdapterFromBgThread(payLoad);
        }
      }
    });
  }

  @Override
  public void removeAndInsertStickyPostsContentAtIndex(int removeIndex, int insertIndex, boolean needToScrollToStart) {
    runOnUIThread(new Runnable() {
      @Override
      public void run() {

        if (getPostRecyclerViewAdapter() == null) return;
        if (getPresenter().getStickyFeedList() != null) {
          // Move payload: remove and insert indices travel together so that the container applies
          // them as one change.
          StickyPayLoad payLoad = new StickyPayLoad();
          payLoad.setName("PAYLOAD_STICKY_POSTS_REMOVE_INSERT_AT_INDEX");
          payLoad.setStickyPostsList(getPresenter().getStickyFeedList());
          payLoad.setRemoveIndex(removeIndex);
          payLoad.setInsertIndex(insertIndex);
          payLoad.setNeedToScrollToStart(needToScrollToStart);
          notifyStickyPostsDataOnAdapterFromBgThread(payLoad);
        }
      }
    });
  }

  @Override
  public List<Post> getStickyFeedList() {
    return presenter.getStickyFeedList();
  }

  @Override
  public void insertContent(int pageNumber) {
    SCLogsManager.getSCLogger().logInfo("insertContent() called with: pageNumber = [" + pageNumber + "]");
    if (getPresenter().getFeedList() != null && getPostRecyclerViewAdapter() != null) {
      getPostRecyclerViewAdapter().setPageNumber(pageNumber);
      notifyDataOnAdapterFromBgThread(getPresenter().getFeedList());
    }
  }

  @Override
  public int getStickyPostsContainerPosition() {
    // -1 means no sticky container is shown, and is also returned when the adapter does not exist
    // yet.
    if (getPostRecyclerViewAdapter() != null) {
      return getPostRecyclerViewAdapter().stickyContainerPosition;
    } else {
      return -1;
    }
  }

  @Subscribe
  public void startBrowserActivity(final StartBrowserActivity startBrowserActivity) {
    // Only handles the event while SpotHomeFragment is the current fragment, so other screens
    // listening to the same bus event do not open it twice.
    if (getActivity() != null && !(((BaseActivity) getActivity()).getCurrentFragment() instanceof SpotHomeFragment)) return;
    try {
      String url = startBrowserActivity.getUrl();
      String youtubeVideoId = startBrowserActivity.getVideoId();

      if (youtubeVideoId == null || youtubeVideoId.isEmpty()) {
        String patern = "http(?:s)?:\\/\\/(?:www\\.)?youtu(?:\\.be\\/|be\\.com\\/(?:watch\\?v=|v\\/|embed\\/|user\\/(?:[\\w\u200c\u200b" +
                "#]+\\/)+))([^&#?\\]\\n]+)";
        Pattern compiledPattern = Pattern.compile(patern);
        Matcher matcher = compiledPattern.matcher(url);

        if (matcher.find()) {
          youtubeVideoId = matcher.group(1);
        }
      }

      if (youtubeVideoId != null && !youtubeVideoId.isEmpty()) {
        // Sets skipBackgroundCheck on the host activity's intent before leaving it for the player,
        // as startVideoPlayer also does.
        getActivity().getIntent().putExtra("skipBackgroundCheck", true);
        Intent youtubeIntent = new Intent(getActivity(), PlayYoutubeVideo.class);
        youtubeIntent.putExtra("videoId", youtubeVideoId);
        startActivity(youtubeIntent);
      } else {
        // Links that are not YouTube links open in a custom tab.
        loadChromeCustomTabs(url);
      }
    } catch (Exception e) {
      SCLogsManager.getSCLogger().logError(e);
    }
  }

  @Subscribe
  public void startVideoPlayer(final StartVideoPlayerEvent videoUrlEvent) {
    if (getActivity() == null) return;
    if (!(((BaseActivity) getActivity()).getCurrentFragment() instanceof SpotHomeFragment)) return;
    String originalVideoUrl = videoUrlEvent.getUrl();
    String thumbnailUrl = videoUrlEvent.getThumbnailUrl();
    // A null or empty URL starts nothing; the thumbnail URL is passed on even when null.
    if (originalVideoUrl != null && !originalVideoUrl.isEmpty()) {
      getActivity().getIntent().putExtra("skipBackgroundCheck", true);
      Intent videoUrlIntent = new Intent(getActivity(), VideoExoPlayerActivity.class);
      videoUrlIntent.putExtra("video_url", originalVideoUrl);
      videoUrlIntent.putExtra("video_thumb_url", thumbnailUrl);
      startActivity(videoUrlIntent);
    }
  }

  @Subscribe
  public void channelJoinOnResumeOrInternetChange(final ChannelJoinOnResumeOrInternetChangeEvent event) {
    // Refetches the first page only while this tab is visible, whereas a boot-up join below always
    // refetches.
    if (isTabVisible)
      getPresenter().fetchFeedListForPage(0);
  }

  @Subscribe
  public void channelJoinOnBootUp(final ChannelJoinOnBootUpEvent event) {
    getPresenter().fetchFeedListForPage(0);
  }

  @Subscribe
  public void onGetBotButtonColorEvent(GetBotButtonColorEvent event) {
    runOnUIThread(new Runnable() {
      @Override
      public void run() {
        // Runs on the UI thread because the adapter updates views; it is skipped before the
        // adapter exists.
        if (null != postRecyclerViewAdapter) {
          getPostRecyclerViewAdapter().setBotButtonColor();
        }
      }
    });
  }

  @Subscribe
  public void onFetchSpamTypes(GetSpamTypesEvent spamTypesEvent) {
    // Skips reports raised on other screens. When GroupFeedListStateManager has an instance, the
    // group feed handles the spam types instead of this list.
    if (!(((BaseActivity) getActivity()).getCurrentFragment() instanceof SpotHomeFragment)) {
      SCLogsManager.getSCLogger().logDebug("Returning because spam is not reported from Post list fragment");
      return;
    }
    if (GroupFeedListStateManager.getInstance() != null) {
      SCLogsManager.getSCLogger().logDebug("Spam is reported for group");
      return;
    }
    runOnUIThread(new Runnable() {
      @Override
      public void run() {
        onSpamTypes(spamTypesEvent);
      }
    });
  }

  @Subscribe
  public void openPostViaBranchLink(final OpenPostViaBranchLink openPostEvent) {
    runOnUIThread(new Runnable() {
      @Override
      public void run() {
        // Both ids are required. The detail screen is added on top with STATE 0 and
        // from_notification false.
        if (!(((BaseActivity) getActivity()).getCurrentFragment() instanceof SpotHomeFragment)) return;
        if (openPostEvent != null) {
          String postId = openPostEvent.getPostId();
          String channelId = openPostEvent.getChannelId();
          if (postId == null || channelId == null)
            return;
          Bundle post = new Bundle();
          post.putString("post_id", postId);
          post.putBoolean("from_notification", false);
          post.putString("channel_id", channelId);
          post.putInt("STATE", 0);
          if (getActivity() != null)
            FragmentUtils.getInstance().loadFragmentWithTagForAdd(getActivity(), FeedDetailFragment.class, post, true, false);
        }
      }
    });
  }

  @Subscribe
  public void bottomNavDoubleTapEvent(BottomNavDoubleClickEvent doubleClickEvent) {
    // Only tab type 15 is rebroadcast as a ScrollToTopEvent carrying the same type.
    if (doubleClickEvent.getTabType() == 15) {
      BusProvider.getInstance().post(new ScrollToTopEvent(15));
    }
  }

  @Subscribe
  public void onNewPostCreated(final ScrollFeedListToTop scrollFeedListToTop) {
    if (getView() != null) {
      RecyclerView recyclerView = getView().findViewById(R.id.post_list_recyler_view);
      // Jumps straight to the first row when a new post is created, if the view still exists.
      recyclerView.scrollToPosition(0);
    }
  }

  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    onFragmentHidden(hidden);
  }

  public void onFragmentHidden(boolean hidden) {
    // Shown: enable scrolling, register on the bus, and rebuild the action bar. Hidden: the
    // reverse, also closing the spotlight dialog so it does not stay over another screen.
    if (!hidden) {
      setRecyclerViewScroll(true);
      registerEventBus();
      setupActionBar();
    } else {
      setRecyclerViewScroll(false);
      unRegisterEventBus();
      hideSpotlightDialog();
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    // The presenter pauses before the bus unregisters. The options menu is rebuilt so that the
    // next screen's menu replaces this one's items.
    presenter.pause();
    unRegisterEventBus();
    getActivity().invalidateOptionsMenu();
  }

  @Override
  public void onResume() {
    super.onResume();
    // The action bar is rebuilt only when this tab is the visible one; the presenter resumes and
    // the bus registers in either case.
    if (getUserVisibleHint()) {
      setupActionBar();
    }
    presenter.resume();
    registerEventBus();
  }

  @Override
  public void onDestroy() {
    // The presenter's own bus registration is removed before the fragment is destroyed.
    presenter.unRegisterEventBus();
    super.onDestroy();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Expands the app bar without animation when attached as the visible tab of a HomeActivity in
    // an app without groups.
    if (getActivity() instanceof HomeActivity && getUserVisibleHint() && !Utils.hasGroups()) {
      AppBarLayout appBarLayout = getActivity().findViewById(R.id.app_bar);
      appBarLayout.setActivated(true);
      appBarLayout.setExpanded(true, false);
    }
  }

  @Override
  public void onUnAuthorizedAccess(final String message) {
    // The error may arrive off the main thread, so it is shown through runOnUIThread.
    runOnUIThread(new Runnable() {
      @Override
      public void run() {
        showErrorMessage(message);
      }
    });
  }

  public void registerEventBus() {
    // onResume and onFragmentHidden can both register, so a repeated or unmatched call to the bus
    // is caught and logged as a warning instead of crashing.
    try {
      BusProvider.getInstance().register(this);
    } catch (Exception e) {
      SCLogsManager.getSCLogger().logWarn(e);
    }
  }

  public void unRegisterEventBus() {
    //unregister event
    try {
      BusProvider.getInstance().unregister(this);
    } catch (Exception e) {
      SCLogsManager.getSCLogger().logWarn(e);
    }
  }

  @Override
  public boolean isGroupSuccessfulScreenShowing() {
    // Always false for this list.
    return false;
  }

  @Override
  public void onRetry() {

  }

  @Override
  public void loadSignInPage() {
    if (getActivity() != null) {
      // Pending transactions are flushed first so the sign-in screen is not placed under a
      // transaction still in progress.
      getActivity().getSupportFragmentManager().executePendingTransactions();
      FragmentUtils.getInstance().loadFragment(getActivity(), NativeSignInFragment.class, null, false);
    }
  }

  @Override
  public void loadRegisterUserFragment(Spot spotInfo) {
    runOnUIThread(new RegisterUserRunnable(spotInfo));
  }

  /**
   * Chooses the registration screen for a spot after dismissing the progress dialog and finishing
   * the current fragment.
   */
  private class RegisterUserRunnable implements Runnable {

    Spot spotInfo;

    RegisterUserRunnable(Spot spot) {
      this.spotInfo = spot;
    }

    @Override
    public void run() {
      final BaseConstants.appAuth appAuth = BaseConstants.getAppAuth();
      if (isAdded() && getActivity() != null) {
        ((BaseActivity) getActivity()).dismissProgressDialog();
        ((BaseActivity) getActivity()).finishCurrentFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("current_channel", spotInfo);
        bundle.putBoolean("isValidSession", true);
        // Registration form when the status is PENDING_REGISTRATION, APPROVED or JOINED, or when
        // registration is anything but OFF; validation otherwise. Example: status null with
        // registration OFF leads to validation. Calling equalsIgnoreCase on the literals keeps
        // null values from throwing.
        if ("PENDING_REGISTRATION".equalsIgnoreCase(spotInfo.getUserStatus())
                || ("APPROVED".equalsIgnoreCase(spotInfo.getUserStatus()))
                || ("JOINED".equalsIgnoreCase(spotInfo.getUserStatus()))
                || !"OFF".equalsIgnoreCase(spotInfo.getRegistration())
                ) {
          // If the auth type is neither NATIVE nor WSO2, no screen is loaded, although the current
          // fragment has already been finished.
          if (BaseConstants.appAuth.NATIVE == appAuth) {
            FragmentUtils.getInstance().loadFragmentWithTagForReplace(getActivity(), NativeSpotRegistrationFragment.class, bundle, false);
          } else if (BaseConstants.appAuth.WSO2 == appAuth) {
            FragmentUtils.getInstance().loadFragmentWithTagForReplace(getActivity(), WSO2SpotRegistrationFragment.class, bundle, false);
          }
        } else {
          Logger.d(RegisterUserRunnable.class.getCanonicalName(), "***RegistrationValidation***");
          if (BaseConstants.appAuth.NATIVE == appAuth) {
            FragmentUtils.getInstance().loadFragment(getActivity(), NativeRegistrationValidation.class, bundle, false);
          } else if (BaseConstants.appAuth.WSO2 == appAuth) {
            FragmentUtils.getInstance().loadFragment(getActivity(), WSO2RegistrationValidation.class, bundle, false);
          }
        }
      }
    }
  }

  @Override
  public void loadGroupFragment(int errorCode, String errorMsg) {
    if (getActivity() != null) {
      runOnUIThread(new Runnable() {
        @Override
        public void run() {
          // Error code 11050 with a non-empty message shows the server's text; anything else shows
          // the default string. Both cases then finish the current fragment.
          if (errorCode == 11050 && !ObjectHelper.isEmpty(errorMsg)) {
            Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_SHORT).show();
          } else {
            Toast.makeText(getActivity(), R.string.deleted_from_group, Toast.LENGTH_SHORT).show();
          }
          ((BaseActivity) getActivity()).finishCurrentFragment();
        }
      });
    }
  }

  @Override
  public void loadCompleteProfile(Spot spot) {
    if (getActivity() != null) {
      runOnUIThread(new Runnable() {
        @Override
        public void run() {
          getActivity().getSupportFragmentManager().executePendingTransactions();
          Bundle spotBundle = new Bundle();
          // Bundles the cached current spot, not the spot argument passed to this method.
          spotBundle.putParcelable("current_channel", SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotInfo());
          FragmentUtils.getInstance().loadFragment(getActivity(), CompleteProfileFragment.class, spotBundle, false);
        }
      });
    }
  }

  @Override
  public FeedRecyclerAdapter getPostRecyclerViewAdapter() {
    // The base class stores a general adapter; this cast assumes setupRecyclerView installed a
    // FeedRecyclerAdapter.
    return (FeedRecyclerAdapter) postRecyclerViewAdapter;
  }

  @Override
  public PostListFragmentPresenterContract.Presenter getPresenter() {
    return presenter;
  }

  @Override
  public void addToSpotlightList(Post post) {
    // Creates a list on first use. The new post is then put at the front on the UI thread, where
    // the dialog also reads the list.
    if (ObjectHelper.isEmpty(spotlightPosts)) {
      spotlightPosts = new ArrayList<>();
    }
    runOnUIThread(() -> {
      spotlightPosts.add(0, post);
      // An open dialog gets the single new post appended; otherwise the whole list is shown
      // through displaySpotlightPosts, subject to its resumed check.
      if (mSpotlightFragment != null && mSpotlightFragment.getDialog() != null && mSpotlightFragment.getDialog().isShowing()) {
        mSpotlightFragment.addToList(post);
      } else {
        displaySpotlightPosts();
      }
    });
  }

  @Override
  public List getFeedList() {
    // The adapter and this fragment share the presenter's list, so changes made by the presenter
    // show up after the next notify.
    return getPresenter().getFeedList();
  }
}
