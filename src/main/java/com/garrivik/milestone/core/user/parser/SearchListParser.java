package com.garrivik.milestone.core.user.parser;

import androidx.annotation.NonNull;

import com.google.gson.reflect.TypeToken;
import com.garrivik.milestone.core.parser.ApiParser;
import com.garrivik.milestone.core.parser.BaseApiParser;
import com.garrivik.milestone.core.user.IUserService;
import com.garrivik.milestone.models.NewUser;
import com.garrivik.milestone.models.SCError;
import com.garrivik.milestone.utils.SCLogsManager;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

public class SearchListParser extends BaseApiParser implements ApiParser<IUserService> {
    /**
     * One instance serves every caller, so onSearchUser reports whatever page was set last.
     */
    private volatile int mCurrentPage;
    private static volatile SearchListParser mInstance = null;

    private SearchListParser() {
    }

    public static SearchListParser getInstance() {
        if (mInstance == null) {
            synchronized (SearchListParser.class) {
                if (mInstance == null) {
                    mInstance = new SearchListParser();
                }
            }
        }
        return mInstance;

    }

    /**
     * Returns this so the calls can chain, e.g. getInstance().setCurrentPage(2) before the
     * response is parsed.
     */
    public SearchListParser setCurrentPage(int _page) {
        this.mCurrentPage = _page;
        return this;
    }

    /**
     * Parse the server error for the given [JSONObject].
     *
     * @param jsonObject Http response JSONObject
     * @param service    ApiService argument [T]
     * @return Parsed argument
     */
    @Override
    public Object parseError(@NonNull JSONObject jsonObject, @NonNull IUserService service) {
        // Only logs on failure. The service gets no callback from this parser's error path.
        SCError error = null;
        try {
            error = getGson().fromJson(jsonObject.getString("error"), SCError.class);
        } catch (Exception e) {

            SCLogsManager.getSCLogger().logWarn(e);
        }
        return error;
    }

    /**
     * Parse the server response for the given [JSONObject].
     *
     * @param requestObject  http request parameters json
     * @param responseObject http response json
     * @param service        [ApiService] Any class implementing [ApiService] to obtain parsed properties based on specific service
     * @return List of found users
     */
    @Override
    public Object parseSuccess(@NonNull JSONObject requestObject, @NonNull JSONObject responseObject, @NonNull IUserService service) {
        List<NewUser> newUserList = null;
        try {
            // The anonymous TypeToken subclass keeps the List<NewUser> element type, which erasure
            // would otherwise lose.
            Type type = new TypeToken<List<NewUser>>() {
            }.getType();
            newUserList = getGsonBuilder().fromJson(responseObject.getString("result"), type);
            // Removes every null entry, e.g. null items in the JSON array, before the list reaches
            // the service.
            newUserList.removeAll(Collections.singleton(null));
            service.onSearchUser(newUserList, mCurrentPage);
        } catch (Exception e) {
            // If anything fails before onSearchUser, the service is never called and null is
            // returned.
            SCLogsManager.getSCLogger().logWarn(e);
        }
        return newUserList;
    }
}
