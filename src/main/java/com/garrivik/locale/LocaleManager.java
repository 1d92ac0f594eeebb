/*
 * Keeps the app language as a code in preferences under LANGUAGE_KEY, defaulting to "en", and
 * applies it to a Context. setNewLocale saves the code and then applies it, while setLocale
 * reapplies whatever is saved. Both go through updateResources, and callers must use the Context
 * it returns, because on newer platforms the one passed in is left unchanged.
 */
package com.garrivik.locale;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import com.garrivik.milestone.prefs.BasePreferenceManager;

import java.util.Locale;

public class LocaleManager {

    private static LocaleManager mLocaleManager;
    public static final String LANGUAGE_ENGLISH = "en";
    public static final String LANGUAGE_KEY = "language_key";

    /**
     * Created on the first call and reused afterwards; the instance has no fields, since the
     * language lives only in preferences.
     */
    public static LocaleManager getInstance(){
        if(mLocaleManager == null){
            mLocaleManager = new LocaleManager();
        }
        return mLocaleManager;
    }

    //this is the key method to update the language of the app
    public Context setLocale(Context context) {
        return updateResources(context, getLanguage());
    }

    public Context setNewLocale(Context context, String language) {
        persistLanguage(language);
        return updateResources(context, language);
    }

    public String getLanguage() {
        return BasePreferenceManager.getString(LANGUAGE_KEY, LANGUAGE_ENGLISH);
    }

    @SuppressLint("ApplySharedPref")
    private void persistLanguage(String language) {
        BasePreferenceManager.saveString(LANGUAGE_KEY, language);
    }

    private Context updateResources(Context context, String language) {

        // Only a language code is set, so "fr" yields a locale with no country; the same locale
        // also becomes the process default.
        Locale locale = new Locale(language);
        Locale.setDefault(locale);

        Resources res = context.getResources();
        Configuration configuration = new Configuration(res.getConfiguration());
        if (Utility.isAtLeastVersion(Build.VERSION_CODES.JELLY_BEAN_MR1)) {
            configuration.setLocale(locale);
            // Returns a new Context that carries the copied configuration; the original Context
            // and its Resources keep the old locale.
            context = context.createConfigurationContext(configuration);
        } else {
            // Before API 17 the Resources are updated in place, so the same Context is returned.
            configuration.locale = locale;
            res.updateConfiguration(configuration, res.getDisplayMetrics());
        }

        return context;
    }

    public static Locale getLocale(Resources res) {
        Configuration config = res.getConfiguration();
        // From API 24 the first entry of the locale list is the primary locale; earlier versions
        // expose only the single locale field.
        return Utility.isAtLeastVersion(Build.VERSION_CODES.N) ? config.getLocales().get(0) : config.locale;
    }

}
