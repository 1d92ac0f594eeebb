/*
 * Translates feed posts, comments, replies and chats into an inline language by replacing their
 * text with rows cached in a local Translation table, and reverts them through a reverse lookup on
 * the same table. A request starts in one of the request... methods. It gathers a model's strings
 * with an addingXValueToList builder and passes them to fetchTranslatedStrings. That method drops
 * the strings already cached, then either posts a TranslateSuccessEvent at once or hands the rest
 * to TranslateService; the getTranslated... methods then rewrite the model in place from the
 * cache. A lazily built singleton holds the one IDBOperations handle that every lookup, insert and
 * delete shares. Supported languages are kept in a Languages table where the chosen row is flagged
 * selected, and choosing a new one empties the whole Translation cache.
 */
package com.garrivik.milestone.translate;

import com.activeandroid.query.Select;
import com.garrivik.base.quilltospan.data.LineBlock;
import com.garrivik.base.quilltospan.data.ProcessedText;
import com.garrivik.base.quilltospan.data.TextBlock;
import com.garrivik.milestone.core.data.DatabaseManager;
import com.garrivik.milestone.core.data.IDBOperations;
import com.garrivik.milestone.core.feed.ActivityFeedUtil;
import com.garrivik.milestone.core.user.UserUtil;
import com.garrivik.milestone.events.BusProvider;
import com.garrivik.milestone.models.Action;
import com.garrivik.milestone.models.Chats;
import com.garrivik.milestone.models.Data;
import com.garrivik.milestone.models.NewComment;
import com.garrivik.milestone.models.OrderData;
import com.garrivik.milestone.models.Post;
import com.garrivik.milestone.prefs.PreferenceManager;
import com.garrivik.milestone.translate.events.LanguageSuccessEvent;
import com.garrivik.milestone.translate.events.TranslateSuccessEvent;
import com.garrivik.milestone.translate.models.Languages;
import com.garrivik.milestone.translate.models.Translation;
import com.garrivik.milestone.utils.ObjectHelper;
import com.garrivik.milestone.utils.GarriVikUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * This is Translate Utillity class
 */
public class TranslateUtil {
    /**
     * Database handle taken from DatabaseManager once, when the singleton is constructed. Every
     * cache read, insert and delete in the class goes through it, so a different handle from
     * DatabaseManager is only picked up after clearInstance and a fresh getInstance build a new
     * object.
     */
    private IDBOperations idbOperations = null;
    /**
     * Volatile so a thread reading it outside the lock in createInstance sees either null or a
     * fully constructed instance. It is reset to null only by clearInstance.
     */
    private static volatile TranslateUtil mInstance = null;

    /**
     * Private, so instances come only from createInstance. The operations handle is captured here
     * and never reassigned afterwards.
     */
    private TranslateUtil() {
        idbOperations = DatabaseManager.getOperations();
    }

    /**
     * This method will return a unique instance of TranslateUtil class
     *
     * @return returns instance of TranslateUtil
     */
    private static TranslateUtil createInstance() {
        // The first check runs without the lock, so calls after the instance exists never pay for
        // synchronization.
        if (mInstance == null) {
            synchronized (TranslateUtil.class) {
                // The second check inside the lock stops two threads that both saw null in the
                // first check from each building an instance. The second one to enter finds the
                // field already set.
                if (mInstance == null) {
                    mInstance = new TranslateUtil();
                }
            }
        }
        // After the block the field is non-null, unless clearInstance ran concurrently in between.
        return mInstance;
    }

    /**
     * This method will return a unique instance of TranslateUtil class
     *
     * @return returns instance of TranslateUtil
     */
    public static TranslateUtil getInstance() {
        // Fast path: an existing instance is returned without going through createInstance.
        if (mInstance != null) {
            return mInstance;
        }
        return createInstance();
    }

    /**
     * This method will clear the instance of TranslateUtil
     */
    public static void clearInstance() {
        // Drops the shared reference without locking. The next getInstance builds a new object and
        // reads DatabaseManager.getOperations again, while callers still holding the old reference
        // keep using the handle it captured.
        mInstance = null;
    }

    /**
     * Process to set translation of LineBlock
     *
     * @param processedText processed text in which translated text need to set
     * @param inlineLangCode language code in which translation required
     */
    private void setTranslatedText(ProcessedText processedText, String inlineLangCode) {

        // Walks the processed text block by block, then line by line, and looks up each line's
        // getTextForTranslation in the cache. It returns quietly when the processed text, its
        // block list or a block's line list is empty.
        if (ObjectHelper.isNotEmpty(processedText)) {
            ArrayList<TextBlock> textBlocks = processedText.getBlockList();
            if (ObjectHelper.isNotEmpty(textBlocks)) {
                for (TextBlock textBlock : textBlocks) {
                    ArrayList<LineBlock> lineBlock = textBlock.getLineList();
                    if (ObjectHelper.isNotEmpty(lineBlock)) {
                        for (LineBlock block : lineBlock) {
                            // A cache miss comes back as null. The line's original text is never
                            // overwritten; only its separate translated-text field is set.
                            String translatedText = TranslateUtil.getInstance().
                                    getTranslatedText(block.getTextForTranslation(), inlineLangCode);
                            // Null results are skipped, so a line with no cached row keeps
                            // whatever translated text it held before instead of being cleared.
                            if (translatedText != null) {
                                block.setTranslatedText(translatedText);
                            }
                        }
                    }
                }
            }

        }
    }

    /**
     * Process to get translated string from API
     *
     * @param inlineLangCode language code in which translation required
     * @param postId         id of feed
     * @param commentId      id of comment
     * @param commentReplyId id of reply
     * @param chatId         id of chat
     */
    private void fetchTranslatedStrings(ArrayList<String> stringsToTranslate, String
            inlineLangCode, String postId, String commentId, String commentReplyId, String
                                                chatId) {
        // removing already translated string from list
        Iterator<String> iterator = stringsToTranslate.iterator();
        // Goes through the Iterator so its remove can drop entries during traversal. Removing
        // through the list inside a for-each loop would throw ConcurrentModificationException. The
        // caller's list is changed in place.
        while (iterator.hasNext()) {
            String str = iterator.next();
            // A string counts as done when the cache has a non-empty translation for it in the
            // target language. The strings arriving here were already filtered by addNullSafe, and
            // getTranslatedText filters its input again before the lookup.
            String translatedString = getTranslatedText(str, inlineLangCode);
            if (!ObjectHelper.isEmpty(translatedString)) {
                iterator.remove();
            }
        }
        // When every string was already cached, the success event is posted synchronously, so
        // listeners can reread the cache without any network call. Example: three strings of which
        // two are cached leave one entry, and that single string goes to TranslateService instead.
        if (ObjectHelper.isEmpty(stringsToTranslate))
            BusProvider.getInstance().post(new TranslateSuccessEvent(postId,
                    commentId, commentReplyId, chatId, inlineLangCode));
        else {
            // Only the uncached remainder is sent. The post, comment, reply and chat ids are
            // passed along unchanged with the strings, and any of them may be null depending on
            // which request method started the call.
            TranslateService.getInstance().fetchTranslate(stringsToTranslate, inlineLangCode,
                    postId, commentId, commentReplyId, chatId);
        }
    }

    /**
     * This method get translated text from db
     *
     * @param text           text for translation
     * @param inlineLangCode language code in which conversion required
     * @return translated text
     */
    private String getTranslatedText(String text, String inlineLangCode) {
        // Empty or null input returns null without a database query.
        if (ObjectHelper.isEmpty(text)) {
            return null;
        }
        // The lookup uses the filtered form of the text, the same transformation addNullSafe
        // applies to strings before they are requested.
        text = GarriVikUtils.addFilteredTextForTranslation(text);
        // The two column names go to idbOperations.select together with the filtered text and the
        // language code, so one row for this text and target language is looked up.
        String[] projection = new String[]{"sourceText", "targetLanguage"};
        Translation translation = (Translation) idbOperations.select(Translation.class, projection,
                text, inlineLangCode);
        // A found row yields its translated text. A miss yields null, so callers can tell a cache
        // miss from a hit; getTranslatedTextOrSame turns that null back into the input.
        if (!ObjectHelper.isEmpty(translation)) {
            return translation.getTranslatedText();
        }
        return null;
    }

