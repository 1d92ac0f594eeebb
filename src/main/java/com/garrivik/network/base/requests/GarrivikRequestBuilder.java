/*
 * Builds the JSON body of a Garrivik API request by putting fields into the JSONObject inherited
 * from JsonBuilder. Every method returns this same builder, so calls can be chained in any order.
 * A later call that writes an existing key replaces the earlier value; for example, addApp and
 * addAppData both write "_app". The timestamp is fixed at construction and reused by each
 * addBaseRequest call. The secure utils decrypt the app credentials, and the logger only records a
 * user agent that fails to parse.
 */
package com.garrivik.network.base.requests;

import androidx.annotation.NonNull;

import com.garrivik.core.serialization.utils.JsonBuilder;
import com.garrivik.encryption.interfaces.ISecureUtils;
import com.garrivik.logger.interfaces.ILogger;
import com.garrivik.network.base.requests.interfaces.IGarrivikRequestBuilder;

import org.bson.types.ObjectId;
import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request params builder for the Garrivik API
 */
public final class GarrivikRequestBuilder extends JsonBuilder implements IGarrivikRequestBuilder {

    /**
     * Current time in milliseconds
     */
    private final long timestamp;

    /**
     * Decrypts the app name and secret in addAppData.
     */
    private final ISecureUtils secureUtils;
    /**
     * Receives the parse error when addUserAgent is given text that is not a JSON object.
     */
    private final ILogger logger;

    public GarrivikRequestBuilder(final long timestamp,
                                  final @NotNull ISecureUtils secureUtils,
                                  final @NotNull ILogger logger) {
        this.timestamp = timestamp;
        this.secureUtils = secureUtils;
        this.logger = logger;
    }

    /**
     * Overridden only so the inherited add returns this concrete builder type, which lets the
     * chained calls below keep it.
     */
    @Override
    public GarrivikRequestBuilder add(final @NotNull String key,
                                      final Object value)
            throws JSONException {
        super.add(key, value);
        return this;
    }

    @NotNull
    @Override
    public GarrivikRequestBuilder addApp(@NotNull final String app)
            throws JSONException {
        return add("_app", app);
    }

    @NotNull
    @Override
    public GarrivikRequestBuilder addAppData(final boolean isEncrypt,
                                             final @NotNull String app,
                                             final @NotNull String appSecret,
                                             final @NotNull String userAgent)
            throws JSONException {
        // When isEncrypt is false nothing is written and the builder is returned as it was.
        if (isEncrypt) {
            // The decrypted value overwrites any "_app" or "secret" set earlier through addApp or
            // addAppSecret, and a later call to those overwrites it in turn.
            getJsonObject().put("_app", secureUtils.decrypt(app));
            getJsonObject().put("secret", secureUtils.decrypt(appSecret));
            // The user agent is stored here as a plain string, whereas addUserAgent stores a
            // parsed object under the same key.
            getJsonObject().put("user_agent", userAgent);
        }
        return this;
    }

    @NotNull
    @Override
    public GarrivikRequestBuilder addAppSecret(@NotNull final String appSecret)
            throws JSONException {
        return add("secret", appSecret);
    }

    @NotNull
    @Override
    public GarrivikRequestBuilder addBaseRequest(@NotNull final String requestPath,
                                                 final int retryCount) {
        try {
            try {
                // A new ObjectId is generated on every call, so calling this twice replaces "i"
                // with a different id.
                getJsonObject().put("i", new ObjectId().toString());
                getJsonObject().put("p", requestPath);
                getJsonObject().put("retry", retryCount);
                // The time value is the constructor's timestamp, not the time of this call, so a
                // retried request built by the same builder carries the same time.
                getJsonObject().put("time", timestamp);
            } catch (final JSONException e) {
                throw e;
            }
        } catch (JSONException e) {
            // The interface declares no checked exception, so rethrow it undeclared
            throw sneakyThrow(e);
        }

        return this;
    }

    @NotNull
    @Override
    public GarrivikRequestBuilder addDataObject(final JSONObject dataObject)
            throws JSONException {
        getJsonObject().put("d", dataObject);
        return this;
    }

    @NotNull
    @Override
    public GarrivikRequestBuilder addDataObject(@NotNull final String dataString)
            throws JSONException {
        // new JSONObject throws JSONException when the string is not a JSON object, and "d" is
        // then left as it was.
        getJsonObject().put("d", new JSONObject(dataString));
        return this;
    }

    @NotNull
    @Override
    public GarrivikRequestBuilder addToken(@NotNull final String token)
            throws JSONException {
        return add("token", token);
    }

    @NotNull
    @Override
    public GarrivikRequestBuilder addUserAgent(final @NotNull String userAgent) {
        try {
            // The text must be a JSON object such as {"os":"x"}; a plain string fails to parse.
            getJsonObject().put("user_agent", new JSONObject(userAgent));
        } catch (final JSONException e) {
            // Failure is only logged, so "user_agent" stays absent or keeps its earlier value and
            // the chain goes on.
            logger.logError(e);
        }
        return this;
    }

    @NotNull
    @Override
    public GarrivikRequestBuilder addUserId(@NotNull final String userId)
            throws JSONException {
        return add("_user", userId);
    }

    @NotNull
    @Override
    public GarrivikRequestBuilder addSpotId(@NonNull final String spotId)
            throws JSONException {
        return add("_channel", spotId);
    }

    /**
     * Throws the given throwable without declaring it as checked
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        // The cast to T is unchecked and erased at runtime, so the original checked exception
        // propagates unchanged; the RuntimeException return type lets callers write throw
        // sneakyThrow(e) so the compiler sees that path end.
        throw (T) thrown;
    }
}
