/*
 * Holds the post being reported and lazily builds one ReportSpam request, filled from the current
 * user, the current spot and its location in the memory cache. Subclasses set the type, add their
 * own ids to that same request and send it; reportFeedSpam sends it as a feed report.
 * reportSpam(List) removes the reported post, found by id, from a given list.
 */
package com.garrivik.milestone.home.feedslist.report;

import com.garrivik.milestone.core.feed.FeedApiService;
import com.garrivik.milestone.core.user.UserUtil;
import com.garrivik.milestone.home.SpotHomeUtilsMemoryCache;
import com.garrivik.milestone.models.Post;
import com.garrivik.milestone.models.request.ReportSpam;
import com.garrivik.milestone.utils.GarriVikUtils;

import java.util.List;

public abstract class BaseSpamReporter implements ISpamReporter {

    /**
     * Created on the first call to getReportSpamRequest and reused afterwards, so every setter
     * used by one reporter writes into the same request.
     */
    private ReportSpam reportSpamRequest;
    String type;
    Post currentPost;

    public BaseSpamReporter(Post currentPost) {
        this.currentPost = currentPost;

    }

    /**
     * The location id and name are each set only when the cache holds a value for them.
     */
    private void createReportSpamRequest() {
        reportSpamRequest = new ReportSpam();
        reportSpamRequest.set_user(UserUtil.getInstance().getCurrentUserId());
        reportSpamRequest.set_channel(SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId());
        // Reads the type as it is at this moment; a later setType does not change a request that
        // already exists.
        reportSpamRequest.set_type(type);
        if (SpotHomeUtilsMemoryCache.getInstance().getChannelLocationId() != null)
            reportSpamRequest.set_location(SpotHomeUtilsMemoryCache.getInstance().getChannelLocationId());
        if (SpotHomeUtilsMemoryCache.getInstance().getChannelLocationName() != null)
            reportSpamRequest.setLocation(SpotHomeUtilsMemoryCache.getInstance().getChannelLocationName());
    }

    public Post getCurrentPost() {
        return currentPost;
    }

    @Override
    public Post getPost() {
        return currentPost;
    }

    public ReportSpam getReportSpamRequest() {
        if (reportSpamRequest != null)
            return reportSpamRequest;
        createReportSpamRequest();
        return reportSpamRequest;
    }

    public String getType() {
        return type;
    }

    public void reportFeedSpam() {
        FeedApiService.getInstance().reportSpam(getReportSpamRequest());
    }

    @Override
    public List<Post> reportSpam(List<Post> postsRequiringSpamReport) {
        // Without a post or a post id, nothing is removed and the list comes back as given. The
        // list is changed in place and also returned, so the caller's own list loses the post as
        // well.
        if (getPost() != null && getPost().get_id() != null) {
            Post currentPostThatNeedToBeDeleted = GarriVikUtils.getPostFromList(postsRequiringSpamReport, getPost().get_id());
            if (currentPostThatNeedToBeDeleted != null) {
                postsRequiringSpamReport.remove(currentPostThatNeedToBeDeleted);
            }
        }
        return postsRequiringSpamReport;
    }

    public void setCurrentPost(Post currentPost) {
        this.currentPost = currentPost;
    }

    public void setType(String type) {
        this.type = type;
    }

    abstract void deletePostFromDb(String postId);
}
