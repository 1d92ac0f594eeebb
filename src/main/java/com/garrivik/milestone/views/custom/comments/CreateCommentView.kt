/*
 * A comment composer that wraps a MentionsEditText, which accepts keyboard images, in a layout
 * holding attachment, reply and post controls. The view is its own TextWatcher: onTextChanged
 * records the edit position and text, then afterTextChanged uses those values to place hashtag
 * spans, track an "@" query, keep mention ranges in line with the text and spot a typed link. A
 * typed link starts an EmbedlyMetaTask whose result is shown as a single card attachment. Each
 * change to text or attachments re-evaluates the post button, with stricter rules in edit mode.
 * setData(NewComment) loads a comment for editing and clearView resets everything. The host
 * receives searches, picker requests, keyboard images and the post action through
 * CreateCommentInteractionListener, so it must set one for any of these to go anywhere.
 */
package com.garrivik.milestone.views.custom.comments

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.Spanned
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.widget.ListPopupWindow
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.inputmethod.EditorInfoCompat
import androidx.core.view.inputmethod.InputConnectionCompat
import androidx.core.view.inputmethod.InputContentInfoCompat
import com.google.gson.GsonBuilder
import com.garrivik.R
import com.garrivik.databinding.ViewCreateCommentBinding
import com.garrivik.milestone.adapters.SearchableAdapter
import com.garrivik.milestone.core.user.UserUtil
import com.garrivik.milestone.embedly.Api
import com.garrivik.milestone.events.BusProvider
import com.garrivik.milestone.events.socketio.KeyBoardImageShareEvent
import com.garrivik.milestone.fragments.FullScreenImageFragment
import com.garrivik.milestone.models.Attachment
import com.garrivik.milestone.models.EmbedlyInfo
import com.garrivik.milestone.models.FullScreenImageDetails
import com.garrivik.milestone.models.NewComment
import com.garrivik.milestone.models.NewUser
import com.garrivik.milestone.models.TemplateData
import com.garrivik.milestone.models.UserNameMetaInfo
import com.garrivik.milestone.prefs.security.SecureUtils
import com.garrivik.milestone.theme.AppTheme
import com.garrivik.milestone.utils.ColoriseUtil
import com.garrivik.milestone.utils.FragmentUtils
import com.garrivik.milestone.utils.ObjectHelper
import com.garrivik.milestone.utils.SCLogsManager
import com.garrivik.milestone.utils.GarriVikUtils
import com.garrivik.milestone.utils.thread.CoroutinesTask
import com.garrivik.milestone.views.custom.Hashtags.HashTagSpan
import com.garrivik.milestone.views.custom.Hashtags.RemoveHashTagSpan
import com.garrivik.milestone.views.custom.mentions.MentionSpanConfig
import com.garrivik.milestone.views.custom.mentions.MentionsEditText
import com.garrivik.milestone.views.custom.mentions.interfaces.Mentionable
import com.garrivik.milestone.views.custom.mentions.interfaces.MentionsDelete
import com.garrivik.milestone.views.custom.mentions.interfaces.WordTokenizer
import com.garrivik.milestone.views.custom.mentions.interfaces.WordTokenizerConfig
import java.lang.reflect.Modifier
import java.util.Collections
import java.util.regex.Pattern

/**
 * Acts as the text watcher of its own edit text, the mention-deletion callback, the click listener
 * of the attach and post buttons, and the listener of the embedded SelectedAttachmentsView.
 */
class CreateCommentView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs), TextWatcher, MentionsDelete, View.OnClickListener, SelectedAttachmentsView.InteractionListener {
    private var createCommentInteractionListener: CreateCommentInteractionListener? = null
    /**
     * Index of the last character written by the latest edit, set in onTextChanged as start plus
     * inserted count minus one; typing one character at position 5 gives 5, while a pure deletion
     * at position 0 gives -1, which afterTextChanged treats as having no cursor.
     */
    internal var cursorIndex = 0
    internal var formattedCommentText: String? = null
    var isEditMode = false
        private set
    /**
     * Set when a space is inserted automatically after an "@" tag; on the next afterTextChanged
     * the caret is moved back to just after the "@" and the flag is cleared.
     */
    internal var isTextReplaced = false
    private val commentET: MentionsEditText
    /**
     * Latest copy of the text, written by both onTextChanged and afterTextChanged; the helpers
     * that index into it run only from those callbacks, after it has been set.
     */
    internal lateinit var text: String
    internal var typingTextCount = 0

    /**
     * Kind of the current attachments: null when there are none, ATTACHMENT_TYPE_EMBEDLY for a
     * link card, otherwise the type of the first attachment added; it limits the picker and
     * decides whether a typed link may become a card.
     */
    private var attachmentType: String? = null
    private var comment: NewComment? = null
    /**
     * The preview task in flight; a new one is started only after the previous one is cancelled
     * and cleared, so at most one runs.
     */
    private var embedMetaTags: EmbedlyMetaTask? = null
    /**
     * Keyboard content whose read permission is still held; it is released only when the next
     * image arrives.
     */
    private var keyboardContentInfo: InputContentInfoCompat? = null
    private var embedlyTemplate: TemplateData? = null
    /**
     * Set when "@" is typed with a non-space after it, and allows exactly one automatic space to
     * be inserted after the tag.
     */
    private var isAtTypedFirstTime = false
    private var listPopupWindow: ListPopupWindow? = null
    private var parentId: String? = null
    private var replyingToCommentId: String? = null
    private var replyingToUser: String? = null
    private var searchableAdapter: SearchableAdapter? = null
    private var userTagLength = 0
    private var userTagStartIndex = 0
    /**
     * Start index of the latest edit, -1 before any edit; only mentions that start after it are
     * shifted when the length changes.
     */
    internal var typingIndex = -1
    /**
     * Text length now and at the end of the previous afterTextChanged; their difference is the
     * shift applied to later mentions, so typing one character turns 20 and 20 into 21 and 20, a
     * shift of +1.
     */
    private var currentTextLength = -1
    private var previousTextLenth = -1
    /**
     * The query last sent to the listener; a longer query that still starts with it is filtered
     * locally instead of being searched again.
     */
    private var lastUserSearch = ""

    private val mBinding: ViewCreateCommentBinding

    /**
     * Users from the last search, and the backing data of the popup adapter.
     */
    internal var userList: MutableList<NewUser> = arrayListOf()
    /**
     * Mentions in the current text, kept sorted, each with an inclusive start and end index into
     * the text.
     */
    var userNameMetaInfoList: MutableList<UserNameMetaInfo> = arrayListOf()
        internal set

    /**
     * Mentions parsed from the stored text of the comment being edited, used to rebuild mention
     * spans.
     */
    internal var userNameMetaInfoListForEdit: MutableList<UserNameMetaInfo> = arrayListOf()
    /**
     * Attachments that will be posted; commentAttachments returns this same list object.
     */
    private val selectedAttachments = ArrayList<Attachment>()
    /**
     * Attachments the comment had when editing began, compared with the current list to see
     * whether anything changed.
     */
    private val editSelectedAttachments = ArrayList<Attachment>()
    private val IMAGE_LIMIT = 10
    /**
     * Editable text of the comment being edited, without mention markup; empty outside edit mode.
     */
    private var commentOriginalText = ""
    /**
     * The link most recently found in the text, or empty when there is none.
     */
    private var embedlyUrl = ""
    /**
     * The link a preview task was last started for; afterTextChanged starts a new task only when
     * the found link differs from it.
     */
    private var loadingEmbedlyUrl = ""
    private val ATTACHMENT_TYPE_EMBEDLY = "EMBEDLY"
    private val EMBEDLY_LOG = "EMBEDLY LOG IN CREATE COMMENT : "

