/*
 * Models one feed post as a single object: ActiveAndroid stores it in a local table, Jackson or
 * Gson fill it from JSON, Android passes it between components as a Parcelable, and lists order it
 * through Comparable. Only fields marked with Column are stored in the table. The rest, such as
 * upload progress, reactions, sticky and processed text, live in memory and, for most of them, in
 * the parcel. writeToParcel and the Parcel constructor must handle the same fields in the same
 * order, since a Parcel keeps no field names. compareTo puts posts that are in sync first, then
 * sticky ones among the rest, then applies the post sorting order of the spot currently held in
 * the shared memory cache.
 */
package com.garrivik.milestone.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.garrivik.base.quilltospan.data.ProcessedText;
import com.garrivik.milestone.core.spot.models.Spot;
import com.garrivik.milestone.home.SpotHomeUtilsMemoryCache;
import com.garrivik.milestone.utils.LogField;
import com.garrivik.milestone.utils.ObjectHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * Rows are stored in the Post table, and Jackson skips unknown JSON keys instead of failing the
 * whole parse.
 */
@Table(name = "Post")
@JsonIgnoreProperties(ignoreUnknown = true)
public class Post extends Model implements Parcelable , Comparable<Post> {

  /**
   * Android uses this to rebuild posts from a Parcel through the protected Parcel constructor, and
   * to size arrays of posts with newArray.
   */
  public static final Parcelable.Creator<Post> CREATOR = new Parcelable.Creator<Post>() {
    @Override
    public Post createFromParcel(Parcel source) {
      return new Post(source);
    }

    @Override
    public Post[] newArray(int size) {
      return new Post[size];
    }
  };

  /**
   * This is the main time key for ordering: compareTo puts posts without it after those that have
   * it, and by default orders newest first by this value.
   */
  @Column(name = "modifiedAt")
  Date modifiedAt;

  /**
   * This date only affects ordering when the current spot's sorting order is RECENT.
   */
  @Column(name = "createdAt")
  Date createdAt;

  @Column(name = "deleted")
  boolean deleted = false;

  @Column(name = "hashTags")
  @SerializedName("hashTags")
  private List<String> hashTags;

  /**
   * Not a column, so a post reloaded from the database has this false. Among posts that are not in
   * sync, it puts this post ahead of non-sticky ones.
   */
  boolean sticky = false;

  private boolean isSpotlight;

  boolean hasPostOptions = true;

  @Column(name = "isMarkedSpam")
  boolean isMarkedSpam = false;

  @Column(name = "user")
  String user = "";

  @Column(name = "likes")
  int likes = 0;

  @Column(name = "comments")
  int comments = 0;

  @Column(name = "text")
  String text = "";

  /**
   * Not a column, so it survives a parcel round trip but not a database reload.
   */
  RichText richText = null;

  @Column(name = "userCommented")
  boolean userCommented = false;

  @Column(name = "userLiked")
  boolean userLiked = false;

  boolean canUnPin  = true;

  @Column(name = "__v")
  int __v = 0;

  @LogField
  @Column(name = "_channel")
  String _channel = "";

  /**
   * This is the unique key of the table. Saving a post whose _id already exists replaces the
   * stored row instead of adding a second one. hashCode is also derived from it.
   */
  @LogField
  @Column(name = "_id", onUniqueConflict = Column.ConflictAction.REPLACE, unique = true)
  String _id = "";

  @Column(name = "_user")
  NewUser _user;

  @Column(name = "type")
  String type = "";

  @Column(name = "content")
  String content = "";

  RichText contentRichText;

  @Column(name = "subtitle")
  String subtitle = "";

  /**
   * This is only the fallback group: get_group returns the first entry of _targetGroups whenever
   * that array is non-empty.
   */
  @LogField
  @Column(name = "_group")
  String _group = "";

  @Column(name = "template")
  String template = "";

  @Column(name = "location")
  String location = " ";

  @Column(name = "endIndex")
  int endIndex = 0;

  @Column(name = "searchTextLocation")
  String searchTextLocation = "";

  @Column(name = "matchedText")
  String matchedText = "";

  @Column(name = "onAction")
  String onAction = "";

  @Column(name = "postType")
  int postType = 0;

  @Column(name = "startIndex")
  int startIndex = 0;

  @Column(name = "recentActivityText")
  String recentActivityText = "";

  /**
   * Stored as a column and also written to the parcel. It has no initializer, so it is null until
   * set or read.
   */
  @Column(name = "feedType")
  @LogField
  String feedType;

