/*
 * Presenter for the spot home screen. It holds the fragment view between attachView and
 * detachView, and create() registers it on the Otto bus. Bus events are forwarded to the view only
 * while it is attached, or trigger a spot-info refresh. Tab questions go through a lazily built
 * TabConfiguration that is rebuilt when the current spot's id changes. saveCurrentSpot keeps the
 * spot locally and pushes it into the SpotHomeUtilsMemoryCache singleton, which also supplies the
 * spot id used for feed, refresh and join requests.
 */
package com.garrivik.milestone.home;

import android.content.Context;

import com.garrivik.milestone.base.AbsBasePresenter;
import com.garrivik.milestone.base.BaseView;
import com.garrivik.milestone.core.feed.FeedApiService;
import com.garrivik.milestone.core.feed.IFeedService;
import com.garrivik.milestone.core.spot.ISpotService;
import com.garrivik.milestone.core.spot.SpotApiService;
import com.garrivik.milestone.core.spot.models.Spot;
import com.garrivik.milestone.core.user.UserUtil;
import com.garrivik.milestone.core.user.event.LaunchQRCodeScanningEvent;
import com.garrivik.milestone.core.user.event.LaunchWebScanningEvent;
import com.garrivik.milestone.events.BusProvider;
import com.garrivik.milestone.events.RefreshSpotInfoEvent;
import com.garrivik.milestone.models.Tab;
import com.garrivik.milestone.models.request.CommentOptionRequest;
import com.garrivik.milestone.models.request.FeedOptionRequest;
import com.garrivik.milestone.models.request.FeedRequest;
import com.garrivik.milestone.utils.ObjectHelper;
import com.garrivik.milestone.utils.SCLogsManager;
import com.garrivik.milestone.utils.refactor.UserUtils;
import com.squareup.otto.Subscribe;

import java.util.List;

public class SpotHomePresenter extends AbsBasePresenter implements SpotHomeFragmentPresenterContract.Presenter<Spot> {

    /**
     * Set to the service singleton in the constructor and replaceable through setSpotSerive.
     * getSpotSerive rebinds it if it is null, but onRefreshSpotInfo reads the field directly.
     */
    ISpotService spotSerive;
    IFeedService feedService;
    SpotHomeFragmentPresenterContract.FragmentView fragmentView;
    /**
     * Set by saveCurrentSpot. While it is null, fetchFeedList sends nothing and getTabConfig has
     * no spot to build a configuration from.
     */
    Spot currentSpot;
    /**
     * Rebuilt by getTabConfig whenever the current spot's _id differs from the one it was built
     * for.
     */
    TabConfiguration tabConfigaration;
    SpotHomeUtilsMemoryCache spotHomeUtils;
    UserUtils userUtils;

    public SpotHomePresenter() {
        spotSerive = SpotApiService.getInstance();
        feedService = FeedApiService.getInstance();
    }

    /**
     * createInstance returns the existing singleton if there is one, so cached tab and count state
     * survives this call.
     */
    private void createSpotHomeUtilInstance() {
        spotHomeUtils = SpotHomeUtilsMemoryCache.createInstance();
    }

    private Spot getCurrentSpot() {
        if (!isCurrentSpotCached()) {
            String currentSpotId = ""; // TODO: need to find spot id here
            currentSpot = getSpotFromList(currentSpotId);
        }
        return currentSpot;
    }

    private TabConfiguration getTabConfig() {
        // Rebuilds when there is no configuration yet, or when a current spot exists and its _id
        // differs ignoring case. For example, a configuration built for "abc" is kept for current
        // spot "ABC". If the current spot becomes null, the previous configuration is returned
        // unchanged.
        if (tabConfigaration == null || (getCurrentSpot() != null && !(tabConfigaration.currentSpot._id.equalsIgnoreCase(getCurrentSpot()._id)))) {
            initializeTabConfiguration();
        }
        return tabConfigaration;
    }

    private String getUserId() {
        return getUserUtils().getUserId();
    }

    private UserUtils getUserUtils() {
        return UserUtils.getInstance();
    }

    private void initializePresenter() {
        registerEventBus();
    }

    /**
     * With no current spot the field is left as it was, either null or the previous configuration.
     */
    private void initializeTabConfiguration() {
        if (getCurrentSpot() != null) {
            tabConfigaration = new TabConfiguration(getCurrentSpot());
            tabConfigaration.setSpotHomeUtils(getSpotHomeUtils());
        }
    }

    private boolean isCurrentSpotCached() {
        return currentSpot != null;
    }

    @Override
    public void attachView(BaseView granded) {
        // The view must implement FragmentView; otherwise the cast throws ClassCastException.
        this.fragmentView = (SpotHomeFragmentPresenterContract.FragmentView) granded;
    }

    @Override
    public void create() {
        super.create();
        initializePresenter();
    }

    @Override
    public void detachView() {
        // Only drops the view reference; the bus registration stays, but isAttached now makes the
        // scan handlers ignore events.
        fragmentView = null;
    }
    //  -----------------------------
    // Helper Methods
    // -----------------------------