    /**
     * The binding is inflated before commentET is added to its container, and styling runs before
     * the listeners are attached by setData.
     */
    init {

        mBinding = ViewCreateCommentBinding.inflate(LayoutInflater.from(context), this, true)

        // Only these image types are offered to the keyboard, and onCommitInternal checks the same
        // list again.
        commentET = createEditTextWithContentMimeTypes(
            context,
            arrayOf<String>(
                "image/png",
                "image/jpg",
                "image/jpeg",
                "image/gif"
            )
        )
        mBinding.editTextCommentLayout.addView(commentET)
        // In edit mode cancel drops the whole edit; otherwise it only leaves reply mode and keeps
        // the typed text.
        mBinding.tvCancel1.setOnClickListener {
            if (isEditMode) {
                clearView()
            } else {
                setParentId(null)
            }
        }
        mBinding.selectedAttachmentsView.setInteractionListener(this)
        styleViews()
        init(commentET)
        setData()
    }

    /**
     * The query runs from just after the "@" through the cursor and must be one or more
     * non-whitespace characters or plain spaces, so an empty query or one holding a newline
     * dismisses the popup. A query of exactly 3 characters is always searched remotely, and so is
     * a longer one that does not extend lastUserSearch. A longer one that does extend it is
     * filtered locally, so "ann" is searched and then "anna" is filtered. Queries of 1 or 2
     * characters do nothing.
     */
    private fun calculateUserMetions(text: String) {
        val userToSearch: CharSequence = text.subSequence(
            userTagStartIndex + 1,
            cursorIndex + 1
        )
        if (Pattern.compile("(\\S|\\x20)+").matcher(userToSearch.toString()).matches()) {
            // Adds one so that the length also covers the "@".
            userTagLength = userToSearch.length + 1
            if (userToSearch.length == 3 || userToSearch.length > 3 && !userToSearch.startsWith(
                    lastUserSearch
                )
            ) {
                lastUserSearch = userToSearch.toString()
                createCommentInteractionListener?.searchUser(userToSearch.toString())
            } else if (userToSearch.length > 3 && searchableAdapter != null && searchableAdapter!!.filter != null) {
                searchableAdapter!!.filter.filter(userToSearch)
                searchableAdapter!!.notifyDataSetChanged()
                showMentionsPopUpWindow(listPopupWindow)
            }
        } else {
            dismissMentionsPopUpWindow(listPopupWindow)
        }
    }

    /**
     * Cancels any preview in flight and forgets it, so its result is never applied.
     */
    private fun cancelPendingTasks() {
        embedMetaTags?.cancel(true)
        embedMetaTags = null
    }

    /**
     * Looks for the last "@" at or before the cursor. When there is none, mention tracking is
     * reset and stored mention ranges are shifted by the change in length; when one is found, the
     * query after it is evaluated.
     */
    private fun checkForAtMention() {
        userTagStartIndex = text.subSequence(0, cursorIndex + 1).toString().lastIndexOf("@")
        if (userTagStartIndex == -1) {
            lastUserSearch = ""
            userTagLength = 0
            updateMentionsIndexesOnUserTyping()
            dismissMentionsPopUpWindow(listPopupWindow)
        } else {
            calculateUserMetions(text)
        }
    }

    /**
     * Runs when the character at atIndex is "#". It ends the tag at the first space or newline,
     * whichever comes first, else at the end of the text or just past the cursor. It then spans
     * that range with a HashTagSpan, reusing one already there.
     */
    private fun checkForHashTag(editable: Editable?, atIndex: Int) {
        val currentChar = text[atIndex]
        if (currentChar == '#') {
            val startAtHash = text.substring(atIndex)
            val firstSpaceIndex = startAtHash.indexOf(' ')

            val startAtHash2 = text.substring(atIndex)
            val firstNewLineIndex = startAtHash2.indexOf('\n')

            // the hashtag ends at the first space or newline, else at the end of the typed text
            val nextIndex = if ((firstSpaceIndex > 0) && ((firstNewLineIndex < 0) || (firstNewLineIndex > 0 && firstSpaceIndex < firstNewLineIndex))) {
                // For "#a\nb c" the space is at 4 and the newline at 2, so this branch is skipped
                // and the tag ends at atIndex + 2.
                atIndex + firstSpaceIndex
            } else if (firstNewLineIndex > 0) {
                atIndex + firstNewLineIndex
            } else if (text.length > cursorIndex + 1) {
                text.length
            } else {
                cursorIndex + 1
            }

            val hashtagString = text.substring(atIndex, nextIndex)

            val nextIndexHashTag = atIndex + hashtagString.length
            // Reusing the existing span means setSpan moves it to the new range rather than
            // stacking a second span as the tag grows.
            val hashTagSpan: HashTagSpan = getHashTagSpan(editable, atIndex, nextIndexHashTag)
            editable?.setSpan(hashTagSpan, atIndex, nextIndexHashTag, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    /**
     * Finishes the automatic-space step started in shouldGenerateSpaceForAfterMention by putting
     * the caret just after the "@".
     */
    private fun checkIfTextIsReplacedByAtMetionsSpace() {
        if (isTextReplaced) {
            commentET.setSelection(userTagStartIndex + 1)
            isTextReplaced = false
        }
    }

    /**
     * True when any attachment has type "image_preview", ignoring case; it iterates over a copy of
     * the list.
     */
    private fun checkPreviewImages(): Boolean {
        for (attachment in ArrayList<Attachment>(
            commentAttachments
        )) {
            if (("image_preview").equals(attachment.type, true)) {
                return true
            }
        }
        return false
    }

    // Replaces each mention in the text with a <__sc_user__ id="..."> tag
    private fun convertToFormattedString(userNameMetainfoList: List<UserNameMetaInfo>?, text: String): String {
        var text: String = text
        try {
            val inputTextBuilder = StringBuilder()

            if (userNameMetainfoList != null && !userNameMetainfoList.isEmpty()) {
                var startIndex = 0

                for (info in userNameMetainfoList) {
                    try {
                        val start = info.getStart()
                        val end = info.getEnd()
                        val userId = info.getUserId()
                        val userName = info.getName()
                        val stringToCheck = text.substring(start, end + 1)

                        // When the first mention does not start at 0, the leading text is copied
                        // before it.
                        if (start != 0 && startIndex == 0) {
                            inputTextBuilder.append(text.substring(0, start))
                            startIndex = start
                        } else {
                            inputTextBuilder.append(text.substring(startIndex, start))
                        }

                        if (userName.compareTo(stringToCheck) == 0) {
                            inputTextBuilder.append("<__sc_user__ id=\"" + userId + "\">" + userName + "</__sc_user__>")
                            startIndex = end + 1
                        }
                    } catch (e: Exception) {
                        SCLogsManager.getSCLogger().logError(e)
                    }

                }
                if (startIndex < text.length) {
                    inputTextBuilder.append(text.substring(startIndex))
                }
                text = inputTextBuilder.toString()
            }
        } catch (e: Exception) {
            SCLogsManager.getSCLogger().logError(e)
        }

        return text!!
    }

    /**
     * The anonymous subclass advertises the given mime types to the keyboard and wraps the input
     * connection so committed content goes to onCommitInternal; when the base class returns no
     * connection, none is returned.
     */
    private fun createEditTextWithContentMimeTypes(context: Context, mimeTypes: Array<String>): MentionsEditText {
        val commentEt: MentionsEditText = object : MentionsEditText(context) {
            override fun onCreateInputConnection(outAttrs: EditorInfo): InputConnection? {
                val ic = super.onCreateInputConnection(outAttrs)
                EditorInfoCompat.setContentMimeTypes(outAttrs, mimeTypes)
                val callback = InputConnectionCompat.OnCommitContentListener { inputContentInfo, flags, opts -> onCommitInternal(inputContentInfo, flags) }
                return if (ic == null) null else InputConnectionCompat.createWrapper(ic, outAttrs, callback)
            }
        }
        // The cursor stays hidden until the field is tapped, and a tap focuses it and opens the
        // keyboard.
        commentEt.setOnClickListener {
            commentEt.isCursorVisible = true
            commentEt.requestFocus()
            GarriVikUtils.showKeyboard(commentEt)
        }
        commentEt.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT)
        commentEt.isCursorVisible = false
        commentEt.setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent))
        val padding = context.resources.getDimension(R.dimen.dimen_8).toInt()
        commentEt.setPadding(padding, padding, padding, padding)
        commentEt.setTextColor(ContextCompat.getColor(context, R.color.black))
        commentEt.setHintTextColor(ContextCompat.getColor(context, R.color.light_gray))
        commentEt.setTextIsSelectable(true)
        commentEt.setHint(R.string.type)
        commentEt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
        commentEt.inputType = InputType.TYPE_TEXT_FLAG_CAP_SENTENCES or InputType.TYPE_TEXT_VARIATION_LONG_MESSAGE
        commentEt.isSingleLine = false
        // The field is multi-line and grows to at most 4 lines, and the keyboard shows no enter
        // action.
        commentEt.maxLines = 4
        commentEt.imeOptions = EditorInfo.IME_FLAG_NO_ENTER_ACTION
        return commentEt
    }

