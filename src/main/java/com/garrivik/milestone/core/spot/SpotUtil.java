package com.garrivik.milestone.core.spot;

import com.garrivik.milestone.core.data.DatabaseManager;
import com.garrivik.milestone.core.data.IDBOperations;
import com.garrivik.milestone.core.data.magic.SpotInfo;
import com.garrivik.milestone.core.data.magic.UserPreferencesInfo;
import com.garrivik.milestone.core.parser.JsonParseUtils;
import com.garrivik.milestone.core.spot.models.Spot;
import com.garrivik.milestone.home.SpotHomeUtilsMemoryCache;
import com.garrivik.milestone.models.SCLocation;
import com.garrivik.milestone.models.WebAppInfo;
import com.garrivik.milestone.prefs.BasePreferenceManager;
import com.garrivik.milestone.utils.ObjectHelper;
import com.garrivik.milestone.utils.SCLogsManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Responsible for all operation related to Spots
 * */

public class SpotUtil {
    private List<Spot> inAppMemorySpots = null;
    private Spot inAppMemoryLastAccessedSpot = null;
    private Spot lastAccessedSpot = null;
    /**
     * Lazily created singleton. The field is volatile so a thread that sees it non-null also sees
     * a fully constructed instance.
     */
    private static volatile SpotUtil mInstance = null;
    private IDBOperations idbOperations = null;
    String LAST_ACCESSED_SPOT_ID = "lastAccessedSpotId";

    /**
     * Reads the database operations once, at creation. After clearInstance, the next getInstance
     * builds a new instance and reads them again.
     */
    private SpotUtil() {
        idbOperations = DatabaseManager.getOperations();
    }

    private List<WebAppInfo> bindWebAppsWithSpot(List<WebAppInfo> webAppInfoList, String spotID) {
        for (WebAppInfo webAppInfo : webAppInfoList) {
            webAppInfo.setSpotId(spotID);
        }
        return webAppInfoList;
    }

    private List<SCLocation> bindLocationWithSpot(List<SCLocation> scLocations, String spotID) {
        for (SCLocation scLocation : scLocations) {
            scLocation.setSpotId(spotID);
        }
        return scLocations;
    }



    /**
     * Only drops the shared reference. Callers that kept the old instance go on using it and its
     * database operations.
     */
    public static void clearInstance() {
        mInstance = null;
    }

    /**
     * Double-checked locking. The outer check avoids the lock once an instance exists. The inner
     * check stops two threads that both saw null from each creating an instance.
     */
    public static SpotUtil createInstance() {
        if (mInstance == null) {
            synchronized (SpotUtil.class) {
                if (mInstance == null) {
                    mInstance = new SpotUtil();
                }
            }
        }
        return mInstance;
    }

    public static SpotUtil getInstance() {
        if (mInstance == null) {
            return createInstance();
        }
        return mInstance;
    }