  /**
   * This flag takes priority in compareTo: any post with it set sorts before any post without it,
   * whatever either post's sticky flag.
   */
  @Column(name = "isInSync")
  @LogField
  boolean isInSync;

  /**
   * Starts as an empty list. The Parcel constructor replaces it with whatever was written, which
   * is null if null was parceled.
   */
  @LogField
  List<Attachment> attachments = new ArrayList<>();
  /**
   * Has no initializer and no column, so it stays null until set or read from a parcel.
   */
  List<LikesData> _reactions ;

  @LogField
  List<Attachment> imageAttachments = new ArrayList<>();

  @LogField
  List<NewComment> _comments = new ArrayList<>();

  @Column(name = "customTargeted")
  @LogField
  private boolean customTargeted = false;

  SponsoredData sponsoredData;

  BotPost genericFeedData;

  SpotPrefrences preferences;

  @LogField
  GroupInfo groupInfo;

  /**
   * When non-null and non-empty, its first element overrides _group in get_group.
   */
  String[] _targetGroups;

  /**
   * Has no initializer, but get_likes creates an empty list on first access.
   */
  @LogField
  List<LikesData> _likes;
  int views;
  int readCount;
  boolean userReacted;
  int userReaction;
  int reactions;

  /**
   * Starts at 1, not 0; this default is reapplied in the Parcel constructor before the parceled
   * value replaces it.
   */
  @LogField
  int uploadPercent = 1;

  @LogField
  boolean isUploading = false;

  @LogField
  boolean pauseUpload = false;

  @LogField
  boolean sendToServer = true;

  @LogField
  boolean isUploadedToBucket = false;

  @LogField
  boolean isUploadPaused;

  @LogField
  private String transcodeStatus;

  @LogField
  private boolean exceededUploadLimit = false;

  @LogField
  private boolean fileExtensionNotSupported = false;

  /**
   * Both a table column and a Gson-mapped key. It is also written to the parcel as a nested
   * Parcelable.
   */
  @Column(name = "templateData")
  @SerializedName("templateData")
  private TemplateData templateData;

  private boolean isEdit;

  /**
   * Not written to the parcel, so a post rebuilt from a Parcel has a null transcode id. The same
   * holds for retryTranscode and both processed texts.
   */
  @LogField
  @SerializedName("_transcode")
  private String transcodeId;

  boolean postCreatedToServer;

  private int postVersion;

  @Column(name = "isTranslated")
  @LogField
  boolean isTranslated = false;

  @Column(name = "lang")
  String lang;

  @Column(name = "translationStatus")
  String translationStatus;

  @LogField
  private boolean retryTranscode;

  /**
   * Held only in memory: it is neither a column nor parceled, so it must be set again after a
   * reload or unparceling.
   */
  private ProcessedText processedText;
  private ProcessedText processedTextAdmin;

  // Defaults come from the field initializers.
  public Post() {
  }

  /**
   * Two posts are equal only when their whole toString output matches. So every field printed
   * there must agree, counters and upload flags included: two posts that differ only in likes are
   * not equal. A null argument gives false, and an object of another class is equal only if its
   * toString yields the same text.
   */
  @Override
  public boolean equals(Object o) {
    return o != null && this.toString().equals(o.toString());
  }


  public List<Attachment> getAttachments() {
    return attachments;
  }

  public int getComments() {
    return comments;
  }

  public String getContent() {
    return content;
  }

  public RichText getContentRichText() {
    return contentRichText;
  }

  public Date getCreatedAt() {
    return createdAt;
  }

  public int getEndIndex() {
    return endIndex;
  }

  public String getFeedType() {
    return feedType;
  }

  public BotPost getGenericFeedData() {
    return genericFeedData;
  }

  public GroupInfo getGroupInfo() {
    return groupInfo;
  }

  public List<String> getHashTags() {
    return hashTags;
  }

  public List<Attachment> getImageAttachments() {
    return imageAttachments;
  }

  public String getLang() {
    return lang;
  }

  public int getLikes() {
    return likes;
  }

  public String getLocation() {
    return location;
  }

  public String getMatchedText() {
    return matchedText;
  }

  public Date getModifiedAt() {
    return modifiedAt;
  }

  public String getOnAction() {
    return onAction;
  }

  public int getPostType() {
    return postType;
  }

  public int getPostVersion() {
    return postVersion;
  }

  public SpotPrefrences getPreferences() {
    return preferences;
  }

  public ProcessedText getProcessedText() {
    return processedText;
  }

  public ProcessedText getProcessedTextAdmin() {
    return processedTextAdmin;
  }

  public int getReactions() {
    return reactions;
  }

  public int getReadCount() {
    return readCount;
  }