    /**
     * Dismisses the popup only while it is showing, and logs any exception from the popup as a
     * warning instead of passing it on.
     */
    private fun dismissMentionsPopUpWindow(listPopupWindow: ListPopupWindow?) {
        try {
            if (listPopupWindow != null && listPopupWindow.isShowing()) {
                listPopupWindow.dismiss()
            }
        } catch (e: Exception) {
            SCLogsManager.getSCLogger().logWarn(e)
        }
    }

    /**
     * Returns the first HashTagSpan already overlapping the range, or a new one when there is none
     * or the editable is null.
     */
    private fun getHashTagSpan(editable: Editable?, startIndex: Int, nextIndex: Int): HashTagSpan {
        val spans = editable?.getSpans(startIndex, nextIndex, HashTagSpan::class.java)
        return if (spans != null && spans.isNotEmpty()) {
            spans[0]
        } else {
            HashTagSpan()
        }
    }

    /**
     * With no attachments yet, the picker allows images and documents with the full limit of 10.
     * Once images or files are present, it is limited to that kind with 10 minus the current
     * count, so 7 images give "only_images" with 3 left. Any other attachment type, such as a link
     * card, leaves the default of both kinds and 10.
     */
    private fun handleAddAttachment() {
        var remainingImages = IMAGE_LIMIT
        var attachmentType = "only_images_documents"
        if (this@CreateCommentView.attachmentType != null) {
            when (this@CreateCommentView.attachmentType) {
                "image", "image_preview" -> {
                    remainingImages = IMAGE_LIMIT - selectedAttachments.size
                    attachmentType = "only_images"
                }
                "file" -> {
                    remainingImages = IMAGE_LIMIT - selectedAttachments.size
                    attachmentType = "only_documents"
                }
            }
        }
        // At zero remaining, a toast is shown instead of the picker, with the document message
        // when the current type is "file" and the image message otherwise.
        if (remainingImages == 0) {
            if ((this@CreateCommentView.attachmentType) == "file") {
                createCommentInteractionListener?.showToast(context.getString(R.string.msg_max_document_post_limit))
            } else {
                createCommentInteractionListener?.showToast(context.getString(R.string.msg_max_image_upload_limit))
            }
        } else {
            createCommentInteractionListener?.showAttachmentOptions(attachmentType, remainingImages)
        }
    }

    /**
     * Mention spans take the theme's primary color, and deleting a mention reports back to
     * onMentionDeleted.
     */
    private fun init(commentTv: MentionsEditText) {
        val primaryColor = AppTheme.getInstance(commentTv.context).primaryColor
        commentTv.setMentionSpanConfig(MentionSpanConfig.Builder().setMentionTextColor(primaryColor).build())

        val tokenizerConfig = WordTokenizerConfig.Builder().build()
        commentTv.setTokenizer(WordTokenizer(tokenizerConfig))
        commentTv.setAvoidPrefixOnTap(true)
        commentTv.setMentionsDelete(this)
    }

    /**
     * A card replaces every selected attachment, so while it is shown the list holds exactly that
     * one attachment.
     */
    private fun loadEmbedlyCard(attachment: Attachment, templateData: TemplateData) {
        SCLogsManager.getSCLogger().logDebug(EMBEDLY_LOG + "Loading Embedly Card")
        attachmentType = ATTACHMENT_TYPE_EMBEDLY
        mBinding.selectedAttachmentsView.visibility = View.VISIBLE
        selectedAttachments.clear()
        selectedAttachments.add(attachment)
        this.embedlyTemplate = templateData
        mBinding.selectedAttachmentsView.loadEmbedlyCard(attachment, templateData)
        setPostBtnEnabled(shouldEnablePostBtn(commentET.text.toString()))
    }

    /**
     * Returns false, so the keyboard keeps the content, when the mime type is not in the list
     * (after posting a KeyBoardImageShareEvent with the type), when the read permission request
     * throws, or when there is no URI. Otherwise the URI goes to the listener.
     */
    internal fun onCommitInternal(inputContentInfo: InputContentInfoCompat, flags: Int): Boolean {
        val contentMimeTypes = arrayOf("image/png", "image/jpg", "image/jpeg", "image/gif")
        var supported = false
        for (mimeType in contentMimeTypes) {
            if (inputContentInfo.description.hasMimeType(mimeType)) {
                supported = true
                break
            }
        }
        SCLogsManager.getSCLogger().logDebug("KEYBOARD_CONTENT_SHARING_LOG_TAG", "Mime Type : " + inputContentInfo.description.getMimeType(0))
        if (!supported) {
            BusProvider.getInstance().post(KeyBoardImageShareEvent(inputContentInfo.description.getMimeType(0)))
            return false
        }

        // The permission is requested only when the keyboard sets the grant-read flag.
        if ((flags and InputConnectionCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION) != 0) {
            try {
                inputContentInfo.requestPermission()
            } catch (e: Exception) {
                return false
            }

        }

        val imageUri = inputContentInfo.contentUri

        SCLogsManager.getSCLogger().logDebug("KEYBOARD_CONTENT_SHARING_LOG_TAG", "Image URI : $imageUri")
        if (imageUri == null) {
            return false
        } else {
            createCommentInteractionListener?.shareKeyBoardImage(imageUri)
        }
        // The listener reads the image later, so the permission is held until the next image.
        keyboardContentInfo?.releasePermission()
        // Keeps this content so its permission can be released when the next image arrives.
        keyboardContentInfo = inputContentInfo
        return true
    }

    /**
     * Parses the mentions out of the stored text, shows the plain editable text, recreates the
     * mention spans over it and puts the caret at the end.
     */
    private fun setEditableCommentText(text: String) {
        userNameMetaInfoListForEdit.clear()
        userNameMetaInfoListForEdit = GarriVikUtils.getMetainfoList(text, context)
        commentOriginalText = GarriVikUtils.getEditablePostText(text)!!.toString()
        commentET.setText(commentOriginalText)
        setEditableTextToViewForMentions(commentET)
        commentET.setSelection(commentOriginalText.length)
    }

    /**
     * Stored ends are inclusive, so insertMention is given end + 1. Each mention is also added to
     * the live mention list, which is sorted afterwards.
     */
    private fun setEditableTextToViewForMentions(mentionsEditText: MentionsEditText?) {
        if (mentionsEditText != null) {
            val metaInfoListSize = userNameMetaInfoListForEdit.size - 1
            for (i in 0..metaInfoListSize) {
                val metaInfo = userNameMetaInfoListForEdit[i]
                val start = metaInfo.getStart()
                val end = metaInfo.getEnd()
                mentionsEditText.insertMention(metaInfo, mentionsEditText.editableText, start, end + 1)
                userNameMetaInfoList.add(metaInfo)
            }
            Collections.sort<UserNameMetaInfo>(userNameMetaInfoList)
        }
    }

