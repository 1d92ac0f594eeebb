/*
 * Decodes the reply to a comment creation and passes the CommentCreateResponse to commentCreated.
 * Before decoding, it checks whether the embedded post's _user arrived as a bare id string rather
 * than an object. If so, it strips that field from the JSON, lets Gson decode the rest, and then
 * rebuilds the post's user from the saved id. A server error is only decoded and returned, with no
 * call on the service.
 */
package com.garrivik.milestone.core.feed.parser;

import com.garrivik.milestone.core.feed.IFeedService;
import com.garrivik.milestone.core.parser.ApiParser;
import com.garrivik.milestone.core.parser.BaseApiParser;
import com.garrivik.milestone.models.NewUser;
import com.garrivik.milestone.models.SCError;
import com.garrivik.milestone.models.request.CommentCreateResponse;
import com.garrivik.milestone.utils.Logger;
import com.garrivik.milestone.utils.ObjectHelper;
import com.garrivik.milestone.utils.SCLogsManager;

import org.json.JSONObject;

public class CommentCreateApiParser extends BaseApiParser implements ApiParser<IFeedService> {

    private static volatile CommentCreateApiParser mInstance;

    private CommentCreateApiParser() {
        super();
    }

    public static CommentCreateApiParser getInstance() {
        if (mInstance == null) {
            synchronized (CommentCreateApiParser.class) {
                if (mInstance == null) {
                    mInstance = new CommentCreateApiParser();
                }
            }
        }

        return mInstance;
    }

    @Override
    public Object parseError(JSONObject responseObject, IFeedService feedCommunicationService) {
        SCError scError = null;

        try {
            scError = getGson().fromJson(responseObject.getString("error"), SCError.class);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }

        return scError;
    }

    @Override
    public Object parseSuccess(JSONObject requestObject, JSONObject responseObject, IFeedService feedCommunicationService) {
        CommentCreateResponse commentCreateResponse = null;
        try {

            String _userId = "";
            JSONObject result = responseObject.optJSONObject("result");
            if (result != null) {
                JSONObject _post = result.optJSONObject("_post");
                if (_post != null) {
                    JSONObject _user = _post.optJSONObject("_user");
                    if (_user == null) {
                        try {
                            // Example: result {"_post":{"_user":"u42"}} gives _userId "u42". A
                            // missing _user gives "", so nothing is removed.
                            _userId = _post.optString("_user", "");
                            if (ObjectHelper.isNotEmpty(_userId)) {
                                // The removal must happen before the Gson decode below, which
                                // reads the same result object, because a string there would not
                                // fit the NewUser type that set_user takes.
                                _post.remove("_user");
                            }
                        } catch (Exception e) {
                            Logger.d("_user not found");
                        }
                    }

                }
            }
            commentCreateResponse = getGson().fromJson(responseObject.getString("result"), CommentCreateResponse.class);
            if (ObjectHelper.isNotEmpty(_userId)) {
                // the post's user came as a plain id string, so set it up from that id
                commentCreateResponse.get_post().set_user(new NewUser());
                commentCreateResponse.get_post().get_user().set_id(_userId);

            }

            feedCommunicationService.commentCreated(commentCreateResponse);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logError(e);
        }
        return commentCreateResponse;
    }
}