    /**
     * Serializes with the shared Gson builder and re-parses the result as a JSONObject. Returns
     * null if the JSON cannot be parsed, and callers then write nothing.
     */
    private JSONObject getJsonFromSpot(Spot spot) {
        JSONObject spotJSON = null;
        try {
            spotJSON = new JSONObject(JsonParseUtils.getGsonBuilder().toJson(spot));

        } catch (JSONException e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
        return spotJSON;
    }

    /**
     * Looks the spot up by its "spotId" column. Returns null when no row matches or when the
     * stored JSON cannot be parsed.
     */
    private Spot getSpotFromDB(String spotId) {
        SpotInfo spotInfo = (SpotInfo) idbOperations.select(SpotInfo.class, "spotId", spotId);
        if (spotInfo != null) {
            return getSpotFromJson(spotInfo.getSpotInfoJson());
        }
        return null;
    }

    /**
     * This method is responsible for give single spot object from json string
     *
     * @param spotJson
     *         json data json
     * @return spot object, or null if parsing fails
     */
    private Spot getSpotFromJson(String spotJson) {
        // Any exception from parsing, including malformed JSON, is logged and turned into null, so
        // list readers can skip that row.
        Spot spot;
        try {
            spot = JsonParseUtils.getGsonBuilder().fromJson(spotJson, Spot.class);

        } catch (Exception e) {
            SCLogsManager.getSCLogger().logError(e);
            spot = null;
        }

        return spot;
    }

    /**
     * This method is responsible for reading the stored spots from local database,
     * skipping spots that are pending registration
     */
    private List<Spot> getSpotListFromDB() {
        List<Spot> spotList = new ArrayList<>();
        List<SpotInfo> spotInfoList = idbOperations.getAll(SpotInfo.class);
        SCLogsManager.getSCLogger()
                .logInfo("getSpotListFromDB Spot from db", spotInfoList);
        for (SpotInfo spotInfo : spotInfoList) {
            Spot spot = getSpotFromJson(spotInfo.getSpotInfoJson());
            // Drops rows that fail to parse, spots with an empty id, and spots whose user status
            // is PENDING_REGISTRATION in any letter case. The id and status are dereferenced
            // directly, so they must be non-null.
            if (spot != null && !spot.get_id().isEmpty() && !spot.getUserStatus().equalsIgnoreCase("PENDING_REGISTRATION")) {
                spotList.add(spot);
            }
        }
        return spotList;
    }

    /**
     * This method is responsible for give json string of user preferences from spot
     *
     * @param spot
     * @return user preferences json, or null if not present
     */
    private String getUserPreferencesFromSpot(Spot spot) {
        String userPref = null;
        // Yields null when the spot, its user or the preferences are missing. That null is stored
        // unchanged in the preferences row.
        if (spot != null && spot.getUser() != null && spot.getUser().getUserSpotPreferences() != null) {
            userPref = JsonParseUtils.getGson().toJson(spot.getUser().getUserSpotPreferences());
        }
        return userPref;
    }

    private boolean isListNonNullAndNonEmpty(List list) {
        return list != null && list.size() > 0;
    }

    /**
     * This method is responsible for save spots into database
     *
     * @param spots
     *         list of spot
     */
    private boolean saveSpotsIntoDB(List<Spot> spots) {
        // Both tables are cleared before the list is checked. A null or empty list therefore
        // leaves no stored spots or preferences. The result is true for any non-empty list, even
        // if a single spot fails to serialize.
        idbOperations.deleteAll(SpotInfo.class);
        idbOperations.deleteAll(UserPreferencesInfo.class);
        boolean spotAddedCount = false;
        try {
            if (spots != null && spots.size() > 0) {
                for (Spot spot : spots) {
                    storeSinglSpot(spot);
                }
                spotAddedCount = true;
                SCLogsManager.getSCLogger()
                        .logInfo(ObjectHelper.getSize(spots) + " Spots inserted into db");
            } else {
                SCLogsManager.getSCLogger().logError("Spots list is empty so can't store in db");
            }
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }

        return spotAddedCount;
    }

    public boolean checkIfSpotIsUpdated(Spot newCreatedSpot, Spot oldSpot ) {

        // Ids are compared ignoring case. Only the group-manipulation permission is compared. The
        // old spot counts as updated when it has no permissions and the new spot has them.
        if (!ObjectHelper.isEmpty(newCreatedSpot) && !ObjectHelper.isEmpty(oldSpot) &&
                newCreatedSpot.get_id().equalsIgnoreCase(oldSpot.get_id()) && newCreatedSpot.getSCPermissions() != null) {
            if (oldSpot.getSCPermissions() == null || newCreatedSpot.getSCPermissions().isManipGroupFromApp() != oldSpot.getSCPermissions().isManipGroupFromApp()) {
                SCLogsManager.getSCLogger().logDebug("Spot Permissions are updated from Server. Spot Name : " + newCreatedSpot.getName());
                return true;
            }
        }
        return false;
    }

    /**
     * Clear all spot info data.
     * This operation cannot be undone
     */
    public void clearSpotInfoData() {
        // Removes spots and preferences together, and nothing is written back.
        idbOperations.deleteAll(SpotInfo.class);
        idbOperations.deleteAll(UserPreferencesInfo.class);
    }

    /**
     * Delete all stored spots
     *
     * @return always false
     */
    public boolean deleteAllSpot() {

        try {
            // Removes only spot rows. Stored user preferences stay.
            idbOperations.deleteAll(SpotInfo.class);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logError("error while deleting multiple spot" + e.getMessage());
            SCLogsManager.getSCLogger().logWarn(e);

        }
        return false;
    }

    /**
     * Delete all User stored preferences
     */
    public void deleteAllUserPref() {
        try {
            idbOperations.deleteAll(UserPreferencesInfo.class);

        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);

        }
    }

