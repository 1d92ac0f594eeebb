/*
 * Handles spotlight post responses. Unlike most of the parsers beside it, parseError always
 * notifies the service through onSpotlightPostFailure, and falls back to a preset code and message
 * when "error" cannot be decoded. On success the posts from the inherited getFeedsList go to
 * onSpotlightPostSuccess, and a count message is returned instead of the list. The shared instance
 * is created lazily by the nested Companion, and the static getInstance delegates to it.
 */
package com.garrivik.milestone.core.feed.parser;

import com.garrivik.milestone.core.feed.IFeedService;
import com.garrivik.milestone.core.parser.ApiParser;
import com.garrivik.milestone.models.Post;
import com.garrivik.milestone.models.SCError;
import com.garrivik.milestone.utils.ObjectHelper;
import com.garrivik.milestone.utils.SCLogsManager;

import java.util.List;

import org.json.JSONObject;

public final class SpotlightPostParser extends BaseFeedApiParser implements ApiParser<IFeedService> {

    /**
     * Held by the outer class but assigned only inside Companion.getInstance; volatile makes its
     * double-checked locking visible across threads.
     */
    private static volatile SpotlightPostParser mInstance;
    public static final Companion Companion = new Companion();

    @Override
    public Object parseError(JSONObject responseObject, IFeedService service) {
        // This default is kept when "error" is missing or malformed; for example, a response with
        // no "error" key leads to onSpotlightPostFailure receiving code 2001 and this message.
        SCError error = new SCError(2001, "Some error occurred");
        try {
            error = getGson().fromJson(responseObject.getString("error"),
                                SCError.class);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
        service.onSpotlightPostFailure(error.getMessage(), error.getCode());
        return error;
    }

    @Override
    public Object parseSuccess(JSONObject requestObject, JSONObject responseObject, IFeedService service) {
        List<Post> postsList = getFeedsList(responseObject);
        service.onSpotlightPostSuccess(postsList);
        // Returns text, not the posts: the value of ObjectHelper.getSize for the list followed by
        // " Spotlight Post(s) received".
        return ObjectHelper.getSize(postsList) + " Spotlight Post(s) received";
    }

    public static final SpotlightPostParser getInstance() {
        // Goes through the one Companion instance, so this method and Companion.getInstance return
        // the same parser.
        return Companion.getInstance();

    }

    public static final class Companion {
        private Companion() {
        }

        public final SpotlightPostParser getInstance() {
            if (mInstance == null) {
                // Locks on the outer class, the same lock every caller of either getInstance
                // takes.
                synchronized (SpotlightPostParser.class) {
                    if (mInstance == null) {
                        mInstance = new SpotlightPostParser();
                    }
                }
            }
            return mInstance;
        }
    }
}
