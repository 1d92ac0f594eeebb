/*
 * Parses a page of group members, drops entries with no user, and passes the list to the service
 * along with the page number and search text from the request. Error responses with a readable
 * body, and any failure while handling a success, go to the service's member-list error handler.
 */
package com.garrivik.milestone.core.chat.parser;

import com.google.gson.reflect.TypeToken;
import com.garrivik.milestone.core.chat.IChatService;
import com.garrivik.milestone.core.parser.ApiParser;
import com.garrivik.milestone.core.parser.BaseApiParser;
import com.garrivik.milestone.models.GroupMemberResponse;
import com.garrivik.milestone.models.SCError;
import com.garrivik.milestone.utils.ObjectHelper;
import com.garrivik.milestone.utils.SCLogsManager;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONObject;

public class GroupMembersParser extends BaseApiParser implements ApiParser<IChatService> {
    private static volatile GroupMembersParser mInstance;

    private GroupMembersParser() {
    }

    public static GroupMembersParser getInstance() {
        if (mInstance == null) {
            synchronized (GroupMembersParser.class) {
                if (mInstance == null) {
                    mInstance = new GroupMembersParser();
                }
            }
        }
        return mInstance;
    }

    @Override
    public Object parseError(JSONObject response, IChatService listener) {
        SCError error = null;
        try {
            error = getGson().fromJson(response.getString("error"), SCError.class);
            listener.handleGroupMemberListError(error.getCode(),error.getMessage());
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
        return error;
    }

    @Override
    public Object parseSuccess(JSONObject jsonObject, JSONObject response, IChatService listener) {
        // Paging values come from the request's d.options. pageNumber stays -1 and searchText
        // stays "" when d or options is missing, and an options object without searchText also
        // gives "".
        JSONObject joptions = jsonObject.optJSONObject("d");
        int pageNumber =-1;
        String searchText="";
        if (joptions != null){
            joptions = joptions.optJSONObject("options");
            if (joptions != null){
               pageNumber = joptions.optInt("pageNumber",-1);
                searchText = joptions.optString("searchText");
            }
        }
        List<GroupMemberResponse> groupMemberResponseList = null;
        try{
            Type groupListType = new TypeToken<List<GroupMemberResponse>>() {
            }.getType();
            groupMemberResponseList = (List<GroupMemberResponse>) getGson().fromJson(response.getString("result"),groupListType);
            if (!ObjectHelper.isEmpty(groupMemberResponseList)){
               // Removing an item shifts later items left, so i steps back to check the same index
               // again. For example, with users [a, null, b], removal at i=1 moves b to index 1,
               // and i-- makes the next pass check it.
               for(int i=0;i<groupMemberResponseList.size();i++){
                   GroupMemberResponse memberResponse = groupMemberResponseList.get(i);
                   if (memberResponse.get_user()==null){
                       groupMemberResponseList.remove(memberResponse);
                       i--;
                   }
               }
            }
            listener.handleGroupMemberListResponse(groupMemberResponseList,pageNumber,searchText);
        }catch (Exception e){
            SCLogsManager.getSCLogger().logWarn(e);
            // Any failure while parsing or inside the response handler is reported with code 1001
            // and a generic message.
            listener.handleGroupMemberListError(1001, "Some error occurred");
        }
      // Null when parsing failed before assignment; otherwise the filtered list.
      return groupMemberResponseList;
    }
}
