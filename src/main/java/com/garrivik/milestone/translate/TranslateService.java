/*
 * Sends translation and language-list requests, and turns the parsed responses into stored data
 * and bus events. Each fetch builds a JSON body with the API key, the external flag and the
 * target, plus the texts as "q" in HTML format for translation. It merges that body into the base
 * request for the endpoint, registers this singleton and the matching parser under the path, then
 * sends. The parser passed to parseSuccess or parseError reads the response and calls one of the
 * on...Response methods here. Translations are saved and then announced by an event; languages are
 * saved and announced on a background thread.
 */
package com.garrivik.milestone.translate;

import com.garrivik.R;
import com.garrivik.milestone.AppHolder;
import com.garrivik.milestone.core.parser.ApiParser;
import com.garrivik.milestone.core.parser.ApiService;
import com.garrivik.milestone.core.parser.BaseApiService;
import com.garrivik.milestone.events.BusProvider;
import com.garrivik.milestone.translate.events.LanguageSuccessEvent;
import com.garrivik.milestone.translate.events.TranslateSuccessEvent;
import com.garrivik.milestone.translate.models.Language;
import com.garrivik.milestone.translate.models.Translate;
import com.garrivik.milestone.translate.models.Translation;
import com.garrivik.milestone.translate.parser.LanguageParser;
import com.garrivik.milestone.translate.parser.TranslateParser;
import com.garrivik.milestone.utils.Logger;
import com.garrivik.milestone.utils.ObjectHelper;
import com.garrivik.milestone.utils.SCLogsManager;
import com.garrivik.milestone.utils.thread.background.GarriVikBackgroundThread;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TranslateService extends BaseApiService implements ITranslateService {

    /**
     * volatile is required for the double-checked locking below, so another thread never sees a
     * reference to a half-built instance.
     */
    private static volatile TranslateService mInstance;

    private TranslateService() {
    }

    /**
     * The first null check avoids taking the lock once the instance exists; the second, under the
     * lock, stops two racing threads from each creating one.
     */
    public static TranslateService getInstance() {
        if (mInstance == null) {
            synchronized (TranslateService.class) {
                if (mInstance == null) {
                    mInstance = new TranslateService();
                }
            }
        }
        return mInstance;
    }

    @Override
    public void addApiService(String path, ITranslateService service) {
        // The first registration for a path wins and later ones are ignored; the fetch methods
        // always pass the same singleton, so repeats are harmless.
        if (!ApiService.serviceMap.containsKey(path)) {
            ApiService.serviceMap.put(path, service);
        }
    }

    @Override
    public void fetchTranslate(List<String> text, String targetLanguageCode, String postId, String commentId, String replyId, String chatId) {
        try {
            JSONObject requestObject;
            // The array keeps the list's order, and TranslateParser relies on that order to pair
            // each returned translation with its source text by index.
            JSONArray arr = new JSONArray(text);
            JSONObject object = new JSONObject();
            object.put("key", AppHolder.getContext().getString(R.string.google_api_key));
            object.put("isExternal", true);
            object.put("target", targetLanguageCode);
            object.put("format", "html");
            object.put("q", arr);
            requestObject = mergeJSONObjects(getBaseRequestObject(PATH_TRANSLATE, null, 0, false), object);
            // org.json drops a key when it is put with a null value; TranslateParser reads these
            // ids back with optString, so a missing id reaches the success callback as an empty
            // string.
            requestObject.put("extra_postId", postId);
            requestObject.put("extra_commentId", commentId);
            requestObject.put("extra_replyId", replyId);
            requestObject.put("extra_chatId", chatId);
            // Registration happens before sending so that the response for this path finds both
            // this service and TranslateParser.
            addApiService(PATH_TRANSLATE, getInstance());
            addApiParser(PATH_TRANSLATE, TranslateParser.getInstance());
            addPostCloudApiFlags(requestObject);
            sendRequest(requestObject);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
    }

    @Override
    public void fetchTranslateLanguages(String targetLanguageCode) {
        try {
            JSONObject requestObject;
            JSONObject object = new JSONObject();
            object.put("key", AppHolder.getContext().getString(R.string.google_api_key));
            object.put("isExternal", true);
            object.put("target", targetLanguageCode);
            // The same flow as fetchTranslate but without "q" or "format", with LanguageParser
            // registered to read the response.
            requestObject = mergeJSONObjects(getBaseRequestObject(PATH_TRANSLATE_LANG, null, 0, false), object);
            addApiService(PATH_TRANSLATE_LANG, getInstance());
            addApiParser(PATH_TRANSLATE_LANG, LanguageParser.getInstance());
            addPostCloudApiFlags(requestObject);
            sendRequest(requestObject);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
    }

    @Override
    public void onTranslateResponseSuccess(final Translate translate, String postId, String commentId, String replyId, String chatId, String target) {
        // A translate value judged empty produces no save and no event. Every translation is saved
        // before the single event is posted, so listeners can read them from storage.
        if (ObjectHelper.isNotEmpty(translate)) {
            for (Translation v : translate.getTranslations()) {
                Logger.d("TRANSLATE",v.getTranslatedText());
                TranslateUtil.getInstance().saveTranslations(v);
            }
            BusProvider.getInstance().post(new TranslateSuccessEvent(postId, commentId, replyId, chatId, target));
        }
    }

    @Override
    public void onTranslateResponseFailure() {

    }

    @Override
    public void onLanguageResponseSuccess(Language language) {
        // The save and the post run in order on the background thread, so the event goes out only
        // after the languages are saved, and it is posted from that thread, not the caller's.
        GarriVikBackgroundThread.runHeavyWeightTask(() -> {
            TranslateUtil.getInstance().saveSupportedLanguage(language.getlanguages());
            BusProvider.getInstance().post(new LanguageSuccessEvent(language.getlanguages()));
        });
    }

    @Override
    public void onLanguageResponseFailure() {

    }

    @Override
    public Object parseError(ApiParser parser, JSONObject responseObject) throws JSONException {
        // The given parser receives this service so that it can call back the on...Response
        // methods above.
        return parser.parseError(responseObject, this);
    }

    @Override
    public Object parseSuccess(ApiParser parser, JSONObject responseObject, JSONObject requestObject) throws JSONException {
        // The argument order changes here: the parser takes the request first, then the response.
        return parser.parseSuccess(requestObject, responseObject, this);
    }
}