    /**
     * A disabled button is also drawn at 30 percent opacity.
     */
    private fun setPostBtnEnabled(enabled: Boolean) {
        if (enabled) {
            mBinding.addCommentBtn.isEnabled = true
            mBinding.addCommentBtn.setAlpha(1f)
        } else {
            mBinding.addCommentBtn.isEnabled = false
            mBinding.addCommentBtn.alpha = 0.3f
        }
    }

    /**
     * For a new comment, any text or any attachment is enough. In edit mode the rules are these.
     * Empty text needs attachments, plus either non-empty original text or attachments that differ
     * element by element from the starting ones. Text equal to the original is enabled only when
     * the attachments differ from the comment's, by count or by a_url at the same position. Any
     * other text is always enabled. Unchanged text with the same two URLs gives false, and
     * replacing the second URL gives true.
     */
    private fun shouldEnablePostBtn(string: String): Boolean {
        var isValid = false
        if (isEditMode) {
            if (string.isEmpty()) {
                if (commentOriginalText.isNotEmpty() && selectedAttachments.size > 0) {
                    isValid = true
                } else if (selectedAttachments.size > 0 && selectedAttachments != editSelectedAttachments) {
                    isValid = true
                }
            } else if (string == commentOriginalText) {
                if (comment?.attachments != null) {
                    val attachments = comment?.attachments
                    if (comment != null && attachments != null && attachments.size == selectedAttachments.size) {
                        var index = 0
                        for (attachment in selectedAttachments) {
                            val url = attachment.a_url
                            if (ObjectHelper.isSame(url, attachments.get(index)?.a_url)) {
                                isValid = false
                            } else {
                                isValid = true
                                break
                            }
                            index++
                        }
                    } else {
                        isValid = true
                    }
                } else if (selectedAttachments.size > 0) {
                    isValid = true
                }
            } else {
                isValid = true
            }
        } else if (string.isNotEmpty() || selectedAttachments.size > 0) {
            isValid = true
        }
        if (isValid) {
            SCLogsManager.getSCLogger().logInfo("togglePost", "true")
        } else {
            SCLogsManager.getSCLogger().logInfo("togglePost", "false")
        }
        return isValid
    }

    private fun shouldGenerateSpaceForAfterMention(editable: Editable?, length: Int, settledIndexAfterMention: Int) {
        val currentChar = text[settledIndexAfterMention]
        if (currentChar == '@') {
            userTagStartIndex = settledIndexAfterMention
            val nextIndex = settledIndexAfterMention + userTagLength+1
            if (length > nextIndex && currentTextLength > previousTextLenth) {
                val nextChar = text[nextIndex]
                if (nextChar != ' ' && isAtTypedFirstTime) {
                    isAtTypedFirstTime = false
                    isTextReplaced = true
                    // Replacing text inside afterTextChanged runs the watcher again, and
                    // isTextReplaced lets that nested pass reset the caret.
                    editable?.replace(nextIndex, nextIndex, " ")
                }
            }
        }
    }

    /**
     * Hiding the shimmer also hides the whole attachments view, not just the loading effect.
     */
    private fun showEmbedlyShimmer(shouldShow: Boolean) {
        SCLogsManager.getSCLogger().logDebug(EMBEDLY_LOG + "Showing Shimmer : " + shouldShow)
        mBinding.selectedAttachmentsView.showShimmerLayout(shouldShow)
        if (shouldShow) {
            mBinding.selectedAttachmentsView.visibility = View.VISIBLE
        } else {
            mBinding.selectedAttachmentsView.visibility = View.GONE
        }
    }

    /**
     * An empty list resets attachmentType to null, which frees the picker and lets a typed link
     * become a card again.
     */
    private fun showHideAttachmentsView() {
        if (selectedAttachments.size == 0) {
            mBinding.selectedAttachmentsView.visibility = View.GONE
            attachmentType = null
        } else {
            mBinding.selectedAttachmentsView.visibility = View.VISIBLE
        }
    }

    private fun showMentionsPopUpWindow(listPopupWindow: ListPopupWindow?) {
        if (listPopupWindow != null && !listPopupWindow.isShowing()) {
            listPopupWindow.show()
        }
    }

    /**
     * A single popup window is reused once created, but each call builds a new adapter over
     * userList. It is non-modal and needs the input method, so typing continues while it shows.
     */
    private fun showPopupList(commentToEditText: View) {
        if (listPopupWindow == null) {
            listPopupWindow = ListPopupWindow(context)
        } else {
            dismissMentionsPopUpWindow(listPopupWindow)
        }

        listPopupWindow!!.setModal(false)

        searchableAdapter = SearchableAdapter(context, userList)
        listPopupWindow!!.setAdapter(searchableAdapter)
        listPopupWindow!!.anchorView = commentToEditText
        listPopupWindow!!.setDropDownGravity(Gravity.TOP)
        listPopupWindow!!.setBackgroundDrawable(ContextCompat.getDrawable(context, android.R.drawable.editbox_dropdown_light_frame))

        listPopupWindow!!.setInputMethodMode(ListPopupWindow.INPUT_METHOD_NEEDED)
        // On a pick, the typed "@query" from userTagStartIndex through userTagStartIndex +
        // userTagLength is replaced by a mention span, and its range is recorded with an inclusive
        // end. Picking "Anna" for "@an" at 4 gives start 4 and end 7, and replaces indexes 4 to 7.
        listPopupWindow!!.setOnItemClickListener({ parent, view, position, id ->
            val allCommentText: Editable?
            allCommentText = commentET.getText()

            val allCommmentString = allCommentText!!.toString()
            if (this@CreateCommentView.formattedCommentText == null) {
                this@CreateCommentView.formattedCommentText = ""
            } else {
                this@CreateCommentView.formattedCommentText = ""
            }
            val beforeAtMentionString = allCommmentString.substring(0, this@CreateCommentView.userTagStartIndex)
            val afterString = allCommmentString.substring(this@CreateCommentView.userTagStartIndex + this@CreateCommentView.userTagLength)
            val selectedUser = searchableAdapter!!.filteredData[position]
            val selectedUserDisplayName: String
            if (selectedUser != null) {
                selectedUserDisplayName = selectedUser.name
            }
            val start = this@CreateCommentView.userTagStartIndex
            // The end is inclusive: start plus name length minus one.
            val end = start + searchableAdapter!!.filteredData[position].name.length - 1
            val info = UserNameMetaInfo()
            info.userId = searchableAdapter!!.filteredData[position]._id
            info.name = searchableAdapter!!.filteredData[position].name
            info.start = start
            info.end = end
            userNameMetaInfoList.add(info)
            Collections.sort(userNameMetaInfoList)

            val listSize = userNameMetaInfoList.size
            val length = info.name.length
            var index = -1

            // After sorting, the new entry is found again by name ignoring case and by range, and
            // every entry after it is shifted forward by the full name length.
            if (listSize > 0) {
                for (i in 0 until listSize) {
                    val userMetaInfo = userNameMetaInfoList[i]
                    if (info.name.equals(userMetaInfo.name!!, ignoreCase = true) && info.start == userMetaInfo.start && info.end == userMetaInfo.end) {
                        index = i
                        break
                    }
                }
            }

            if (index > -1) {
                var startAtAffectedIndex = index + 1
                if (startAtAffectedIndex < listSize) {
                    while (startAtAffectedIndex < listSize) {
                        val planningToUpdateMetaInfo = userNameMetaInfoList[startAtAffectedIndex]
                        updateUserMetaInfo(planningToUpdateMetaInfo, length)
                        startAtAffectedIndex++
                    }
                }
            }

            Collections.sort(userNameMetaInfoList)

            // This must be computed before userTagLength is reset just below, or the replaced
            // range would shrink to nothing.
            val replaceUntilIndex = start + this@CreateCommentView.userTagLength

            this@CreateCommentView.lastUserSearch = ""
            this@CreateCommentView.userTagLength = 0
            commentET.insertMention(info, commentET.getText()!!, start, replaceUntilIndex)
            dismissMentionsPopUpWindow(this@CreateCommentView.listPopupWindow)
            // Both lengths are synced so the inserted mention is not counted again as a typing
            // shift.
            currentTextLength = commentET.getText()!!.toString().length
            previousTextLenth = currentTextLength

        })

        listPopupWindow!!.show()
    }