  public String getRecentActivityText() {
    return recentActivityText;
  }

  public RichText getRichText() {
    return richText;
  }

  public String getSearchTextLocation() {
    return searchTextLocation;
  }

  public SponsoredData getSponsoredData() {
    return sponsoredData;
  }

  public int getStartIndex() {
    return startIndex;
  }

  public String getSubtitle() {
    return subtitle;
  }

  public String getTemplate() {
    return template;
  }

  public TemplateData getTemplateData() {
    return templateData;
  }

  public String getText() {
    return text;
  }

  public String getTranscodeId() {
    return transcodeId;
  }

  public String getTranscodeStatus() {
    return transcodeStatus;
  }

  public String getTranslationStatus() {
    return translationStatus;
  }

  public String getType() {
    return type;
  }

  public int getUploadPercent() {
    return uploadPercent;
  }

  public String getUser() {
    return user;
  }

  public int getUserReaction() {
    return userReaction;
  }

  public int getViews() {
    return views;
  }

  public int get__v() {
    return __v;
  }

  public String get_channel() {
    return _channel;
  }

  public List<NewComment> get_comments() {
    return _comments;
  }

  public String get_group() {
    // Example: with _group "g1" and _targetGroups {"g2","g3"}, the result is "g2". With a null or
    // empty array it is "g1". set_group does not touch the array, so it has no effect on the
    // result while a target group exists.
    String group = _group;
    if (_targetGroups != null && _targetGroups.length > 0) {
      group = _targetGroups[0];
    }
    return group;
  }

  public String get_id() {
    return _id;
  }

  public List<LikesData> get_likes() {
    // Never returns null: the first call on a missing list stores a new empty one. Items a caller
    // adds to the returned list therefore stay on the post.
    if (_likes == null) {
      _likes = new ArrayList<>();
    }
    return _likes;
  }

  public List<LikesData> get_reactions() {
    return _reactions;
  }

  public String[] get_targetGroups() {
    return _targetGroups;
  }

  public NewUser get_user() {
    return _user;
  }

  @Override
  public int hashCode() {
    // _id starts as an empty string, so the identity fallback is reached only after set_id(null)
    // or when a parcel carried a null id.
    if (_id != null) {
      return _id.hashCode();
    }
    return super.hashCode();
  }

  public boolean isCanUnPin() {
    return canUnPin;
  }

  public boolean isCustomTargeted() {
    return customTargeted;
  }

  public boolean isDeleted() {
    return deleted;
  }

  public boolean isEdit() {
    return isEdit;
  }

  public boolean isExceededUploadLimit() {
    return exceededUploadLimit;
  }

  public boolean isFileExtensionNotSupported() {
    return fileExtensionNotSupported;
  }

  public boolean isHasPostOptions() {
    return hasPostOptions;
  }

  public boolean isInSync() {
    return isInSync;
  }

  public boolean isMarkedSpam() {
    return isMarkedSpam;
  }

  public boolean isPauseUpload() {
    return pauseUpload;
  }

  public boolean isPostCreatedToServer() {
    return postCreatedToServer;
  }

  public boolean isRetryTranscode() {
    return retryTranscode;
  }

  public boolean isSendToServer() {
    return sendToServer;
  }

  public boolean isSpotlight() {
    return isSpotlight;
  }

  public boolean isSticky() {
    return sticky;
  }

  public boolean isTranslated() {
    return isTranslated;
  }

  public boolean isUploadPaused() {
    return isUploadPaused;
  }

  public boolean isUploadedToBucket() {
    return isUploadedToBucket;
  }

  public boolean isUploading() {
    return isUploading;
  }

  public boolean isUserCommented() {
    return userCommented;
  }

  public boolean isUserLiked() {
    return userLiked;
  }

  public boolean isUserReacted() {
    return userReacted;
  }

  public void setAttachments(List<Attachment> attachments) {
    this.attachments = attachments;
  }

  public void setCanUnPin(boolean canUnPin) {
    this.canUnPin = canUnPin;
  }

  public void setComments(int comments) {
    this.comments = comments;
  }

  public void setContent(String content) {
    this.content = content;
  }

  public void setContentRichText(RichText contentRichText) {
    this.contentRichText = contentRichText;
  }

  public void setCreatedAt(Date createdAt) {
    this.createdAt = createdAt;
  }

  public void setCustomTargeted(boolean customTargeted) {
    this.customTargeted = customTargeted;
  }

  public void setDeleted(boolean deleted) {
    this.deleted = deleted;
  }

  public void setEdit(boolean edit) {
    isEdit = edit;
  }