    /**
     * The cached translation of text, or text itself when none is cached, so a field set from
     * it keeps its text instead of becoming null.
     */
    private String getTranslatedTextOrSame(String text, String inlineLangCode) {
        String translatedText = getTranslatedText(text, inlineLangCode);
        // Example: for "hola" with no cached row the result is "hola" itself. With a row cached
        // for the code, the result is that row's translated text.
        return translatedText != null ? translatedText : text;
    }

    /**
     * This method will get Non Translated text
     *
     * @param text           translated text for which original text required
     * @param inlineLangCode language code in which conversion required
     * @return original text
     */
    private String getNonTranslatedText(String text, String inlineLangCode) {
        // Reverse lookup. The input is text currently shown in translated form, and the result is
        // the source text of the matching row, or null for empty input or when no row matches.
        if (ObjectHelper.isEmpty(text)) {
            return null;
        }
        // Unlike getTranslatedText, the text is not passed through addFilteredTextForTranslation
        // here; it goes to the select exactly as stored on the model.
        String[] projection = new String[]{"translatedText", "detectedSourceLanguage"};
        Translation translation = (Translation) idbOperations.select(Translation.class, projection,
                text,
                inlineLangCode);
        // getSourceText of the found row is returned. getNonTranslatedPost and the comment revert
        // methods treat a null here as a reason to stop.
        if (!ObjectHelper.isEmpty(translation)) {
            return translation.getSourceText();
        }
        return null;
    }

    /**
     * This method will check if anything available for translation in list
     *
     * @param stringsToTranslate list of strings which needs to check
     * @return true if something available for translation otherwise return false
     */
    public boolean anythingNeededForTranslation(List<String> stringsToTranslate) {
        // The result starts false and turns true only when a non-empty string yields at least one
        // span from GarriVikUtils.getNoTranslateSpans. An empty list gives false.
        boolean isAvailable = false;
        for (String text : stringsToTranslate) {
            // Empty or null entries are skipped and never passed to getNoTranslateSpans.
            if (!ObjectHelper.isEmpty(text)) {
                ArrayList<String> spans = GarriVikUtils.getNoTranslateSpans(text);
                if (!ObjectHelper.isEmpty(spans)) {
                    isAvailable = true;
                    // The scan stops at the first string with spans, because one is enough to
                    // decide the result.
                    break;
                }
            }
        }
        return isAvailable;
    }

    /**
     * This method will check string is empty or null then add filter to string
     *
     * @param text text to be add
     * @return true if text added successfully to list otherwise return false
     */
    public boolean addNullSafe(List<String> list, String text) {
        // Empty or null text is not added and false is returned, so the request builders can call
        // this on optional fields without checking them first.
        if (ObjectHelper.isEmpty(text))
            return false;
        // The filtered form is appended, not the raw text, which matches the key getTranslatedText
        // builds for its lookup. For an ArrayList, add always returns true, so any non-empty text
        // reports true.
        return list.add(GarriVikUtils.addFilteredTextForTranslation(text));
    }