    /**
     * Passes the loading URLs of all attachments and the tapped index to a full-screen viewer;
     * left and top stay 0 because the array is never filled. The view's context must be an
     * Activity for the cast.
     */
    private fun showPreviewImage(previewImagesList: List<Attachment>?, currentItemPosition: Int) {
        val list = ArrayList<String>()
        if (previewImagesList == null)
            return

        for (attachment in previewImagesList) {
            list.add(attachment.imageLoadingUrl)
        }
        val imagePosition = IntArray(2)

        val fullScreenImageDetails = FullScreenImageDetails()
        fullScreenImageDetails.imageList = list
        fullScreenImageDetails.position = currentItemPosition
        fullScreenImageDetails.left = imagePosition[0]
        fullScreenImageDetails.top = imagePosition[1]

        val bundle = Bundle()
        bundle.putParcelable("fullScreenImageDetails", fullScreenImageDetails)
        bundle.putInt("position", fullScreenImageDetails.position)
        FragmentUtils.getInstance().loadFragmentWithTagForAdd(context as Activity, FullScreenImageFragment::class.java, bundle, true, true)
    }

    /**
     * Colors everything from the app theme; the field's background tint is the primary color while
     * focused and grey otherwise.
     */
    private fun styleViews() {
        ColoriseUtil.coloriseBackgroundView(mBinding.commentEditTextLayout, AppTheme.getInstance(context).tertiaryLightColor)
        ColoriseUtil.coloriseImageView(mBinding.addAttachmentBtn, AppTheme.getInstance(context).primaryColor)
        ColoriseUtil.coloriseImageView(mBinding.addCommentBtn, AppTheme.getInstance(context).primaryColor)

        ColoriseUtil.coloriseBackgroundView(mBinding.topHorizontalLine, AppTheme.getInstance(context).lightGreyTertiaryTextColor)
        ColoriseUtil.coloriseText(mBinding.tvReplyToName, AppTheme.getInstance(context).darkTextColor)
        ColoriseUtil.coloriseText(mBinding.tvCancel1, AppTheme.getInstance(context).darkTextColor)
        ColoriseUtil.coloriseShapeDrawable(
            mBinding.editTextCommentLayout,
            AppTheme.getInstance(context).lightColor,
            AppTheme.getInstance(context).primaryColor,
            4
        )
        ColoriseUtil.coloriseViewBackground(mBinding.viewDot, AppTheme.getInstance(context).lightGreyTertiaryTextColor)
        ColoriseUtil.coloriseEditText(commentET, AppTheme.getInstance(context).darkTextColor)
        commentET.setHintTextColor(AppTheme.getInstance(context).lightGreyTertiaryTextColor)
        val colorStateList = ColorStateList(arrayOf(intArrayOf(android.R.attr.state_focused), intArrayOf(-android.R.attr.state_focused)),
                intArrayOf(AppTheme.getInstance(context).primaryColor, AppTheme.getInstance(context).lightGreyTertiaryTextColor))

        DrawableCompat.setTintList(commentET.background, colorStateList)
    }

    /**
     * Shifts mentions that start after typingIndex by the change in length. A mention at 10..13
     * with one character typed at 2 moves to 11..14, and deletions give a negative shift.
     */
    private fun updateMentionsIndexesOnUserTyping() {
        if (userNameMetaInfoList.isNotEmpty()) {
            val negativeUpdateBy = currentTextLength - previousTextLenth
            updateUserMetaInfoList(userNameMetaInfoList, typingIndex, negativeUpdateBy)
        }
    }

    /**
     * Moves both ends by the same amount and ignores null.
     */
    private fun updateUserMetaInfo(planningToUpdateMetaInfo: UserNameMetaInfo?, updateBy: Int) {
        if (planningToUpdateMetaInfo != null) {
            val currentStart = planningToUpdateMetaInfo.getStart()
            val currentEnd = planningToUpdateMetaInfo.getEnd()
            planningToUpdateMetaInfo.setStart(currentStart + updateBy)
            planningToUpdateMetaInfo.setEnd(currentEnd + updateBy)
        }
    }

    /**
     * Only entries starting strictly after forEditStart are moved, so a mention starting exactly
     * at the edit index keeps its range.
     */
    private fun updateUserMetaInfoList(userNameMetainfoList: List<UserNameMetaInfo>?, forEditStart: Int, updateBy: Int) {
        val listSize: Int
        if (userNameMetainfoList != null && !userNameMetainfoList.isEmpty()) {
            listSize = userNameMetainfoList.size
            if (listSize > 0) {
                for (i in 0..listSize - 1) {
                    val existingMetaInfo = userNameMetainfoList.get(i)
                    val existingMetaInfoStart = existingMetaInfo.getStart()
                    if (existingMetaInfoStart > forEditStart) {
                        updateUserMetaInfo(existingMetaInfo, updateBy)
                    }
                }
            }
        }
    }

    /**
     * Enters reply-to-user mode: sets the reply hint and banner and clears the text and mentions.
     * When the user is the current user, it stops there with empty text. Otherwise it inserts the
     * name as a mention at 0 followed by a space, so "Anna" is recorded as 0..3.
     */
    fun addAtMention(userId: String, userName: String) {
        this.replyingToUser = userId
        commentET.setHint(context.getString(R.string.replying_to, userName))
        mBinding.tvReplyToName.text = context.getString(R.string.replying_to, userName)
        mBinding.grpReply.visibility = View.VISIBLE
        commentET.setText("")
        userNameMetaInfoList.clear()
        this.formattedCommentText = ""
        if (ObjectHelper.isSame(userId, UserUtil.getInstance().currentUserId)) {
            return
        }
        val endIndex = userName.length - 1
        val info = UserNameMetaInfo()
        info.userId = userId
        info.name = userName
        info.start = 0
        info.end = endIndex
        userNameMetaInfoList.add(info)
        // The list was just cleared, so the new entry is the only one and the shifting loop below
        // finds nothing after it.
        Collections.sort(userNameMetaInfoList)

        val listSize = userNameMetaInfoList.size
        val length = info.name.length
        var index = -1

        if (listSize > 0) {
            for (i in 0 until listSize) {
                val userMetaInfo = userNameMetaInfoList[i]
                if (info.name.equals(userMetaInfo.name!!, ignoreCase = true) && info.start == userMetaInfo.start && info.end == userMetaInfo.end) {
                    index = i
                    break
                }
            }
        }
        if (index > -1) {
            var startAtAffectedIndex = index + 1
            if (startAtAffectedIndex < listSize) {
                while (startAtAffectedIndex < listSize) {
                    val planningToUpdateMetaInfo = userNameMetaInfoList[startAtAffectedIndex]
                    updateUserMetaInfo(planningToUpdateMetaInfo, length)
                    startAtAffectedIndex++
                }
            }
        }
        Collections.sort(userNameMetaInfoList)

        this@CreateCommentView.lastUserSearch = ""
        this@CreateCommentView.commentET.insertMention(info, this@CreateCommentView.commentET.text!!, 0, 0)
        this.commentET.append(" ")
        this.commentET.setSelection(ObjectHelper.getText(commentET).length + 1)

        this@CreateCommentView.dismissMentionsPopUpWindow(this@CreateCommentView.listPopupWindow)
        currentTextLength = commentET.getText()!!.toString().length
        previousTextLenth = currentTextLength
    }


