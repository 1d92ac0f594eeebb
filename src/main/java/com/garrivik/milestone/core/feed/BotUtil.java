/*
 * Saves and reloads a bot post as a tree of records in the local database, linked by a single
 * botPostId key. storeBotPost walks the tree depth first. It stamps the BotPost's _id onto every
 * child as botPostId and inserts children before their parents, with the BotPost row inserted
 * last. getBotPost reverses this: it selects the BotPost by postId, then rebuilds each level by
 * querying the child tables for that same botPostId and attaching the results through setters.
 * Action and control entries share the ActionControlData table and are told apart by a botPostType
 * tag. All database access goes through one lazily obtained IDBOperations held by the singleton.
 */
package com.garrivik.milestone.core.feed;

import com.garrivik.milestone.core.data.DatabaseManager;
import com.garrivik.milestone.core.data.IDBOperations;
import com.garrivik.milestone.models.ActionControlData;
import com.garrivik.milestone.models.BotPost;
import com.garrivik.milestone.models.BotPostActionData;
import com.garrivik.milestone.models.BotPostActions;
import com.garrivik.milestone.models.BotPostContent;
import com.garrivik.milestone.models.BotPostControlData;
import com.garrivik.milestone.models.BotPostControlOptions;
import com.garrivik.milestone.models.BotPostCustomData;
import com.garrivik.milestone.models.BotPostData;
import com.garrivik.milestone.models.BotPostInnerCustomData;

import java.util.List;

public class BotUtil {

    /**
     * Holds the single shared instance; volatile so the double-checked creation in getInstance
     * publishes a fully built object to other threads.
     */
    private static volatile BotUtil mInstance;
    /**
     * Column name on ActionControlData rows that holds the tag separating action entries from
     * control entries.
     */
    final String BOT_POST_TYPE = "botPostType";
    /**
     * Tag written to, and queried from, that column for entries of a BotPostActionData's action
     * list.
     */
    final String BOT_POST_ACTION_DATA = "_botPostActionData";
    /**
     * Tag for entries of a BotPostActionData's control list, stored in the same table as the
     * action entries.
     */
    final String BOT_POST_CONTROL_DATA = "_botPostControlData";
    /**
     * Cached database handle, filled on the first call to getIdbOperations, so read it through
     * that method rather than directly.
     */
    IDBOperations idbOperations;

    /**
     * Private so that instances come only from getInstance.
     */
    private BotUtil() {
    }

    /**
     * Loads ActionControlData rows matching both the bot post id and the tag. fields and values
     * are parallel arrays, so index 0 pairs botPostId with its value and index 1 pairs the tag
     * column with the action string.
     */
    private List<ActionControlData> getBotPostActionControlDataForBotPostIdFromDb(String botPostId,
        String action) {
        String[] fields = new String[2];
        fields[0] = DbConstants.BOT_POST_ID;
        fields[1] = BOT_POST_TYPE;

        String[] values = new String[2];
        values[0] = botPostId;
        values[1] = action;

        return getIdbOperations()
            .getAll(ActionControlData.class, fields, values);
    }

    /**
     * Loads every action-data row for the id and fills each one's action and control lists. The
     * lookups use the row's own botPostId, which storeBotPostActionDataList set to the owning id,
     * so all rows under one id read the same tagged entries. A null list is returned unchanged and
     * null elements are skipped.
     */
    private List<BotPostActionData> getBotPostActionDataListForBotPostIdFromDb(String botPostId) {
        List<BotPostActionData> botPostActionDataList;
        botPostActionDataList =
            getIdbOperations().getAll(BotPostActionData.class, DbConstants.BOT_POST_ID, botPostId);
        if (botPostActionDataList != null && !botPostActionDataList.isEmpty()) {
            for (int i = 0; i < botPostActionDataList.size(); i++) {
                BotPostActionData botPostActionData = botPostActionDataList.get(i);
                if (botPostActionData != null) {
                    botPostActionData.setActionData(
                        getBotPostActionControlDataForBotPostIdFromDb(botPostActionData.getBotPostId(),
                            BOT_POST_ACTION_DATA));
                    botPostActionData.setControlData(
                        getBotPostActionControlDataForBotPostIdFromDb(botPostActionData.getBotPostId(),
                            BOT_POST_CONTROL_DATA));
                }
            }
        }
        return botPostActionDataList;
    }

