/*
 * Handles responses whose "p" path is the pin or unpin post path, reading the request id from "i".
 * Success decodes the "result" post and hands it to handlePinUnpinResponse, and error hands over
 * the message from JsonParseUtils.getErrorMsg together with the id. Both methods check the path
 * the same way and compare it case-insensitively, because of the true passed to StringsKt.equals.
 * Any exception inside them is logged as an error rather than thrown.
 */
package com.garrivik.milestone.core.feed.parser;

import com.google.gson.reflect.TypeToken;
import com.garrivik.milestone.core.feed.IFeedService;
import com.garrivik.milestone.core.parser.ApiParser;
import com.garrivik.milestone.core.parser.BaseApiParser;
import com.garrivik.milestone.core.parser.JsonParseUtils;
import com.garrivik.milestone.models.Post;
import com.garrivik.milestone.utils.SCLogsManager;

import java.lang.reflect.Type;

import kotlin.text.StringsKt;

import org.json.JSONObject;

public final class PinUnpinApiParser extends BaseApiParser implements ApiParser<IFeedService> {

    /**
     * Created eagerly when the class is initialised, so no locking is needed, unlike the lazily
     * built parsers beside it.
     */
    public static final PinUnpinApiParser INSTANCE = new PinUnpinApiParser();

    private PinUnpinApiParser() {
    }

    @Override
    public Object parseError(JSONObject responseObject, IFeedService service) {
        // Returned unchanged when "p" is absent or names a different path.
        String result = "";
        if (responseObject.has("p")) {
            try {
                String url = responseObject.getString("p");
                // Only responses whose "p" passes StringsKt.equals against the pin or unpin path are handled;
                // others return "" without notifying the service.
                if (StringsKt.equals(url, "/post/pin", true) || StringsKt.equals(url, "/post/unpin", true)) {
                    result = JsonParseUtils.getErrorMsg(responseObject);
                    // getString throws when "i" is missing. By then result already holds the
                    // message, so the message is returned but the service is not told.
                    String feedId = responseObject.getString("i");
                    if (feedId != null && feedId.length() > 0) {
                        service.handlePinUnpinResponse(null, url, result, feedId, true);
                    }
                }
            } catch (Exception e) {
                SCLogsManager.getSCLogger().logError(e);
            }
        }
        return result;
    }

    @Override
    public Object parseSuccess(JSONObject requestObject, JSONObject responseObject, IFeedService service) {
        if (responseObject.has("p")) {
            try {
                String url = responseObject.getString("p");
                if (StringsKt.equals(url, "/post/pin", true) || StringsKt.equals(url, "/post/unpin", true)) {
                    // Here "i" is optional: when it is absent, id becomes null instead of an
                    // exception being thrown.
                    String id = responseObject.has("i") ? responseObject.getString("i") : null;
                    // True only for a non-empty id; for example, "i":"" gives false. The flag is
                    // passed to the service, but the id that is passed comes from the decoded
                    // post, not from "i".
                    boolean b = id != null && id.length() > 0;
                    // Without a "result" object the service is not called at all.
                    if (responseObject.has("result")) {
                        // getting post object
                        JSONObject object = responseObject.getJSONObject("result");
                        Type type = new TypeToken<Post>() {
                        }.getType();
                        Post post = (Post) getGson().fromJson(object.toString(), type);
                        service.handlePinUnpinResponse(post, url, null, post.get_id(), b);
                    }
                }
            } catch (Exception e) {
                SCLogsManager.getSCLogger().logError(e);
            }
        }
        // Success returns nothing useful; callers see the outcome only through the service
        // callback.
        return null;
    }
}
