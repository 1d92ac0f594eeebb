/*
 * Provides the shared view layer for post feed screens. Subclasses supply the feed list, the
 * sticky post list, the adapter and the presenter, and this class turns presenter callbacks into
 * adapter updates, progress indicators and navigation. Subclasses are expected to call
 * initializeCommonViews on their root view so that the progress bar, swipe refresh layout and
 * update badge fields are set before other methods use them. Adapter changes are posted to the
 * post list RecyclerView, and each FromBgThread variant first moves onto the UI thread and then
 * calls the matching method. The 60 second loader timer, the swipe gesture and the spam report
 * dialog all lead back into the presenter, and a reported post is also removed from the regular or
 * sticky list with the adapter notified.
 */
package com.garrivik.milestone.home.feedslist.base;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.garrivik.R;
import com.garrivik.milestone.base.BaseActivity;
import com.garrivik.milestone.base.BaseFragment;
import com.garrivik.milestone.complete.profile.CompleteProfileFragment;
import com.garrivik.milestone.events.LoaderTimeOutEvent;
import com.garrivik.milestone.events.socketio.GetSpamTypesEvent;
import com.garrivik.milestone.fragments.AdminSettingsFragment;
import com.garrivik.milestone.home.SpotHomeUtilsMemoryCache;
import com.garrivik.milestone.inviteuser.InviteUserOptionFragment;
import com.garrivik.milestone.models.Action;
import com.garrivik.milestone.models.Post;
import com.garrivik.milestone.models.SponsoredData;
import com.garrivik.milestone.models.StickyPayLoad;
import com.garrivik.milestone.models.request.SpamTypeResponse;
import com.garrivik.milestone.theme.AppTheme;
import com.garrivik.milestone.utils.BaseConstants;
import com.garrivik.milestone.utils.ColoriseUtil;
import com.garrivik.milestone.utils.FireBaseUtil;
import com.garrivik.milestone.utils.FragmentUtils;
import com.garrivik.milestone.utils.Logger;
import com.garrivik.milestone.utils.ObjectHelper;
import com.garrivik.milestone.utils.SCLogsManager;
import com.garrivik.milestone.utils.GarriVikUtils;
import com.garrivik.milestone.utils.WebAppUtils;
import com.garrivik.milestone.views.custom.SCTextView;
import com.garrivik.milestone.views.custom.autolink.Utils;
import com.squareup.otto.Subscribe;

import java.util.List;
import java.util.Map;

/**
 * Base Fragment class to be extended by post list fragments.
 * Contains the common UI parts and actions for post list fragments
 */