    /**
     * Selects the single BotPostActions row for the id, then attaches its action-data list;
     * returns null when no row matches.
     */
    private BotPostActions getBotPostActionsForBotPostIdFromDb(String botPostId) {
        BotPostActions botPostActions;

        botPostActions = (BotPostActions) getIdbOperations()
            .select(BotPostActions.class, DbConstants.BOT_POST_ID, botPostId);

        if (botPostActions != null) {
            botPostActions
                .setData(getBotPostActionDataListForBotPostIdFromDb(botPostActions.getBotPostId()));
        }
        return botPostActions;
    }

    private List<BotPostContent> getBotPostContentListForBotPostIdFromDb(String botPostId) {
        String field = DbConstants.BOT_POST_ID;

        return getIdbOperations()
            .getAll(BotPostContent.class, field, botPostId);
    }

    /**
     * Selects one control-data row and attaches its options, which are stored under the same
     * botPostId.
     */
    private BotPostControlData getBotPostControlDataForBotPostIdFromDb(String botPostId) {
        BotPostControlData botPostControlData;
        String field = DbConstants.BOT_POST_ID;

        botPostControlData = (BotPostControlData) getIdbOperations()
            .select(BotPostControlData.class, field, botPostId);

        if (botPostControlData != null) {
            botPostControlData.setOptions(
                getBotPostControlOptionsForBotPostIdFromDb(botPostControlData.getBotPostId()));
        }
        return botPostControlData;
    }

    private List<BotPostControlOptions> getBotPostControlOptionsForBotPostIdFromDb(
        String botPostId) {
        String field = DbConstants.BOT_POST_ID;
        return getIdbOperations()
            .getAll(BotPostControlOptions.class, field, botPostId);
    }

    /**
     * Selects custom data and attaches the inner custom-data list, whose entries in turn carry
     * their control data and options, giving several levels of lookup under one id.
     */
    private BotPostCustomData getBotPostCustomDataForBotPostIdFromDb(String botPostId) {
        BotPostCustomData botPostCustomData;
        String field = DbConstants.BOT_POST_ID;

        botPostCustomData = (BotPostCustomData) getIdbOperations()
            .select(BotPostCustomData.class, field, botPostId);
        if (botPostCustomData != null) {
            botPostCustomData
                .setData(getBotPostInnerCustomDataForBotPostIdFromDb(botPostCustomData.getBotPostId()));
        }

        return botPostCustomData;
    }

    /**
     * Rebuilds the top level of a bot post: every BotPostData row for the id gets its actions,
     * content and custom data loaded from their own tables. getBotPost calls it with the BotPost's
     * _id, which is the value storeBotPost wrote into these rows.
     */
    private List<BotPostData> getBotPostForBotPostIdFromDb(String botPostId) {
        List<BotPostData> botPostList;
        String field = DbConstants.BOT_POST_ID;
        botPostList = getIdbOperations()
            .getAll(BotPostData.class, field, botPostId);
        if (botPostList != null && !botPostList.isEmpty()) {
            for (int i = 0; i < botPostList.size(); i++) {
                BotPostData botPostObj = botPostList.get(i);
                if (botPostObj != null) {
                    botPostObj.setActions(getBotPostActionsForBotPostIdFromDb(botPostObj.getBotPostId()));
                    botPostObj.setContent(
                        getBotPostContentListForBotPostIdFromDb(botPostObj.getBotPostId()));
                    botPostObj.setCustomData(
                        getBotPostCustomDataForBotPostIdFromDb(botPostObj.getBotPostId()));
                }
            }
        }
        return botPostList;
    }

    /**
     * Loads inner custom data and gives each entry its control data with options; null entries are
     * left as they are.
     */
    private List<BotPostInnerCustomData> getBotPostInnerCustomDataForBotPostIdFromDb(
        String botPostId) {
        List<BotPostInnerCustomData> botPostInnerCustomDataList;
        String field = DbConstants.BOT_POST_ID;
        botPostInnerCustomDataList = getIdbOperations()
            .getAll(BotPostInnerCustomData.class, field, botPostId);

        if (botPostInnerCustomDataList != null && !botPostInnerCustomDataList.isEmpty()) {
            for (int i = 0; i < botPostInnerCustomDataList.size(); i++) {
                BotPostInnerCustomData botPostInnerCustomData = botPostInnerCustomDataList.get(i);
                if (botPostInnerCustomData != null) {
                    botPostInnerCustomData.setControlData(
                        getBotPostControlDataForBotPostIdFromDb(botPostInnerCustomData.getBotPostId()));
                }
            }
        }
        return botPostInnerCustomDataList;
    }