    /*
     *    Create Feed request and call Api service
     */
    public void fetchFeedList(int pageIndex) {


        // Guarded by the local currentSpot, while the spot id itself comes from the cache
        // singleton. Each call asks for page pageIndex with 20 posts and only the first comment of
        // each post (comment page 0, size 1). For example, pageIndex 2 requests the third page if
        // numbering starts at 0. The result is delivered through the feed service, not returned
        // here.
        if (currentSpot != null) {
            //Create Feed Request
            FeedRequest feedRequest = new FeedRequest();
            feedRequest.set_id(SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId());

            feedRequest.set_user(UserUtil.getInstance().getCurrentUserId());

            FeedOptionRequest feedOptionRequest = new FeedOptionRequest();
            feedOptionRequest.setPageNumber(pageIndex);
            feedOptionRequest.setPageSize(20);

            CommentOptionRequest commentOptionRequest = new CommentOptionRequest();
            commentOptionRequest.setPageSize(1);
            commentOptionRequest.setPageNumber(0);

            feedOptionRequest.setCommentsOptions(commentOptionRequest);
            feedRequest.setOptions(feedOptionRequest);
            // The channel is set to the same current spot id as _id.
            feedRequest.set_channel(SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId());

            // Calling Feed Service
            FeedApiService.getInstance().getFeedList(feedRequest);

        }
    }

    @Override
    public List<Tab> getListOfTabs() {
        // Null when no configuration can be built.
        return getTabConfig() != null ? getTabConfig().getTabOrdering() : null;
    }


    @Override
    public SpotHomeUtilsMemoryCache getSpotHomeUtils() {
        if (spotHomeUtils == null) spotHomeUtils = SpotHomeUtilsMemoryCache.getInstance();
        return spotHomeUtils;
    }

    public ISpotService getSpotSerive() {
        if (spotSerive == null) spotSerive = SpotApiService.getInstance();
        return spotSerive;
    }

    @Override
    public int getTabIndexByType(int tabType) {
        // Requires a configuration; unlike getTabTypeByIndex there is no null check, so a missing
        // current spot throws NullPointerException.
        return getTabConfig().getTabIndexByType(tabType);
    }

    @Override
    public int getTabTypeByIndex(int position) {
        // Returns 0 when there is no configuration.
        return getTabConfig() != null ? getTabConfig().getTabTypeByIndex(position) : 0;
    }

    @Override
    public boolean isAttached() {
        return fragmentView != null;
    }
    //  -----------------------------
    // Event Subscribe Methods (EventBus)
    // -----------------------------

    @Subscribe
    @Override
    public void launchQrCodeScan(LaunchQRCodeScanningEvent launchQRCodeScanningEvent) {
        // Events that arrive while no view is attached are dropped, not queued.
        if (isAttached())
            fragmentView.launchQrCodeScanningFragment(launchQRCodeScanningEvent.getAllowGallery());
    }

    @Subscribe
    @Override
    public void launchWebScan(LaunchWebScanningEvent launchWebScanningEvent) {
        if (isAttached())
            fragmentView.launchWebScanningFragment(launchWebScanningEvent.getScannedBarcodes());
    }

    @Subscribe
    public void onRefreshSpotInfo(RefreshSpotInfoEvent ev) {
        // The id comes from the cache, which may reload the last spot from storage. Null or empty
        // ids skip the request, and the response comes back through the spot service.
        String spotId = getSpotHomeUtils().getCurrentSpotId();
        if (!ObjectHelper.isEmpty(spotId)) {
            spotSerive.getSpotInfoById(spotId);
        }
    }

    @Override
    public void registerEventBus() {
        super.registerEventBus();
        // Exceptions from the bus are logged as warnings so create() still completes.
        try {
            BusProvider.getInstance().register(this);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
    }

    /*
    * Send spot join Request
    */
    @Override
    public void sendChannelJoinRequest() {
        // Runs off the calling thread. The spot id is read from the cache at execution time, not
        // at call time.
        runOnBackgroundThread(() -> {
            Spot spot = getSpotHomeUtils().getCurrentSpotInfo();
            String spotId = getSpotHomeUtils().getCurrentSpotId();
            getSpotSerive().joinSpot(spotId);
            if (spot != null && getSpotHomeUtils().getCurrentSpotInfo().isConcrete() != null) {
                getSpotHomeUtils().getCurrentSpotInfo().isConcrete().booleanValue();
            }
        });

    }

    public void setSpotSerive(ISpotService spotSerive) {
        this.spotSerive = spotSerive;
    }

    @Override
    public List<Tab> setUpTabOrder() {
        // Same precondition as getTabIndexByType: getTabConfig must return a configuration.
        return getTabConfig().dynamicTabSequence();
    }

    @Override
    public void unRegisterEventBus() {
        super.unRegisterEventBus();
        try {
            BusProvider.getInstance().unregister(this);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
    }

    @Override
    public void saveCurrentSpot(Context context, Spot spot) {
        // The local field is set first so getTabConfig sees the new spot. The cache then saves it,
        // which also stores the last spot id and applies the spot theme using the context.
        this.currentSpot = spot;
        createSpotHomeUtilInstance();
        getSpotHomeUtils().saveCurrentSpotInfo(spot, context);
    }

    private Spot getSpotFromList(String spotId) {
        return null;
    }
}
