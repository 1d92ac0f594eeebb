/*
 * Feeds a RecyclerView with chat rows held in one in-memory list, turning each Chats entry into
 * one of 29 view types and binding it to a matching card view. getItemViewType classifies a row by
 * its post type, its type field, its sender compared with the current user, its deleted flag and
 * its first attachment. It also groups a row with the one above when both come from the same
 * sender and no more than ten minutes apart. onCreateViewHolder builds the card for that type, and
 * the two onBindViewHolder overloads fill it, the payload form only for in-place updates sent
 * through notifyItemChanged. The insert, remove, edit and set methods change the list, record
 * whether the chat is a group chat and send the matching notification, while the shared timestamp
 * flag ties each bind to a fresh classification of its position.
 */
package com.garrivik.milestone.adapters;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.garrivik.milestone.adapters.viewholder.ChatOthersImageViewHolder;
import com.garrivik.milestone.adapters.viewholder.ChatOthersLocationViewHolder;
import com.garrivik.milestone.adapters.viewholder.ChatOthersVideoViewHolder;
import com.garrivik.milestone.adapters.viewholder.ChatOthersViewHolder;
import com.garrivik.milestone.adapters.viewholder.OtherContactViewHolder;
import com.garrivik.milestone.adapters.viewholder.OthersChatDeleteInfoViewHolder;
import com.garrivik.milestone.adapters.viewholder.OthersChatViewFileHolder;
import com.garrivik.milestone.adapters.viewholder.ProgressViewHolder;
import com.garrivik.milestone.adapters.viewholder.SelfChatViewFileHolder;
import com.garrivik.milestone.adapters.viewholder.SelfChatViewHolder;
import com.garrivik.milestone.adapters.viewholder.SelfChatViewImageHolder;
import com.garrivik.milestone.adapters.viewholder.SelfChatViewLocationHolder;
import com.garrivik.milestone.adapters.viewholder.SelfChatViewVideoHolder;
import com.garrivik.milestone.adapters.viewholder.SelfContactViewHolder;
import com.garrivik.milestone.adapters.viewholder.UserChatDeleteInfoViewHolder;
import com.garrivik.milestone.adapters.viewholder.UserJoinedInfoViewHolder;
import com.garrivik.milestone.core.user.UserUtil;
import com.garrivik.milestone.models.Attachment;
import com.garrivik.milestone.models.Chats;
import com.garrivik.milestone.models.NewUser;
import com.garrivik.milestone.utils.Logger;
import com.garrivik.milestone.utils.ObjectHelper;
import com.garrivik.milestone.utils.SCLogsManager;
import com.garrivik.milestone.views.ChatOthersCard;
import com.garrivik.milestone.views.OtherChatDeleteInfoCard;
import com.garrivik.milestone.views.OtherContactChatView;
import com.garrivik.milestone.views.OthersChatDocumentCard;
import com.garrivik.milestone.views.OthersChatImageCard;
import com.garrivik.milestone.views.OthersChatLocationCard;
import com.garrivik.milestone.views.OthersChatVideoCard;
import com.garrivik.milestone.views.SelfChatCard;
import com.garrivik.milestone.views.SelfChatDocumentCard;
import com.garrivik.milestone.views.SelfChatImageCard;
import com.garrivik.milestone.views.SelfChatLocationCard;
import com.garrivik.milestone.views.SelfChatVideoCard;
import com.garrivik.milestone.views.SelfContactChatView;
import com.garrivik.milestone.views.UserChatDeleteInfoCard;
import com.garrivik.milestone.views.UserJoinedInfoCard;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * Rows in display order: the index of a Chats here is its adapter position, and
     * getItemViewType reads the entry just before it to decide grouping. getChatList hands out
     * this same list, so changes made through it send no notification.
     */
    private final List<Chats> mChatList = new ArrayList<>();

    /**
     * Set once by the constructor and passed, with the chat itself, to the bind of rows sent by
     * someone else.
     */
    private NewUser newUserObject;

    /**
     * Written by getItemViewType and read by both bind methods. Each bind calls getItemViewType
     * for the position it binds first, so the value is the one for that row.
     */
    private boolean timestamp = false;

    /**
     * View type ids. getItemViewType returns them and onCreateViewHolder switches on them, so each
     * value must stay distinct and every returned value needs a case there. Within each pair for
     * one message kind, the constant whose card onCreateViewHolder builds with true as the last
     * constructor flag is the one getItemViewType returns for a grouped row.
     */
    static final int POST_SELF = 0;

    static final int POST_OTHERS = 1;

    static final int POST_SELF_CONTINUED = 2;

    static final int POST_OTHERS_CONTINUED = 3;

    static final int POST_SELF_IMAGE = 4;

    static final int POST_OTHER_IMAGE_WITHOUT_CONTD = 5;

    static final int POST_OTHER_IMAGE = 6;

    static final int POST_SELF_IMAGE_CONTD = 7;

    /**
     * Returned for rows whose type is INFO and drawn as a UserJoinedInfoCard.
     */
    private static final int SYSTEM_MESSAGE = 8;

    static final int POST_SELF_VIDEO = 9;

    static final int POST_OTHER_VIDEO_WITHOUT_CONTD = 10;

    static final int POST_OTHER_VIDEO = 13;

    /**
     * Rows of this type bind with only their position and are skipped by the payload rebind.
     */
    static final int PROGRESS = 12;

    static final int POST_SELF_VIDEO_CONTD = 11;

    static final int POST_SELF_DOCUMENT = 14;

    static final int POST_OTHERS_DOCUMENT_WITHOUT_CONTD = 15;

    static final int POST_SELF_DOCUMENT_CONTD = 16;

    static final int POST_OTHER_DOCUMENT = 17;

    static final int POST_SELF_DELETED = 18;

    static final int POST_OTHERS_DELETED_CONTD = 20;

    static final int POST_OTHERS_DELETED = 19;

    static final int POST_SELF_LOCATION_WITHOUT_CONTD = 22;

    static final int POST_SELF_LOCATION = 21;

    static final int POST_OTHER_LOCATION_WITHOUT_CONTD = 23;

    static final int POST_OTHER_LOCATION = 24;

    static final int POST_SELF_CONTACT_WITHOUT_CONTD = 25;

    static final int POST_SELF_CONTACT = 27;

    static final int POST_OTHER_CONTACT_WITHOUT_CONTD = 26;

    static final int POST_OTHER_CONTACT = 28;


    /**
     * Last value given to any list-changing method. Cards read it once when onCreateViewHolder
     * builds them, so a card keeps the value it got then; binds of others' text, deleted-info and
     * contact rows read the current value.
     */
    private boolean isGroupChat;

    /**
     * Set when the adapter is attached to a RecyclerView and null before that.
     */
    RecyclerView mRecyclerView;

    public ChatAdapter(NewUser newUser){
        newUserObject= newUser;
    }

    /**
     * Scans the whole list and returns the last index whose id equals id ignoring case. It returns
     * 0 both for a match at the head and when nothing matches or id is null or empty, so a caller
     * must check the row at the result before trusting it.
     */
    private int getChatPositionFromChatList(String id){
        int chatIndex = 0;
        if (mChatList != null && mChatList.size() > 0 && id != null && !id.isEmpty()) {
            for (int i = 0; i < mChatList.size(); i++) {
                if (id.equalsIgnoreCase(mChatList.get(i).get_id()))
                    chatIndex = i;
            }
        }

        return chatIndex;
    }

    /**
     * Applies one change to a single row, chosen by type ignoring case. REMOVE deletes the row at
     * index, which must be in range. UPLOAD_PROGRESS ignores index and swaps updatedChat in at the
     * row sharing its id. Any other type, or UPLOAD_PROGRESS with a null chat, only updates
     * isGroupChat.
     */
    public synchronized void editmChatPostList(int index, String type, boolean isGroupChat, @Nullable Chats updatedChat){
        this.isGroupChat= isGroupChat;
        SCLogsManager.getSCLogger().logDebug("item update payload type: " + type);
        if (type.equalsIgnoreCase("REMOVE")) {
            SCLogsManager.getSCLogger().logDebug("removing index " + index);
            mChatList.remove(index);
            SCLogsManager.getSCLogger().logDebug("Notifying item removed for index " + index);
            notifyItemRemoved(index);
            SCLogsManager.getSCLogger().logDebug("calling range change for range " + index + " : " + getItemCount());
            // The rows from index on have shifted up, so their binds are refreshed too and each
            // recomputes grouping and timestamp against its new previous row.
            notifyItemRangeChanged(index, getItemCount());
        } else if (type.equalsIgnoreCase("UPLOAD_PROGRESS")
                && null != updatedChat) {
            int position = getChatPositionFromChatList(updatedChat.get_id());
            // Needed because a missing id also yields 0: the update is dropped unless the row at
            // that position really has the same id. The isEmpty test comes first, so get(0) is
            // never called on an empty list.
            if (mChatList.isEmpty() || updatedChat.get_id() == null
                    || !updatedChat.get_id().equalsIgnoreCase(mChatList.get(position).get_id()))
                return;
            SCLogsManager.getSCLogger().logDebug("removing index " + position);
            mChatList.remove(position);
            SCLogsManager.getSCLogger().logDebug("adding chat to index " + position, updatedChat);
            // Put back at the same index, so no other row changes position.
            mChatList.add(position, updatedChat);
            SCLogsManager.getSCLogger().logDebug("Notifying item changed for index " + position);
            // The type string becomes the payload, so the three-argument onBindViewHolder rebinds
            // the row in place and self image, video and file cards receive UPLOAD_PROGRESS.
            notifyItemChanged(position, type);
        }
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<Chats> getChatList() {
        return mChatList;
    }

    @Override
    public int getItemCount() {
        // Counts every row, progress and INFO rows included.
        return mChatList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Decides the card in a fixed order: in-flight rows, then INFO rows, then sender,
        // grouping, deleted flag and first attachment. It writes timestamp as a side effect, which
        // both bind methods rely on.
        Chats postObject=mChatList.get(position);
        // post type 12 marks a chat that is still being sent
        if(postObject != null && 12 == postObject.getPostType())
            return PROGRESS;
        else if (postObject != null && postObject.getType() != null && "INFO".equalsIgnoreCase(postObject.getType()))
            return SYSTEM_MESSAGE;
        else {
            // Reset on each call because the field still holds the result for whatever row was
            // classified last.
            timestamp=false;
            if (position>0) {
                Chats postObject2 = mChatList.get(position -1);

                if(postObject != null && postObject2 != null) {
                    // If either row has no modifiedAt the flag stays false, so the row can still
                    // join the group above it.
                    if (postObject.getModifiedAt() != null && postObject2.getModifiedAt() != null) {
                        // More than 600000 ms apart starts a new time block. Example: previous row
                        // at 10:00:00, this one at 10:10:01, gap 601000 ms, so timestamp is true
                        // and the row is not grouped; at exactly 10:10:00 the gap equals the limit
                        // and grouping is still allowed.
                        if(postObject.getModifiedAt().getTime()-postObject2.getModifiedAt().getTime()>10*60*1000)
                            timestamp=true;
                    }
                }
            }

            else if(position==0)
                timestamp = true;


            // A row with no user or user id skips all sender logic and falls to the final return
            // 0, which is POST_SELF.
            if (postObject != null && postObject.get_user() != null && postObject.get_user().get_id() != null) {
                // Ids are compared ignoring case with the id UserUtil reports for the signed-in
                // user.
                if (postObject.get_user().get_id().equalsIgnoreCase(UserUtil.getInstance().getCurrentUserId())) {
                    if (position>0 && mChatList!=null) {
                        // A row joins the one above only when that row has the same sender id, its
                        // type is NORMAL and no time break was found. A previous row of any other
                        // type, such as INFO, starts a new group.
                        if(mChatList.get(position -1)!=null && mChatList.get(position -1).get_user()!=null && mChatList.get(position -1).get_user().get_id()!=null && postObject.get_user().get_id().equalsIgnoreCase(mChatList.get(position -1).get_user().get_id())
                                && mChatList.get(position -1).getType()!=null && mChatList.get(position -1).getType().equalsIgnoreCase("NORMAL") && !timestamp){

                            // Deletion wins over attachments, and own deleted rows use the same
                            // type grouped or not.
                            if(postObject.isDeleted())
                                return POST_SELF_DELETED;



                            // Only the first attachment's type, compared ignoring case, picks the
                            // card; image and image_preview share the image card.
                            List<Attachment> list = postObject.getAttachments();
                            if (list != null && list.size()>0 ) {
                                if (list.get(0).getType().equalsIgnoreCase("video")) {
                                    return POST_SELF_VIDEO_CONTD;
                                } else if (list.get(0).getType().equalsIgnoreCase("image")) {
                                    return POST_SELF_IMAGE_CONTD;
                                } else if (list.get(0).getType().equalsIgnoreCase("image_preview")) {
                                    return POST_SELF_IMAGE_CONTD;
                                } else if (list.get(0).getType().equalsIgnoreCase("file")) {
                                    return POST_SELF_DOCUMENT_CONTD;
                                }
                                else if(list.get(0).getType().equalsIgnoreCase("contact")){
                                    // For a grouped row, the contact and location constants
                                    // returned here are the ones onCreateViewHolder builds with
                                    // true as the last flag.
                                    return POST_SELF_CONTACT_WITHOUT_CONTD;
                                }
                                else if(list.get(0).getType().equalsIgnoreCase("location")){
                                    return POST_SELF_LOCATION_WITHOUT_CONTD;
                                }
                                else
                                    return POST_SELF;
                            } else {
                                // A grouped row with no attachments is plain text in its continued
                                // form.
                                return POST_SELF_CONTINUED;
                            }
                        }
                    }
                    // Reached for the first row, after a time break, after another sender or a
                    // non-NORMAL row, and whenever the grouping test above failed.
                    if(postObject.isDeleted())
                        return POST_SELF_DELETED;

                    List<Attachment> list = postObject.getAttachments();
                    if (list != null && list.size()>0 ) {
                        if (list.get(0).getType().equalsIgnoreCase("video")) {
                            return POST_SELF_VIDEO;
                        } else if (list.get(0).getType().equalsIgnoreCase("image")) {
                            return POST_SELF_IMAGE;
                        } else if (list.get(0).getType().equalsIgnoreCase("image_preview")) {
                            return POST_SELF_IMAGE;
                        } else if (list.get(0).getType().equalsIgnoreCase("file")) {
                            return POST_SELF_DOCUMENT;
                        }
                        else if(list.get(0).getType().equalsIgnoreCase("contact")){
                            return POST_SELF_CONTACT;
                        }
                        else if(list.get(0).getType().equalsIgnoreCase("location")){
                            return POST_SELF_LOCATION;
                        }
                        else
                            return POST_SELF;
                    } else {
                        return POST_SELF;
                    }
                } else {
                    // Same grouping test as for own rows, applied to rows from other senders.
                    if (position>0  && mChatList!=null) {
                        if(mChatList.get(position -1)!=null && mChatList.get(position -1).get_user()!=null && mChatList.get(position -1).get_user().get_id()!=null && postObject.get_user().get_id().equalsIgnoreCase(mChatList.get(position -1).get_user().get_id())
                                && mChatList.get(position -1).getType()!=null && mChatList.get(position -1).getType().equalsIgnoreCase("NORMAL") && !timestamp) {

                            // Unlike own rows, others' deleted rows have a separate grouped form.
                            if(postObject.isDeleted())
                                return POST_OTHERS_DELETED_CONTD;



                            // Only video, image, file, contact and location are matched for other
                            // senders, so an image_preview or unknown attachment from them is
                            // drawn as text.
                            List<Attachment> list = postObject.getAttachments();
                            if (list != null && list.size() > 0) {
                                if (list.get(0).getType().equalsIgnoreCase("video")) {
                                    return POST_OTHER_VIDEO;
                                } else if (list.get(0).getType().equalsIgnoreCase("image")) {
                                    return POST_OTHER_IMAGE;
                                } else if (list.get(0).getType().equalsIgnoreCase("file")) {
                                    return POST_OTHER_DOCUMENT;
                                }
                                else if(list.get(0).getType().equalsIgnoreCase("contact")){
                                    // The grouped form for others' contacts; onCreateViewHolder
                                    // builds this constant with true.
                                    return POST_OTHER_CONTACT_WITHOUT_CONTD;
                                }
                                else if(list.get(0).getType().equalsIgnoreCase("location")){
                                    return POST_OTHER_LOCATION;
                                }
                                else {
                                    return POST_OTHERS_CONTINUED;
                                }
                            } else {
                                return POST_OTHERS_CONTINUED;
                            }
                        }
                    }
                    if(postObject.isDeleted())
                        return POST_OTHERS_DELETED;

                    // Ungrouped rows from others; each constant returned below is built with false
                    // as the last card flag.
                    List<Attachment> list = postObject.getAttachments();
                    if (list != null && list.size()>0 ) {
                        if (list.get(0).getType().equalsIgnoreCase("video")) {
                            return POST_OTHER_VIDEO_WITHOUT_CONTD;
                        } else if (list.get(0).getType().equalsIgnoreCase("image")) {
                            return POST_OTHER_IMAGE_WITHOUT_CONTD;
                        } else if (list.get(0).getType().equalsIgnoreCase("file")) {
                            return POST_OTHERS_DOCUMENT_WITHOUT_CONTD;
                        }
                        else if(list.get(0).getType().equalsIgnoreCase("contact")){
                            // POST_OTHER_CONTACT is the ungrouped form for others' contacts.
                            return POST_OTHER_CONTACT;
                        }
                        else if(list.get(0).getType().equalsIgnoreCase("location")){
                            return POST_OTHER_LOCATION_WITHOUT_CONTD;
                        }
                        else {
                            return POST_OTHERS;
                        }
                    } else {
                        return POST_OTHERS;
                    }
                }
            } else {
                // 0 is POST_SELF, so a row without sender data is drawn as an own text message.
                return 0;
            }
        }
    }

    /**
     * Appends and notifies only the new last position, so the row that was last before is not
     * rebound; the new row is classified against it when bound.
     */
    public void insertChatPost(Chats chat, boolean isGroupChat) {
        mChatList.add(chat);
        this.isGroupChat=isGroupChat;
        notifyItemInserted(mChatList.size()-1);
    }

    /**
     * Appends like insertChatPost but redraws every row, so all grouping and timestamps are
     * recomputed.
     */
    public void insertChatPostList(Chats chat, boolean isGroupChat) {
        SCLogsManager.getSCLogger().logDebug("inserting object to list, isGroupChat " + isGroupChat, chat);
        mChatList.add(chat);
        this.isGroupChat=isGroupChat;
        notifyDataSetChanged();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Keeps the RecyclerView this adapter was attached to.
        mRecyclerView = recyclerView;
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        Logger.d("onBindViewHolder","Entered");
        // An empty payload list means a full bind, and the RecyclerView base method then calls the
        // two-argument onBindViewHolder.
        if (!payloads.isEmpty()) {
            // Called only to refresh timestamp for this position; the returned type is ignored and
            // the holder keeps its current card.
            getItemViewType(position);
            // Rebinds once per payload entry, so a row with two queued payloads is bound twice.
            // Unlike the full bind, nothing here catches exceptions.
            for (Object o : payloads) {
                // progress rows are not rebound with payloads
                if (!(holder instanceof ProgressViewHolder) && mChatList.get(position) != null) {
                    Chats object = mChatList.get(position);
                    if (holder instanceof SelfChatViewHolder) {
                        ((SelfChatViewHolder) holder).postCardView.setMerchantCard(object, timestamp);
                    }
                    if (holder instanceof ChatOthersViewHolder) {
                        ((ChatOthersViewHolder) holder).postCardView.setMerchantCard(object, newUserObject, isGroupChat, timestamp);
                    }
                    // Self image, video and file cards get the payload object itself, the string
                    // given to notifyItemChanged, such as UPLOAD_PROGRESS or DELETE_CHAT.
                    if (holder instanceof SelfChatViewImageHolder) {
                        ((SelfChatViewImageHolder) holder).postCardView.setMerchantCard(object, mChatList, timestamp, o);
                    }
                    if (holder instanceof ChatOthersImageViewHolder) {
                        ((ChatOthersImageViewHolder) holder).postCardView.setMerchantCard(object, mChatList, newUserObject, timestamp);
                    }
                    if (holder instanceof SelfChatViewVideoHolder) {
                        ((SelfChatViewVideoHolder) holder).postCardView.setMerchantCard(object, timestamp, o);
                    }
                    if (holder instanceof ChatOthersVideoViewHolder) {
                        ((ChatOthersVideoViewHolder) holder).postCardView.setMerchantCard(object, mChatList, newUserObject, timestamp);
                    }
                    if (holder instanceof SelfChatViewLocationHolder) {
                        ((SelfChatViewLocationHolder) holder).postCardView.setMerchantCard(object, mChatList, timestamp);
                    }
                    if (holder instanceof ChatOthersLocationViewHolder) {
                        ((ChatOthersLocationViewHolder) holder).postCardView.setMerchantCard(object, mChatList, newUserObject, timestamp);
                    }
                    if (holder instanceof SelfChatViewFileHolder) {
                        ((SelfChatViewFileHolder) holder).postCardView.setMerchantCard(object, mChatList, timestamp, o);
                    }
                    if (holder instanceof OthersChatViewFileHolder) {
                        ((OthersChatViewFileHolder) holder).postCardView.setMerchantCard(object, mChatList, newUserObject, timestamp);
                    }
                    if (holder instanceof UserJoinedInfoViewHolder) {
                        ((UserJoinedInfoViewHolder) holder).postCardView.setMerchantCard(object);
                    }
                    if (holder instanceof UserChatDeleteInfoViewHolder) {
                        ((UserChatDeleteInfoViewHolder) holder).postCardView.setMerchantCard(object, timestamp);
                    }
                    if (holder instanceof OthersChatDeleteInfoViewHolder) {
                        ((OthersChatDeleteInfoViewHolder) holder).postCardView.setMerchantCard(object, newUserObject, isGroupChat, timestamp);
                    }
                    if (holder instanceof SelfContactViewHolder) {
                        ((SelfContactViewHolder) holder).postCardView.setMerchantCard(object, timestamp);
                    }
                    if (holder instanceof OtherContactViewHolder) {
                        ((OtherContactViewHolder) holder).postCardView.setMerchantCard(object, mChatList, newUserObject, isGroupChat, timestamp);
                    }
                }
            }
        }
        else
            super.onBindViewHolder(holder, position, payloads);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Each case builds a card from the parent's context; isGroupChat is read now and stays
        // with that card for as long as its holder lives.
        switch (viewType) {
            case POST_SELF: {
                SelfChatCard v = new SelfChatCard(parent.getContext(), null, isGroupChat, false);
                return new SelfChatViewHolder(v);
            }
            case POST_OTHERS: {
                ChatOthersCard c = new ChatOthersCard(parent.getContext(), null, false);
                return new ChatOthersViewHolder(c);
            }
            case POST_SELF_CONTINUED: {
                SelfChatCard v = new SelfChatCard(parent.getContext(), null, isGroupChat, true);
                return new SelfChatViewHolder(v);
            }
            case POST_OTHERS_CONTINUED: {
                ChatOthersCard c = new ChatOthersCard(parent.getContext(), null,true);
                return new ChatOthersViewHolder(c);
            }
            case POST_SELF_IMAGE: {
                SelfChatImageCard i = new SelfChatImageCard(parent.getContext(), null, isGroupChat, false);
                return new SelfChatViewImageHolder(i);
            }
            case POST_OTHER_IMAGE_WITHOUT_CONTD: {
                OthersChatImageCard y = new OthersChatImageCard(parent.getContext(), null, isGroupChat, false);
                return new ChatOthersImageViewHolder(y);
            }
            case POST_OTHER_IMAGE: {
                OthersChatImageCard y = new OthersChatImageCard(parent.getContext(), null, isGroupChat, true);
                return new ChatOthersImageViewHolder(y);
            }
            case POST_SELF_IMAGE_CONTD: {
                SelfChatImageCard i = new SelfChatImageCard(parent.getContext(), null, isGroupChat, true);
                return new SelfChatViewImageHolder(i);
            }
            case SYSTEM_MESSAGE: {
                UserJoinedInfoCard v = new UserJoinedInfoCard(parent.getContext(), null);
                return new UserJoinedInfoViewHolder(v);
            }
            case PROGRESS: {
                ProgressCardView v = new ProgressCardView(parent.getContext(), null);
                return new ProgressViewHolder(v);
            }
            case POST_SELF_VIDEO: {
                SelfChatVideoCard i = new SelfChatVideoCard(parent.getContext(), null, isGroupChat, false);
                return new SelfChatViewVideoHolder(i);
            }
            case POST_OTHER_VIDEO_WITHOUT_CONTD: {
                OthersChatVideoCard j = new OthersChatVideoCard(parent.getContext(), null, isGroupChat, false);
                return new ChatOthersVideoViewHolder(j);
            }
            case POST_OTHER_VIDEO: {
                OthersChatVideoCard j = new OthersChatVideoCard(parent.getContext(), null, isGroupChat, true);
                return new ChatOthersVideoViewHolder(j);
            }
            case POST_SELF_VIDEO_CONTD: {
                SelfChatVideoCard i = new SelfChatVideoCard(parent.getContext(), null, isGroupChat, true);
                return new SelfChatViewVideoHolder(i);
            }
            case POST_SELF_DOCUMENT: {
                SelfChatDocumentCard i = new SelfChatDocumentCard(parent.getContext(), null, isGroupChat, false);
                return new SelfChatViewFileHolder(i);
            }
            case POST_SELF_DOCUMENT_CONTD: {
                SelfChatDocumentCard i = new SelfChatDocumentCard(parent.getContext(), null, isGroupChat, true);
                return new SelfChatViewFileHolder(i);
            }
            case POST_OTHERS_DOCUMENT_WITHOUT_CONTD: {
                OthersChatDocumentCard i = new OthersChatDocumentCard(parent.getContext(), null, isGroupChat, false);
                return new OthersChatViewFileHolder(i);
            }
            case POST_OTHER_DOCUMENT: {
                OthersChatDocumentCard i = new OthersChatDocumentCard(parent.getContext(), null, isGroupChat, true);
                return new OthersChatViewFileHolder(i);
            }
            case POST_OTHERS_DELETED: {
                OtherChatDeleteInfoCard p = new OtherChatDeleteInfoCard(parent.getContext(), null, false);
                return new OthersChatDeleteInfoViewHolder(p);
            }
            case POST_SELF_DELETED: {
                UserChatDeleteInfoCard v = new UserChatDeleteInfoCard(parent.getContext(), null);
                return new UserChatDeleteInfoViewHolder(v);
            }
            case POST_OTHERS_DELETED_CONTD: {
                OtherChatDeleteInfoCard p = new OtherChatDeleteInfoCard(parent.getContext(), null, true);
                return new OthersChatDeleteInfoViewHolder(p);
            }
            case POST_SELF_LOCATION_WITHOUT_CONTD: {
                // The location cards take no attribute-set argument, unlike the other cards.
                SelfChatLocationCard v = new SelfChatLocationCard(parent.getContext(), isGroupChat, true);
                return new SelfChatViewLocationHolder(v);
            }
            case POST_SELF_LOCATION: {
                SelfChatLocationCard v = new SelfChatLocationCard(parent.getContext(), isGroupChat, false);
                return new SelfChatViewLocationHolder(v);
            }
            case POST_OTHER_LOCATION_WITHOUT_CONTD: {
                OthersChatLocationCard v = new OthersChatLocationCard(parent.getContext(), null, isGroupChat, false);
                return new ChatOthersLocationViewHolder(v);
            }
            case POST_OTHER_LOCATION: {
                OthersChatLocationCard v = new OthersChatLocationCard(parent.getContext(), null, isGroupChat, true);
                return new ChatOthersLocationViewHolder(v);
            }
            case POST_SELF_CONTACT_WITHOUT_CONTD:{
                SelfContactChatView s1 = new SelfContactChatView(parent.getContext(), null, isGroupChat, true);
                return new SelfContactViewHolder(s1);
            }
            case POST_SELF_CONTACT: {
                SelfContactChatView s1 = new SelfContactChatView(parent.getContext(), null, isGroupChat, false);
                return new SelfContactViewHolder(s1);
            }
            case POST_OTHER_CONTACT_WITHOUT_CONTD: {
                OtherContactChatView v = new OtherContactChatView(parent.getContext(), null, isGroupChat, true);
                return new OtherContactViewHolder(v);
            }
            case POST_OTHER_CONTACT: {
                OtherContactChatView v = new OtherContactChatView(parent.getContext(), null, isGroupChat, false);
                return new OtherContactViewHolder(v);
            }

            // Every value getItemViewType returns has a case above, so a new view type needs a
            // case here too.
            default:
                return null;
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        // Plain text rows from other senders are kept out of the recycle pool, so RecyclerView
        // creates a fresh holder instead of reusing one of these for another position.
        if (holder instanceof ChatOthersViewHolder) {
            holder.setIsRecyclable(false);
        }
        super.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        // Marked again on detach, so these holders are still held back after scrolling off screen.
        if (holder instanceof ChatOthersViewHolder) {
            holder.setIsRecyclable(false);
        }
        super.onViewDetachedFromWindow(holder);
    }

    /**
     * Removes the first row equal to chat, using equals. Nothing happens if chat is absent. The
     * following rows are not rebound, so the next row keeps the grouping it was bound with.
     */
    public void removeChatPost(Chats chat, boolean isGroupChat) {
        int position = mChatList.indexOf(chat);
        if (position >= 0) {
            // remove(chat) drops the same first equal element that indexOf found.
            mChatList.remove(chat);
            this.isGroupChat = isGroupChat;
            notifyItemRemoved(position);
        }
    }

    /**
     * Replaces all rows and redraws the whole list, with no check for an unchanged list, unlike
     * setmPostList.
     */
    public synchronized void setmChatPostList(List<Chats> pojoObjects, boolean isGroupChat) {
        // Copying first keeps the new rows even when pojoObjects is the list from getChatList,
        // which clear would otherwise empty before addAll reads it.
        final List<Chats> chatList = new CopyOnWriteArrayList<>(pojoObjects);
        mChatList.clear();
        mChatList.addAll(chatList);
        this.isGroupChat=isGroupChat;
        notifyDataSetChanged();
    }

    /**
     * Replaces the whole list, notifying only the inserted range when a paging cursor is given and
     * the list grew.
     */
    public synchronized void setmPostList(List<Chats> pojoObjects, boolean isGroupChat, String cursorId, String cursorType) {

        final List<Chats> chatList = new CopyOnWriteArrayList<>(pojoObjects);


        // Compares as sets by equals, ignoring order and repeats: replacing [A, B] with [B, A] or
        // [A, A, B] counts as the same and changes nothing, not even isGroupChat.
        boolean isSame = mChatList.containsAll(chatList) && chatList.containsAll(mChatList);

        if(isSame)
            return;

        // Taken before the old rows are cleared. A smaller or equal new size gives a diff of zero
        // or less and a full redraw.
        int diff = chatList.size() - mChatList.size();

        mChatList.clear();
        mChatList.addAll(chatList);
        this.isGroupChat=isGroupChat;

        // A partial insert notice is sent only when a cursor id is present and the list grew.
        if (ObjectHelper.isNotEmpty(cursorId) && diff > 0) {
            if (ObjectHelper.isSame(cursorType, "before")) {
                // When cursorType matches before, new rows are taken as prepended: from 20 rows to
                // 30, diff is 10 and positions 0 to 9 are announced as new. Old rows only move, so
                // the old first row keeps the timestamp it was bound with at position 0.
                notifyItemRangeInserted(0, diff);

            }

            else if (ObjectHelper.isSame(cursorType, "after")) {
                // When cursorType matches after, new rows are taken as appended: from 20 rows to
                // 30, the inserted range starts at 30 minus 10, position 20.
                notifyItemRangeInserted(mChatList.size() - diff, diff);

            }

            else {
                // Any other cursor type gets a full redraw.
                notifyDataSetChanged();
            }

        } else {
            notifyDataSetChanged();
        }
    }

    /**
     * Swaps the row at index, which must be in range, for chats and sends DELETE_CHAT as the
     * payload, so the payload path rebinds it and self image, video and file cards receive
     * DELETE_CHAT.
     */
    public synchronized void showSelectedChats(Chats chats, int index, boolean isGroupChat) {
        this.isGroupChat = isGroupChat;
        SCLogsManager.getSCLogger().logDebug("removing index " + index);
        mChatList.remove(index);
        mChatList.add(index, chats);
        SCLogsManager.getSCLogger().logDebug("Notifying item changed for index " + index);
        notifyItemChanged(index, "DELETE_CHAT");
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Any exception while binding is logged and not rethrown.
        try {
            // Sets timestamp for this position before the cards read it; the returned type itself
            // is not needed.
            getItemViewType(position);
            // Progress rows bind with their position only and never read the list.
            if (holder instanceof ProgressViewHolder) {
                ((ProgressViewHolder) holder).postCardView.setMerchantCard(position);
            } else if (mChatList.get(position) != null) {
                Chats object = mChatList.get(position);
                if (holder instanceof SelfChatViewHolder) {
                    ((SelfChatViewHolder) holder).postCardView.setMerchantCard(object, timestamp);
                }
                if (holder instanceof ChatOthersViewHolder) {
                    ((ChatOthersViewHolder) holder).postCardView.setMerchantCard(object, newUserObject, isGroupChat, timestamp);
                }
                // These cards get null where the payload path passes the payload object.
                if (holder instanceof SelfChatViewImageHolder) {
                    ((SelfChatViewImageHolder) holder).postCardView.setMerchantCard(object, mChatList, timestamp, null);
                }
                if (holder instanceof ChatOthersImageViewHolder) {
                    ((ChatOthersImageViewHolder) holder).postCardView.setMerchantCard(object, mChatList, newUserObject, timestamp);
                }
                if (holder instanceof SelfChatViewVideoHolder) {
                    ((SelfChatViewVideoHolder) holder).postCardView.setMerchantCard(object, timestamp, null);
                }
                if (holder instanceof ChatOthersVideoViewHolder) {
                    ((ChatOthersVideoViewHolder) holder).postCardView.setMerchantCard(object, mChatList, newUserObject, timestamp);
                }
                if (holder instanceof SelfChatViewLocationHolder) {
                    ((SelfChatViewLocationHolder) holder).postCardView.setMerchantCard(object, mChatList, timestamp);
                }
                if (holder instanceof ChatOthersLocationViewHolder) {
                    ((ChatOthersLocationViewHolder) holder).postCardView.setMerchantCard(object, mChatList, newUserObject, timestamp);
                }
                if (holder instanceof SelfChatViewFileHolder) {
                    ((SelfChatViewFileHolder) holder).postCardView.setMerchantCard(object, mChatList, timestamp, null);
                }
                if (holder instanceof OthersChatViewFileHolder) {
                    ((OthersChatViewFileHolder) holder).postCardView.setMerchantCard(object, mChatList, newUserObject, timestamp);
                }
                if (holder instanceof UserJoinedInfoViewHolder) {
                    ((UserJoinedInfoViewHolder) holder).postCardView.setMerchantCard(object);
                }
                if (holder instanceof UserChatDeleteInfoViewHolder) {
                    ((UserChatDeleteInfoViewHolder) holder).postCardView.setMerchantCard(object, timestamp);
                }
                if (holder instanceof OthersChatDeleteInfoViewHolder) {
                    ((OthersChatDeleteInfoViewHolder) holder).postCardView.setMerchantCard(object, newUserObject, isGroupChat, timestamp);
                }
                if (holder instanceof SelfContactViewHolder) {
                    ((SelfContactViewHolder) holder).postCardView.setMerchantCard(object, timestamp);
                }
                if (holder instanceof OtherContactViewHolder) {
                    ((OtherContactViewHolder) holder).postCardView.setMerchantCard(object, mChatList, newUserObject, isGroupChat, timestamp);
                }

            }
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logError(e);
        }
    }
}