  public void setEndIndex(int endIndex) {
    this.endIndex = endIndex;
  }

  public void setExceededUploadLimit(boolean exceededUploadLimit) {
    this.exceededUploadLimit = exceededUploadLimit;
  }

  public void setFeedType(String feedType) {
    this.feedType = feedType;
  }

  public void setFileExtensionNotSupported(boolean fileExtensionNotSupported) {
    this.fileExtensionNotSupported = fileExtensionNotSupported;
  }

  public void setGenericFeedData(BotPost genericFeedData) {
    this.genericFeedData = genericFeedData;
  }

  public void setGroupInfo(GroupInfo groupInfo) {
    this.groupInfo = groupInfo;
  }

  public void setHasPostOptions(boolean hasPostOptions) {
    this.hasPostOptions = hasPostOptions;
  }

  public void setHashTags(List<String> hashTags) {
    this.hashTags = hashTags;
  }

  public void setImageAttachments(List<Attachment> imageAttachments) {
    this.imageAttachments = imageAttachments;
  }

  /**
   * Changing this moves the post between the two sort groups of compareTo, so a list sorted
   * earlier needs sorting again.
   */
  public void setInSync(boolean inSync) {
    isInSync = inSync;
  }

  /**
   * Same field as setMarkedSpam below; the two differ only in name.
   */
  public void setIsMarkedSpam(boolean isMarkedSpam) {
    this.isMarkedSpam = isMarkedSpam;
  }

  public void setLang(String lang) {
    this.lang = lang;
  }

  public void setLikes(int likes) {
    this.likes = likes;
  }

  public void setLocation(String location) {
    this.location = location;
  }

  public void setMarkedSpam(boolean markedSpam) {
    isMarkedSpam = markedSpam;
  }

  public void setMatchedText(String matchedText) {
    this.matchedText = matchedText;
  }

  public void setModifiedAt(Date modifiedAt) {
    this.modifiedAt = modifiedAt;
  }

  public void setOnAction(String onAction) {
    this.onAction = onAction;
  }

  public void setPauseUpload(boolean pauseUpload) {
    this.pauseUpload = pauseUpload;
  }

  public void setPostCreatedToServer(boolean postCreatedToServer) {
    this.postCreatedToServer = postCreatedToServer;
  }

  public void setPostType(int postType) {
    this.postType = postType;
  }

  public void setPostVersion(int postVersion) {
    this.postVersion = postVersion;
  }

  public void setPreferences(SpotPrefrences preferences) {
    this.preferences = preferences;
  }

  public void setProcessedText(ProcessedText processedText) {
    this.processedText = processedText;
  }

  public void setProcessedTextAdmin(ProcessedText processedTextAdmin) {
    this.processedTextAdmin = processedTextAdmin;
  }

  public void setReactions(int reactions) {
    this.reactions = reactions;
  }

  public void setReadCount(int readCount) {
    this.readCount = readCount;
  }

  public void setRecentActivityText(String recentActivityText) {
    this.recentActivityText = recentActivityText;
  }

  public void setRetryTranscode(boolean retryTranscode) {
    this.retryTranscode = retryTranscode;
  }

  public void setRichText(RichText richText) {
    this.richText = richText;
  }

  public void setSearchTextLocation(String searchTextLocation) {
    this.searchTextLocation = searchTextLocation;
  }

  public void setSendToServer(boolean sendToServer) {
    this.sendToServer = sendToServer;
  }

  public void setSponsoredData(SponsoredData sponsoredData) {
    this.sponsoredData = sponsoredData;
  }

  public void setSpotlight(boolean spotlight) {
    isSpotlight = spotlight;
  }

  public void setStartIndex(int startIndex) {
    this.startIndex = startIndex;
  }

  public void setSticky(boolean sticky) {
    this.sticky = sticky;
  }

  public void setSubtitle(String subtitle) {
    this.subtitle = subtitle;
  }

  public void setTemplate(String template) {
    this.template = template;
  }

  public void setTemplateData(TemplateData templateData) {
    this.templateData = templateData;
  }

  public void setText(String text) {
    this.text = text;
  }

  public void setTranscodeId(String transcodeId) {
    this.transcodeId = transcodeId;
  }

  public void setTranscodeStatus(String transcodeStatus) {
    this.transcodeStatus = transcodeStatus;
  }

  public void setTranslated(boolean translated) {
    isTranslated = translated;
  }

  public void setTranslationStatus(String translationStatus) {
    this.translationStatus = translationStatus;
  }

  public void setType(String type) {
    this.type = type;
  }

  public void setUploadPaused(boolean uploadPaused) {
    isUploadPaused = uploadPaused;
  }

