/*
 * Turns error responses into log entries and bus events. paramErrorMessage picks out parameter
 * errors, whose codes start with P_ or I_, so that a caller can log them instead of dispatching
 * them. parseResponse logs the error body and, when success is false, posts the event that matches
 * the numeric error code, falling back to a generic failure event for unlisted codes. Both methods
 * catch their own exceptions, so a malformed response yields null or no event rather than a throw.
 */
package com.garrivik.milestone.core.parser;

import com.garrivik.ServerConfiguration;
import com.garrivik.milestone.core.bootup.event.BootUpStateEvent;
import com.garrivik.milestone.events.BusProvider;
import com.garrivik.milestone.events.ChannelDeleted;
import com.garrivik.milestone.events.CommentDeletedEvent;
import com.garrivik.milestone.events.EmailFloodingEvent;
import com.garrivik.milestone.events.LikeCommentDisabledEvent;
import com.garrivik.milestone.events.LoginErrorEvent;
import com.garrivik.milestone.events.RegistrationRequiredEvent;
import com.garrivik.milestone.events.GarrivikFailedResponseEvent;
import com.garrivik.milestone.events.UnauthorizedAccess;
import com.garrivik.milestone.events.UserBlockedEvent;
import com.garrivik.milestone.events.onNoSpotEvent;
import com.garrivik.milestone.events.socketio.OnUserRegisterEvent;
import com.garrivik.milestone.events.socketio.onUserSignInGroupeEvent;
import com.garrivik.milestone.models.SCError;
import com.garrivik.milestone.prefs.PreferenceManager;
import com.garrivik.milestone.utils.ObjectHelper;
import com.garrivik.milestone.utils.SCLogsManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Error parser posts the matching event on the bus
 * for an error response.
 * It also has features to parse error params.
 */
public class ErrorParser {

    /**
     * The private constructor leaves the static methods as the only way to use the class.
     */
    private ErrorParser() {
    }

    public static String paramErrorMessage(final JSONObject response) {
        String msg = null;
        try {
            // Returns null when there is no error key, when error isn't an object, or when the
            // code doesn't start with P_ or I_; a numeric code such as 1502 reads as the string
            // "1502" and so yields null.
            if (response.has("error")) {
                final JSONObject errorJSONObject = response.getJSONObject("error");
                final String errorCode = errorJSONObject.optString("code");
                if (!ObjectHelper.isEmpty(errorCode) && (errorCode.startsWith("P_") || errorCode.startsWith("I_"))) {
                    // A qualifying code with no msg key gives an empty string, not null.
                    msg = errorJSONObject.optString("msg");
                }
                return msg;
            }
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
        return null;
    }

    public static void parseResponse(JSONObject response) {
        // A null response is ignored without logging.
        if (response != null) {
            try {
                // The path p is required; without it getString throws, the outer catch logs the
                // exception, and no event is posted.
                String path = response.getString("p");
                try {
                    // Logging the parsed SCError is best-effort: a missing error key or a Gson
                    // failure is logged, and handling continues to the event dispatch.
                    SCError error = JsonParseUtils.getGson().fromJson(response.getString("error"), SCError.class);
                    if (error != null) {
                        SCLogsManager.getSCLogger().logError("ERROR_IN_API" + path + " ", error);
                    }
                } catch (JSONException | RuntimeException e) {
                    SCLogsManager.getSCLogger().logError(e);
                }

                // Events are posted only when success is false; a missing success, msg or code, or
                // a code that isn't an integer, throws into the outer catch and posts nothing.
                if (!response.getBoolean("success")) {
                    String errorMessage = response.getJSONObject("error").getString("msg");
                    int errorCode = response.getJSONObject("error").getInt("code");
                    switch (errorCode) {
                        case 1502:
                        case 11080:
                        case 1708:
                            // Sets the outdated-channel preference first, then posts
                            // UnauthorizedAccess.
                            PreferenceManager.setChannelDataOutdated(true);
                            BusProvider.getInstance().post(new UnauthorizedAccess(errorMessage));
                            break;
                        case 1702:
                            BusProvider.getInstance().post(new RegistrationRequiredEvent(errorMessage));
                            break;
                        case 1901:
                            OnUserRegisterEvent onUserRegisterEvent = new OnUserRegisterEvent(null, false, false, false, null, errorMessage, errorCode, false);
                            BusProvider.getInstance().post(onUserRegisterEvent);
                            break;
                        case 17008:
                            BusProvider.getInstance().post(new LoginErrorEvent(errorMessage, errorCode));
                            break;

                        case 1208:
                            BusProvider.getInstance().post(new UserBlockedEvent(errorMessage, path));
                            break;

                        case 1406:
                        case 1707:
                            BusProvider.getInstance().post(new ChannelDeleted(errorMessage));
                            break;

                        case 7009:
                            // 7009 posts an event only for these two paths; on any other path it
                            // posts nothing, not even the generic failure event.
                            if (path.equalsIgnoreCase("/v1/groupe/sign"))
                                BusProvider.getInstance().post(new onUserSignInGroupeEvent(false, errorMessage, errorCode));
                            if (path.equalsIgnoreCase("/v5/user/channels"))
                                BusProvider.getInstance().post(new onNoSpotEvent(errorMessage, errorCode));
                            break;

                        case 1022:
                            // 1022 and 1101 both post CommentDeletedEvent with the message and
                            // path.
                            BusProvider.getInstance().post(new CommentDeletedEvent(errorMessage, path));
                            break;
                        case 1101:
                            BusProvider.getInstance().post(new CommentDeletedEvent(errorMessage, path));
                            break;
                        // like or comment feature disabled
                        case 1709:
                        case 1710:
                        case 1711:
                        case 1712:
                            BusProvider.getInstance().post(new LikeCommentDisabledEvent(errorMessage, path));
                            break;
                        case 11096:
                            BusProvider.getInstance().post(new EmailFloodingEvent(errorMessage));
                            break;
                        case ServerConfiguration.ERROR_UPDATE_APP:
                            // Any of title, detail or url that is missing stays an empty string in
                            // the BootUpStateEvent.
                            if (response.has("error")) {
                                JSONObject jsonErrorObject = response.getJSONObject("error");
                                String title = "";
                                String subtitle = "";
                                String url = "";
                                if ((jsonErrorObject != null && jsonErrorObject.has("title"))) {
                                    title = jsonErrorObject.getString("title");
                                }
                                if ((jsonErrorObject != null && jsonErrorObject.has("detail"))) {
                                    subtitle = jsonErrorObject.getString("detail");
                                }
                                if ((jsonErrorObject != null && jsonErrorObject.has("url"))) {
                                    url = jsonErrorObject.getString("url");
                                }
                                BusProvider.getInstance().post(new BootUpStateEvent(2, title, subtitle, url));
                            }
                            break;
                        // Any code not listed above posts the generic GarrivikFailedResponseEvent
                        // with the path.
                        default:
                            BusProvider.getInstance().post(new GarrivikFailedResponseEvent(errorMessage, path));
                            break;
                    }
                }
            } catch (Exception e) {
                SCLogsManager.getSCLogger().logError(e);
            }
        }
    }
}
