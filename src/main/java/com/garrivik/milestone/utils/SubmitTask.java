/*
 * Sends state calls for sponsored posts in a background task. doInBackground walks the posts. For
 * each sponsored post that is not a poll, every action with a non-empty get state goes to
 * sendActionGetCall. That method builds a JSON body with channel, user, event, app and action ids
 * and sends it only for SUBMIT actions. Any exception is logged and ends the pass over the
 * remaining posts.
 */
package com.garrivik.milestone.utils;

import com.garrivik.milestone.core.feed.ActivityFeedUtil;
import com.garrivik.milestone.core.feed.FeedApiService;
import com.garrivik.milestone.core.user.UserUtil;
import com.garrivik.milestone.home.SpotHomeUtilsMemoryCache;
import com.garrivik.milestone.models.Action;
import com.garrivik.milestone.models.Post;
import com.garrivik.milestone.models.SponsoredData;
import com.garrivik.milestone.utils.thread.CoroutinesTask;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SubmitTask extends CoroutinesTask<Void, Void, Void> {
    private List<Post> postList = new ArrayList<>();

    public SubmitTask(Post feedData) {
        postList.clear();
        postList.add(feedData);
    }


    /**
     * The given list is kept by reference, not copied.
     */
    public SubmitTask(List<Post> postList) {
        this.postList = postList;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        try {
            if (!ObjectHelper.isEmpty(postList)) {
                for (Post data : postList) {
                    // The type check ignores case, and poll posts marked as sponsored are skipped.
                    if (data != null && data.getType().equalsIgnoreCase(BaseConstants.FEED_TYPE_SPONSORED) &&
                            !ActivityFeedUtil.getInstance().isPollFeed(data)) {
                        SponsoredData sponsoredData = data.getSponsoredData();
                        if (!ObjectHelper.isEmpty(sponsoredData)) {
                            if (!ObjectHelper.isEmpty(sponsoredData.getActions())) {
                                for (Action action : sponsoredData.getActions()) {
                                    if (action.getGetState() != null && !action.getGetState().isEmpty()) {
                                        sendActionGetCall(data, sponsoredData, action);
                                    }
                                }
                            }
                        }
                    }

                }
            }

        } catch (Exception ex) {
            SCLogsManager.getSCLogger().logError(ex);
        }
        return null;
    }

    private void sendActionGetCall(Post post, SponsoredData sponsoredData, Action action) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("channelId", SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId());
        jsonObject.put("userId", UserUtil.getInstance().getCurrentUserId());
        jsonObject.put("eventId", sponsoredData.getEventId());
        jsonObject.put("appId", sponsoredData.getAppId());
        if (action.getActionId() != null && !action.getActionId().isEmpty()) {
            jsonObject.put("actionId", action.getActionId());
        }

        // Actions other than SUBMIT build the JSON body but send nothing.
        if(action.getActionType().equalsIgnoreCase("SUBMIT")) {
            String deeplinkUrl = action.getGetState();
            if (deeplinkUrl != null && !deeplinkUrl.contains("http://") &&
                    !deeplinkUrl.contains("https://")) {
                deeplinkUrl = "http://" + deeplinkUrl;
            }
            // The call also carries the post id and the action id alongside the JSON body.
            FeedApiService.getInstance().actionGetCall(deeplinkUrl, jsonObject, post.get_id(), action.getActionId());
        }
    }

    @Override
    protected void onPostExecute(Void aBoolean) {
        super.onPostExecute(aBoolean);

    }


}