    /**
     * delete passed spot from stored spot list
     *
     * @param spot
     * @return true if successful else false
     */
    public boolean deleteSpot(Spot spot) {
        // The spot must be non-null. Only its id is used.
        return deleteSpot(spot.get_id());
    }

    /**
     * Get last accessed spot
     *
     * @return last accessed spot
     */
    public Spot getLastAccessedSpot() {
        // The in-memory current spot wins. The database is read only when the cache is empty and a
        // non-empty id was stored.
        Spot lastAccessSpot = SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotInfo();
        if (ObjectHelper.isEmpty(lastAccessSpot)) {
            String lastAccessedSpotID = getLastSpotId();
            if (lastAccessedSpotID != null && !lastAccessedSpotID.isEmpty()) {
                lastAccessSpot = getSpotById(lastAccessedSpotID);
            }
        }
        return lastAccessSpot;
    }

    /**
     * Get last accessed spot id
     *
     * @return last accessed spot id
     */
    public String getLastSpotId() {
        // Returns an empty string when no id has been stored.
        return BasePreferenceManager.getString(LAST_ACCESSED_SPOT_ID, "");
    }

    public List<SCLocation> getLocationForSpot(String spotId) {
        return idbOperations.getAll(SCLocation.class, "spotId", spotId);
    }

    /**
     * Get Spot with given spot id
     *
     * @param id
     *         spot Id with is fetched
     * @return spot object
     */
    public Spot getSpotById(String id) {
        Spot spot = null;
        // A null or empty id returns null without querying the database.
        if (id != null && !id.isEmpty()) {
            spot = getSpotFromDB(id);
        }
        return spot;
    }

    /**
     * Get list of stored spots
     *
     * @return spots stored in db
     */
    public List<Spot> getSpots() {
        return getSpotListFromDB();
    }

    public UserPreferencesInfo getUserPreferencesInfo(String spotID) {
        return (UserPreferencesInfo) idbOperations.select(UserPreferencesInfo.class, "spotId", spotID);
    }

    /**
     * This method returns a list of WebApp info
     * associated with given spot id
     *
     * @param id spot Id
     * @return list of Web app info
     */
    public List<WebAppInfo> getWebAppsForSpot(String id) {
        return idbOperations.getAll(WebAppInfo.class, "spotId", id);
    }


    /**
     * Save user preference info for given spot
     *
     * @param userPreferencesInfo
     */
    public void saveUserPreferencesInfo(UserPreferencesInfo userPreferencesInfo) {
        idbOperations.insert(userPreferencesInfo);
    }

    /**
     * Reads the show-user-location flag of the last accessed spot; nothing is changed
     *
     * @param showUserLocation
     */
    public void setShowUserLocation(boolean showUserLocation) {
        Spot spot = SpotUtil.getInstance().getLastAccessedSpot();
        if (spot != null) {
            spot.isShow_user_loc();
        }
    }