    /**
     * This method will get translated value from local db
     *
     * @param post           object for which we need translated text
     * @param inlineLangCode language code in which conversion required
     * @return translated object
     */
    public Post getTranslatedPost(Post post, String inlineLangCode) {
        // A post already flagged translated is returned untouched. Running the lookups again would
        // treat translated text as source text and most likely miss, leaving the fields unchanged.
        if (post.isTranslated()) {
            return post;
        }
        // The type is read before any field is rewritten. It only chooses which template and
        // sponsored fields the switch below handles.
        int postType = ActivityFeedUtil.getInstance().getPostType(post);
        // Content, plain text and subtitle are handled for every type, before the type-specific
        // fields.
        if (!ObjectHelper.isEmpty(post.getContent())) {
            post.setContent(getInstance().getTranslatedTextOrSame(post.getContent(),
                    inlineLangCode));
        }
        // Plain text is replaced only when the post has no processed text with blocks. Otherwise
        // the line blocks below carry the translation, the same choice addingPostValueToList makes
        // when it picks which strings to request.
        if (!ObjectHelper.isEmpty(post.getText()) && !(ObjectHelper.isNotEmpty(post.getProcessedText())
                && ObjectHelper.isNotEmpty(post.getProcessedText().getBlockList()))) {
            post.setText(getInstance().getTranslatedTextOrSame(post
                    .getText(), inlineLangCode));
        }
        if (!ObjectHelper.isEmpty(post.getSubtitle())) {
            post.setSubtitle(getInstance().getTranslatedTextOrSame(post.
                    getSubtitle(), inlineLangCode));
        }
        // The same walk as setTranslatedText, done inline. Each line's translation is stored
        // beside its own text, and a miss leaves the line unchanged.
        if (ObjectHelper.isNotEmpty(post.getProcessedText())) {
            if (ObjectHelper.isNotEmpty(post.getProcessedText().getBlockList())) {
                ArrayList<TextBlock> blockList = post.getProcessedText().getBlockList();
                for (TextBlock block : blockList) {
                    if (ObjectHelper.isNotEmpty(block.getLineList())) {
                        for (LineBlock lineBlock : block.getLineList()) {
                            String translatedText = getInstance().getTranslatedText(lineBlock
                                            .getTextForTranslation(),
                                    inlineLangCode);
                            if (translatedText != null) {
                                lineBlock.setTranslatedText(translatedText);
                            }
                        }
                    }
                }
            }
        }

        // post types as returned by ActivityFeedUtil.getPostType
        switch (postType) {
            // Types 2, 4 and 22 share one branch: the template's text, description and title, the
            // admin processed text, and the three labels of each sponsored action.
            case 2:
            case 4:
            case 22:
                // The template fields are only touched when the template data is present, and each
                // field is then handled only when it is non-empty.
                if (!ObjectHelper.isEmpty(post.getTemplateData())) {
                    if (!ObjectHelper.isEmpty(post.getTemplateData().getText())) {
                        post.getTemplateData().setText(getInstance().getTranslatedTextOrSame(post
                                .getTemplateData().getText(), inlineLangCode));
                    }

                    if (!ObjectHelper.isEmpty(post.getTemplateData().getDescription())) {
                        post.getTemplateData().setDescription(getInstance().getTranslatedTextOrSame
                                (post.getTemplateData().getDescription(), inlineLangCode));
                    }

                    if (!ObjectHelper.isEmpty(post.getTemplateData().getTitle())) {
                        post.getTemplateData().setTitle(getInstance().getTranslatedTextOrSame(post
                                .getTemplateData().getTitle(), inlineLangCode));
                    }
                }

                // The admin processed text goes through setTranslatedText, so, like the main
                // processed text, its lines keep their source and gain a separate translation.
                if (ObjectHelper.isNotEmpty(post.getProcessedTextAdmin())) {
                    if (ObjectHelper.isNotEmpty(post.getProcessedTextAdmin().getBlockList())) {
                        setTranslatedText(post.getProcessedTextAdmin(), inlineLangCode);
                    }
                }
                // Each sponsored action has status, normal-state and selected-state labels, and
                // each one is translated on its own. An action with all three empty is passed
                // over.
                if (!ObjectHelper.isEmpty(post.getSponsoredData())) {
                    if (!ObjectHelper.isEmpty(post.getSponsoredData().getActions())) {
                        for (Action action : post.getSponsoredData().getActions()) {
                            if (!ObjectHelper.isEmpty(action.getStatus())) {
                                action.setStatus(getInstance().getTranslatedTextOrSame(action.getStatus(),
                                        inlineLangCode));
                            }
                            if (!ObjectHelper.isEmpty(action.getNormalState())) {
                                action.setNormalState(getInstance().getTranslatedTextOrSame(action
                                        .getNormalState(), inlineLangCode));
                            }
                            if (!ObjectHelper.isEmpty(action.getSelectedState())) {
                                action.setSelectedState(getInstance().getTranslatedTextOrSame(action
                                        .getSelectedState(), inlineLangCode));
                            }
                        }
                    }
                }
                // Each branch, including default, sets the flag before breaking, so the early
                // return at the top takes effect on the next call whatever the type.
                post.setTranslated(true);

                break;
            // Type 9 handles the link data's description and title, the admin processed text, then
            // the template's own description and title.
            case 9:
                // The link data is reached through getTemplateData without a presence check in
                // this branch, unlike the other branches, which check the template data first.
                if (!ObjectHelper.isEmpty(post.getTemplateData().getLink_data().getDescription()))
                    post.getTemplateData().getLink_data().setDescription(getInstance()
                            .getTranslatedTextOrSame(post
                                    .getTemplateData().getLink_data().getDescription(),
                                    inlineLangCode));
                if (!ObjectHelper.isEmpty(post.getTemplateData().getLink_data().getTitle()))
                    post.getTemplateData().getLink_data().setTitle(getInstance().
                            getTranslatedTextOrSame(post
                                            .getTemplateData().getLink_data().getTitle(),
                                    inlineLangCode));
                // The admin processed text is checked for presence and for a non-empty block list
                // before setTranslatedText walks it.
                if (ObjectHelper.isNotEmpty(post.getProcessedTextAdmin())) {
                    if (ObjectHelper.isNotEmpty(post.getProcessedTextAdmin().getBlockList())) {
                        setTranslatedText(post.getProcessedTextAdmin(), inlineLangCode);
                    }
                }
                if (!ObjectHelper.isEmpty(post.getTemplateData().getDescription())) {
                    post.getTemplateData().setDescription(getInstance().
                            getTranslatedTextOrSame(post.getTemplateData().getDescription(),
                                    inlineLangCode));
                }
                if (!ObjectHelper.isEmpty(post.getTemplateData().getTitle())) {
                    post.getTemplateData().setTitle(getInstance().
                            getTranslatedTextOrSame(post.getTemplateData().getTitle(), inlineLangCode));
                }
                post.setTranslated(true);
                break;
            // Type 18 handles sponsored action labels first, then the template's primary and
            // secondary order data and its status text.
            case 18:
                if (!ObjectHelper.isEmpty(post.getSponsoredData())) {
                    if (!ObjectHelper.isEmpty(post.getSponsoredData().getActions())) {
                        for (Action action : post.getSponsoredData().getActions()) {
                            if (!ObjectHelper.isEmpty(action.getStatus())) {
                                action.setStatus(getInstance().getTranslatedTextOrSame(action.getStatus(),
                                        inlineLangCode));
                            }
                            if (!ObjectHelper.isEmpty(action.getNormalState())) {
                                action.setNormalState(getInstance().getTranslatedTextOrSame(action
                                        .getNormalState(), inlineLangCode));
                            }
                            if (!ObjectHelper.isEmpty(action.getSelectedState())) {
                                action.setSelectedState(getInstance().getTranslatedTextOrSame(action
                                        .getSelectedState(), inlineLangCode));
                            }
                        }
                    }
                }
                // Everything below for type 18 sits inside the template-data check, so a type 18
                // post without template data only gets its action labels translated.
                if (!ObjectHelper.isEmpty(post.getTemplateData())) {
                    if (!ObjectHelper.isEmpty(post.getTemplateData().getPrimaryData())) {
                        for (OrderData orderData : post.getTemplateData().getPrimaryData()) {
                            if (!ObjectHelper.isEmpty(orderData.getData())) {
                                for (Data data : orderData.getData()) {
                                    // Only entries whose translate flag is set have their key and
                                    // value replaced. Other entries keep their text even when a
                                    // translation for it is cached.
                                    if (data.getTranslate()) {
                                        if (!ObjectHelper.isEmpty(data.getKey())) {
                                            data.setKey(getInstance().getTranslatedTextOrSame(data.getKey(),
                                                    inlineLangCode));
                                        }

                                        if (!ObjectHelper.isEmpty(data.getValue())) {
                                            data.setValue(getInstance().getTranslatedTextOrSame(data.getValue
                                                    (), inlineLangCode));
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // The secondary order data follows the same rule as the primary list: the
                    // translate flag gates each entry, and empty keys or values are left alone.
                    if (!ObjectHelper.isEmpty(post.getTemplateData().getSecondaryData())) {
                        for (OrderData orderData : post.getTemplateData().getSecondaryData()) {
                            if (!ObjectHelper.isEmpty(orderData.getData())) {
                                for (Data data : orderData.getData()) {
                                    if (data.getTranslate()) {
                                        if (!ObjectHelper.isEmpty(data.getKey())) {
                                            data.setKey(getInstance().getTranslatedTextOrSame(data.getKey(),
                                                    inlineLangCode));
                                        }

                                        if (!ObjectHelper.isEmpty(data.getValue())) {
                                            data.setValue(getInstance().getTranslatedTextOrSame(data.getValue
                                                    (), inlineLangCode));
                                        }
                                    }
                                }
                            }

                        }
                    }

                    // The status text is only replaced when both the status data and its text are
                    // non-empty.
                    if (!ObjectHelper.isEmpty(post.getTemplateData().getStatusData())) {
                        if (!ObjectHelper.isEmpty(post.getTemplateData().getStatusData()
                                .getStatusText())) {
                            post.getTemplateData().getStatusData().setStatusText
                                    (getInstance().getTranslatedTextOrSame(post.getTemplateData()
                                            .getStatusData().getStatusText(), inlineLangCode));
                        }
                    }
                }
                // The flag is set even when no template field had a cached row. The post then
                // keeps its original text but will not be looked up again until the flag is
                // cleared.
                post.setTranslated(true);
                break;
            // For types 1 and 5, the admin processed text is handled only inside the template-data
            // check, unlike types 2, 4 and 22, where it is checked on its own.
            case 1:
            case 5:
                if (!ObjectHelper.isEmpty(post.getTemplateData())) {
                    if (!ObjectHelper.isEmpty(post.getTemplateData().getDescription()))
                        post.getTemplateData().setDescription(getInstance().getTranslatedTextOrSame(post.getTemplateData().getDescription(),
                                inlineLangCode));
                    if (!ObjectHelper.isEmpty(post.getTemplateData().getTitle()))
                        post.getTemplateData().setTitle(getInstance().getTranslatedTextOrSame(post.getTemplateData().getTitle(),
                                inlineLangCode));
                    if (ObjectHelper.isNotEmpty(post.getProcessedTextAdmin())) {
                        if (ObjectHelper.isNotEmpty(post.getProcessedTextAdmin().getBlockList())) {
                            setTranslatedText(post.getProcessedTextAdmin(), inlineLangCode);
                        }
                    }
                }
                // The sponsored action labels are handled the same way as in the other branches,
                // independent of whether template data exists.
                if (!ObjectHelper.isEmpty(post.getSponsoredData())) {
                    if (!ObjectHelper.isEmpty(post.getSponsoredData().getActions())) {
                        for (Action action : post.getSponsoredData().getActions()) {
                            if (!ObjectHelper.isEmpty(action.getStatus())) {
                                action.setStatus(getInstance().getTranslatedTextOrSame(action.getStatus(),
                                        inlineLangCode));
                            }
                            if (!ObjectHelper.isEmpty(action.getNormalState())) {
                                action.setNormalState(getInstance().getTranslatedTextOrSame(action
                                        .getNormalState(), inlineLangCode));
                            }
                            if (!ObjectHelper.isEmpty(action.getSelectedState())) {
                                action.setSelectedState(getInstance().getTranslatedTextOrSame(action
                                        .getSelectedState(), inlineLangCode));
                            }
                        }
                    }
                }
                post.setTranslated(true);
                break;
            // Any other type only gets the common fields handled above the switch, yet it is still
            // flagged translated.
            default:
                post.setTranslated(true);
                break;
        }
        // The same object that was passed in is returned, changed in place; no copy is made.
        return post;
    }

    /**
     * This method will add post object for translation
     *
     * @param post object which need to translate
     * @return list of strings which need to translate
     */
    public ArrayList addingPostValueToList(Post post) {
        // Builds the request list for a post. It covers the same fields getTranslatedPost later
        // fills from the cache, so a string requested here is one that method will look up. Every
        // string goes through addNullSafe, so empty fields are skipped and the rest are stored
        // filtered.
        int postType = ActivityFeedUtil.getInstance().getPostType(post);
        // Duplicates are kept. If two fields hold the same text, it appears twice and
        // fetchTranslatedStrings checks it twice.
        ArrayList<String> stringsToTranslate = new ArrayList<>();
        // Content and subtitle are collected for every post type.
        addNullSafe(stringsToTranslate, post.getContent());
        addNullSafe(stringsToTranslate, post.getSubtitle());
        // Processed text with blocks contributes one string per line, and the plain text is then
        // left out. Without blocks the plain text is used. The forward and revert methods apply
        // the same condition.
        if (ObjectHelper.isNotEmpty(post.getProcessedText())
                && ObjectHelper.isNotEmpty(post.getProcessedText().getBlockList())) {
            addProcessedText(stringsToTranslate, post.getProcessedText());
        } else {
            addNullSafe(stringsToTranslate, post.getText());
        }
        // post types as returned by ActivityFeedUtil.getPostType
        switch (postType) {
            // Types 1 and 5 request the template description and title, the admin processed text
            // when template data is present, and the sponsored action labels.
            case 1:
            case 5:
                if (!ObjectHelper.isEmpty(post.getTemplateData())) {
                    addNullSafe(stringsToTranslate, post.getTemplateData().getDescription());
                    addNullSafe(stringsToTranslate, post.getTemplateData().getTitle());

                    if (ObjectHelper.isNotEmpty(post.getProcessedTextAdmin())) {
                        if (ObjectHelper.isNotEmpty(post.getProcessedTextAdmin().getBlockList())) {
                            addProcessedText(stringsToTranslate, post.getProcessedTextAdmin());
                        }
                    }
                }

                // Each action adds up to three labels; empty ones are dropped by addNullSafe.
                if (!ObjectHelper.isEmpty(post.getSponsoredData())) {
                    if (!ObjectHelper.isEmpty(post.getSponsoredData().getActions())) {
                        for (Action action : post.getSponsoredData().getActions()) {
                            addNullSafe(stringsToTranslate, action.getStatus());
                            addNullSafe(stringsToTranslate, action.getNormalState());
                            addNullSafe(stringsToTranslate, action.getSelectedState());
                        }
                    }
                }
                break;
            // Type 9 requests the link data's description and title, the template's description
            // and title, and the admin processed text.
            case 9:
                addNullSafe(stringsToTranslate, post.getTemplateData().getLink_data()
                        .getDescription());
                addNullSafe(stringsToTranslate, post.getTemplateData().getLink_data().getTitle());
                addNullSafe(stringsToTranslate, post.getTemplateData().getDescription());
                addNullSafe(stringsToTranslate, post.getTemplateData().getTitle());
                if (ObjectHelper.isNotEmpty(post.getProcessedTextAdmin())) {
                    if (ObjectHelper.isNotEmpty(post.getProcessedTextAdmin().getBlockList())) {
                        addProcessedText(stringsToTranslate, post.getProcessedTextAdmin());
                    }
                }
                break;
            // Type 18 requests the sponsored labels, the keys and values of flagged primary and
            // secondary order data, and the status text.
            case 18:
                if (!ObjectHelper.isEmpty(post.getSponsoredData())) {
                    if (!ObjectHelper.isEmpty(post.getSponsoredData().getActions())) {
                        for (Action action : post.getSponsoredData().getActions()) {
                            addNullSafe(stringsToTranslate, action.getStatus());
                            addNullSafe(stringsToTranslate, action.getNormalState());
                            addNullSafe(stringsToTranslate, action.getSelectedState());
                        }
                    }
                }

                if (!ObjectHelper.isEmpty(post.getTemplateData())) {
                    if (!ObjectHelper.isEmpty(post.getTemplateData().getPrimaryData())) {
                        for (OrderData orderData : post.getTemplateData().getPrimaryData()) {
                            if (!ObjectHelper.isEmpty(orderData.getData())) {
                                for (Data data : orderData.getData()) {
                                    // The same translate flag that getTranslatedPost checks gates
                                    // the request, so unflagged entries are never sent.
                                    if (data.getTranslate()) {
                                        addNullSafe(stringsToTranslate, data.getKey());
                                        addNullSafe(stringsToTranslate, data.getValue());
                                    }
                                }
                            }
                        }
                    }

                    if (!ObjectHelper.isEmpty(post.getTemplateData().getSecondaryData())) {
                        for (OrderData orderData : post.getTemplateData().getSecondaryData()) {
                            if (!ObjectHelper.isEmpty(orderData.getData())) {
                                for (Data data : orderData.getData()) {
                                    if (data.getTranslate()) {
                                        addNullSafe(stringsToTranslate, data.getKey());
                                        addNullSafe(stringsToTranslate, data.getValue());
                                    }
                                }
                            }
                        }
                    }

                    // The status text is requested whenever the status data is present, and
                    // addNullSafe drops it when it is empty.
                    if (!ObjectHelper.isEmpty(post.getTemplateData().getStatusData())) {
                        addNullSafe(stringsToTranslate, post.getTemplateData().getStatusData()
                                .getStatusText());
                    }
                }
                break;
            // Types 2, 4 and 22 request the template text, description and title, the admin
            // processed text and the sponsored labels.
            case 2:
            case 4:
            case 22:
                if (!ObjectHelper.isEmpty(post.getTemplateData())) {
                    addNullSafe(stringsToTranslate, post.getTemplateData().getText());
                    addNullSafe(stringsToTranslate, post.getTemplateData().getDescription());
                    addNullSafe(stringsToTranslate, post.getTemplateData().getTitle());
                }

                if (ObjectHelper.isNotEmpty(post.getProcessedTextAdmin())) {
                    if (ObjectHelper.isNotEmpty(post.getProcessedTextAdmin().getBlockList())) {
                        addProcessedText(stringsToTranslate, post.getProcessedTextAdmin());
                    }
                }
                if (!ObjectHelper.isEmpty(post.getSponsoredData())) {
                    if (!ObjectHelper.isEmpty(post.getSponsoredData().getActions())) {
                        for (Action action : post.getSponsoredData().getActions()) {
                            addNullSafe(stringsToTranslate, action.getStatus());
                            addNullSafe(stringsToTranslate, action.getNormalState());
                            addNullSafe(stringsToTranslate, action.getSelectedState());
                        }
                    }
                }
                break;
            // Other types add nothing beyond the common fields above, so such a post may produce
            // an empty list, and requestTranslatedPost then skips the service call.
            default:
                break;
        }
        // Returned as a raw ArrayList of filtered strings, in field order, duplicates included.
        return stringsToTranslate;
    }

    /**
     * The caller must already have checked that the processed text and its block list are
     * non-empty, because the blocks are iterated without a check here. A block with an empty line
     * list is passed over, and a line with empty text is dropped by addNullSafe.
     */
    private void addProcessedText(ArrayList list, ProcessedText processedText) {
        ArrayList<TextBlock> textBlocks = processedText.getBlockList();
        for (TextBlock textBlock : textBlocks) {
            ArrayList<LineBlock> lineBlock = textBlock.getLineList();
            if (ObjectHelper.isNotEmpty(lineBlock)) {
                for (LineBlock block : lineBlock) {
                    addNullSafe(list, block.getTextForTranslation());
                }
            }
        }
    }

    /**
     * This method will add comment object for translation
     *
     * @param newComment object which need to translate
     * @return list of strings which need to translate
     */
    public ArrayList addingCommentValueToList(NewComment newComment) {
        // The result holds at most one entry, the comment's filtered text. An empty text gives an
        // empty list, which makes the request methods skip the fetch entirely.
        ArrayList<String> stringsToTranslate = new ArrayList<>();
        if (!ObjectHelper.isEmpty(newComment.getText())) {
            addNullSafe(stringsToTranslate, newComment.getText());
        }
        return stringsToTranslate;
    }

    /**
     * This method will add chat object for translation
     *
     * @param chat object which need to translate
     * @return list of strings which need to translate
     */
    public ArrayList addingChatValueToList(Chats chat) {
        // The same as the comment builder: at most one entry, the chat's filtered text.
        ArrayList<String> stringsToTranslate = new ArrayList<>();
        if (!ObjectHelper.isEmpty(chat.getText())) {
            addNullSafe(stringsToTranslate, chat.getText());
        }
        return stringsToTranslate;
    }

    /**
     * This method will process of fetching list of languages supported
     *
     * @param lang language code in activity
     */
    public void fetchSupportedLanguage(String lang) {
        // Every stored language row is read. A non-empty table is delivered at once through a
        // LanguageSuccessEvent posted on the bus.
        List languages = idbOperations.getAll(Languages.class);
        if (!ObjectHelper.isEmpty(languages)) {
            BusProvider.getInstance().post(new LanguageSuccessEvent(languages));
        } else {
            // An empty table triggers a network fetch with the given code instead, and no event is
            // posted from here in that case.
            TranslateService.getInstance().fetchTranslateLanguages(lang);
        }
    }

    /**
     * This method will get current language selected
     */
    public String getCurrentInlineLanguageCode() {
        // Fetches the Languages rows whose isSelected column matches true. If several are flagged,
        // the first one returned is used.
        String[] projection = new String[]{"isSelected"};
        List languagesList = idbOperations.getAll(Languages.class, projection, Boolean.TRUE);
        String inlineLang;
        // With no selected row, the language from the user profile is the fallback, which differs
        // from the preferences fallback used by getCurrentInlineLanguageName.
        if (ObjectHelper.isEmpty(languagesList)) {
            inlineLang = UserUtil.getInstance().getUserInfo().getLanguage();
        } else {
            inlineLang = ((Languages) languagesList.get(0)).getLanguage();
        }
        return inlineLang;
    }

    /**
     * This method will get current language name selected
     */
    public String getCurrentInlineLanguageName() {
        // Reads one selected row through select, not getAll, so the code and name lookups may
        // reach the table differently.
        Languages languagesList = (Languages) idbOperations.select(Languages.class, "isSelected",
                Boolean.TRUE);
        String inlineLang;
        // The fallback builds a Locale from the code stored in preferences and returns its
        // language name in English. Example: a stored code of "fr" gives "French".
        if (ObjectHelper.isEmpty(languagesList)) {
            Locale loc = new Locale(PreferenceManager.getInlineLangCode());
            inlineLang = loc.getDisplayLanguage(Locale.ENGLISH);
        } else {
            inlineLang = languagesList.getName();
        }
        return inlineLang;
    }

    /**
     * This method will update selected language as true and all other
     * will be false
     *
     * @param language language selected
     */
    public void updateSupportedLanguage(String language) {
        // Every row currently flagged selected is fetched so that it can be cleared before the new
        // choice is flagged.
        String[] projection = new String[]{"isSelected"};
        List<Languages> previousSelectedLang = idbOperations.getAll(Languages.class, projection,
                Boolean.TRUE);
        //deselecting previously selected languages
        for (Languages languages : previousSelectedLang) {
            // Each deselected row is saved on its own, so the selection change is written one row
            // at a time, not as one batch.
            languages.setSelected(Boolean.FALSE);
            languages.save();
        }
        //updating current selected language
        Languages currentSelectedLang = (Languages) idbOperations.select(Languages.class, "language",
                language);

        // The row whose language column equals the argument is flagged and saved. After that,
        // every cached Translation row is deleted, so all later requests miss the cache and go to
        // TranslateService, and getNonTranslatedPost returns null until new rows arrive.
        currentSelectedLang.setSelected(Boolean.TRUE);
        currentSelectedLang.save();

        //removing all translation
        idbOperations.deleteAll(Translation.class);

    }

    /**
     * This method will save translation
     *
     * @param translation translation which we want to save
     */
    public void saveTranslations(Translation translation) {
        // Rows inserted here are what getTranslatedText and getNonTranslatedText later find.
        // Nothing in the class updates or checks for an existing row before inserting.
        idbOperations.insert(translation);
    }

    /**
     * This method will save language list to local db
     *
     * @param languagesList language list to save
     */
    public void saveSupportedLanguage(List<Languages> languagesList) {
        // Each language is flagged selected only when its code equals the inline code in
        // preferences, so a freshly downloaded list arrives with that language chosen.
        for (Languages languages : languagesList) {
            if (PreferenceManager.getInlineLangCode().equals(languages.getLanguage())) {
                languages.setSelected(Boolean.TRUE);
            } else {
                languages.setSelected(Boolean.FALSE);
            }
            // The flag is set before the insert so the stored row already carries the right
            // selection.
            idbOperations.insert(languages);
        }
    }

    /**
     * This method will get non translated comment value from local db
     *
     * @param post           object for which we need non translated text
     * @param inlineLangCode language code in which conversion required
     * @return non translated object either find text available to update
     * in DB otherwise return null
     */
    public Post getNonTranslatedComment(Post post, String inlineLangCode, String
            autoCommentId) {
        // Finds the comment by id in the post's comment list and reverse-looks-up its displayed
        // text. On a miss it returns null and leaves the comment as it was.
        NewComment comment = GarriVikUtils.getCommentFromList(post.get_comments(), autoCommentId);
        String nonTranslatedString = getInstance().getNonTranslatedText(comment.getText(),
                inlineLangCode);
        if (nonTranslatedString == null) {
            return null;
        }
        // The text is replaced with the cached source text, and the post that holds the comment is
        // returned.
        comment.setText(nonTranslatedString);
        // Clearing the flag lets a later getTranslatedComment run its lookup again instead of
        // returning early.
        comment.setTranslated(false);
        return post;
    }

    /**
     * This method will get non translated comment value from local db
     *
     * @param list           list of comments for which we need non translated text
     * @param inlineLangCode language code in which conversion required
     * @param autoCommentId  id of comment
     * @return comment either find text available to update
     * in DB otherwise return null
     */
    public NewComment getNonTranslatedComment(List<NewComment> list, String inlineLangCode, String autoCommentId) {
        // A list-based variant that returns the comment itself rather than an enclosing post, and
        // null on a cache miss.
        NewComment comment = GarriVikUtils.getCommentFromList(list, autoCommentId);
        String nonTranslatedString = getInstance().getNonTranslatedText(comment.getText(), inlineLangCode);
        if (nonTranslatedString == null) {
            return null;
        }
        comment.setText(nonTranslatedString);
        comment.setTranslated(false);
        return comment;
    }


    /**
     * This method will get translated comment value from local db
     *
     * @param post              object for which we need translated text
     * @param inlineLangCode    language code in which conversion required
     * @param autoTranslateteID which need to translate and save to local db
     * @return translated object
     */
    public Post getTranslatedComment(Post post, String inlineLangCode, String
            autoTranslateteID) {
        // An already translated comment is returned as it is, so its translated text is never
        // looked up as if it were source text.
        NewComment comment = GarriVikUtils.getCommentFromList(post.get_comments(), autoTranslateteID);
        if (comment.isTranslated()) {
            return post;
        }
        // On a cache miss the text stays the same, yet the flag below is still set, so the comment
        // is not looked up again until it is reverted.
        comment.setText(getInstance().getTranslatedTextOrSame(comment.getText(),
                inlineLangCode));
        comment.setTranslated(true);
        return post;
    }

    /**
     * This method will get translated comment value from local db
     *
     * @param list              list in which need to find translated object
     * @param inlineLangCode    language code in which conversion required
     * @param autoTranslateteID which need to translate and save to local db
     * @return translated object
     */
    public NewComment getTranslatedCommentFromCommentList(List<NewComment> list, String inlineLangCode, String
            autoTranslateteID) {
        // The same as getTranslatedComment, but it searches the given list and returns the comment
        // rather than a post.
        NewComment comment = GarriVikUtils.getCommentFromList(list, autoTranslateteID);
        if (comment.isTranslated()) {
            return comment;
        }
        comment.setText(getInstance().getTranslatedTextOrSame(comment.getText(),
                inlineLangCode));
        comment.setTranslated(true);
        return comment;
    }

    /**
     * This method will get non translated comment reply value from local db
     *
     * @param list              list comments for which we need non translated text
     * @param inlineLangCode    language code in which conversion required
     * @param autoTranslateteId id which need to translate and save to local db
     * @param fetchParentId     id of parent comments
     * @return comment reply either find text available to update
     * in DB otherwise return null
     */
    public NewComment getNonTranslatedCommentReply(List<NewComment> list, String inlineLangCode, String autoTranslateteId, String
            fetchParentId) {
        // Two-step lookup: the parent comment by fetchParentId in the list, then the reply by its
        // id among that parent's replies.
        NewComment comment = GarriVikUtils.getCommentFromList(list, fetchParentId);
        NewComment commentReply = GarriVikUtils.getCommentFromList(comment.getReplyOnComment(), autoTranslateteId);
        // The reverse lookup runs on the reply's displayed text. A miss returns null, leaving the
        // reply untouched and its flag unchanged.
        String translatedString = getInstance().getNonTranslatedText(commentReply.getText(), inlineLangCode);
        if (translatedString == null) {
            return null;
        }
        commentReply.setText(translatedString);
        // Clearing the flag lets getTranslatedCommentReply or
        // getTranslatedCommentReplyFromCommentReplyList translate this reply again.
        commentReply.setTranslated(false);
        return commentReply;
    }

    /**
     * This method will get non translated value from local db
     *
     * @param post           object for which we need non translated text
     * @param inlineLangCode language code in which conversion required
     * @return non translated object either find text available to update
     * in DB otherwise return null
     */
    public Post getNonTranslatedPost(Post post, String inlineLangCode) {
        // Each non-empty field is reverse-looked-up in turn, and the first miss returns null.
        // Because the changes are made in place, fields reverted before that miss keep their
        // source text on the caller's object, while later fields stay translated.
        String nonTranslatedString;

        // An empty Translation table, as left by updateSupportedLanguage, means nothing can be
        // reverted, so null comes back before any field is touched. This count goes through an
        // ActiveAndroid Select directly, not through idbOperations.
        if (new Select().from(Translation.class).count() < 1) {
            return null;
        }

        // The type chooses the fields to revert, mirroring the branches in getTranslatedPost.
        int postType = ActivityFeedUtil.getInstance().getPostType(post);
        if (!ObjectHelper.isEmpty(post.getContent())) {
            nonTranslatedString = getInstance().getNonTranslatedText(post.getContent(),
                    inlineLangCode);
            if (nonTranslatedString == null) {
                return null;
            }
            post.setContent(nonTranslatedString);
        }
        // The same condition as the forward path: plain text is reverted only when the processed
        // text has no blocks.
        if (!ObjectHelper.isEmpty(post.getText()) && !(ObjectHelper.isNotEmpty(post.getProcessedText())
                && ObjectHelper.isNotEmpty(post.getProcessedText().getBlockList()))) {
            nonTranslatedString = getInstance().getNonTranslatedText(post
                    .getText(), inlineLangCode);
            if (nonTranslatedString == null) {
                return null;
            }
            post.setText(nonTranslatedString);
        }
        // Processed text line blocks are not reverted here. The forward path stored their
        // translation beside the original line text, so the original was never overwritten.
        if (!ObjectHelper.isEmpty(post.getSubtitle())) {
            nonTranslatedString = getInstance().getNonTranslatedText(post.
                    getSubtitle(), inlineLangCode);
            if (nonTranslatedString == null) {
                return null;
            }
            post.setSubtitle(nonTranslatedString);
        }

        // post types as returned by ActivityFeedUtil.getPostType
        switch (postType) {
            // Types 2, 4 and 22 revert the template text, description and title and the sponsored
            // action labels; the admin processed text is left alone for the same reason as the
            // line blocks.
            case 2:
            case 4:
            case 22:
                if (!ObjectHelper.isEmpty(post.getTemplateData())) {
                    if (!ObjectHelper.isEmpty(post.getTemplateData().getText())) {
                        nonTranslatedString = getInstance().getNonTranslatedText(post
                                .getTemplateData().getText(), inlineLangCode);
                        if (nonTranslatedString == null) {
                            return null;
                        }
                        post.getTemplateData().setText(nonTranslatedString);
                    }

                    if (!ObjectHelper.isEmpty(post.getTemplateData().getDescription())) {
                        nonTranslatedString = getInstance().getNonTranslatedText(post
                                .getTemplateData().getDescription(), inlineLangCode);
                        if (nonTranslatedString == null) {
                            return null;
                        }
                        post.getTemplateData().setDescription(nonTranslatedString);
                    }

                    if (!ObjectHelper.isEmpty(post.getTemplateData().getTitle())) {
                        nonTranslatedString = getInstance().getNonTranslatedText(post
                                .getTemplateData().getTitle(), inlineLangCode);
                        if (nonTranslatedString == null) {
                            return null;
                        }
                        post.getTemplateData().setTitle(nonTranslatedString);
                    }
                }
                // Each of the three labels of each action is reverted separately, and a miss on
                // any one of them returns null with earlier labels already reverted.
                if (!ObjectHelper.isEmpty(post.getSponsoredData())) {
                    if (!ObjectHelper.isEmpty(post.getSponsoredData().getActions())) {
                        for (Action action : post.getSponsoredData().getActions()) {
                            if (!ObjectHelper.isEmpty(action.getStatus())) {
                                nonTranslatedString = getInstance().getNonTranslatedText(action.getStatus(),
                                        inlineLangCode);
                                if (nonTranslatedString == null) {
                                    return null;
                                }
                                action.setStatus(nonTranslatedString);
                            }
                            if (!ObjectHelper.isEmpty(action.getNormalState())) {
                                nonTranslatedString = getInstance().getNonTranslatedText(action
                                        .getNormalState(), inlineLangCode);
                                if (nonTranslatedString == null) {
                                    return null;
                                }
                                action.setNormalState(nonTranslatedString);
                            }
                            if (!ObjectHelper.isEmpty(action.getSelectedState())) {
                                nonTranslatedString = getInstance().getNonTranslatedText(action
                                        .getSelectedState(), inlineLangCode);
                                if (nonTranslatedString == null) {
                                    return null;
                                }
                                action.setSelectedState(nonTranslatedString);
                            }
                        }
                    }
                }
                // Reached only when every looked-up field had a row. Clearing the flag lets
                // getTranslatedPost run its lookups again on the next call.
                post.setTranslated(false);
                break;
            // Type 9 reverts the link data's description and title and then the template's own
            // description and title.
            case 9:
                if (!ObjectHelper.isEmpty(post.getTemplateData().getLink_data()
                        .getDescription())) {
                    nonTranslatedString = getInstance().getNonTranslatedText(post
                            .getTemplateData().getLink_data().getDescription(),
                            inlineLangCode);
                    if (nonTranslatedString == null) {
                        return null;

                    }
                    post.getTemplateData().getLink_data().setDescription(nonTranslatedString);
                }
                if (!ObjectHelper.isEmpty(post.getTemplateData().getLink_data().getTitle
                        ())) {
                    nonTranslatedString = getInstance().getNonTranslatedText(post
                            .getTemplateData().getLink_data().getTitle(), inlineLangCode);
                    if (nonTranslatedString == null) {
                        return null;

                    }
                    post.getTemplateData().getLink_data().setTitle(nonTranslatedString);
                }
                if (!ObjectHelper.isEmpty(post.getTemplateData().getDescription())) {
                    nonTranslatedString = getInstance().getNonTranslatedText(post.getTemplateData
                            ().getDescription(), inlineLangCode);
                    if (nonTranslatedString == null) {
                        return null;

                    }
                    post.getTemplateData().setDescription(nonTranslatedString);
                }
                if (!ObjectHelper.isEmpty(post.getTemplateData().getTitle())) {
                    nonTranslatedString = getInstance().getNonTranslatedText(post.getTemplateData()
                            .getTitle(), inlineLangCode);
                    if (nonTranslatedString == null) {
                        return null;

                    }
                    post.getTemplateData().setTitle(nonTranslatedString);
                }

                post.setTranslated(false);
                break;
            // Type 18 reverts the sponsored labels, then the flagged order data entries and the
            // status text.
            case 18:
                if (!ObjectHelper.isEmpty(post.getSponsoredData())) {
                    if (!ObjectHelper.isEmpty(post.getSponsoredData().getActions())) {
                        for (Action action : post.getSponsoredData().getActions()) {
                            if (!ObjectHelper.isEmpty(action.getStatus())) {
                                nonTranslatedString = getInstance().getNonTranslatedText(action.getStatus(),
                                        inlineLangCode);
                                if (nonTranslatedString == null) {
                                    return null;
                                }
                                action.setStatus(nonTranslatedString);
                            }
                            if (!ObjectHelper.isEmpty(action.getNormalState())) {
                                nonTranslatedString = getInstance().getNonTranslatedText(action
                                        .getNormalState(), inlineLangCode);
                                if (nonTranslatedString == null) {
                                    return null;
                                }
                                action.setNormalState(nonTranslatedString);
                            }
                            if (!ObjectHelper.isEmpty(action.getSelectedState())) {
                                nonTranslatedString = getInstance().getNonTranslatedText(action
                                        .getSelectedState(), inlineLangCode);
                                if (nonTranslatedString == null) {
                                    return null;
                                }
                                action.setSelectedState(nonTranslatedString);
                            }
                        }
                    }
                }

                if (!ObjectHelper.isEmpty(post.getTemplateData())) {
                    if (!ObjectHelper.isEmpty(post.getTemplateData().getPrimaryData())) {
                        for (OrderData orderData : post.getTemplateData().getPrimaryData()) {
                            if (!ObjectHelper.isEmpty(orderData.getData())) {
                                for (Data data : orderData.getData()) {
                                    // Only entries with the translate flag are reverted, matching
                                    // which entries the forward path replaced.
                                    if (data.getTranslate()) {
                                        if (!ObjectHelper.isEmpty(data.getKey())) {
                                            nonTranslatedString = getInstance().getNonTranslatedText(data.getKey(),
                                                    inlineLangCode);
                                            if (nonTranslatedString == null) {
                                                return null;
                                            }
                                            data.setKey(nonTranslatedString);
                                        }

                                        if (!ObjectHelper.isEmpty(data.getValue())) {
                                            nonTranslatedString = getInstance().getNonTranslatedText(data.getValue
                                                    (), inlineLangCode);
                                            if (nonTranslatedString == null) {
                                                return null;
                                            }
                                            data.setValue(nonTranslatedString);
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // The secondary order data follows the same flag and per-field miss rule as
                    // the primary list.
                    if (!ObjectHelper.isEmpty(post.getTemplateData().getSecondaryData())) {
                        for (OrderData orderData : post.getTemplateData().getSecondaryData()) {
                            if (!ObjectHelper.isEmpty(orderData.getData())) {
                                for (Data data : orderData.getData()) {
                                    if (data.getTranslate()) {
                                        if (!ObjectHelper.isEmpty(data.getKey())) {
                                            nonTranslatedString = getInstance().getNonTranslatedText(data.getKey(),
                                                    inlineLangCode);
                                            if (nonTranslatedString == null) {
                                                return null;
                                            }
                                            data.setKey(nonTranslatedString);
                                        }

                                        if (!ObjectHelper.isEmpty(data.getValue())) {
                                            nonTranslatedString = getInstance().getNonTranslatedText(data.getValue
                                                    (), inlineLangCode);
                                            if (nonTranslatedString == null) {
                                                return null;
                                            }
                                            data.setValue(nonTranslatedString);
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // The status text is the last field checked, so a miss here returns null after
                    // all other type 18 fields were already reverted.
                    if (!ObjectHelper.isEmpty(post.getTemplateData().getStatusData())) {
                        if (!ObjectHelper.isEmpty(post.getTemplateData().getStatusData().getStatusText())) {
                            nonTranslatedString = getInstance().getNonTranslatedText(post.getTemplateData()
                                    .getStatusData().getStatusText(), inlineLangCode);
                            if (nonTranslatedString == null) {
                                return null;
                            }
                            post.getTemplateData().getStatusData().setStatusText
                                    (nonTranslatedString);
                        }
                    }
                }
                post.setTranslated(false);
                break;
            // Types 1 and 5 revert the template description and title and the sponsored labels.
            case 1:
            case 5:
                if (!ObjectHelper.isEmpty(post.getTemplateData())) {
                    if (!ObjectHelper.isEmpty(post.getTemplateData().getDescription())) {
                        nonTranslatedString = getInstance().getNonTranslatedText(post
                                .getTemplateData().getDescription(), inlineLangCode);
                        if (nonTranslatedString == null) {
                            return null;
                        }
                        post.getTemplateData().setDescription(nonTranslatedString);
                    }

                    if (!ObjectHelper.isEmpty(post.getTemplateData().getTitle())) {
                        nonTranslatedString = getInstance().getNonTranslatedText(post
                                .getTemplateData().getTitle(), inlineLangCode);
                        if (nonTranslatedString == null) {
                            return null;
                        }
                        post.getTemplateData().setTitle(nonTranslatedString);
                    }
                }
                if (!ObjectHelper.isEmpty(post.getSponsoredData())) {
                    if (!ObjectHelper.isEmpty(post.getSponsoredData().getActions())) {
                        for (Action action : post.getSponsoredData().getActions()) {
                            if (!ObjectHelper.isEmpty(action.getStatus())) {
                                nonTranslatedString = getInstance().getNonTranslatedText(action.getStatus(),
                                        inlineLangCode);
                                if (nonTranslatedString == null) {
                                    return null;
                                }
                                action.setStatus(nonTranslatedString);
                            }
                            if (!ObjectHelper.isEmpty(action.getNormalState())) {
                                nonTranslatedString = getInstance().getNonTranslatedText(action
                                        .getNormalState(), inlineLangCode);
                                if (nonTranslatedString == null) {
                                    return null;
                                }
                                action.setNormalState(nonTranslatedString);
                            }
                            if (!ObjectHelper.isEmpty(action.getSelectedState())) {
                                nonTranslatedString = getInstance().getNonTranslatedText(action
                                        .getSelectedState(), inlineLangCode);
                                if (nonTranslatedString == null) {
                                    return null;
                                }
                                action.setSelectedState(nonTranslatedString);
                            }
                        }
                    }
                }
                post.setTranslated(false);
                break;
            // Other types only had the common fields reverted above and are now marked
            // untranslated.
            default:
                post.setTranslated(false);
                break;
        }
        // The object that was passed in is returned, with all of its handled fields back in source
        // form.
        return post;
    }

    /**
     * This method will get translated value from local db
     *
     * @param chat           object for which we need translated text
     * @param inlineLangCode language code in which conversion required
     * @return chat with translated text set
     */
    public Chats getTranslatedChat(Chats chat, String inlineLangCode) {
        // Unlike posts and comments, the chat keeps its text, and the cached translation goes into
        // a separate field. A miss stores null there.
        if (!ObjectHelper.isEmpty(chat.getText())) {
            chat.setTranslatedText(getInstance().getTranslatedText(chat.getText(),
                    inlineLangCode));
        }
        // There is no early return on the flag. Calling this again repeats the lookup with the
        // same result, because the source text is never overwritten.
        chat.setTranslated(true);
        return chat;
    }

    /**
     * This method will check for text available in local db
     *
     * @param post              object in which we need text
     * @param inlineLangCode    language code in which conversion required
     * @param fetchTranslatedId id of parent comment
     * @param autoTranslateteId id of reply that need to translate
     * @return post with the reply translated when found
     */
    public Post getTranslatedCommentReply(Post post, String inlineLangCode, String
            fetchTranslatedId, String autoTranslateteId) {
        // The parent comment is found first by fetchTranslatedId. A missing parent, a blank reply
        // id or an empty reply list returns the post unchanged.
        NewComment comment = GarriVikUtils.getCommentFromList(post.get_comments(), fetchTranslatedId);
        if (comment != null) {
            if (ObjectHelper.isNotEmpty(autoTranslateteId)) {
                if (ObjectHelper.isNotEmpty(comment.getReplyOnComment())) {
                    NewComment commentReply = GarriVikUtils.getCommentFromList(comment.getReplyOnComment(),
                            autoTranslateteId);
                    // An already translated reply returns early, so its translated text is never
                    // looked up as source.
                    if (commentReply.isTranslated()) {
                        return post;
                    }
                    // On a miss the reply keeps its text, but it is still flagged translated.
                    commentReply.setText(getInstance().getTranslatedTextOrSame(commentReply.getText(),
                            inlineLangCode));
                    commentReply.setTranslated(true);
                }
            }
        }
        return post;
    }

    /**
     * This method will get translated value from local db
     *
     * @param list              list in which need to find translation
     * @param inlineLangCode    language code in which conversion required
     * @param parentCommentId   id of parent comment
     * @param autoTranslateteId id of reply that need to translate
     * @return translated reply if parent comment found otherwise return null
     */
    public NewComment getTranslatedCommentReplyFromCommentReplyList(List<NewComment> list, String inlineLangCode, String parentCommentId, String autoTranslateteId) {
        // The parent is searched in the given list. When it is not found, null is returned and no
        // reply is touched.
        NewComment comment = GarriVikUtils.getCommentFromList(list, parentCommentId);
        if (comment != null) {
            NewComment commentReply = GarriVikUtils.getCommentFromList(comment.getReplyOnComment(), autoTranslateteId);
            if (commentReply.isTranslated()) {
                return commentReply;
            }
            // On a miss the text stays as it was, and the reply is flagged and returned either
            // way.
            commentReply.setText(getInstance().getTranslatedTextOrSame(commentReply.getText(), inlineLangCode));
            commentReply.setTranslated(true);
            return commentReply;
        }
        // Null here means only that the parent comment was not found, not that the translation is
        // absent.
        return null;
    }

    /**
     * This method will add comment object for translation
     *
     * @param newComment        comment which need to translate
     * @param post              which need to translate
     */
    public void requestTranslatedCommentReply(Post post, NewComment newComment) {
        // The target language comes from preferences, not from the selected row that
        // getCurrentInlineLanguageCode reads.
        String inlineLangCode = PreferenceManager.getInlineLangCode();
        ArrayList stringsToTranslate = addingCommentValueToList(newComment);
        // A comment with empty text yields an empty list, so no fetch is made and no success event
        // is posted.
        if (stringsToTranslate.size() > 0) {
            // The comment's parent goes in the comment slot and its own id in the reply slot,
            // which identifies the reply under its parent; the chat id is null.
            getInstance().fetchTranslatedStrings(stringsToTranslate, inlineLangCode, post.get_id(), newComment
                    .getParent(), newComment.get_id(), null);
        }
    }

    /**
     * This method will add comment object for translation
     *
     * @param post              id of post for which it apply
     * @param autoTranslateteId comment reply which need to translate
     */
    public void requestTranslatedCommentReply(String post, NewComment autoTranslateteId) {
        // The same as the Post overload, but the caller supplies the post id directly as a string.
        String inlineLangCode = PreferenceManager.getInlineLangCode();
        ArrayList stringsToTranslate = addingCommentValueToList(autoTranslateteId);
        if (stringsToTranslate.size() > 0) {
            getInstance().fetchTranslatedStrings(stringsToTranslate, inlineLangCode, post, autoTranslateteId
                    .getParent(), autoTranslateteId.get_id(), null);
        }
    }

    /**
     * This method will add comment object for translation
     *
     * @param post      object which need to translate
     * @param newComment object which need to translate
     */
    public void requestTranslatedComment(Post post, NewComment newComment) {
        // A top-level comment puts its own id in the comment slot, and the reply and chat slots
        // are null.
        String inlineLangCode = PreferenceManager.getInlineLangCode();
        ArrayList stringsToTranslate = addingCommentValueToList(newComment);
        if (stringsToTranslate.size() > 0) {
            getInstance().fetchTranslatedStrings(stringsToTranslate, inlineLangCode, post.get_id(), newComment
                    .get_id(), null, null);
        }
    }

    /**
     * This method will add comment object for translation
     *
     * @param post      object for which it apply
     * @param autoTranslateteId comment for which need to translate
     */
    public void requestTranslatedComment(String post, NewComment autoTranslateteId) {
        // A string post-id variant of requestTranslatedComment, with the same slot layout.
        String inlineLangCode = PreferenceManager.getInlineLangCode();
        ArrayList stringsToTranslate = addingCommentValueToList(autoTranslateteId);
        if (stringsToTranslate.size() > 0) {
            getInstance().fetchTranslatedStrings(stringsToTranslate, inlineLangCode, post,
                    autoTranslateteId.get_id(), null, null);
        }
    }

    /**
     * This method will add chat object for translation
     *
     * @param chat object which need to translate
     */
    public void requestTranslatedChats(Chats chat) {
        // Only the chat id slot is filled; the post, comment and reply slots are null.
        String inlineLangCode = PreferenceManager.getInlineLangCode();
        ArrayList stringsToTranslate = addingChatValueToList(chat);
        if (stringsToTranslate.size() > 0) {
            getInstance().fetchTranslatedStrings(stringsToTranslate, inlineLangCode,
                    null, null, null,
                    chat.get_id());
        }
    }

    /**
     * This method will add post object for translation
     *
     * @param post object which need to translate
     */
    public void requestTranslatedPost(Post post) {
        // Every translatable field of the post, chosen by its type, is collected first.
        String inlineLangCode = PreferenceManager.getInlineLangCode();
        ArrayList stringsToTranslate = addingPostValueToList(post);
        if (stringsToTranslate.size() > 0) {
            // Only the post id is passed. A post whose list comes out empty never reaches
            // fetchTranslatedStrings, so no event is posted for it.
            getInstance().fetchTranslatedStrings(stringsToTranslate, inlineLangCode,
                    post.get_id(), null, null,
                    null);
        }
    }
}