  public void setUploadPercent(int uploadPercent) {
    this.uploadPercent = uploadPercent;
  }

  public void setUploadedToBucket(boolean uploadedToBucket) {
    isUploadedToBucket = uploadedToBucket;
  }

  public void setUploading(boolean uploading) {
    isUploading = uploading;
  }

  public void setUser(String user) {
    this.user = user;
  }

  public void setUserCommented(boolean userCommented) {
    this.userCommented = userCommented;
  }

  public void setUserLiked(boolean userLiked) {
    this.userLiked = userLiked;
  }

  public void setUserReacted(boolean userReacted) {
    this.userReacted = userReacted;
  }

  public void setUserReaction(int userReaction) {
    this.userReaction = userReaction;
  }

  public void setViews(int views) {
    this.views = views;
  }

  public void set__v(int __v) {
    this.__v = __v;
  }

  public void set_channel(String _channel) {
    this._channel = _channel;
  }

  public void set_comments(List<NewComment> _comments) {
    this._comments = _comments;
  }

  /**
   * Sets only the fallback: while _targetGroups is non-empty, get_group still returns its first
   * entry.
   */
  public void set_group(String _group) {
    this._group = _group;
  }

  public void set_id(String _id) {
    this._id = _id;
  }

  public void set_likes(List<LikesData> _likes) {
    this._likes = _likes;
  }

  public void set_reactions(List<LikesData> _reactions) {
    this._reactions = _reactions;
  }

  public void set_targetGroups(String[] _targetGroups) {
    this._targetGroups = _targetGroups;
  }

  public void set_user(NewUser _user) {
    this._user = _user;
  }

  @Override
  public String toString() {
    // equals compares this text, so adding, removing or reordering entries here changes which
    // posts count as equal. Lists and nested objects print through their own toString, so their
    // output feeds into equality too.
    return "Post{" +
        "modifiedAt=" + modifiedAt +
        ", createdAt=" + createdAt +
        ", deleted=" + deleted +
        ", sticky=" + sticky +
        ", isSpotlight=" + isSpotlight +
        ", isMarkedSpam=" + isMarkedSpam +
        ", user='" + user + '\'' +
        ", likes=" + likes +
        ", comments=" + comments +
        ", text='" + text + '\'' +
        ", userCommented=" + userCommented +
        ", userLiked=" + userLiked +
        ", canUnPin=" + canUnPin +
        ", __v=" + __v +
        ", _channel='" + _channel + '\'' +
        ", _id='" + _id + '\'' +
        ", _user=" + _user +
        ", type='" + type + '\'' +
        ", content='" + content + '\'' +
        ", subtitle='" + subtitle + '\'' +
        ", _group='" + _group + '\'' +
        ", template='" + template + '\'' +
        ", location='" + location + '\'' +
        ", endIndex=" + endIndex +
        ", searchTextLocation='" + searchTextLocation + '\'' +
        ", matchedText='" + matchedText + '\'' +
        ", onAction='" + onAction + '\'' +
        ", postType=" + postType +
        ", startIndex=" + startIndex +
        ", recentActivityText='" + recentActivityText + '\'' +
        ", feedType='" + feedType + '\'' +
        ", isInSync=" + isInSync +
        ", attachments=" + attachments +
        ", imageAttachments=" + imageAttachments +
        ", _comments=" + _comments +
        ", sponsoredData=" + sponsoredData +
        ", genericFeedData=" + genericFeedData +
        ", preferences=" + preferences +
        ", groupInfo=" + groupInfo +
        ", _targetGroups=" + Arrays.toString(_targetGroups) +
        ", _likes=" + _likes +
        ", views=" + views +
        ", readCount=" + readCount +
        ", uploadPercent=" + uploadPercent +
        ", isUploading=" + isUploading +
        ", pauseUpload=" + pauseUpload +
        ", sendToServer=" + sendToServer +
        ", isUploadedToBucket=" + isUploadedToBucket +
        ", isUploadPaused=" + isUploadPaused +
        ", transcodeStatus=" + transcodeStatus +
        ", isEdit=" + isEdit +
        ", exceededUploadLimit=" + exceededUploadLimit +
        ", templateData=" + templateData +
        ", hashTags=" + hashTags +
        ", hasPostOptions=" + hasPostOptions +
        ", fileExtensionNotSupported=" + fileExtensionNotSupported +
        ", postVersion=" + postVersion +
        ", isTranslated=" + isTranslated +
        ", lang='" + lang +
        ", translationStatus=" + translationStatus +'\'' +
        ", customTargeted=" + customTargeted +
        '}';
  }

