/*
 * Caches a spot's groups in the local database and reads them back. Each Groups object is
 * serialized with Gson into JSON and stored in a GroupDataInfo row alongside key columns such as
 * channel, group id and membership flag. Reads query those columns and parse the JSON back,
 * dropping rows that fail to parse or have an empty id. updateGroupList and updateStoredList read
 * stored groups, change them and write them back through storeSingleGroup. Deletions run inside a
 * CoroutinesTask, and the class is a lazily created singleton that also adapts posts through
 * getPost.
 */
package com.garrivik.milestone.core.feed;

import com.garrivik.milestone.core.data.DatabaseManager;
import com.garrivik.milestone.core.data.magic.GroupDataInfo;
import com.garrivik.milestone.core.parser.JsonParseUtils;
import com.garrivik.milestone.home.SpotHomeUtilsMemoryCache;
import com.garrivik.milestone.models.Post;
import com.garrivik.milestone.models.response.Groups;
import com.garrivik.milestone.utils.Logger;
import com.garrivik.milestone.utils.ObjectHelper;
import com.garrivik.milestone.utils.SCLogsManager;
import com.garrivik.milestone.utils.thread.CoroutinesTask;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupFeedUtil extends BaseFeedUtil {

    /**
     * Single shared instance; volatile for the double-checked locking in getInstance.
     */
    private static volatile GroupFeedUtil mInstance;

    /**
     * Sets the database handle used by every query in this class.
     */
    private GroupFeedUtil() {
        idbOperations = DatabaseManager.getOperations();
    }

    public static GroupFeedUtil getInstance() {
        //if there is no instance available... create new one
        if (mInstance == null) {
            synchronized (GroupFeedUtil.class) {
                if (mInstance == null) {
                    mInstance = new GroupFeedUtil();
                }
            }
        }
        return mInstance;
    }

    /**
     * Deletes a particular group of a spot from the groups table in the background.
     */
    public void deleteGroupFromDb(final String spotId, final String groupId) {
        // Column names and values are given in the same order, spot first, then group id; nothing
        // is returned to the caller, so completion is not reported.
        final String[] fields = new String[]{"spotId", "_group"};
        new CoroutinesTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                idbOperations
                    .delete(GroupDataInfo.class, fields, new String[]{spotId, groupId});
                return null;
            }
        }.execute();
    }

    /**
     * Deletes the groups of a spot with the given membership state in the background.
     */
    public void deleteGroupsfromdb(final String spotId, final boolean isMember) {
        final String[] fields = new String[]{"spotId", "isMember"};
        new CoroutinesTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                idbOperations.delete(GroupDataInfo.class, fields, spotId, isMember);
                return null;
            }
        }.execute();
    }

    /**
     * Looks up one group by spot and group id and parses its stored JSON; a missing row or any
     * exception yields null, and exceptions are logged.
     */
    public Groups getGroupFromDB(String spotId, String groupId) {
        try {
            String[] fields = {"spotId", "_group"};
            GroupDataInfo group = (GroupDataInfo) idbOperations
                .select(GroupDataInfo.class, fields, spotId, groupId);
            if (group != null) {
                return getGroupFromJson(group.getGroupInfoJson());
            }
        } catch (Exception e) {
            Logger.e(e);
        }
        return null;
    }

    /**
     * Returns null when Gson fails to parse the text, logging the error.
     */
    public Groups getGroupFromJson(String json) {
        try {
            return JsonParseUtils.getGson().fromJson(json, Groups.class);
        } catch (Exception ex) {
            SCLogsManager.getSCLogger().logError(ex);
        }
        return null;
    }

    /**
     * Returns the parsed groups of a spot with the given membership flag, in the order the
     * database returns them. Rows with unparseable JSON or an empty group id are left out, and an
     * empty list rather than null comes back when nothing matches.
     */
    public List<Groups> getGroupLisFromDB(String spotId, boolean isMember) {
        String[] fields = {"spotId", "isMember"};
        List<GroupDataInfo> groupDataInfoList = idbOperations
            .getAll(GroupDataInfo.class, fields, spotId, isMember);
        List<Groups> groupList = new ArrayList<>();

        if (groupDataInfoList != null && !groupDataInfoList.isEmpty()) {
            for (GroupDataInfo groupDataInfo : groupDataInfoList) {
                Groups groups = getGroupFromJson(groupDataInfo.getGroupInfoJson());
                if (groups != null && !groups.get_id().isEmpty()) {
                    groupList.add(groups);
                }
            }
        }

        Logger.d("POST", "BEFORE SORTING");
        return groupList;
    }

    /**
     * Same query and filtering as getGroupLisFromDB, with the values passed as one Object array;
     * updateGroupList uses it to read the joined groups.
     */
    public List<Groups> getJoinGroupLisFromDB(String spotId, boolean isMember) {
        String[] fields = new String[]{"spotId", "isMember"};
        Object[] values = new Object[]{spotId, isMember};
        List<GroupDataInfo> groupDataInfoList = idbOperations
            .getAll(GroupDataInfo.class, fields, values);
        List<Groups> groupFilterList = new ArrayList<>();
        if (groupDataInfoList != null && !groupDataInfoList.isEmpty()) {
            for (GroupDataInfo groupDataInfo : groupDataInfoList) {
                Groups groups = getGroupFromJson(groupDataInfo.getGroupInfoJson());
                if (groups != null && !groups.get_id().isEmpty()) {
                    groupFilterList.add(groups);
                }
            }
        }
        Logger.d("Returning " + ObjectHelper.getSize(groupFilterList) + " is member: " + isMember);
        return groupFilterList;
    }

    /**
     * Serializes with Gson, then reparses the text into an org.json object; returns null if that
     * parse throws.
     */
    public JSONObject getJsonFromGroup(Groups groups) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(JsonParseUtils.getGson().toJson(groups));
        } catch (JSONException e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
        return jsonObject;
    }

    /**
     * Copies the feed type from the stored copy of the post, when one exists, and fills a missing
     * group from the first target group. For example, targets {"g1","g2"} with no group gives
     * group "g1". The passed post is changed in place and returned.
     */
    @Override
    public Post getPost(Post post) {
        Post postLocal = getPostFromDb(post.get_id());
        if (postLocal != null) {
            post.setFeedType(postLocal.getFeedType());
        }
        // Fall back to the first target group when the post has no group
        if (post.get_group() == null && post.get_targetGroups() != null
            && post.get_targetGroups().length > 0) {
            String id = post.get_targetGroups()[0];
            post.set_group(id);
        }
        return post;
    }

    /**
     * Returns every parsable group stored for the spot, whatever its membership.
     */
    public List<Groups> getTotalGroupListFromDB(String spotId) {
        String[] fields = new String[]{"spotId"};
        List<GroupDataInfo> groupDataInfoList = idbOperations
            .getAll(GroupDataInfo.class, fields, new String[]{spotId});
        List<Groups> groupList = new ArrayList<>();
        if (groupDataInfoList != null && !groupDataInfoList.isEmpty()) {
            for (GroupDataInfo groupDataInfo : groupDataInfoList) {
                Groups groups = getGroupFromJson(groupDataInfo.getGroupInfoJson());
                if (groups != null && !groups.get_id().isEmpty()) {
                    groupList.add(groups);
                }
            }
        }
        return groupList;
    }

    /**
     * True when at least one stored group of the spot is marked as joined.
     */
    public boolean hasJoinedAnyGroup(String spotId) {
        String[] fields = new String[]{"spotId", "isMember"};
        List<GroupDataInfo> groupDataInfoList = idbOperations
            .getAll(GroupDataInfo.class, fields, spotId, true);
        return !ObjectHelper.isEmpty(groupDataInfoList);
    }

    /**
     * Stores each group with storeSingleGroup and returns true once the loop ends; that method's
     * own false result does not change the outcome. A null or empty list, or an exception, gives
     * false.
     */
    public boolean saveGroupListIntoDB(List<Groups> groupList) {
        boolean saved = false;
        try {
            if (groupList != null && groupList.size() > 0) {
                for (Groups groups : groupList) {
                    storeSingleGroup(groups);
                }
                Logger.d("saved groups : " + ObjectHelper.getSize(groupList));
                saved = true;
            } else {
                SCLogsManager.getSCLogger().logError("Group list is empty so can't store in db");
            }
        } catch (Exception e) {
            // errors are ignored; the list is reported as not saved
        }
        return saved;
    }

    /**
     * Builds the row from the group's channel, last access time, id, JSON text, membership and its
     * listInActivityFeed preference. A null preference object or flag, or a null JSON object,
     * throws inside the try and ends in false after logging. The inner try also returns false if
     * that logging itself throws.
     */
    public boolean storeSingleGroup(Groups group) {
        try {
            JSONObject jsonObject = getJsonFromGroup(group);
            GroupDataInfo groupDataInfo = new GroupDataInfo(group.get_channel(),
                group.getLastAccessedAt(),
                group.get_id(), jsonObject.toString(), group.isMember(),
                group.getPreferences().getListInActivityFeed().booleanValue());
            idbOperations.insert(groupDataInfo);
        } catch (Exception e) {
            try {
                SCLogsManager.getSCLogger().logError(e);
            } catch (Exception e1) {
                SCLogsManager.getSCLogger()
                    .logError("Error while inserting group into db, " + e1.getMessage());
                SCLogsManager.getSCLogger().logError(e1);
                return false;
            }
            return false;
        }
        return true;
    }

    /**
     * Moves the given group to the front of the current spot's joined list and saves the whole
     * list. Only the first id match, compared ignoring case, is removed, so joined [A, B, C] with
     * an updated B becomes [B, A, C].
     */
    public void updateGroupList(Groups group) {
        try {
            List<Groups> previousJoinGroup = getJoinGroupLisFromDB(
                SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId(), true);
            //Remove the duplicate group from the list and add new at start
            int index = previousJoinGroup.size();
            // The loop bound was taken before any removal, which holds because the loop stops
            // right after removing.
            for (int i = 0; i < index; i++) {
                Groups joinedGroup = previousJoinGroup.get(i);
                if (joinedGroup.get_id().equalsIgnoreCase(group.get_id())) {
                    previousJoinGroup.remove(i);
                    break;
                }
            }
            //Add new group to list
            previousJoinGroup.add(0, group);
            saveGroupListIntoDB(previousJoinGroup);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logError(e);
        }
    }

    /**
     * Flips the notify flag of the current spot's group with this id and saves it; when no group
     * is found, only a debug message is logged.
     */
    public void updateStoredList(String groupId) {
        Groups groups = getGroupFromDB(
            SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId(),
            groupId);
        if (!ObjectHelper.isEmpty(groups)) {
            groups.setNotify(
                !groups.isNotify());   // Toggle the notify and again save back in Groups
            storeSingleGroup(groups);
        } else {
            SCLogsManager.getSCLogger().logDebug("Group was not present to mute");
        }
    }
}
