/*
 * Bundles a post's id, text, user and attachments with the image file paths that go with it. It
 * stamps the channel and posting user from app-wide singletons at construction time. Both
 * constructors read from a PostCreateRequest, so the post id matches the one generated there, and
 * the three-argument form also records a group id. getImageFilePathsListToUpload filters the image
 * list by URL. Likes, comments, file paths and the attachment URL, type and size fields are filled
 * only through setters.
 */
package com.garrivik.milestone.models.request;

import com.garrivik.milestone.core.user.UserUtil;
import com.garrivik.milestone.home.SpotHomeUtilsMemoryCache;
import com.garrivik.milestone.models.Attachment;
import com.garrivik.milestone.models.NewComment;

import java.util.ArrayList;
import java.util.List;

public class PostwithImageInfo  {

    private String _id;
    private List<String> filePath;
    private List<ImageFilePaths> imageFilePathsList;
    private String _user;
    private String _channel;
    private String text;
    private String user;
    private String attachmentUrl;
    private String attachmentType;
    private String attachmentWidth;
    private String attachmentHeight;
    private String type;
    private String groupId;
    /**
     * Holds the literal key "_id", the same text as the id field's name.
     */
    public static final String REQUEST_MATCHER_ID = "_id";
    /**
     * Package-private, like the fields below it, so classes in this package can use them without
     * accessors. It stays null unless a constructor copies a non-empty attachment list, and no
     * setter exists for it.
     */
    List<Attachment> attachmentList;
    List<NewComment> _comments;
    int likes;
    int comments;
    boolean edit;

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

    public int getComments() {
        return comments;
    }
    public boolean isEdit() {
        return edit;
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
    /**
     * Returns a new list of the entries whose URL contains "http" anywhere, in their original
     * order. For example, a URL starting "https:" is kept, while a device path such as
     * "/storage/img.jpg" is dropped. imageFilePathsList and each entry's URL must be non-null,
     * because both are dereferenced without a check. The result is a separate list, so changing it
     * leaves imageFilePathsList untouched.
     */
    public List<ImageFilePaths> getImageFilePathsListToUpload() {
        List<ImageFilePaths> filePathsToUpload = new ArrayList<>();
        for (ImageFilePaths imageFilePaths : imageFilePathsList) {
            if (imageFilePaths.getUrl().contains("http")) {
               filePathsToUpload.add(imageFilePaths);
            }
        }
        return filePathsToUpload;
    }

    public int getLikes() {
        return likes;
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

    public List<NewComment> get_comments() {
        return _comments;
    }

    public String get_id() {
        return _id;
    }

    public String get_user() {
        return _user;
    }

    public void setAttachmentHeight(String attachmentHeight) {
        this.attachmentHeight = attachmentHeight;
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

    public void setComments(int comments) {
        this.comments = comments;
    }

    public void setEdit(boolean edit) {
        this.edit = edit;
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

    public void setLikes(int likes) {
        this.likes = likes;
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

    public void set_comments(List<NewComment> _comments) {
        this._comments = _comments;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public void set_user(String _user) {
        this._user = _user;
    }

    @Override
    public String toString() {
        return "PostwithImageInfo{" +
                "_id='" + _id + '\'' +
                ", filePath=" + filePath +
                ", imageFilePathsList=" + imageFilePathsList +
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
                ", attachmentList=" + attachmentList +
                ", _comments=" + _comments +
                ", likes=" + likes +
                ", comments=" + comments +
                ", edit=" + edit +
                '}';
    }

    /**
     * Copies the id, text, user and edit flag from the request. The channel and _user come from
     * SpotHomeUtilsMemoryCache and UserUtil at call time, not from the request's own _channel or
     * _user. postCreateRequest must be non-null.
     */
    public PostwithImageInfo(List<ImageFilePaths> imageFilePathsList, PostCreateRequest postCreateRequest) {
        this.imageFilePathsList = imageFilePathsList;
        this._id = postCreateRequest.get_id();
        this._channel = SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId();
        this._user = UserUtil.getInstance().getCurrentUserId();
        this.text = postCreateRequest.getText();
        this.user = postCreateRequest.getUser();
        this.edit = postCreateRequest.isEdit();
        // Takes the request's list only when it has at least one element, and shares that same
        // list object. A null or empty list leaves attachmentList null.
        if (postCreateRequest.getAttachments() != null && postCreateRequest.getAttachments().size()>0)
            this.attachmentList = postCreateRequest.getAttachments();
    }

    /**
     * Does the same as the two-argument constructor and also sets groupId, but it does not copy
     * the edit flag, which stays false.
     */
    public PostwithImageInfo(List<ImageFilePaths> imageFilePathsList, PostCreateRequest postCreateRequest,String groupId) {
        this.imageFilePathsList = imageFilePathsList;
        this._id = postCreateRequest.get_id();
        this._channel = SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId();
        this._user = UserUtil.getInstance().getCurrentUserId();
        this.text = postCreateRequest.getText();
        this.user = postCreateRequest.getUser();
        if (postCreateRequest.getAttachments() != null && postCreateRequest.getAttachments().size()>0)
        this.attachmentList = postCreateRequest.getAttachments();
        this.groupId = groupId;
    }

}
