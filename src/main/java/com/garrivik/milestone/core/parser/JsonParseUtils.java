package com.garrivik.milestone.core.parser;

import com.garrivik.milestone.adapters.DateTypeAdapter;
import com.garrivik.milestone.deserialiser.AttachmentDeserialiser;
import com.garrivik.milestone.deserialiser.BotAttachmentResponseDeserialiser;
import com.garrivik.milestone.deserialiser.CommentCreateDeserialiser;
import com.garrivik.milestone.deserialiser.CommentDeserialiser;
import com.garrivik.milestone.deserialiser.LikeDeserialiser;
import com.garrivik.milestone.deserialiser.PostParserDeserializer;
import com.garrivik.milestone.deserialiser.SponsoredDataDeserialiser;
import com.garrivik.milestone.deserialiser.TempelateInfoDeserialiser;
import com.garrivik.milestone.models.Attachment;
import com.garrivik.milestone.models.BotAttachmentResponse;
import com.garrivik.milestone.models.NewComment;
import com.garrivik.milestone.models.Post;
import com.garrivik.milestone.models.SponsoredData;
import com.garrivik.milestone.models.TemplateData;
import com.garrivik.milestone.models.request.CommentCreateResponse;
import com.garrivik.milestone.models.request.NewLike;
import com.garrivik.milestone.utils.SCLogsManager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The type Json parse utils.
 */
public class JsonParseUtils {

    // keys used for json parsing
    public static final String REQUEST_OBJECT = "reqeustObject";
    public static final String USER = "_user";
    public static final String CHANNEL = "_channel";
    public static final String VERSION = "version";
    public static final String IS_IN_SYNC = "isInSync";
    public static final String PARENT_ID_TO_EXECUTE_FIRST = "parentIdToExecuteFirst";
    public static final String ERROR = "error";
    public static final String TOKEN = "token";
    public static final String SUCCESS = "success";
    public static final String RESULT = "result";
    public static final String ID = "_id";

    /**
     * Shared instance returned by every getGson() call. It is built with a LocalFieldStrategy,
     * whose shouldSkipField matches fields annotated with LocalField.
     */
    private static final Gson gson = new GsonBuilder().excludeFieldsWithModifiers(16, 128, 8)
            .setExclusionStrategies(new LocalFieldStrategy())
            .create();

    /**
     * Same settings as gson, plus PostParserDeserializer paired with Post.
     */
    private static final Gson postGson = new GsonBuilder().excludeFieldsWithModifiers(16, 128, 8)
            .setExclusionStrategies(new LocalFieldStrategy())
            .registerTypeAdapter(Post.class, new PostParserDeserializer())
            .create();

    /**
     * Error code integer.
     *
     * @param json the json
     *
     * @return the integer
     */
    public static int getErrorCode(JSONObject json) {
        // Returns 0 when json is null, has no "error", the error has no "code", or a lookup
        // throws. A real code of 0 looks the same as all of these.
        int errCode = 0;

        if (json != null) {
            try {
                if (json.has(ERROR)) {
                    // Throws when "error" is present but is not an object, for example a plain
                    // string. The exception is logged, and the result stays 0.
                    JSONObject error = json.getJSONObject(ERROR);

                    if (error != null && error.has("code")) {
                        errCode = error.getInt("code");
                    }
                }
            } catch (JSONException e) {
                SCLogsManager.getSCLogger().logError(e);
            }
        }

        return errCode;
    }

    /**
     * Gets error message.
     *
     * @param json the json
     *
     * @return the error message
     */
    public static String getErrorMsg(JSONObject json) {
        String errMsg = "";

        if (json != null) {
            try {
                if (json.has(ERROR)) {
                    JSONObject error = json.getJSONObject(ERROR);

                    // "msg" wins when both keys are present, and "message" is only a fallback.
                    // Returns "" when neither exists, json is null or parsing fails.
                    if (error != null && error.has("msg")) {
                        errMsg = error.getString("msg");
                    } else if (error != null && error.has("message")) {
                        errMsg = error.getString("message");
                    }
                }
            } catch (JSONException e) {
                SCLogsManager.getSCLogger().logError(e);
            }
        }

        return errMsg;
    }

    /**
     * Returns the GSON instance with local field strategy and other properties
     *
     * @return the gson instance with local field strategy and other properties
     */
    public static Gson getGson() {
        return gson;
    }

    /**
     * Returns a new Gson instance with all the deserialisers added
     *
     * @return a new gson instance with all the deserialisers added
     */
    public static Gson getGsonBuilder() {
        // Builds a new chain on every call, so frequent callers should keep the result. Unlike
        // gson and postGson, it is given no LocalFieldStrategy, and Post has no deserializer in
        // this list.
        return new GsonBuilder().excludeFieldsWithModifiers(16, 128, 8)
                .registerTypeAdapter(Date.class, new DateTypeAdapter())
                .registerTypeAdapter(NewComment.class, new CommentDeserialiser())
                .registerTypeAdapter(Attachment.class, new AttachmentDeserialiser())
                .registerTypeAdapter(SponsoredData.class, new SponsoredDataDeserialiser())
                .registerTypeAdapter(NewLike.class, new LikeDeserialiser())
                .registerTypeAdapter(CommentCreateResponse.class, new CommentCreateDeserialiser())
                .registerTypeAdapter(TemplateData.class, new TempelateInfoDeserialiser())
                .registerTypeAdapter(BotAttachmentResponse.class, new BotAttachmentResponseDeserialiser())
                .create();
    }

    /**
     * Returns the Gson instance with custom post parser
     *
     * @return the gson instance with custom post parser
     */
    public static Gson getPostGson() {
        return postGson;
    }

    /**
     * Extract api path string.
     *
     * @param json the json
     *
     * @return the string
     */
    public static String getApiPath(JSONObject json) {
        // json must not be null, because only JSONException is caught. A missing "p" yields "".
        // Whitespace is trimmed, so " /feed " becomes "/feed".
        String apiPath = "";

        try {
            apiPath = json.getString("p").trim();
        } catch (JSONException e) {
            SCLogsManager.getSCLogger().logError(e);
        }

        return apiPath;
    }

    /**
     * Is request success boolean.
     *
     * @param json the json
     *
     * @return the boolean
     */
    public static boolean isSuccess(JSONObject json) {
        boolean isSuccess = false;

        if (json != null) {
            try {
                // A missing "success" or a non-boolean value is logged and reported as false.
                // org.json also accepts the strings "true" and "false" here.
                isSuccess = json.getBoolean(SUCCESS);
            } catch (JSONException e) {
                SCLogsManager.getSCLogger().logError(e);
            }
        }

        return isSuccess;
    }

    /**
     * Gets request response id.
     *
     * @param json the json
     *
     * @return the request response id
     */
    public static String getRequestResponseId(JSONObject json) {
        // Uses optString, so a missing "i" gives "" without logging. json itself must not be null.
        return json.optString("i", "").trim();
    }
}