    /**
     * Save last spot id in shared preference
     *
     * @param lastAccessedSpotId
     */
    public void storeLastSpotId(String lastAccessedSpotId) {
        BasePreferenceManager.saveString(LAST_ACCESSED_SPOT_ID, lastAccessedSpotId);
    }

    /**
     * Stored Spot into db
     *
     * @param spot
     */
    public boolean storeSinglSpot(Spot spot) {
        JSONObject spotJSON = getJsonFromSpot(spot); // convert spot object into json
        if (spotJSON != null) {
            // The spot row and the preferences row share the spot's id. The preferences JSON may
            // be null.
            SpotInfo spotInfo = new SpotInfo(spot.get_id(), spotJSON.toString());
            UserPreferencesInfo userPreferencesInfo = new UserPreferencesInfo(spot.get_id(), getUserPreferencesFromSpot(spot));
            idbOperations.insert(spotInfo);
            idbOperations.insert(userPreferencesInfo);
            return true;
        } else {
            // Nothing is written when serialization fails.
            return false;
        }

    }




    /**
     * store list of spots in database
     *
     * @param spotInfoList
     *         list of spots
     */
    public void storeSpots(final List<Spot> spotInfoList) {
        // Replaces the whole stored set. An empty or null list clears it.
        saveSpotsIntoDB(spotInfoList);
    }

    /**
     * Update Spot with corresponding Spot id
     *
     * @param id
     *         spot id (not used)
     * @param spot
     *         object is updated
     */
    public void updateSpotById(String id, Spot spot) {
        storeSinglSpot(spot);
        SCLogsManager.getSCLogger().logInfo("Spot inserted into db" + spot.get_id());
    }

    /**
     * Update Spot with corresponding Spot id
     *
     * @param spot
     *         object is updated
     */
    public void updateSpotInfoById(Spot spot) {
        try {
            JSONObject spotJSON = getJsonFromSpot(spot); // convert spot object into json
            // An existing row gets only its JSON updated, and its preferences row is left alone.
            // Otherwise both rows are inserted. If serialization failed, storeSinglSpot writes
            // nothing.
            SpotInfo spotInfo = (SpotInfo) idbOperations.select(SpotInfo.class, "spotId", spot.get_id());
            if (spotInfo != null && spotJSON != null) {
                spotInfo.setSpotInfoJson(spotJSON.toString());
                spotInfo.save();

            } else {
                storeSinglSpot(spot);
                SCLogsManager.getSCLogger().logInfo("Spot inserted into db" + spot.get_id());
            }
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
    }

    /**
     * Moves the given spot to the front of the stored spot list,
     * replacing a stored spot with the same id
     *
     * @param spot
     */
    public void updateSpotList(Spot spot) {
        try {
            // The list comes from the filtered read, so pending-registration spots and unparsable
            // rows are not written back.
            List<Spot> localSpotList = getSpotListFromDB();
            int spotCount = localSpotList.size();
            for (int index = 0; index < spotCount; index++) {
                Spot existingSpot = localSpotList.get(index);
                // Only the first match, ignoring case, is removed. The break matters because
                // removing shifts later indexes and spotCount is no longer the list size.
                if (existingSpot.get_id().equalsIgnoreCase(spot.get_id())) {
                    localSpotList.remove(index);
                    break;
                }
            }
            // The new spot goes first in the list that replaces the stored table.
            localSpotList.add(0, spot);
            saveSpotsIntoDB(localSpotList);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);

        }
    }
    /**
     * This method is responsible for delete spot info with given id from local database
     *
     * @param spotID
     */
    public boolean deleteSpot(String spotID) {
        try {
            // Returns true whenever the delete does not throw. The spot's preferences row is left
            // in place.
            idbOperations.delete(SpotInfo.class, "spotId", spotID);
            return true;
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logError("error while deleting multiple spot" + e.getMessage());
            SCLogsManager.getSCLogger().logWarn(e);
        }
        return false;
    }
}