    /**
     * Real attachments replace a link card. attachmentType is taken from the first element, so the
     * list must not be empty. The post button is disabled only when the resulting list equals the
     * edit's starting attachments.
     */
    fun addAttachments(attachments: ArrayList<Attachment>) {
        if (attachmentType == ATTACHMENT_TYPE_EMBEDLY) {
            onEmbedlyCardRemoved()
        }
        selectedAttachments.addAll(attachments)
        mBinding.selectedAttachmentsView.addAttachments(attachments)
        attachmentType = attachments[0].type
        showHideAttachmentsView()
        if (selectedAttachments == editSelectedAttachments) setPostBtnEnabled(false) else setPostBtnEnabled(true)
    }

    /**
     * Runs after each edit, using cursorIndex from onTextChanged. It re-evaluates the post button,
     * then handles the automatic space, the hashtag before the cursor, "@" mention search and link
     * preview, in that order. Any exception is logged and the rest of the pass is skipped.
     */
    override fun afterTextChanged(editable: Editable?) {
        try {
            val string = editable.toString().trim()
            setPostBtnEnabled(shouldEnablePostBtn(string))
            text = editable.toString()
            val length = text.length
            // Empty text, or a deletion at the very start, gives nothing to inspect, so only the
            // popup is closed.
            if (length <= 0 || cursorIndex < 0) {
                dismissMentionsPopUpWindow(listPopupWindow)
                return
            }
            currentTextLength = length
            checkIfTextIsReplacedByAtMetionsSpace()

            // A newly typed "@" followed by a non-space character arms the one-time automatic
            // space.
            if (text[cursorIndex] == '@' && length > cursorIndex + 1) {
                if (text[cursorIndex + 1] != ' ') {
                    isAtTypedFirstTime = true
                }
            }

            val typedStringBeforeCursorIndex = text.substring(0, cursorIndex+1)
            // One past the last space before the cursor is the start of the current word; with no
            // space it is 0.
            var indexAfterMentionSettledText = typedStringBeforeCursorIndex.lastIndexOf(" ")
            indexAfterMentionSettledText += 1

            if (length > indexAfterMentionSettledText) {
                shouldGenerateSpaceForAfterMention(editable, length, indexAfterMentionSettledText)
            }

            val typedStringBeforeCusor2 = text.substring(0, cursorIndex+1)
            // Only the last "#" at or before the cursor is re-spanned on each edit.
            val indexToSearch = typedStringBeforeCusor2.lastIndexOf("#")
            if (indexToSearch > -1 && length > indexToSearch) {
             checkForHashTag(editable, indexToSearch)
            }

            checkForAtMention()

            // Updated only after mention shifting, which needs the old length.
            previousTextLenth = currentTextLength

            val urlInText = GarriVikUtils.checkForLinksInText(text)
            embedlyUrl = urlInText
            // A link becomes a preview only when there are no attachments or the current one is
            // already a card. A link already being loaded does not restart the task, while a new
            // link cancels the old task and shows the shimmer.
            if (!ObjectHelper.isEmpty(urlInText) && (attachmentType == null || attachmentType == ATTACHMENT_TYPE_EMBEDLY)) {
                SCLogsManager.getSCLogger().logDebug("User Typed Url in Comment : $embedlyUrl")
                val map: HashMap<String, Any> = HashMap()
                map["url"] = embedlyUrl
                if (!ObjectHelper.isSame(loadingEmbedlyUrl, embedlyUrl)) {
                    SCLogsManager.getSCLogger().logDebug(EMBEDLY_LOG + "Starting Task with Url : " + embedlyUrl)
                    embedMetaTags?.cancel(true)
                    embedMetaTags = null
                    loadingEmbedlyUrl = embedlyUrl
                    embedMetaTags = EmbedlyMetaTask()
                    embedMetaTags!!.execute(map)
                    showEmbedlyShimmer(true)
                }
            } else {
                // With no link left, or other attachments present, an existing card is removed.
                if (attachmentType == ATTACHMENT_TYPE_EMBEDLY)
                    onEmbedlyCardRemoved()
                embedlyUrl = ""
            }
        } catch (e: Exception) {
            SCLogsManager.getSCLogger().logError(e)
        }
    }

    /**
     * Resets reply, edit, attachment, mention and preview state and cancels any running preview.
     * The popup is dropped, so the next search creates a new one.
     */
    fun clearView() {
        mBinding.grpReply.visibility = View.GONE
        parentId = null
        replyingToCommentId = null
        replyingToUser = null
        attachmentType = null
        selectedAttachments.clear()
        editSelectedAttachments.clear()
        mBinding.selectedAttachmentsView.visibility = View.GONE
        mBinding.selectedAttachmentsView.clearView()
        commentOriginalText = ""
        GarriVikUtils.hideKeyboard(commentET)
        dismissMentionsPopUpWindow(listPopupWindow)
        commentET.setText("")
        commentET.setHint(R.string.type)
        userList.clear()
        userNameMetaInfoList.clear()
        userNameMetaInfoListForEdit.clear()
        comment = null
        isEditMode = false
        embedlyUrl = ""
        loadingEmbedlyUrl = ""
        cancelPendingTasks()
        embedlyTemplate = null
        listPopupWindow = null
    }

    fun closeMentionPopUp() {
        dismissMentionsPopUpWindow(listPopupWindow)
    }

    /**
     * Returns the live selected list itself, so changes by the caller affect what is posted.
     */
    val commentAttachments: ArrayList<Attachment>
        get() = selectedAttachments

    val commentId: String?
        get() = if (comment != null) {
            comment!!._id
        } else {
            null
        }

    /**
     * Plain text without mention markup.
     */
    val commentText: String
        get() = commentET.text.toString()

    fun getParentId(): String? {
        return parentId
    }

    fun getReplyingToCommentId(): String? {
        return replyingToCommentId
    }

    /**
     * Non-null only while a link card is loaded.
     */
    val templateData: TemplateData?
        get() = embedlyTemplate

    fun hideKeyboard() {
        GarriVikUtils.hideKeyboard(commentET)
    }

    override fun onAddAttachment() {
        handleAddAttachment()
    }

    /**
     * Text emptiness is read before clearing, and the button stays enabled if there is text.
     */
    override fun onAttachmentClear() {
        val isCommentTextNotEmpty = ObjectHelper.isNotEmpty(commentET.text)
        selectedAttachments.clear()
        showHideAttachmentsView()
        shouldEnablePostBtn(commentET.text.toString())
        val size = selectedAttachments.size
        setPostBtnEnabled(size > 0 || isCommentTextNotEmpty)
    }

    /**
     * Only attachments of type exactly "image" with a URL open the viewer, at their index in the
     * selected list; other clicks do nothing.
     */
    override fun onAttachmentClick(attachment: Attachment) {
        if (!ObjectHelper.isEmpty(attachment) && !ObjectHelper.isEmpty(attachment.a_url)) {
            if (ObjectHelper.isSame("image", attachment.type)) {
                val position = commentAttachments.indexOf(attachment)

                if (position > -1)
                    showPreviewImage(commentAttachments, position)
                return
            }
        }
    }

    /**
     * Posting is refused with a toast while any attachment is still an image preview. Otherwise
     * the listener posts with the current mode and parent, and the attachments view is hidden by
     * hiding the shimmer; the view's state is not cleared here.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.add_attachment_btn -> handleAddAttachment()
            R.id.add_comment_btn -> {
                if (checkPreviewImages()) {
                    Toast.makeText(context, context.getString(R.string.please_wait_downloading_images), Toast.LENGTH_SHORT).show()
                    return
                }
                dismissMentionsPopUpWindow(listPopupWindow)
                createCommentInteractionListener?.addOrEditComment(isEditMode, parentId)
                showEmbedlyShimmer(false)
            }
        }


    }

    /**
     * Clears the whole selected list, which held only the card, together with the preview URLs, so
     * the same link can be loaded again.
     */
    override fun onEmbedlyCardRemoved() {
        SCLogsManager.getSCLogger().logDebug(EMBEDLY_LOG + "Embedly Card Removed")
        attachmentType = null
        selectedAttachments.clear()
        embedlyTemplate = null
        embedlyUrl = ""
        loadingEmbedlyUrl = ""
        showHideAttachmentsView()
        setPostBtnEnabled(shouldEnablePostBtn(commentET.text.toString()))
    }

