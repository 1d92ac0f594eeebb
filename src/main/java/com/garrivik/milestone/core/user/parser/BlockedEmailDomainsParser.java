/*
 * Fetches the blocked email domain names for IUserService callers, through one shared instance
 * created on first use. Success needs "success" to be true; it then collects the "name" of each
 * object in the "result" array and passes the list to onBlockedEmailDomainsSuccess. A false flag,
 * or any exception raised inside the try block, goes to onBlockedEmailDomainsFailure instead. The
 * error path also calls that callback, which takes no message or code.
 */
package com.garrivik.milestone.core.user.parser;

import com.garrivik.milestone.core.parser.ApiParser;
import com.garrivik.milestone.core.parser.BaseApiParser;
import com.garrivik.milestone.core.user.IUserService;
import com.garrivik.milestone.models.SCError;
import com.garrivik.milestone.utils.SCLogsManager;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.Unit;

public final class BlockedEmailDomainsParser extends BaseApiParser implements ApiParser<IUserService> {

    public static final Companion Companion = new Companion(null);

    private static volatile BlockedEmailDomainsParser mInstance;

    public static final BlockedEmailDomainsParser getInstance() {
        return Companion.getInstance();
    }

    @Override
    public Object parseError(JSONObject responseObject, IUserService service) {
        Intrinsics.checkNotNullParameter(responseObject, "responseObject");
        Intrinsics.checkNotNullParameter(service, "service");
        // Decoded only to be returned; the failure callback below does not use it.
        SCError error = null;
        try {
            error = getGson().fromJson(responseObject.getString("error"), SCError.class);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
        // Outside the try, so it runs whether or not "error" decoded.
        service.onBlockedEmailDomainsFailure();
        return error;
    }

    @Override
    public Object parseSuccess(JSONObject requestObject, JSONObject responseObject, IUserService service) {
        Intrinsics.checkNotNullParameter(requestObject, "requestObject");
        Intrinsics.checkNotNullParameter(responseObject, "responseObject");
        Intrinsics.checkNotNullParameter(service, "service");
        try {
            // getBoolean throws when "success" is absent or not boolean, and that case is handled
            // by the catch block below.
            boolean status = responseObject.getBoolean("success");
            if (status == true) {
                ArrayList<String> domainList = new ArrayList<>();
                // An empty array gives an empty list, which is still reported as success.
                JSONArray responseArray = responseObject.getJSONArray("result");
                int len = responseArray.length();
                if (len > 0) {
                    for (int i = 0; i < len; i++) {
                        JSONObject object = responseArray.getJSONObject(i);
                        // Throws if the element is null, which the catch block below turns into a
                        // failure callback.
                        Intrinsics.checkNotNullExpressionValue(object,
                                "result.getJSONObject(i)");
                        // For example, result [{"name":"x.test"},{"name":"y.test"}] yields
                        // [x.test, y.test]. An element without "name" throws and discards the
                        // whole list.
                        domainList.add(object.getString("name"));
                    }
                }
                service.onBlockedEmailDomainsSuccess(domainList);
            } else {
                // The server answered but set "success" to false.
                service.onBlockedEmailDomainsFailure();
            }
        } catch (Exception e) {
            // The exception is not logged here, unlike in parseError.
            service.onBlockedEmailDomainsFailure();
        }
        // Returns Unit.INSTANCE whatever the outcome; results reach callers only through the
        // service callbacks.
        return Unit.INSTANCE;
    }

    public static final class Companion {

        public final BlockedEmailDomainsParser getInstance() {
            // The lock is taken only until the first instance exists, and the inner check stops a
            // second one being built.
            if (mInstance == null) {
                synchronized (BlockedEmailDomainsParser.class) {
                    if (mInstance == null) {
                        mInstance = new BlockedEmailDomainsParser();
                    }
                }
            }
            BlockedEmailDomainsParser blockedEmailDomainsParser = mInstance;
            Intrinsics.checkNotNull(blockedEmailDomainsParser);
            return blockedEmailDomainsParser;
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
