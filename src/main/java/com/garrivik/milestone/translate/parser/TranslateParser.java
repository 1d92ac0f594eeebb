/*
 * Reads translate responses into Translate objects, fills each translation's source text and
 * target from the request that produced it, and calls back TranslateService. The request is needed
 * because entries are paired with the texts in "q" only by position. The post, comment, reply and
 * chat ids are read from the response's extra_ fields. A missing "data", a Gson failure or a
 * pairing failure goes to onTranslateResponseFailure.
 */
package com.garrivik.milestone.translate.parser;

import com.garrivik.milestone.core.parser.ApiParser;
import com.garrivik.milestone.core.parser.ApiService;
import com.garrivik.milestone.core.parser.BaseApiParser;
import com.garrivik.milestone.translate.TranslateService;
import com.garrivik.milestone.translate.models.Translate;
import com.garrivik.milestone.translate.models.Translation;
import com.garrivik.milestone.utils.Logger;
import com.garrivik.milestone.utils.ObjectHelper;
import com.garrivik.milestone.utils.SCLogsManager;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.Unit;

public final class TranslateParser extends BaseApiParser implements ApiParser {
    private static volatile TranslateParser mInstance;

    /**
     * Holds the singleton accessor; the static getInstance below forwards to it.
     */
    public static final Companion Companion = new Companion();
    public void parseError(JSONObject responseObject, TranslateService service) {
        Logger.d("CLOUD", responseObject.toString());
        service.onTranslateResponseFailure();
    }

    /**
     * JSONException can escape only from the getString("target") call in the success call below,
     * which sits outside the try.
     */
    public void parseSuccess(JSONObject requestObject, JSONObject responseObject, TranslateService service) throws JSONException {
        Logger.d("CLOUD", responseObject.toString());
        // A "data" value that is absent or that ObjectHelper treats as empty goes straight to the
        // failure callback.
        if (!ObjectHelper.isEmpty(responseObject.opt("data"))) {
            Translate translate = null;

            try {
                // Deserialising errors and pairing errors are caught together and go to the
                // failure callback instead of the success callback.
                translate = this.getGson().fromJson(responseObject.getString("data"), Translate.class);
                // Translations come back in request order: pair each with its source text and target.
                int index = 0;
                // A response without "translations" leaves the list null, so this line throws and
                // the catch sends it to the failure callback.
                Iterator<Translation> iterator = translate.getTranslations().iterator();

                while(iterator.hasNext()) {
                    Translation translation = iterator.next();
                    // Entry i of the response pairs with "q"[i]. A response longer than "q" throws
                    // on the extra entry, which the catch below sends to the failure callback.
                    translation.setSourceText((String) requestObject.getJSONArray("q").get(index));
                    // Every entry gets the same target, since one request carries a single target.
                    translation.setTargetLanguage(requestObject.getString("target"));
                    ++index;
                }
            } catch (Exception e) {
                SCLogsManager.getSCLogger().logWarn(e);
                service.onTranslateResponseFailure();
                return;
            }

            // Example: "q" holds ["a","b"], the target is "fr", and two translations come back, so
            // they pair with "a" and "b", each with "fr", and extra_ ids missing from the response
            // arrive as empty strings. With an empty translations list, the loop never reads
            // "target", so a missing target throws here instead.
            service.onTranslateResponseSuccess(translate,responseObject.optString("extra_postId"),responseObject.optString("extra_commentId"),responseObject.optString("extra_replyId"),responseObject.optString("extra_chatId"), requestObject.getString("target"));
            Logger.d("CLOUD", String.valueOf(translate));
        } else {
            service.onTranslateResponseFailure();
        }

    }

    @Override
    public Object parseError(JSONObject responseObject, ApiService service) {
        // The cast throws ClassCastException for any ApiService that is not a TranslateService.
        this.parseError(responseObject, (TranslateService) service);
        return Unit.INSTANCE;
    }

    @Override
    public Object parseSuccess(JSONObject requestObject, JSONObject responseObject, ApiService service) throws JSONException {
        this.parseSuccess(requestObject, responseObject, (TranslateService) service);
        return Unit.INSTANCE;
    }

    public static final TranslateParser getInstance() {
        return Companion.getInstance();
    }

    public static final class Companion {
        /**
         * This uses double-checked locking on the volatile field, so the parser is created at most
         * once across threads.
         */
        public final TranslateParser getInstance() {
            if (mInstance == null) {
                synchronized (TranslateParser.class) {
                    if (mInstance == null) {
                        mInstance = new TranslateParser();
                    }
                }
            }

            return mInstance;
        }

        private Companion() {
        }
    }
}