    /**
     * Called by the attachments view after it has removed the item itself; the button stays
     * enabled while text or attachments remain.
     */
    override fun onFileRemoved(attachment: Attachment) {
        val isCommentTextEmpty = ObjectHelper.isEmpty(commentET.text)
        selectedAttachments.remove(attachment)
        showHideAttachmentsView()
        shouldEnablePostBtn(commentET.text.toString())
        val size = selectedAttachments.size
        setPostBtnEnabled(size > 0 || !isCommentTextEmpty)
    }

    /**
     * The deleted mention must be a UserNameMetaInfo. Only the first entry with the same name,
     * ignoring case, and the same range is removed.
     */
    override fun onMentionDeleted(mentionable: Mentionable?) {
        if (mentionable != null) {
            val selectedMetaInfoToRemove = mentionable as UserNameMetaInfo
            var i = 0
            val listSize = userNameMetaInfoList.size
            if (listSize > 0) {
                while (i < listSize) {
                    val existingMetaInfo = userNameMetaInfoList[i]
                    if (existingMetaInfo != null && existingMetaInfo.name.equals(selectedMetaInfoToRemove.name,ignoreCase =  true) && existingMetaInfo.start == selectedMetaInfoToRemove.start && existingMetaInfo.end == selectedMetaInfoToRemove.end) {
                        userNameMetaInfoList.removeAt(i)
                        return
                    }
                    i++
                }
            }
        }
    }