    /**
     * Returns the lazily created singleton; the second null check inside the lock stops two
     * threads that both saw null from each building an instance.
     */
    public static BotUtil getInstance() {
        if (mInstance == null) { //if there is no instance available... create new one
            synchronized (BotUtil.class) {
                if (mInstance == null) {
                    mInstance = new BotUtil();
                }
            }
        }
        return mInstance;
    }

    private void storeBotPostActionControlData(ActionControlData actionControlData) {
        if (actionControlData != null) {
            getIdbOperations().insert(actionControlData);
        }
    }

    /**
     * Stamps each entry with the owning id and the action or control tag before inserting, so the
     * two-field query in getBotPostActionControlDataForBotPostIdFromDb can find it. Entries must
     * be non-null, since the setters run before the null check in storeBotPostActionControlData.
     */
    private void storeBotPostActionControlDataList(
        List<ActionControlData> actionControlDataList,
        String botPostId, String action) {
        if (actionControlDataList != null && !actionControlDataList.isEmpty()) {
            for (int i = 0; i < actionControlDataList.size(); i++) {
                actionControlDataList.get(i).setBotPostId(botPostId);
                actionControlDataList.get(i).setBotPostType(action);
                storeBotPostActionControlData(actionControlDataList.get(i));
            }
        }
    }

    /**
     * Inserts both tagged lists before the action-data row itself, following the
     * child-before-parent order used by all the store methods.
     */
    private void storeBotPostActionData(BotPostActionData botPostActionData) {
        if (botPostActionData != null) {
            List<ActionControlData> actionDataList = botPostActionData.getActionData();
            List<ActionControlData> controlDataList = botPostActionData.getControlData();

            storeBotPostActionControlDataList(actionDataList, botPostActionData.getBotPostId(),
                BOT_POST_ACTION_DATA);
            storeBotPostActionControlDataList(controlDataList, botPostActionData.getBotPostId(),
                BOT_POST_CONTROL_DATA);

            getIdbOperations().insert(botPostActionData);
        }
    }

    /**
     * Overwrites each element's botPostId with the passed id; elements must be non-null.
     */
    private void storeBotPostActionDataList(List<BotPostActionData> botPostActionDataList,
        String botPostId) {
        if (botPostActionDataList != null && !botPostActionDataList.isEmpty()) {
            for (int i = 0; i < botPostActionDataList.size(); i++) {
                BotPostActionData botPostActionData = botPostActionDataList.get(i);
                botPostActionData.setBotPostId(botPostId);
                storeBotPostActionData(botPostActionData);
            }
        }
    }

    /**
     * Stores the action-data list under this object's botPostId, then inserts the actions row.
     */
    private void storeBotPostActions(BotPostActions botPostActions) {
        if (botPostActions != null) {
            storeBotPostActionDataList(botPostActions.getData(), botPostActions.getBotPostId());
            getIdbOperations().insert(botPostActions);
        }
    }

    private void storeBotPostContent(BotPostContent botPostContent) {
        if (botPostContent != null) {
            getIdbOperations().insert(botPostContent);
        }
    }

    private void storeBotPostContentList(List<BotPostContent> botPostContentList, String botPostId) {
        if (botPostContentList != null && !botPostContentList.isEmpty()) {
            for (int i = 0; i < botPostContentList.size(); i++) {
                BotPostContent botPostContent = botPostContentList.get(i);
                botPostContent.setBotPostId(botPostId);
                storeBotPostContent(botPostContent);
            }
        }
    }

    /**
     * Options take the control data's own botPostId, which storeBotPostInnerCustomData set just
     * before this call.
     */
    private void storeBotPostControlData(BotPostControlData botPostControlData) {
        if (botPostControlData != null) {
            storeBotPostControlOptionsList(botPostControlData.getOptions(),
                botPostControlData.getBotPostId());

            getIdbOperations().insert(botPostControlData);
        }
    }

    private void storeBotPostControlOptions(BotPostControlOptions botPostControlOptions) {
        if (botPostControlOptions != null) {
            getIdbOperations().insert(botPostControlOptions);
        }
    }

    private void storeBotPostControlOptionsList(
        List<BotPostControlOptions> botPostControlOptionsList,
        String botPostId) {
        if (botPostControlOptionsList != null && !botPostControlOptionsList.isEmpty()) {
            for (int i = 0; i < botPostControlOptionsList.size(); i++) {
                BotPostControlOptions botPostControlOption = botPostControlOptionsList.get(i);
                botPostControlOption.setBotPostId(botPostId);
                storeBotPostControlOptions(botPostControlOption);
            }
        }
    }