public abstract class BasePostListFragment extends BaseFragment implements View.OnClickListener,
        SwipeRefreshLayout.OnRefreshListener,
        BasePostListFragmentViewContract {
    /**
     * Handler bound to the looper of the thread that creates the fragment; here it runs the loader
     * timeout callback.
     */
    public Handler timerHandler = new Handler();
    String TAG = "BasePostListFragment";
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RelativeLayout mProgressBarLayout;
    /**
     * Created lazily by startTimer and then reused, so stopTimer can cancel pending posts through
     * the same reference.
     */
    public Runnable timerRunnable;

    /**
     * Not assigned in this class; every notify method quietly does nothing while it is null.
     */
    public BaseFeedRecyclerAdapter postRecyclerViewAdapter;

    // need to implement in subclass to give the list of posts
    public abstract List getFeedList();

    /**
     * Must return the live sticky list, because removeSpamPostFromList removes from it and then
     * sends it in a payload.
     */
    public abstract List<Post> getStickyFeedList();

    /**
     * Adapter position of the row that shows the sticky posts; notifyStickyPostsDataOnAdapter uses
     * it as the cell to change.
     */
    public abstract int getStickyPostsContainerPosition();

    public abstract BaseFeedRecyclerAdapter getPostRecyclerViewAdapter();

    public abstract BasePostListPresenterContract getPresenter();


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Clears the listener and drops the reference so the old layout no longer calls back into
        // the fragment; this assumes initializeSwipeRefreshLayout has run and set the field.
        mSwipeRefreshLayout.setOnRefreshListener(null);
        mSwipeRefreshLayout = null;
        super.onDestroyView();
    }

    @Override
    public void reverseRecyclerView(boolean reverse) {

    }

    /**
     * abstract method  setup the recycler view layout
     *
     * @param recyclerView
     */
    public abstract void setupRecyclerView(RecyclerView recyclerView);

    /**
     * Call with the inflated root view before any progress, refresh or badge method; each helper
     * looks up its own view by id in that root.
     */
    public void initializeCommonViews(View rootView) {
        initializeProgressBarLayout(rootView);
        initializeSwipeRefreshLayout(rootView);
        initializeUpateMessage(rootView);
    }

    private void initializeUpateMessage(View rootView) {
        // The badge starts invisible and is raised in front of the list; hideUpdateBadge hides it
        // again, and its clicks go to onClick, which is empty here so subclasses can override it.
        TextView updateMessage = (SCTextView) rootView.findViewById(R.id.update_message);
        updateMessage.setOnClickListener(this);
        updateMessage.setVisibility(View.INVISIBLE);
        updateMessage.bringToFront();

        // Tints the badge's shape drawable with the theme light color, passed for both color
        // arguments with 2 as the last argument, and then colors its text with the primary color.
        ColoriseUtil.coloriseShapeDrawable(updateMessage
                , AppTheme.getInstance(updateMessage.getContext()).getLightColor()
                , AppTheme.getInstance(updateMessage.getContext()).getLightColor()
                , 2);
        ColoriseUtil.coloriseText(updateMessage, AppTheme.getInstance(updateMessage.getContext()).getPrimaryColor());
    }

    private void loadAdminSetting() {

        FragmentUtils.getInstance().loadFragmentWithTagForAdd(getActivity(), AdminSettingsFragment.class
                , null
                , true
                , false);


    }

    public void initializeProgressBarLayout(View view) {
        mProgressBarLayout = (RelativeLayout) view.findViewById(R.id.progress_bar_layout);
    }

    public void initializeSwipeRefreshLayout(View view) {
        mSwipeRefreshLayout = ((SwipeRefreshLayout) view.findViewById(R.id.swipe_container));
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // requireContext throws when the fragment is not attached, so this must run while it is
        // attached.
        mSwipeRefreshLayout.setColorSchemeColors(AppTheme.getInstance(requireContext()).getPrimaryColor());
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void hideUpdateBadge() {
        // Runs on the UI thread, and the getView check makes a call after the view is destroyed a
        // no-op.
        runOnUIThread(() -> {
            if (getView() != null)
                getView().findViewById(R.id.update_message).setVisibility(View.INVISIBLE);
        });
    }

    @Override
    public void loadWebActivity(String url, String fragmentTitle, String appId) {
        // Delegates to the hosting activity; the cast assumes that the host is a BaseActivity.
        runOnUIThread(() -> {
            ((BaseActivity) getActivity()).loadWebActivity(url, fragmentTitle, appId);
        });
    }

    @Override
    public void loadThirdPartWebActivity(String url, String fragmentTitle) {
        runOnUIThread(() -> {
            ((BaseActivity) getActivity()).loadThirdPartWebActivity(url, fragmentTitle);
        });
    }

    /**
     * method to load chrome tabs
     *
     * @param url
     */
    @Override
    public void loadChromeCustomTab(String url) {
        runOnUIThread(() -> {
            loadChromeCustomTabs(url);
        });
    }

    @Override
    public void dismissProgressDialog() {
        runOnUIThread(() -> {
            if (getActivity() != null)
                ((BaseActivity) getActivity()).dismissProgressDialog();
        });

    }


    @Override
    public void notifyDataOnAdapter(List listData) {
        // Hides the progress bar first, even when the view, the adapter or the list is missing and
        // nothing else happens.
        showHideProgressBar(false);
        if (getView() != null &&
                postRecyclerViewAdapter != null &&
                listData != null) {
            // a single post of type 13 is the empty feed view, which keeps the no feeds view
            if (!(listData.size() == 1 && 13 == ((Post) listData.get(0)).getPostType())) {
                getPresenter().removeNoFeedsView();
            }
            // Posting to the RecyclerView makes setPostsList run later on the UI thread, after the
            // current message has finished, instead of inside this call.
            getView().findViewById(R.id.post_list_recyler_view).post(() -> {
                postRecyclerViewAdapter.setPostsList(listData);
            });
        }
    }

    @Override
    public void notifyItemChangedOnAdapter(int cell, String payload) {
        showHideProgressBar(false);
        if (getView() != null &&
                postRecyclerViewAdapter != null) {
            // Any single-item change removes the no-feeds view, unlike notifyDataOnAdapter, which
            // keeps it for the lone empty-feed post.
            getPresenter().removeNoFeedsView();
            getView().findViewById(R.id.post_list_recyler_view).post(() -> {
                postRecyclerViewAdapter.editPost(cell, payload);
            });
        }
    }

    @Override
    public void notifyItemRefreshedOnAdapter(int position) {
        // Unlike the data and change notifications, this leaves the progress bar untouched.
        if (getView() != null &&
                postRecyclerViewAdapter != null) {
            getPresenter().removeNoFeedsView();
            getView().findViewById(R.id.post_list_recyler_view).post(() -> {
                // getFeedList is read when the posted runnable runs, so the adapter sees the list
                // as it is at that moment and not as it was at call time.
                postRecyclerViewAdapter.refreshPost(getFeedList(), position);
            });
        }
    }

    @Override
    public void notifyItemRemovedAndInsertedOnAdapter(int removePosition, int insertPosition) {
        if (getView() != null &&
                postRecyclerViewAdapter != null) {
            getPresenter().removeNoFeedsView();
            getView().findViewById(R.id.post_list_recyler_view).post(() -> {
                // The feed list is again read inside the posted runnable, after any changes made
                // before it runs.
                postRecyclerViewAdapter.removeAndInsertPost(getFeedList(), removePosition, insertPosition);
            });
        }
    }

    @Override
    public void notifyItemInsertedOnAdapter(int position) {
        if (getView() != null &&
                postRecyclerViewAdapter != null) {
            getPresenter().removeNoFeedsView();
            getView().findViewById(R.id.post_list_recyler_view).post(() -> {
                // Same deferred read of the feed list as the refresh and move notifications.
                postRecyclerViewAdapter.insertPostList(getFeedList(), position);
            });
        }
    }

    @Override
    public void notifyStickyPostsDataOnAdapter(StickyPayLoad stickyPayLoad) {
        runOnUIThread(() -> {
            // StickyPayLoad is not a String, so this call resolves to the Object overload of
            // notifyItemChangedOnAdapter.
            notifyItemChangedOnAdapter(getStickyPostsContainerPosition(), stickyPayLoad);
        });
    }

    @Override
    public void notifyDataOnAdapterFromBgThread(List listData) {
        // Each FromBgThread method only moves the call onto the UI thread; the wrapped method does
        // the view and adapter checks.
        runOnUIThread(() -> {
            notifyDataOnAdapter(listData);

        });
    }

    @Override
    public void notifyItemChangedOnAdapterFromBgThread(int cell, String payload) {
        runOnUIThread(() -> {
            notifyItemChangedOnAdapter(cell, payload);
        });
    }

    @Override
    public void notifyItemRefreshedOnAdapterFromBgThread(int position) {
        runOnUIThread(() -> {
            notifyItemRefreshedOnAdapter(position);
        });
    }

    @Override
    public void notifyItemRemovedAndInsertedOnAdapterFromBgThread(int removePosition, int insertPosition, boolean needToScrollToStart) {
        runOnUIThread(() -> {
            // The scroll to the top is scheduled 200 ms ahead, and the adapter update is posted to
            // the RecyclerView right after, so the scroll normally runs once the move has reached
            // the adapter.
            if (needToScrollToStart) {
                notLeakyHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The view may be gone by the time the delay ends, so it is looked up
                        // again and checked before scrolling.
                        if (getView() != null && getView().findViewById(R.id.post_list_recyler_view) != null) {
                            ((RecyclerView) getView().findViewById(R.id.post_list_recyler_view)).scrollToPosition(0);
                        }
                        notLeakyHandler.removeCallbacksAndMessages(this);
                    }
                }, 200);
            }
            notifyItemRemovedAndInsertedOnAdapter(removePosition, insertPosition);
        });
    }

    @Override
    public void notifyItemInsertedOnAdapterFromBgThread(int position, boolean needToScrollToStart) {
        runOnUIThread(() -> {
            // Same delayed scroll to position 0 as in the remove-and-insert variant.
            if (needToScrollToStart) {
                notLeakyHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (getView() != null && getView().findViewById(R.id.post_list_recyler_view) != null) {
                            ((RecyclerView) getView().findViewById(R.id.post_list_recyler_view)).scrollToPosition(0);
                        }
                        notLeakyHandler.removeCallbacksAndMessages(this);
                    }
                }, 200);
            }
            notifyItemInsertedOnAdapter(position);
        });
    }

    @Override
    public void notifyStickyPostsDataOnAdapterFromBgThread(StickyPayLoad stickyPayLoad) {
        runOnUIThread(() -> {
            notifyStickyPostsDataOnAdapter(stickyPayLoad);
        });
    }

    @Override
    public void showRecyclerView() {
        runOnUIThread(() -> {
            if (getView() != null) {
                RecyclerView recyclerView = getView().findViewById(R.id.post_list_recyler_view);
                if (recyclerView != null) {
                    recyclerView.setVisibility(View.VISIBLE);

                }
            }

        });
    }

    @Override
    public void hideRecyclerView() {
        runOnUIThread(() -> {
            if (getView() != null) {
                RecyclerView recyclerView = getView().findViewById(R.id.post_list_recyler_view);
                if (recyclerView != null) {
                    // GONE takes the list out of layout rather than only hiding it, unlike the
                    // INVISIBLE used for the update badge.
                    recyclerView.setVisibility(View.GONE);

                }
            }
        });
    }


    @Override
    public void showHideProgressBar(boolean shouldShow) {
        // Not posted to the UI thread itself; it does nothing until initializeProgressBarLayout
        // has set the layout.
        if (mProgressBarLayout != null) {
            if (shouldShow) {
                mProgressBarLayout.setVisibility(View.VISIBLE);
            } else if (mProgressBarLayout.getVisibility() != View.GONE) {
                mProgressBarLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void loadUiBasedOnNudges(SponsoredData data, int position) {
        runOnUIThread(() -> {
            // The tapped action is taken by position from the nudge's action list, and its URL
            // decides which screen opens.
            String link = ((Action) data.getActions().get(position)).getUrl();
            Bundle bundle = new Bundle();
            SCLogsManager.getSCLogger().logDebug(TAG, link);
            // Known inappaction links open native screens; any other link is handled as a web app
            // link.
            switch (link) {
                case "inappaction://post/create":
                    bundle.putBoolean(BaseConstants.IS_EDIT, false);
                    bundle.putInt("STATE", 0);
                    loadFeedFragment(bundle);
                    break;

                case "inappaction://invite":
                    FragmentUtils.getInstance().loadFragmentWithTagForAdd(getActivity()
                            , InviteUserOptionFragment.class
                            , null
                            , true
                            , false);
                    break;
                case "inappaction://profile/pic/upload":
                    // The profile screen gets the current spot from the memory cache, plus an
                    // extra marking that it came from profile editing.
                    bundle.putParcelable("current_channel", SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotInfo());
                    bundle.putString("extra_from", "from_edit_profile");
                    FragmentUtils.getInstance().loadFragmentWithTagForAdd(getActivity(),
                            CompleteProfileFragment.class,
                            bundle,
                            true,
                            false);
                    break;
                case "inappaction://group/create":
                    openGroupCreateFragment();
                    break;
                default:
                    StringBuilder stringBuilder = new StringBuilder();
                    if (!link.contains("http://") && !link.contains("https://")) {
                        stringBuilder.append("https://");
                    }
                    stringBuilder.append(link);
                    Map<String, String> queryItems = null;
                    // A parse failure is only logged; queryItems then stays null, appId stays
                    // empty and the action opens nothing.
                    try {
                        queryItems = Utils.splitQuery(stringBuilder.toString());
                    } catch (Exception e) {
                        Logger.e(e);
                    }
                    String appId = "";

                    // For a link whose query holds appId=7, queryItems maps appId to 7; when the
                    // query lacks appId, get returns null.
                    if (queryItems != null && queryItems.size() > 0) {
                        appId = queryItems.get("appId");
                    }
                    // Only links that carry an appId open anything, and the web app URL is built
                    // from the link with its scheme prefix added.
                    if (!ObjectHelper.isEmpty(appId)) {
                        String url = WebAppUtils.buildWebAppUrl(getActivity(), stringBuilder.toString(), appId, "", "");
                        // External actions open the action's own URL in a Chrome custom tab; other
                        // actions open the built web app URL in the in-app web activity, titled
                        // with the nudge's app name.
                        if (((Action) data.getActions().get(position)).isExternal()) {
                            loadChromeCustomTab(((Action) data.getActions().get(position)).getUrl());
                        } else {
                            // open a webview and pass on the appId
                            loadWebActivity(url, data.getAppName(), appId);
                        }
                    }
                    break;
            }
        });
    }

    /**
     * Reached either through the event bus or from timerRunnable, which passes null; the event
     * argument is never read.
     */
    @Subscribe
    public void loaderTimeout(LoaderTimeOutEvent event) {

        // Stopping the timer first means a timeout delivered by the bus does not leave the 60
        // second callback pending to fire again.
        stopTimer();
        showHideProgressBar(false);
        getPresenter().showNoInternetView();
    }

    @Override
    public void hideRefreshProgressBar() {
        runOnUIThread(() -> {
            if (mSwipeRefreshLayout != null
                    && mSwipeRefreshLayout.isRefreshing()) {
                // Re-enables the swipe gesture that showRefreshProgressBar turned off, so the user
                // can pull again only after this refresh has finished.
                mSwipeRefreshLayout.setEnabled(true);
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void startTimer() {
        // The runnable is built once; calling startTimer twice posts it twice, and stopTimer
        // cancels both because removeCallbacks drops every pending post of that runnable.
        if (timerRunnable == null) {
            timerRunnable = () -> {
                loaderTimeout(null);
            };
        }
        // 60000 ms gives the loader 60 seconds before loaderTimeout runs.
        timerHandler.postDelayed(timerRunnable, 60000L);
    }

    @Override
    public void stopTimer() {
        if (timerRunnable != null) {
            timerHandler.removeCallbacks(timerRunnable);
        }
    }

    @Override
    public void showRefreshProgressBar() {
        runOnUIThread(() -> {
            if (mSwipeRefreshLayout != null
                    && !mSwipeRefreshLayout.isRefreshing()) {
                // Turns the gesture off while the spinner is shown from code, so a swipe cannot
                // start a second refresh.
                mSwipeRefreshLayout.setEnabled(false);
                mSwipeRefreshLayout.setRefreshing(true);
            }
        });
    }


    /**
     * Raises the swipe refresh layout above its siblings; initializeSwipeRefreshLayout must have
     * run first.
     */
    protected void getSwipeRefreshLayoutTbringToFront() {
        mSwipeRefreshLayout.bringToFront();
    }


    @Override
    public void onRefresh() {
        // A detached presenter is attached to this view again before the refresh starts, so the
        // refresh result has a view to report to.
        if (getPresenter() != null) {
            if (!getPresenter().isAttached()) {
                getPresenter().attachView(this);
            }
            getPresenter().onSwipeToRefresh();
        }
    }

    @Override
    public void notifyItemChangedOnAdapterFromBgThread(int cell, Object payload) {
        runOnUIThread(() -> {
            notifyItemChangedOnAdapter(cell, payload);
        });
    }

    /**
     * Object overload used for payloads that are not Strings, such as StickyPayLoad; otherwise it
     * matches the String version.
     */
    @Override
    public void notifyItemChangedOnAdapter(int cell, Object payload) {
        showHideProgressBar(false);
        if (getView() != null &&
                postRecyclerViewAdapter != null) {
            getPresenter().removeNoFeedsView();
            getView().findViewById(R.id.post_list_recyler_view).post(() -> {
                postRecyclerViewAdapter.editPost(cell, payload);

            });
        }
    }

    /**
     * Builds the report dialog from the spam types carried by the event; when the event has no
     * list, only the progress dialog is dismissed and no dialog appears.
     */
    public void onSpamTypes(GetSpamTypesEvent getSpamTypesEvent) {

        if (getActivity() != null) {
            ((BaseActivity) getActivity()).dismissProgressDialog();
            SCLogsManager.getSCLogger().logInfo("opening report window");
            LayoutInflater li = LayoutInflater.from(getActivity());
            View promptsView = li.inflate(R.layout.layout_dialog, null, false);
            TextView reportInfoTextView = promptsView.findViewById(R.id.tv_alert_title);
            TextView titleInfoTextView = promptsView.findViewById(R.id.tv_alert_message);
            titleInfoTextView.setVisibility(View.GONE);
            RadioGroup radioGroup = promptsView.findViewById(R.id.rg_options);
            RadioButton radioButton = null;
            // Report type 1001 selects the comment wording and logs the comment report screen
            // view; any other type uses the post wording.
            if (getSpamTypesEvent.getReportType() == 1001) {
                FireBaseUtil.getInstance().triggerScreenView(getActivity(), "comment_report_screen");
                reportInfoTextView.setText(R.string.question_reporting_comment);
            } else {
                reportInfoTextView.setText(R.string.question_reporting_post);
            }
            ColoriseUtil.coloriseText(reportInfoTextView, AppTheme.getInstance(reportInfoTextView.getContext()).getDarkTextColor());

            List<SpamTypeResponse> spamTypes = getSpamTypesEvent.getSpamTypes();
            if (spamTypes != null) {
                // One radio button is added per spam type in list order, so a button's child index
                // is meant to match its type's list index.
                for (SpamTypeResponse spamType : spamTypes) {
                    radioButton = new RadioButton(getActivity());
                    radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    radioButton.setPaddingRelative(GarriVikUtils.convertDpToPixel(25, getActivity()),
                            GarriVikUtils.convertDpToPixel(10, getActivity()),
                            GarriVikUtils.convertDpToPixel(0, getActivity()),
                            GarriVikUtils.convertDpToPixel(8, getActivity()));
                    radioButton.setTypeface(Typeface.SANS_SERIF);
                    radioButton.setButtonDrawable(ColoriseUtil.getTintedDrawable(getResources(), R.drawable.report_radio_button, AppTheme.getInstance(radioButton.getContext()).getPrimaryColor()));
                    ColoriseUtil.coloriseRBText(radioButton, AppTheme.getInstance(radioButton.getContext()).getGreyTextColor());

                    radioButton.setText(spamType.getName());
                    radioGroup.addView(radioButton);
                }
                // Leaves the last added button selected by default; with an empty list no button
                // exists and nothing is checked.
                if (radioButton != null)
                    radioButton.setChecked(true);

                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                alertDialogBuilder.setView(promptsView);

                alertDialogBuilder.setPositiveButton(R.string.submit_init_cap, (dialog, id) -> {
                    SCLogsManager.getSCLogger().logInfo("closing report window");
                    RadioButton checkedButton = radioGroup.findViewById(radioGroup.getCheckedRadioButtonId());
                    // An empty list has no type to report, so Submit only closes the dialog.
                    if (!spamTypes.isEmpty()) {
                        // Example: with three types the default pick is the third button at index
                        // 2, so spamTypes.get(2) is reported; an index of -1 falls back to the
                        // first type.
                        String spamId = spamTypes.get((radioGroup.indexOfChild(checkedButton) == -1) ? 0 : radioGroup.indexOfChild(checkedButton)).get_id();
                        getPresenter().reportSpam(spamId);

                        // The reported post is removed locally right after the report request goes
                        // to the presenter.
                        removeSpamPostFromList();
                    }
                    dialog.dismiss();


                });
                alertDialogBuilder.setNegativeButton(R.string.cancel, (dialog, id) -> {
                    SCLogsManager.getSCLogger().logInfo("closing report window");

                    dialog.dismiss();

                });
                // Not cancelable, so only Submit or Cancel closes the dialog.
                alertDialogBuilder.setCancelable(false);

                AlertDialog dialog = alertDialogBuilder.create();
                dialog.show();

                // The buttons are fetched after show, when the dialog's views exist, and then
                // recolored with the theme.
                Button b = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                b.setTextColor(AppTheme.getInstance(dialog.getContext()).getPrimaryColor());
                Button c = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                c.setTextColor(AppTheme.getInstance(dialog.getContext()).getGreyTextColor());
            }


        }
    }

    /**
     * Removes the reported post from whichever list holds it, checking the regular feed before the
     * sticky list; a post in neither list is left alone.
     */
    private void removeSpamPostFromList() {
        if (getPresenter().getSpamReporter() != null &&
                getPresenter().getSpamReporter().getPost() != null) {
            if (getFeedList().contains(getPresenter().getSpamReporter().getPost())) {
                // Removes by index before notifying, so the REMOVE edit lands on the matching
                // cell; for example a post at index 4 leaves the list and cell 4 gets the REMOVE
                // payload.
                int cell = getFeedList().indexOf(getPresenter().getSpamReporter().getPost());
                getFeedList().remove(cell);
                notifyItemChangedOnAdapterFromBgThread(cell, "REMOVE");
            } else if (getStickyFeedList().contains(getPresenter().getSpamReporter().getPost())) {

                int stickyPostCell = getStickyFeedList().indexOf(getPresenter().getSpamReporter().getPost());
                getStickyFeedList().remove(stickyPostCell);
                // Sticky posts share one container row, so the change goes out as a payload
                // carrying the updated list and the removed index inside it, without scrolling to
                // the start.
                StickyPayLoad stickyPayLoad = new StickyPayLoad();
                stickyPayLoad.setName("PAYLOAD_STICKY_POSTS_UPDATE_AT_INDEX");
                stickyPayLoad.setStickyPostsList(getStickyFeedList());
                stickyPayLoad.setIndex(stickyPostCell);
                stickyPayLoad.setPayLoad("REMOVE");
                stickyPayLoad.setNeedToScrollToStart(false);

                notifyStickyPostsDataOnAdapterFromBgThread(stickyPayLoad);
            }
        }
    }

}
