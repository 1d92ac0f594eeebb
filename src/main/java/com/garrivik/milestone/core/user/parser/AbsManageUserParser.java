/*
 * Decodes a JSON array of user records into NewUser objects for the parsers that extend this
 * class. Each element holds the user as a JSON string under "_user", which the shared Gson
 * instance decodes. It may also hold a top-level "email" that replaces the decoded email when
 * present and non-empty.
 */
package com.garrivik.milestone.core.user.parser;

import com.garrivik.milestone.core.parser.ApiParser;
import com.garrivik.milestone.core.parser.BaseApiParser;
import com.garrivik.milestone.core.parser.JsonParseUtils;
import com.garrivik.milestone.core.user.IUserService;
import com.garrivik.milestone.models.NewUser;
import com.garrivik.milestone.utils.ObjectHelper;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class AbsManageUserParser extends BaseApiParser implements ApiParser<IUserService> {

    /**
     * Returns an empty list for an empty array. The getJSONObject and getString calls throw
     * JSONException for an element that is not an object or lacks "_user", and that exception goes
     * to the caller, so one bad entry fails the whole list.
     */
    public final ArrayList<NewUser> getUserList(JSONArray dataArray) throws JSONException {
        Intrinsics.checkNotNullParameter(dataArray, "dataArray");
        ArrayList<NewUser> userList = new ArrayList<>();
        int userLen = dataArray.length();
        if (userLen > 0) {
            for (int j = 0; j < userLen; j++) {
                JSONObject userJsonObject = dataArray.getJSONObject(j);
                NewUser info = JsonParseUtils.getGson().fromJson(userJsonObject.getString("_user"),
                        NewUser.class);
                if (userJsonObject.has("email") &&
                        !ObjectHelper.isEmpty(userJsonObject.getString("email"))) {
                    info.setEmail(userJsonObject.getString("email"));
                }
                userList.add(info);
            }
        }
        return userList;
    }
}
