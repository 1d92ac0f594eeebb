/*
 * Presenter for the spotlight post list. attachView stores the view and registers on the event
 * bus, and detachView clears the view and unregisters, so the subscribed handlers act only while a
 * view is attached. getActionState passes the posts to a SubmitTask, and the action-info events
 * handled below update the matching posts' actions, store each post asynchronously and refresh
 * that row in the view. Click and hide events mark posts read through the feed service, remove
 * them from the view or dismiss the dialog.
 */
package com.garrivik.milestone.home.spotlight;

import androidx.annotation.NonNull;

import com.garrivik.milestone.base.AbsBasePresenter;
import com.garrivik.milestone.base.BaseView;
import com.garrivik.milestone.core.feed.ActivityFeedUtil;
import com.garrivik.milestone.core.feed.FeedApiService;
import com.garrivik.milestone.core.user.event.HideSpotlightListEvent;
import com.garrivik.milestone.core.user.event.SpotlightPostClickEvent;
import com.garrivik.milestone.events.BusProvider;
import com.garrivik.milestone.events.httpevent.ActionGetCallInfo;
import com.garrivik.milestone.events.httpevent.ActionSetCallInfo;
import com.garrivik.milestone.models.Action;
import com.garrivik.milestone.models.Post;
import com.garrivik.milestone.utils.ObjectHelper;
import com.garrivik.milestone.utils.SCLogsManager;
import com.garrivik.milestone.utils.GarriVikUtils;
import com.garrivik.milestone.utils.SubmitTask;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * SpotlightPresenter implements the communication between View {@link SpotlightPresenterContract.View}
 * and {@link FeedApiService} for Spotlight post view list.
 */
public final class SpotlightPresenter extends AbsBasePresenter implements SpotlightPresenterContract.Presenter {
    private final FeedApiService feedService;
    private SpotlightPresenterContract.View view;

    /**
     * Create Spotlight Presenter.
     */
    public SpotlightPresenter(@NonNull final FeedApiService feedService) {
        this.feedService = feedService;
    }

    @Override
    public boolean isAttached() {
        return view != null;
    }

    @Override
    public void attachView(final BaseView view) {
        this.view = (SpotlightPresenterContract.View) view;
        registerEventBus();
    }

    @Override
    public void detachView() {
        view = null;
        unRegisterEventBus();
    }

    @Override
    public void getActionState(@NonNull final List<? extends Post> posts) {
        // The raw List cast lets the wildcard-typed posts go to SubmitTask's constructor; nothing
        // is returned to the caller.
        final SubmitTask submitTask = new SubmitTask((List) posts);
        submitTask.execute();
    }

    @Override
    public void markSpotlightPostRead(@NonNull final String postId) {
        // Empty ids are ignored, and a single id is wrapped in a list because the service takes a
        // batch.
        if (ObjectHelper.isNotEmpty(postId)) {
            final ArrayList<String> postIds = new ArrayList<>();
            postIds.add(postId);
            feedService.markSpotlightPostRead(postIds);
        }
    }

    @Subscribe
    public void onActionGetEvent(@NonNull final ActionGetCallInfo getActionEventInfo) {
        SCLogsManager.getSCLogger().logDebug("received " + getActionEventInfo.getId() + " " + getActionEventInfo.getResult());
        // Finds the post whose id matches the event, then updates every action on it whose action
        // id matches. Waiting is cleared, and the status becomes the selected state only if the
        // result holds true under the lowercased response path; otherwise it becomes the normal
        // state. For example, a response path "Liked" looks up "liked", and a missing key or false
        // gives the normal state.
        if (isAttached()) {
            final List<Post> feed = view == null ? null : view.getPosts();
            if (feed != null) {
                final Post matchedPost = GarriVikUtils.getPostFromList(feed, getActionEventInfo.getId());
                SCLogsManager.getSCLogger().logDebug("post found: " + (matchedPost != null));
                if (matchedPost != null) {
                    // The index is found once per post and passed to the view, so that row can be
                    // redrawn.
                    final int index = GarriVikUtils.getPostIndexFromList(feed, getActionEventInfo.getId());
                    for (final Action a : matchedPost.getSponsoredData().getActions()) {
                        if (ObjectHelper.isSame(a.getActionId(), getActionEventInfo.getActionId())) {
                            a.setWaiting(false);
                            if (getActionEventInfo.getResult() != null &&
                                    getActionEventInfo.getResult().get(a.getResponsePath().toLowerCase()) != null &&
                                    getActionEventInfo.getResult().get(a.getResponsePath().toLowerCase()).getAsBoolean()) {
                                a.setStatus(a.getSelectedState());
                            } else {
                                a.setStatus(a.getNormalState());
                            }
                            ActivityFeedUtil.getInstance().storePostInDbAsync(matchedPost);
                            if (view == null) {
                                // With no view, the remaining matching actions are still updated
                                // and stored, just not drawn.
                                continue;
                            }
                            view.updateSponsoredFeedOnActionGet(matchedPost, index, "SPONSORED_ACTION");
                        }
                    }
                }
            }
        }
    }