  @Override
  public int describeContents() {
    // Returns 0 because no file descriptors are written into the parcel.
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // A null date is written as -1, and the Parcel constructor turns -1 back into null, so a date
    // of exactly -1 ms also comes back as null.
    dest.writeLong(this.modifiedAt != null ? this.modifiedAt.getTime() : -1);
    dest.writeLong(this.createdAt != null ? this.createdAt.getTime() : -1);
    dest.writeByte(this.deleted ? (byte) 1 : (byte) 0);
    dest.writeByte(this.sticky ? (byte) 1 : (byte) 0);
    dest.writeByte(this.isMarkedSpam ? (byte) 1 : (byte) 0);
    dest.writeString(this.user);
    dest.writeInt(this.likes);
    dest.writeInt(this.comments);
    dest.writeString(this.text);
    // writeParcelable writes the class name before the object, or a null marker, so a null
    // richText reads back as null.
    dest.writeParcelable(this.richText, flags);
    dest.writeByte(this.userCommented ? (byte) 1 : (byte) 0);
    dest.writeByte(this.userLiked ? (byte) 1 : (byte) 0);
    dest.writeByte(this.canUnPin ? (byte) 1 : (byte) 0);
    dest.writeInt(this.__v);
    dest.writeString(this._channel);
    dest.writeString(this._id);
    dest.writeParcelable(this._user, flags);
    dest.writeString(this.type);
    dest.writeString(this.content);
    dest.writeParcelable(this.contentRichText, flags);
    dest.writeString(this.subtitle);
    dest.writeString(this._group);
    dest.writeString(this.template);
    dest.writeString(this.location);
    dest.writeInt(this.endIndex);
    dest.writeString(this.searchTextLocation);
    dest.writeString(this.matchedText);
    dest.writeString(this.onAction);
    dest.writeInt(this.postType);
    dest.writeInt(this.startIndex);
    dest.writeString(this.recentActivityText);
    dest.writeString(this.feedType);
    dest.writeByte(this.isInSync ? (byte) 1 : (byte) 0);
    // writeTypedList writes a length of -1 for a null list; createTypedArrayList on the reading
    // side then returns null.
    dest.writeTypedList(this.attachments);
    dest.writeTypedList(this.imageAttachments);
    dest.writeTypedList(this._comments);
    dest.writeParcelable(this.sponsoredData, flags);
    dest.writeParcelable(this.genericFeedData, flags);
    dest.writeParcelable(this.preferences, flags);
    dest.writeParcelable(this.groupInfo, flags);
    // A null array round-trips as null through createStringArray, which get_group treats the same
    // as an empty one.
    dest.writeStringArray(this._targetGroups);
    dest.writeTypedList(this._likes);
    dest.writeInt(this.views);
    dest.writeInt(this.readCount);
    dest.writeInt(this.uploadPercent);
    dest.writeByte(this.isUploading ? (byte) 1 : (byte) 0);
    dest.writeByte(this.pauseUpload ? (byte) 1 : (byte) 0);
    dest.writeByte(this.sendToServer ? (byte) 1 : (byte) 0);
    dest.writeByte(this.isUploadedToBucket ? (byte) 1 : (byte) 0);
    dest.writeByte(this.isUploadPaused ? (byte) 1 : (byte) 0);
    dest.writeString(this.transcodeStatus);
    dest.writeByte(this.isEdit ? (byte) 1 : (byte) 0);
    dest.writeByte(this.postCreatedToServer ? (byte) 1 : (byte) 0);
    dest.writeByte(this.exceededUploadLimit ? (byte) 1 : (byte) 0);
    dest.writeParcelable(this.templateData, flags);
    dest.writeStringList(this.hashTags);
    dest.writeByte(this.hasPostOptions ? (byte) 1 : (byte) 0);
    dest.writeByte(this.fileExtensionNotSupported ? (byte) 1 : (byte) 0);
    dest.writeInt(this.postVersion);
    dest.writeByte(this.isTranslated ? (byte) 1 : (byte) 0);
    dest.writeString(this.lang);
    dest.writeString(this.translationStatus);
    // Fields from here to the end must keep this position on both sides. A new field must be
    // appended at the same place in writeToParcel and in the Parcel constructor.
    dest.writeInt(this.userReaction);
    dest.writeInt(this.reactions);
    dest.writeByte(this.userReacted ? (byte) 1 : (byte) 0);
    dest.writeTypedList(this._reactions);
    dest.writeByte(this.isSpotlight ? (byte) 1 : (byte) 0);
    dest.writeByte(this.customTargeted ? (byte) 1 : (byte) 0);
  }