    /**
     * The fourth parameter is the number of inserted characters, so cursorIndex is the last
     * inserted index and typingIndex is the edit start. Every RemoveHashTagSpan is cleared on each
     * change.
     */
    override fun onTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {
        setPostBtnEnabled(shouldEnablePostBtn(charSequence.toString().trim()))
        cursorIndex = start + after - 1
        typingIndex = start
        typingTextCount = after
        text = charSequence.toString()
        val textLength = text.length
        var hashTagRemoveSearchStartIndex = 0
        var hashTagRemoveSearchEndIndex = hashTagRemoveSearchStartIndex
        // Both indexes are 0, so the block runs whenever the text is non-empty.
        if (hashTagRemoveSearchEndIndex != textLength) {
            try {
                val removeHashTagSpanList = commentET.text!!.getSpans(0, text.length, RemoveHashTagSpan::class.java)
                if (removeHashTagSpanList != null && removeHashTagSpanList.isNotEmpty()) {
                    val removeHashTagSpanListSize = removeHashTagSpanList.size
                    if (removeHashTagSpanListSize > 0) {
                        for (i in 0 until removeHashTagSpanListSize) {
                            commentET.text!!.removeSpan(removeHashTagSpanList[i])
                        }
                    }
                }
                // typingIndex exceeds cursorIndex only when nothing was inserted, that is on a
                // pure deletion. If the character now at that index is "#", its HashTagSpan up to
                // the next space is swapped for a RemoveHashTagSpan.
                if (typingIndex > cursorIndex && typingIndex < text.length) {
                    if (text.get(typingIndex) == '#') {
                        val startAtHashTagEndIndex2 = text.substring(typingIndex)
                        val firstSpaceIndex2 = startAtHashTagEndIndex2.indexOf(' ')
                        val hasHashTagSpan: HashTagSpan = getHashTagSpan(commentET.text, typingIndex, typingIndex + firstSpaceIndex2)
                        commentET.text!!.removeSpan(hasHashTagSpan)
                        val removeHashTagSpan = RemoveHashTagSpan()
                        if (typingIndex + firstSpaceIndex2 > 0)
                            commentET.text!!.setSpan(removeHashTagSpan, typingIndex, typingIndex + firstSpaceIndex2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                }
            } catch (e: Exception) {
                SCLogsManager.getSCLogger().logWarn(e)
            }
        }
    }

    override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {
    }

    /**
     * Unlike onFileRemoved, this also removes the item from the attachments view, for callers
     * outside that view.
     */
    fun removeAttachment(attachment: Attachment) {
        val isCommentTextEmpty = ObjectHelper.isEmpty(commentET.text)
        selectedAttachments.remove(attachment)
        mBinding.selectedAttachmentsView.removeAttachment(attachment)
        showHideAttachmentsView()
        val size = selectedAttachments.size
        setPostBtnEnabled(size > 0 || !isCommentTextEmpty)
    }

    /**
     * Shows the cursor and focuses now, and opens the keyboard 200 ms later through the view's
     * message queue.
     */
    fun requestKeyboardFocus() {
        commentET.isCursorVisible = true
        commentET.requestFocus()
        commentET.postDelayed({ GarriVikUtils.showKeyboard(commentET) }, 200L)
    }

    fun setCreateCommentInteractionListener(createCommentInteractionListener: CreateCommentInteractionListener?) {
        this.createCommentInteractionListener = createCommentInteractionListener
    }

    /**
     * Starts with the post button disabled and attaches this view as the text watcher and as the
     * click handler of both buttons.
     */
    fun setData() {
        setPostBtnEnabled(false)
        commentET.addTextChangedListener(this)
        mBinding.addAttachmentBtn.setOnClickListener(this)
        mBinding.addCommentBtn.setOnClickListener(this)
    }

    /**
     * Clears any reply target along with the parent.
     */
    fun setParentId(parentId: String?) {
        this.setParentId(parentId, null)
    }

    /**
     * When the parent or reply target changes and the text starts at 0 with a mention of
     * replyingToUser, that mention is removed: the text is cut after the name and the other
     * mentions are reinserted at their stored ranges. Then an empty parent leaves reply mode with
     * the default hint and clears replyingToUser, and any other parent shows the banner.
     */
    fun setParentId(parentId: String?, replyingToCommentId: String?) {
        val shouldSetHintAsType: Boolean
        if (ObjectHelper.isNotSame(parentId, this.parentId) || ObjectHelper.isNotSame(replyingToCommentId, this.replyingToCommentId)) {
            val formattedTextResultsCorrect = convertToFormattedString(userNameMetaInfoList, commentET.text.toString())
            if (formattedTextResultsCorrect.startsWith("<__sc_user__ id=\"" + this.replyingToUser + "\">")) {
                if (ObjectHelper.isNotEmpty(userNameMetaInfoList)) {
                    val contentMetaInfo = userNameMetaInfoList[0]
                    if (contentMetaInfo.start == 0 && ObjectHelper.isSame(contentMetaInfo.userId, this.replyingToUser)) {
                        userNameMetaInfoList.removeAt(0)
                        val commenString = commentET.text.toString()
                        // Only the name's characters are cut; a space that follows it stays.
                        val toChat = commenString.substring(contentMetaInfo.name.length)
                        commentET.setText(toChat);
                        if (ObjectHelper.isNotEmpty(userNameMetaInfoList)) {
                            for (info: UserNameMetaInfo in userNameMetaInfoList) {
                               commentET.insertMention(info,commentET.text!!, info.start, info.end + 1)
                            }
                        }
                    }
                }
            }
        }
        this.parentId = parentId
        this.replyingToCommentId = replyingToCommentId
        shouldSetHintAsType = ObjectHelper.isEmpty(parentId)

        if (shouldSetHintAsType) {
            commentET.setHint(R.string.type)
            mBinding.grpReply.visibility = View.GONE
            replyingToUser = null
        } else {
            mBinding.grpReply.visibility = View.VISIBLE
        }
    }

    /**
     * Results are ignored while the text is empty; otherwise they replace userList and the popup
     * is rebuilt.
     */
    fun updateMentionUsers(userList: List<NewUser>) {
        try {
            val commentToEditText = this@CreateCommentView.commentET
            if (commentToEditText != null && commentToEditText.getText()!!.toString().length > 0) {
                this@CreateCommentView.userList.clear()
                this@CreateCommentView.userList.addAll(userList)
                showPopupList(commentToEditText)
            }
        } catch (e: Exception) {
            SCLogsManager.getSCLogger().logError(e)
        }
    }

    /**
     * clearView runs first because it resets isEditMode. A templateData with a type loads the
     * first attachment as a card. Otherwise the attachments are stored as the edit baseline before
     * being added, so the equality check keeps the post button disabled. Setting the text
     * afterwards makes the watcher evaluate the button against the attachments already loaded.
     */
    fun setData(postComment: NewComment) {
        clearView()
        isEditMode = true
        this.comment = postComment
        this.parentId = postComment.parent
        replyingToCommentId = postComment._id
        setData()
        if (postComment.attachments != null && postComment.attachments.size > 0) {
            if (!ObjectHelper.isEmpty(postComment.templateData) && !ObjectHelper.isEmpty(postComment.templateData.type)) {
                val attachment = postComment.attachments[0]
                val templateData = postComment.templateData
                loadEmbedlyCard(attachment, templateData)
            } else {
                editSelectedAttachments.addAll(postComment.attachments)
                // Assumes the comment's attachment list is an ArrayList.
                addAttachments(postComment.attachments as ArrayList<Attachment>)
            }
        }
        if (!ObjectHelper.isEmpty(postComment.text)) {
            val commentText = postComment.text
            setEditableCommentText(commentText)
            commentET.requestFocus()
            commentET.postDelayed({ GarriVikUtils.showKeyboard(commentET) }, 50L)
        }
        mBinding.tvReplyToName.setText(R.string.edit)
        mBinding.grpReply.visibility = View.VISIBLE
    }

    /**
     * Callbacks the host implements. The view does not post or search itself; it only reports
     * through these calls.
     */
    interface CreateCommentInteractionListener {
        fun addOrEditComment(isEditMode: Boolean, parentId: String? = null)
        fun searchUser(searchTerm: String)
        fun shareKeyBoardImage(uri: Uri)
        fun showAttachmentOptions(attachmentTypes: String, allowedAttachmentsCount: Int)
        fun showToast(toastMessage: String)
    }

    // Fetches the link preview for a typed url and shows it as an embedly card
    private inner class EmbedlyMetaTask : CoroutinesTask<HashMap<String, Any>, Int, String>() {
        /**
         * Results carried from doInBackground to onPostExecute.
         */
        var embedlyInfo: EmbedlyInfo? = null
        var url: String? = null
        var attachment: Attachment = Attachment()
        var templateData: TemplateData = TemplateData()

        /**
         * The constant is decrypted and passed to Api as its second argument. The request sends
         * the whole parameter map, and the first element of the response is parsed with Gson,
         * skipping final, transient and static fields. The method always returns "success", so a
         * failed request shows up as a null embedlyInfo.
         */
        override fun doInBackground(vararg embedlyUrlParams: HashMap<String, Any>): String {
            val decryptedValue = SecureUtils.decrypt("5C42EC8184667D167391203C804C5F8D7A5952E7FB1B32FFEFC9C0F53F06FCC003ED0B573C4F3D3BC3882CA9C3A2665E")
            val oEmbed = Api("", decryptedValue, null)
            url = embedlyUrlParams[0]["url"] as String
            try {
                SCLogsManager.getSCLogger().logDebug(EMBEDLY_LOG + "Loading Url = " + url)
                val jsonObject = oEmbed.oembed(embedlyUrlParams[0])
                embedlyInfo = GsonBuilder()
                    .excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC)
                    .create()
                    .fromJson(jsonObject.get(0).toString(), EmbedlyInfo::class.java)
                // Keeps the URL exactly as typed alongside the one the response reports.
                embedlyInfo!!.raw_link = url
                SCLogsManager.getSCLogger().logInfo("Embedly Info Fetched")
            } catch (e: Exception) {
                SCLogsManager.getSCLogger().logWarn(e)
            }

            return "success"
        }

        /**
         * The shimmer is hidden first, and a cancelled task then stops. A result whose URL matches
         * the app.link pattern removes the card. A title and description are both required. A
         * thumbnail becomes an image attachment with the default dimension sizes as strings. The
         * card is shown only if its URL is still the link in the text, so stale results are
         * dropped. With no usable result, a card for the same loading URL is removed.
         */
        override fun onPostExecute(result: String?) {
            super.onPostExecute(result)
            if (result == null) {
                return
            }
            showEmbedlyShimmer(false)
            if (isCancelled) {
                SCLogsManager.getSCLogger().logDebug(EMBEDLY_LOG + " Task is already cancelled")
                return
            }
            if (embedlyInfo != null && embedlyInfo!!.url != null && Pattern.compile("https://[a-zA-Z0-9.]+[.]app[.]link/[a-zA-Z0-9.]+").matcher(embedlyInfo!!.url!!).find()) {
                onEmbedlyCardRemoved()
                return
            }
            if (embedlyInfo != null && embedlyInfo!!.title != null && embedlyInfo!!.description != null) {
                SCLogsManager.getSCLogger().logDebug("Got Embedly Response : title = " + embedlyInfo!!.title)
                SCLogsManager.getSCLogger().logDebug("Got Embedly Response : Description = " + embedlyInfo!!.description)
                SCLogsManager.getSCLogger().logDebug("Got Embedly Response : Thumbnail Url = " + embedlyInfo!!.thumbnail_url)
                if (embedlyInfo!!.thumbnail_url != null) {
                    attachment.url = embedlyInfo!!.thumbnail_url
                    attachment.type = "image"
                    attachment.width = (context.resources.getDimension(R.dimen.default_attachment_width)).toString()
                    attachment.height = (context.resources.getDimension(R.dimen.default_attachment_height)).toString()
                }
                if (embedlyInfo!!.title != null) {
                    templateData.title = embedlyInfo!!.title
                }
                if (embedlyInfo!!.description != null) {
                    templateData.description = embedlyInfo!!.description
                }
                if (embedlyInfo!!.provider_url != null) {
                    templateData.provider_url = embedlyInfo!!.provider_url
                }
                if (embedlyInfo!!.url != null) {
                    templateData.link = embedlyInfo!!.url
                }
                if (embedlyInfo!!.type != null) {
                    templateData.type = embedlyInfo!!.type
                }
                if (embedlyInfo!!.raw_link != null) {
                    templateData.raw_link = embedlyInfo!!.raw_link
                }
                if (embedlyInfo!!.html != null) {
                    templateData.html = embedlyInfo!!.html
                }
                if (embedlyInfo!!.thumbnail_url != null) {
                    templateData.thumbnail_url = embedlyInfo!!.thumbnail_url
                }
                if (!ObjectHelper.isEmpty(embedlyUrl) && embedlyUrl == url) {
                    SCLogsManager.getSCLogger().logDebug(EMBEDLY_LOG + "Setting Embedly Layout for Url = " + url)
                    loadEmbedlyCard(attachment, templateData)
                }
                return
            }
            if (attachmentType == ATTACHMENT_TYPE_EMBEDLY && ObjectHelper.isSame(loadingEmbedlyUrl, url)) {
                onEmbedlyCardRemoved()
            }
        }

        /**
         * Each run starts with new attachment and template objects, so no fields carry over
         * between results.
         */
        override fun onPreExecute() {
            super.onPreExecute()
            attachment = Attachment()
            templateData = TemplateData()
        }
    }
}
