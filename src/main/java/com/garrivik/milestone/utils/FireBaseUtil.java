/*
 * Lazily created singleton that sends analytics to Firebase: named events with no parameters, and
 * screen views tagged with the activity's class name. Each call fetches the Firebase instance from
 * the app-wide context held by AppHolder. clearInstance drops the singleton, so the next
 * getInstance or createInstance builds a new one.
 */
package com.garrivik.milestone.utils;

import android.app.Activity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.garrivik.milestone.AppHolder;

public class FireBaseUtil {
    static FireBaseUtil mInstance = null;

    public static void clearInstance() {
        mInstance = null;
    }

    public static FireBaseUtil createInstance() {
        if (mInstance == null) {
            mInstance = new FireBaseUtil();
        }
        return mInstance;
    }

    public static FireBaseUtil getInstance() {
        if (mInstance == null) {
            mInstance = createInstance();
        }
        return mInstance;
    }

    public void triggerEvent(String eventName) {
        FirebaseAnalytics mFirebaseAnalytics;
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(AppHolder.getContext());
        mFirebaseAnalytics.logEvent(eventName, null);
    }

    public void triggerScreenView(Activity activity, String screenName) {

        FirebaseAnalytics mFirebaseAnalytics;

        // A null activity skips the screen view.
        if (activity == null) {
            return;
        }

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(AppHolder.getContext());
        mFirebaseAnalytics.setCurrentScreen(activity,
                screenName, activity.getClass().getSimpleName());

    }
}