  /**
   * Resets the defaults, then reads every value in exactly the order writeToParcel wrote it. A
   * missing read or a type mismatch shifts every later value, so the rest of the post comes back
   * corrupted.
   */
  protected Post(Parcel in) {
    this.deleted = false;
    this.sticky = false;
    this.hasPostOptions = true;
    this.isMarkedSpam = false;
    this.user = "";
    this.likes = 0;
    this.comments = 0;
    this.text = "";
    this.richText = null;
    this.userCommented = false;
    this.userLiked = false;
    this.canUnPin = true;
    this.__v = 0;
    this._channel = "";
    this._id = "";
    this.type = "";
    this.content = "";
    this.subtitle = "";
    this._group = "";
    this.template = "";
    this.location = " ";
    this.endIndex = 0;
    this.searchTextLocation = "";
    this.matchedText = "";
    this.onAction = "";
    this.postType = 0;
    this.startIndex = 0;
    this.recentActivityText = "";
    this.attachments = new ArrayList<>();
    this.imageAttachments = new ArrayList<>();
    this._comments = new ArrayList<>();
    this.userReacted = false;
    this.customTargeted = false;
    this.reactions = 0;
    this.userReaction = 0;
    this.uploadPercent = 1;
    this.isUploading = false;
    this.exceededUploadLimit = false;
    this.fileExtensionNotSupported = false;
    this.pauseUpload = false;
    this.sendToServer = true;
    this.isUploadedToBucket = false;
    // hashTags must hold a list before readStringList runs, because that call fills the given list
    // instead of returning a new one.
    this.hashTags = new ArrayList<>();
    this.isTranslated = false;

    // Undoes the -1 marker that writeToParcel uses for a null date.
    long tmpModifiedAt = in.readLong();
    this.modifiedAt = tmpModifiedAt == -1 ? null : new Date(tmpModifiedAt);
    long tmpCreatedAt = in.readLong();
    this.createdAt = tmpCreatedAt == -1 ? null : new Date(tmpCreatedAt);
    this.deleted = in.readByte() != 0;
    this.sticky = in.readByte() != 0;
    this.isMarkedSpam = in.readByte() != 0;
    this.user = in.readString();
    this.likes = in.readInt();
    this.comments = in.readInt();
    this.text = in.readString();
    // Each class loader is passed so the parcel can find the nested Parcelable's creator when
    // unmarshalling.
    this.richText = in.readParcelable(RichText.class.getClassLoader());
    this.userCommented = in.readByte() != 0;
    this.userLiked = in.readByte() != 0;
    this.canUnPin = in.readByte() != 0;
    this.__v = in.readInt();
    this._channel = in.readString();
    this._id = in.readString();
    this._user = in.readParcelable(NewUser.class.getClassLoader());
    this.type = in.readString();
    this.content = in.readString();
    this.contentRichText = in.readParcelable(RichText.class.getClassLoader());
    this.subtitle = in.readString();
    this._group = in.readString();
    this.template = in.readString();
    this.location = in.readString();
    this.endIndex = in.readInt();
    this.searchTextLocation = in.readString();
    this.matchedText = in.readString();
    this.onAction = in.readString();
    this.postType = in.readInt();
    this.startIndex = in.readInt();
    this.recentActivityText = in.readString();
    this.feedType = in.readString();
    this.isInSync = in.readByte() != 0;
    // Each typed list is created fresh from its CREATOR. The empty list set above is replaced, or
    // set to null if null was written.
    this.attachments = in.createTypedArrayList(Attachment.CREATOR);
    this.imageAttachments = in.createTypedArrayList(Attachment.CREATOR);
    this._comments = in.createTypedArrayList(NewComment.CREATOR);
    this.sponsoredData = in.readParcelable(SponsoredData.class.getClassLoader());
    this.genericFeedData = in.readParcelable(BotPost.class.getClassLoader());
    this.preferences = in.readParcelable(SpotPrefrences.class.getClassLoader());
    this.groupInfo = in.readParcelable(GroupInfo.class.getClassLoader());
    this._targetGroups = in.createStringArray();
    this._likes = in.createTypedArrayList(LikesData.CREATOR);
    this.views = in.readInt();
    this.readCount = in.readInt();
    this.uploadPercent = in.readInt();
    this.isUploading = in.readByte() != 0;
    this.pauseUpload = in.readByte() != 0;
    this.sendToServer = in.readByte() != 0;
    this.isUploadedToBucket = in.readByte() != 0;
    this.isUploadPaused = in.readByte() != 0;
    this.transcodeStatus = in.readString();
    this.isEdit = in.readByte() != 0;
    this.postCreatedToServer = in.readByte() != 0;
    this.exceededUploadLimit = in.readByte() != 0;
    this.templateData = in.readParcelable(TemplateData.class.getClassLoader());
    // Reads into the list created above rather than assigning a new one.
    in.readStringList(this.hashTags);
    this.hasPostOptions = in.readByte() != 0;
    this.fileExtensionNotSupported = in.readByte() != 0;
    this.postVersion = in.readInt();
    this.isTranslated = in.readByte() != 0;
    this.lang = in.readString();
    this.translationStatus = in.readString();
    this.userReaction = in.readInt();
    this.reactions = in.readInt();
    this.userReacted = in.readByte() != 0;
    this._reactions = in.createTypedArrayList(LikesData.CREATOR);
    this.isSpotlight = in.readByte() != 0;
    this.customTargeted = in.readByte() != 0;
  }

