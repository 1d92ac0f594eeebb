/*
 * Watches an EditText to drive @-mention search and #-hashtag styling while the user types, and
 * keeps stored mention ranges aligned with edits. onTextChanged records where the change happened,
 * and when a '#' is deleted it swaps that hashtag's HashTagSpan for a RemoveHashTagSpan.
 * afterTextChanged then uses those positions for several steps: inserting a space after a mention,
 * restyling the nearest hashtag, shifting the UserNameMetaInfo ranges by the net length change,
 * and choosing whether to search users, filter existing results or close the pop-up. The two
 * callbacks share state through fields, so they depend on Android calling onTextChanged before
 * afterTextChanged for the same edit.
 */
package com.garrivik.milestone.home.chats;

import android.text.Editable;
import android.text.Spannable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.garrivik.milestone.models.UserNameMetaInfo;
import com.garrivik.milestone.utils.ObjectHelper;
import com.garrivik.milestone.utils.SCLogsManager;
import com.garrivik.milestone.views.custom.Hashtags.HashTagSpan;
import com.garrivik.milestone.views.custom.Hashtags.RemoveHashTagSpan;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GenericTextWatcher implements TextWatcher {

    EditText editText;
    /**
     * Left null by the one-argument constructor.
     */
    GenericTextWatcherListner listner;

    /**
     * Last query sent to searchUserList. Longer queries that start with it are filtered locally
     * instead of searched again.
     */
    String lastUserSearch = "";

    /**
     * Index of the '@' of the mention being typed, or -1 when no '@' precedes the cursor.
     */
    int userTagStartIndex = 0;
    int hashTagStartIndex = 0;

    int userTagLength = 0;

    /**
     * Text seen by the last afterTextChanged run. Inside onTextChanged it still holds the text
     * from before the current change.
     */
    String text;
    /**
     * Both lengths start at -1. previousTextLenth is updated when afterTextChanged runs to the
     * end, or returns early with non-empty text.
     */
    int currentTextLength = -1;
    int previousTextLenth = -1;

    /**
     * Set when the last typed character is an '@' directly followed by a non-space. Cleared once
     * the space after a mention has been inserted.
     */
    boolean isAtTypedFirstTime = false;

    String formattedCommentText = null;

    /**
     * Written by onTextChanged and read by afterTextChanged of the same edit: the last inserted
     * character, the change start, and the inserted count.
     */
    int cursorIndex = 0;
    int typingIndex = -1;
    int typingTextCount = 0;

    /**
     * Raised just before the automatic space insert. The next afterTextChanged run moves the
     * selection to userTagStartIndex + 1 and lowers it.
     */
    boolean isTextReplaced = false;

    List<UserNameMetaInfo> userNameMetaInfoList = new ArrayList<>();

    public GenericTextWatcher(final EditText editText, final GenericTextWatcherListner listner) {
        this.editText = editText;
        this.listner = listner;
    }

    public GenericTextWatcher(final EditText editText) {
        this.editText = editText;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Index of the last character written by this change; below start when text was deleted
        cursorIndex = start + count - 1;
        typingIndex = start;
        typingTextCount = count;

        // Runs only after afterTextChanged has stored a non-empty text, because the hashtag check
        // reads characters of that earlier text.
        if (null != this.text && !this.text.isEmpty()) {
            try {
                Editable spannable = editText.getText();
                // Every RemoveHashTagSpan left from an earlier deletion is dropped first, within
                // the old text's length.
                RemoveHashTagSpan[] removeHashTagSpans = spannable.getSpans(0, this.text.length(), RemoveHashTagSpan.class);
                if (removeHashTagSpans != null && removeHashTagSpans.length > 0) {
                    for (RemoveHashTagSpan style : removeHashTagSpans) {
                        editText.getText().removeSpan(style);
                    }
                }

                // typingIndex > cursorIndex holds only when count is 0, which is a pure deletion.
                // The old text's character at typingIndex is then the first character removed.
                if (typingIndex > cursorIndex && typingIndex < this.text.length()) {
                    if (this.text.charAt(typingIndex) == '#') {
                        // The hashtag runs to the next space in the old text, or with none to the
                        // end of the current text. Example: deleting the '#' of "#tag x" gives end
                        // 4, so "tag " in the new text "tag x" gets a RemoveHashTagSpan.
                        int hashTagEndIndex = this.text.substring(typingIndex).indexOf(' ');
                        if (hashTagEndIndex < 0) {
                            hashTagEndIndex = editText.getText().length() - typingIndex;
                        }
                        HashTagSpan style = getHashTagSpan(editText.getText(), typingIndex, typingIndex + (hashTagEndIndex));
                        editText.getText().removeSpan(style);

                        RemoveHashTagSpan spanHandeler = new RemoveHashTagSpan();
                        // Skips an empty range that would start at index 0.
                        if (typingIndex + hashTagEndIndex > 0) {
                            editText.getText().setSpan(spanHandeler, typingIndex, typingIndex + (hashTagEndIndex), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                }
            } catch (Exception e) {
                SCLogsManager.getSCLogger().logWarn(e);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        try {
            text = s.toString();

            if (ObjectHelper.isEmpty(text)) {
                clearUserNameMetaInfoList();
            }
            final int textLength = text.length();
            // cursorIndex < 0 means a deletion at index 0 (start 0, count 0). Such edits, and an
            // empty field, close the pop-up and skip the hashtag and mention work. They shift
            // mention ranges only when text remains.
            if (textLength <= 0 || cursorIndex < 0) {
                listner.dismissMentionsPopUpWindow();
                if (textLength > 0) {
                    currentTextLength = textLength;
                    updateMentionsIndexesOnUserTyping();
                    previousTextLenth = currentTextLength;
                }

                listner.afterTextChanged(text);
                return;
            }
            currentTextLength = textLength;

            checkIfTextIsReplacedByAtMetionsSpace();

            if (text.charAt(cursorIndex) == '@' && textLength > cursorIndex + 1 && text.charAt(cursorIndex + 1) != ' ') {
                isAtTypedFirstTime = true;
            }

            // Start of the word holding the cursor, one past the last space at or before it. The
            // length guard skips the check when a space was just typed at the end, because
            // textStartIndex then equals the length.
            int textStartIndex = text.substring(0, cursorIndex + 1).lastIndexOf(" ");
            textStartIndex = textStartIndex + 1;
            if (textLength > textStartIndex) {
                shouldGenerateSpaceForAfterMention(s, textLength, textStartIndex);
            }

            // Only the last '#' at or before the cursor is restyled, even when it lies in an
            // earlier word.
            int hashTagStartIndex = text.substring(0, cursorIndex + 1).lastIndexOf("#");
            if (hashTagStartIndex > -1 && textLength > hashTagStartIndex) {
                checkForHashTag(s, hashTagStartIndex);
            }
            checkForAtMention();
            previousTextLenth = currentTextLength;

        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
        listner.afterTextChanged(text);
    }

    private void checkIfTextIsReplacedByAtMetionsSpace() {
        if (isTextReplaced) {
            editText.setSelection(userTagStartIndex + 1);
            isTextReplaced = false;
        }
    }

    private void shouldGenerateSpaceForAfterMention(Editable s, int textLength, int textStartIndex) {
        if (text.charAt(textStartIndex) == '@') {
            this.userTagStartIndex = textStartIndex;
            // Checks the character one past the end of the mention, at textStartIndex +
            // userTagLength + 1, and only while the text grew and isAtTypedFirstTime is set.
            // Example: '@' at 4 with userTagLength 4 checks index 9 and inserts a space there.
            if (textLength > (textStartIndex + userTagLength + 1)
                    && (currentTextLength > previousTextLenth)
                    && text.charAt(textStartIndex + userTagLength + 1) != ' ' && isAtTypedFirstTime) {

                // Later mention ranges are shifted for this change, and isAtTypedFirstTime is
                // cleared, before the replace. Editable.replace calls this watcher again: the nested
                // call shifts them only by the space, and must not insert a second space.
                updateMentionsIndexesOnUserTyping();
                previousTextLenth = currentTextLength;
                isAtTypedFirstTime = false;
                isTextReplaced = true;
                s.replace(textStartIndex + userTagLength + 1, textStartIndex + userTagLength + 1, " ");
            }
        }
    }

    private void checkForHashTag(Editable s, int hashTagStartIndex) {
        if (text.charAt(hashTagStartIndex) == '#') {
            // The hashtag ends at whichever comes first after the '#': the first space or the
            // first newline. Example: "hi #tag more" with the cursor on 'g' gives '#' at 3 and
            // space offset 4, so the span covers 3 to 7, "#tag".
            int spaceIndex = text.substring(hashTagStartIndex).indexOf(' ');
            int endOfLineIndex = text.substring(hashTagStartIndex).indexOf('\n');
            int hashTagEndIndex = -1;

            if (spaceIndex > 0 && (endOfLineIndex < 0
                    || (endOfLineIndex > 0 && spaceIndex < endOfLineIndex))) {
                hashTagEndIndex = spaceIndex + hashTagStartIndex;
            } else if (endOfLineIndex > 0) {
                hashTagEndIndex = endOfLineIndex + hashTagStartIndex;
            }

            // With neither a space nor a newline after the '#', both branches give the end of the
            // text, since cursorIndex lies inside the text.
            if (hashTagEndIndex < 0) {
                if (text.length() > cursorIndex + 1) {
                    hashTagEndIndex = text.length();
                } else {
                    hashTagEndIndex = cursorIndex + 1;
                }
            }

            hashTagEndIndex = (text.substring(hashTagStartIndex, hashTagEndIndex).length() + hashTagStartIndex);
            HashTagSpan style = getHashTagSpan(s, hashTagStartIndex, hashTagEndIndex);

            // Calling setSpan on a span that is already attached moves it rather than adding a
            // second one, so retyping inside a hashtag keeps a single HashTagSpan.
            s.setSpan(style, hashTagStartIndex, hashTagEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * Stored mention ranges shift by the net length change. Uses the last '@' at or before the
     * cursor; with none, search state resets.
     */
    private void checkForAtMention() {
        String textUpToCursor = text.subSequence(0, cursorIndex + 1).toString();
        userTagStartIndex = textUpToCursor.lastIndexOf("@");
        updateMentionsIndexesOnUserTyping();

        if (userTagStartIndex == -1) {
            lastUserSearch = "";
            userTagLength = 0;
            listner.dismissMentionsPopUpWindow();
        } else {
            calculateUserMetions(text);
        }
    }

    private void calculateUserMetions(String text) {
        // The query is the text after the '@' up to and including the character at the cursor.
        String mention = text.subSequence(userTagStartIndex + 1, cursorIndex + 1).toString();

        // Matches only a non-empty run of non-whitespace characters and plain spaces. An empty
        // query (cursor on the '@') or a query containing a tab or newline closes the pop-up.
        Pattern indexPatern = Pattern.compile("(\\S|\\x20)+");
        Matcher indexMatch = indexPatern.matcher(mention);
        if (indexMatch.matches()) {
            userTagLength = mention.length() + 1;

            // A new user search starts for exactly three characters, or for a longer query that no
            // longer extends the last search. A longer query that does extend it only filters the
            // adapter. Example: "ann" searches, "anna" filters, and "bob1" searches again. One or
            // two characters make no listener call.
            if (mention.length() == 3 || (mention.length() > 3
                    && !mention.startsWith(lastUserSearch))) {
                lastUserSearch = mention;
                listner.searchUserList(mention);
            } else if (mention.length() > 3) {
                updateSearchAdapter(mention);
            }
        } else {
            listner.dismissMentionsPopUpWindow();
        }
    }

    private HashTagSpan getHashTagSpan(Editable spannable, int hashTagStartIndex, int hashTagEndIndex) {
        // Reuses the first HashTagSpan overlapping the range, so the span keeps its identity
        // across edits. A new one is made only when none exists.
        HashTagSpan[] spans = spannable.getSpans(hashTagStartIndex, hashTagEndIndex, HashTagSpan.class);
        HashTagSpan style = null;
        if (spans.length > 0) {
            style = spans[0];
        }
        if (style == null) {
            style = new HashTagSpan();
        }
        return style;
    }


    private void updateSearchAdapter(final String s) {
        listner.updateSearchAdapter(s);
    }

    /**
     * Ranges starting after position move, and on a pure insertion (delta equals the typed count)
     * so do ranges starting at position; delta is added to both start and end.
     * Example: a mention at 10–15 with delta 1 becomes 11–16.
     */
    private void updateUserMetaInfoList(List<UserNameMetaInfo> userNameMetaInfoList, int position, int delta) {
        if (null == userNameMetaInfoList || userNameMetaInfoList.isEmpty()) {
            return;
        }
        int listSize = userNameMetaInfoList.size();
        for (int i = 0; i < listSize; i++) {
            UserNameMetaInfo metaInfo = userNameMetaInfoList.get(i);
            if (metaInfo.getStart() > position || (delta > 0 && delta == typingTextCount && metaInfo.getStart() == position)) {
                updateUserMetaInfo(metaInfo, delta);
            }
        }
    }

    private void updateMentionsIndexesOnUserTyping() {
        if (userNameMetaInfoList != null && !userNameMetaInfoList.isEmpty()) {
            // Net length change since the last stored length: positive on insert, negative on
            // delete. Example: going from 20 to 23 characters with typingIndex 5 shifts ranges
            // that start after 5 by 3.
            int typedTextCount = currentTextLength - previousTextLenth;
            updateUserMetaInfoList(userNameMetaInfoList, typingIndex, typedTextCount);
        }
    }

    /**
     * Adds its second argument to both start and end. A null entry is ignored.
     */
    public void updateUserMetaInfo(UserNameMetaInfo userNameMetaInfo, int typingIndex) {
        if (null != userNameMetaInfo) {
            int start = userNameMetaInfo.getStart();
            int end = userNameMetaInfo.getEnd();

            userNameMetaInfo.setStart(start + typingIndex);
            userNameMetaInfo.setEnd(end + typingIndex);
        }
    }

    /**
     * Also runs automatically from afterTextChanged when the text becomes empty.
     */
    public void clearUserNameMetaInfoList() {
        userNameMetaInfoList.clear();
    }

    /**
     * Returns the watcher's own list, not a copy. Entries added through it are shifted on later
     * edits and emptied by clearUserNameMetaInfoList.
     */
    public List<UserNameMetaInfo> getUserNameMetaInfoList() {
        return userNameMetaInfoList;
    }
}