    /**
     * Inner entries receive this custom data's botPostId, set earlier by storeBotPostData, and
     * then the custom-data row is inserted.
     */
    private void storeBotPostCustomData(BotPostCustomData botPostCustomData) {
        if (botPostCustomData != null) {
            storeBotPostInnerCustomDataList(botPostCustomData.getData(),
                botPostCustomData.getBotPostId());
            getIdbOperations().insert(botPostCustomData);
        }
    }

    /**
     * Copies the post data's botPostId onto its actions and custom data before storing them.
     * Actions must be non-null because setBotPostId is called on it without a check. Custom data
     * may be null and is then skipped by storeBotPostCustomData.
     */
    private void storeBotPostData(BotPostData botPostData) {
        if (botPostData != null) {
            BotPostActions botPostActions = botPostData.getActions();
            List<BotPostContent> botPostContentList = botPostData.getContent();
            BotPostCustomData botPostCustomData = botPostData.getCustomData();

            botPostActions.setBotPostId(botPostData.getBotPostId());
            if (botPostCustomData != null) {
                botPostCustomData.setBotPostId(botPostData.getBotPostId());
            }

            storeBotPostActions(botPostActions);
            // Content uses the actions' id, which equals botPostData's id after the assignment
            // above.
            storeBotPostContentList(botPostContentList, botPostActions.getBotPostId());
            storeBotPostCustomData(botPostCustomData);
        }
    }

    /**
     * Every element gets the BotPost's _id as botPostId, the key that getBotPost later queries
     * with.
     */
    private void storeBotPostDataList(List<BotPostData> botPostDataList, String botPostId) {
        if (botPostDataList != null && !botPostDataList.isEmpty()) {
            for (int i = 0; i < botPostDataList.size(); i++) {
                BotPostData botPostPojoData = botPostDataList.get(i);
                botPostPojoData.setBotPostId(botPostId);
                storeBotPostData(botPostPojoData);
            }
        }
    }

    /**
     * Control data must be non-null here; it gets the inner entry's id so that its options share
     * that key.
     */
    private void storeBotPostInnerCustomData(BotPostInnerCustomData botPostInnerCustomData) {
        if (botPostInnerCustomData != null) {
            BotPostControlData botPostControlData = botPostInnerCustomData.getControlData();

            botPostControlData.setBotPostId(botPostInnerCustomData.getBotPostId());

            storeBotPostControlData(botPostControlData);

            getIdbOperations().insert(botPostInnerCustomData);
        }
    }

    private void storeBotPostInnerCustomDataList(
        List<BotPostInnerCustomData> botPostInnerCustomDataList,
        String botPostId) {
        if (botPostInnerCustomDataList != null && !botPostInnerCustomDataList.isEmpty()) {
            for (int i = 0; i < botPostInnerCustomDataList.size(); i++) {
                BotPostInnerCustomData botPostInnerCustomData = botPostInnerCustomDataList.get(i);
                botPostInnerCustomData.setBotPostId(botPostId);
                storeBotPostInnerCustomData(botPostInnerCustomData);
            }
        }
    }

    /**
     * Finds the BotPost whose postId matches, then attaches the detail tree loaded by its _id.
     * Returns null, with no further queries, when no BotPost matches.
     */
    public BotPost getBotPost(String postId) {
        String field = DbConstants.POST_ID;
        BotPost botPost;
        botPost = (BotPost) getIdbOperations().select(BotPost.class, field, postId);
        if (botPost != null) {
            List<BotPostData> detailsList = getBotPostForBotPostIdFromDb(botPost.get_id());
            botPost.setData(detailsList);
        }
        return botPost;
    }

    /**
     * Obtains the handle from DatabaseManager on first use and reuses it after that.
     */
    public IDBOperations getIdbOperations() {
        if (idbOperations == null) {
            idbOperations = DatabaseManager.getOperations();
        }
        return idbOperations;
    }

    /**
     * Stores the whole tree under the post's _id first and inserts the BotPost row last; a null
     * post is ignored.
     */
    public void storeBotPost(BotPost botPost) {
        if (botPost != null) {
            List<BotPostData> postDataList = botPost.getData();
            storeBotPostDataList(postDataList, botPost.get_id());

            getIdbOperations().insert(botPost);
        }
    }
}
