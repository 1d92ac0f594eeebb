/*
 * Carries a chat post that includes images. The constructor takes a list of image file paths and a
 * ChatGenericRequest. From the request it copies the id, text, user, group, target users and any
 * attachments. The channel and sender ids come instead from the current spot and the current user
 * held in two singletons. The attachment size, type and URL fields, plus filePath, groupId and
 * type, start null and change only through their setters.
 */
package com.garrivik.milestone.models.request;

import com.garrivik.milestone.core.user.UserUtil;
import com.garrivik.milestone.home.SpotHomeUtilsMemoryCache;
import com.garrivik.milestone.models.Attachment;
import com.garrivik.milestone.models.ChatGenericRequest;

import java.util.Arrays;
import java.util.List;

public class ChatPostWithImageInfo {
    /**
     * Holds the key string "_id", which is the same text as the name of the _id field below.
     */
    public static final String REQUEST_MATCHER_ID = "_id";
    private String attachmentHeight;
    private String attachmentType;
    private String attachmentUrl;
    private String attachmentWidth;
    private List<String> filePath;
    private String groupId;
    private String text;
    private String type;
    private String user;
    private String _channel;
    private String _group;
    private String _id;
    private String _user;
    /**
     * Holds the array reference exactly as the request returned it. The getter and setter pass
     * that same array, so element changes made through either one are seen here.
     */
    private String[] _targetUsers;
    private List<ImageFilePaths> imageFilePathsList;
    /**
     * Package-private and left null by the constructor unless the request carries at least one
     * attachment. Readers must therefore handle null rather than expect an empty list.
     */
    List<Attachment> attachmentList;

    /**
     * The request must not be null, since its getters are called without a guard. _channel and
     * _user are read from the singletons at construction time, not from the request. An instance
     * built before the current spot or user changes keeps the earlier values.
     */
    public ChatPostWithImageInfo(List<ImageFilePaths> imageFilePathsList, ChatGenericRequest chatGenericRequest) {
        this.imageFilePathsList = imageFilePathsList;
        this._id = chatGenericRequest.get_id();
        this._channel = SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId();
        this._user = UserUtil.getInstance().getCurrentUserId();
        this.text = chatGenericRequest.getText();
        this.user = chatGenericRequest.getUser();
        this._group = chatGenericRequest.get_group();
        this._targetUsers = chatGenericRequest.get_targetUsers();

        /**
         * copy the attachments received in the generic chat request, if any
         */
        if(chatGenericRequest.getAttachments() != null && chatGenericRequest.getAttachments().size() > 0){
            // Keeps the list object that getAttachments returns without copying it. Later changes
            // to that list therefore show up in this object too.
            this.attachmentList = chatGenericRequest.getAttachments();
        }
    }

    public String getAttachmentHeight() {
        return attachmentHeight;
    }

    public List<Attachment> getAttachmentList() {
        return attachmentList;
    }

    public String getAttachmentType() {
        return attachmentType;
    }

    public String getAttachmentUrl() {
        return attachmentUrl;
    }

    public String getAttachmentWidth() {
        return attachmentWidth;
    }

    public List<String> getFilePath() {
        return filePath;
    }

    public String getGroupId() {
        return groupId;
    }

    public List<ImageFilePaths> getImageFilePathsList() {
        return imageFilePathsList;
    }

    public String getText() {
        return text;
    }

    public String getType() {
        return type;
    }

    public String getUser() {
        return user;
    }

    public String get_channel() {
        return _channel;
    }

    public String get_group() {
        return _group;
    }

    public String get_id() {
        return _id;
    }

    /**
     * Returns the stored array itself, so a caller can change its elements in place.
     */
    public String[] get_targetUsers() {
        return _targetUsers;
    }

    public String get_user() {
        return _user;
    }

    public void setAttachmentHeight(String attachmentHeight) {
        this.attachmentHeight = attachmentHeight;
    }

    public void setAttachmentList(List<Attachment> attachmentList) {
        this.attachmentList = attachmentList;
    }

    public void setAttachmentType(String attachmentType) {
        this.attachmentType = attachmentType;
    }

    public void setAttachmentUrl(String attachmentUrl) {
        this.attachmentUrl = attachmentUrl;
    }

    public void setAttachmentWidth(String attachmentWidth) {
        this.attachmentWidth = attachmentWidth;
    }

    public void setFilePath(List<String> filePath) {
        this.filePath = filePath;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setImageFilePathsList(List<ImageFilePaths> imageFilePathsList) {
        this.imageFilePathsList = imageFilePathsList;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public void set_channel(String _channel) {
        this._channel = _channel;
    }

    public void set_group(String _group) {
        this._group = _group;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public void set_targetUsers(String[] _targetUsers) {
        this._targetUsers = _targetUsers;
    }

    public void set_user(String _user) {
        this._user = _user;
    }

    @Override
    public String toString() {
        // The output is labelled PostwithImageInfo and leaves out imageFilePathsList.
        // Arrays.toString prints the target users as, for example, [a, b], or as null when the
        // array is null.
        return "PostwithImageInfo{" +
                "_id='" + _id + '\'' +
                ", filePath=" + filePath +
                ", _user='" + _user + '\'' +
                ", _channel='" + _channel + '\'' +
                ", text='" + text + '\'' +
                ", user='" + user + '\'' +
                ", attachmentUrl='" + attachmentUrl + '\'' +
                ", attachmentType='" + attachmentType + '\'' +
                ", attachmentWidth='" + attachmentWidth + '\'' +
                ", attachmentHeight='" + attachmentHeight + '\'' +
                ", type='" + type + '\'' +
                ", groupId='" + groupId + '\'' +
                ", _group='" + _group + '\'' +
                ", _targetUsers='" + Arrays.toString(_targetUsers) + '\'' +
                ", attachmentList=" + attachmentList +
                '}';
    }
}
