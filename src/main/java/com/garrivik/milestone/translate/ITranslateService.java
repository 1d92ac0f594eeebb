/*
 * Declares the translation API contract: two endpoint paths built from the configured server URL,
 * request methods for translating texts and for listing languages, and the success and failure
 * callbacks a parser invokes once it has read a response. An implementation registers itself under
 * a path before sending, so the response for that path can be routed back to it.
 */
package com.garrivik.milestone.translate;

import com.garrivik.milestone.core.parser.ApiService;
import com.garrivik.milestone.translate.models.Language;
import com.garrivik.milestone.translate.models.Translate;

import java.util.List;

public interface ITranslateService extends ApiService {
    /**
     * Interface fields are static and final, so both paths are built once, when the interface is
     * initialised; a later change to the server URL does not reach them.
     */
    String PATH_TRANSLATE = com.garrivik.milestone.prefs.PreferenceManager.getServerURL() + "/language/translate/v2";
    String PATH_TRANSLATE_LANG = com.garrivik.milestone.prefs.PreferenceManager.getServerURL() + "/language/translate/v2/languages";
    void addApiService(String path, ITranslateService service);
    void fetchTranslate(List<String> text, String targetLanguageCode, String _id, String commentId, String replyId, String chatId);
    void fetchTranslateLanguages(String targetLanguageCode);
    void onTranslateResponseSuccess(Translate translate, String postId, String commentId, String replyId, String chatId, String target);
    void onTranslateResponseFailure();
    void onLanguageResponseSuccess(Language language);
    void onLanguageResponseFailure();
}