	//------------------------------ UTIL METHODS --------------------------------------------
	@Override
	public int compareTo(Post anotherPost) {

	  // Looked up from the shared cache on every comparison, so a sort uses whichever spot is
	  // current while it runs.
	  String sortingOrder = getSortingOrder();

		// A missing other post sorts after this one. Posts without modifiedAt sort after those
		// that have it, and two posts without it are equal.
		if (anotherPost == null){
			return -1;
		}
		if (anotherPost.getModifiedAt() == null || getModifiedAt() == null){
			if (anotherPost.getModifiedAt() == getModifiedAt()){
				return 0;
			}
			return getModifiedAt() == null ? 1 : -1;
		}
		// Neither post is in sync, so stickiness decides first and the sorting order decides among
		// posts with equal sticky flags.
		if (!anotherPost.isInSync() && !isInSync){
			if (!anotherPost.isSticky() && !isSticky()){
			  return compareSortingOrder(anotherPost, sortingOrder);
			}else {
				if (anotherPost.isSticky() && isSticky()){
				  return compareSortingOrder(anotherPost, sortingOrder);

				}else {
					// Only one post is sticky, and it comes first. Example: this sticky and the
					// other not gives -1, so this sorts ahead.
					if (isSticky()){
						return -1;
					}else {
						return 1;
					}
				}
			}
		}else {
			//sort them via Time
			if (anotherPost.isInSync() && this.isInSync){
			  return compareSortingOrder(anotherPost, sortingOrder);

			}else {
				// Exactly one post is in sync, and that post comes first whatever its sticky flag.
				if (this.isInSync){
					return -1;
				}else {
					return 1;
				}
			}
		}
	}

  /**
   * Returns null when no spot is cached, the spot has no preferences, or its post_sorting_order is
   * empty. compareSortingOrder then falls back to modifiedAt.
   */
  private String getSortingOrder() {
    Spot currentSpot = SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotInfo();
    if(currentSpot != null && currentSpot.getPreferences() != null
        && !ObjectHelper.isEmpty(currentSpot.getPreferences().getPost_sorting_order())){
        return currentSpot.getPreferences().getPost_sorting_order();
    }
    return null;
  }

  /**
   * Orders newest first by comparing the other post's date against this one's. Both modifiedAt
   * values are non-null here, because compareTo returns earlier when either is missing.
   */
  private int compareSortingOrder(Post anotherPost, String sortingOrder) {

    // Example: this post modified at 200 ms and the other at 100 ms gives 100.compareTo(200),
    // which is negative, so this post sorts ahead.
    if(ObjectHelper.isEmpty(sortingOrder)){
      // if sorting order is empty. Compare with modifiedAt
      return anotherPost.getModifiedAt().compareTo(modifiedAt);
    } else {
      // compare with sorting order
      if(ObjectHelper.isSame(sortingOrder, "RECENT")){
          // Under "RECENT" a post without createdAt sorts after one that has it; when both lack
          // it, modifiedAt decides.
          Date otherCreatedAt = anotherPost.getCreatedAt();
          if (otherCreatedAt == null || createdAt == null) {
            if (otherCreatedAt == createdAt) {
              return anotherPost.getModifiedAt().compareTo(modifiedAt);
            }
            return createdAt == null ? 1 : -1;
          }
          // Both dates are present. A post created at 300 ms sorts ahead of one created at 100 ms,
          // even if its modifiedAt is older.
          return otherCreatedAt.compareTo(createdAt);
      } else{
        // Any non-empty order other than RECENT, checked with ObjectHelper.isSame, orders by
        // modifiedAt just like an empty one.
        return anotherPost.getModifiedAt().compareTo(modifiedAt);
      }
    }
  }
}
