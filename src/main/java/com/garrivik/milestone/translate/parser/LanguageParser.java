/*
 * Reads the language-list response into a Language and hands it to TranslateService. The overrides
 * typed with ApiService cast the service to TranslateService and call the typed methods, returning
 * Unit. Success requires a "data" value that ObjectHelper does not treat as empty. When "data" is
 * missing or Gson fails, the result is reported through onTranslateResponseFailure, and
 * onLanguageResponseSuccess is not called.
 */
package com.garrivik.milestone.translate.parser;

import com.garrivik.milestone.core.parser.ApiParser;
import com.garrivik.milestone.core.parser.ApiService;
import com.garrivik.milestone.core.parser.BaseApiParser;
import com.garrivik.milestone.translate.TranslateService;
import com.garrivik.milestone.translate.models.Language;
import com.garrivik.milestone.utils.Logger;
import com.garrivik.milestone.utils.ObjectHelper;
import com.garrivik.milestone.utils.SCLogsManager;

import org.json.JSONObject;

import kotlin.Unit;

public final class LanguageParser extends BaseApiParser implements ApiParser {
    /**
     * volatile supports the double-checked locking in Companion.getInstance.
     */
    private static volatile LanguageParser mInstance;
    /**
     * Companion holds the singleton accessor, and the static getInstance below forwards to it.
     */
    public static final LanguageParser.Companion Companion = new LanguageParser.Companion();

    public void parseError(JSONObject responseObject, TranslateService service) {
        Logger.d("CLOUD", responseObject.toString());
        // The error response is only logged; the service hears of it through the translate failure
        // callback.
        service.onTranslateResponseFailure();
    }

    public void parseSuccess(JSONObject requestObject, JSONObject responseObject, TranslateService service) {
        Logger.d("CLOUD", responseObject.toString());
        if (!ObjectHelper.isEmpty(responseObject.opt("data"))) {
            Language language = null;
            try {
                // If this throws, the warning is logged, the failure callback runs, and the method
                // returns before the success call.
                language = this.getGson().fromJson(responseObject.getString("data"), Language.class);
            } catch (Exception e) {
                SCLogsManager.getSCLogger().logWarn(e);
                service.onTranslateResponseFailure();
                return;
            }

            // The call sits outside the try, so an exception raised by the callback is not turned
            // into a failure callback.
            service.onLanguageResponseSuccess(language);
            Logger.d("CLOUD", String.valueOf(language));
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
    public Object parseSuccess(JSONObject requestObject, JSONObject responseObject, ApiService service) {
        this.parseSuccess(requestObject, responseObject, (TranslateService) service);
        return Unit.INSTANCE;
    }

    public static final LanguageParser getInstance() {
        return Companion.getInstance();
    }

    public static final class Companion {
        /**
         * The first check skips locking once the parser exists; the second, under the lock, stops
         * two threads from creating two instances.
         */
        public final LanguageParser getInstance() {
            if (mInstance == null) {
                synchronized (LanguageParser.class) {
                    if (mInstance == null) {
                        mInstance = new LanguageParser();
                    }
                }
            }

            return mInstance;
        }

        private Companion() {
        }
    }
}