    @Subscribe
    public void onActionSetEvent(@NonNull final ActionSetCallInfo setActionEventInfo) {
        SCLogsManager.getSCLogger().logDebug("received " + setActionEventInfo.getId() + " " + setActionEventInfo.getResult());
        if (isAttached()) {
            final List<Post> feed = view == null ? null : view.getPosts();
            // Several posts can share the read-receipt id in the event, and each is handled; only
            // the first action of each post is changed.
            final List<Post> matchedPosts = GarriVikUtils.getReadReceiptPostFromList(feed, setActionEventInfo.getId());
            if (matchedPosts != null) {
                for (Post matchedPost : matchedPosts) {
                    SCLogsManager.getSCLogger().logDebug("post found: " + (matchedPost != null));
                    if (matchedPost != null) {
                        final int index = GarriVikUtils.getPostIndexFromList(feed, matchedPost.get_id());
                        final Action currentAction = matchedPost.getSponsoredData().getActions().get(0);
                        currentAction.setWaiting(false);
                        // When the result is missing or false, only the waiting flag is cleared:
                        // the post is neither stored nor redrawn.
                        if (setActionEventInfo.getResult().get(currentAction.getResponsePath().toLowerCase()) != null &&
                                setActionEventInfo.getResult().get(currentAction.getResponsePath().toLowerCase()).getAsBoolean()) {
                            currentAction.setStatus(currentAction.getSelectedState());
                            if (matchedPost.getSponsoredData() != null && matchedPost.getSponsoredData().getActions() != null &&
                                    matchedPost.getSponsoredData().getActions().size() > 0) {
                                for (final Action a : matchedPost.getSponsoredData().getActions()) {
                                    // Each read-receipt action not yet accepted is marked accepted
                                    // and adds one to the read count, so two such actions raise it
                                    // by 2. An action already accepted is skipped, which keeps a
                                    // repeated event from counting it twice.
                                    if (a.isReadReceiptEnabled() && !a.getUserAccepted()) {
                                        a.setUserAccepted(true);
                                        matchedPost.setReadCount(matchedPost.getReadCount() + 1);
                                    }
                                }
                                ActivityFeedUtil.getInstance().storePostInDbAsync(matchedPost);
                                if (view == null) {
                                    continue;
                                }
                                view.updateSponsoredFeedOnActionGet(matchedPost, index, "SPONSORED_ACTION");
                            }
                        }
                    }
                }
            }
        }
    }

    @Subscribe
    public void onHideSpotlightListEvent(@NonNull final HideSpotlightListEvent hideSpotlightListEvent) {
        if (isAttached()) {
            if (view != null) {
                view.hideSpotlightDialog();
            }
        }
    }

    @Subscribe
    public void onSpotlightPostClick(@NonNull final SpotlightPostClickEvent spotlightPostClickEvent) {
        if (isAttached()) {
            // Marking read and removal need both a non-empty id and the mark-as-read flag; hiding
            // the sheet is checked on its own, so one click can do both.
            if (ObjectHelper.isNotEmpty(spotlightPostClickEvent.getPostId()) && spotlightPostClickEvent.getMarkAsRead()) {
                markSpotlightPostRead(spotlightPostClickEvent.getPostId());
                if (view != null) {
                    view.removeSpotlightPost(spotlightPostClickEvent.getPostId());
                }
            }
            if (spotlightPostClickEvent.getHideBottomSheet()) {
                if (view != null) {
                    view.hideSpotlightDialog();
                }
            }
        }
    }

    @Override
    public void registerEventBus() {
        // Any bus exception is logged as a warning and swallowed, so attachView and detachView
        // never throw from here.
        try {
            BusProvider.getInstance().register(this);
        } catch (final Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
    }

    @Override
    public void unRegisterEventBus() {
        try {
            BusProvider.getInstance().unregister(this);
        } catch (final Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
    }
}
