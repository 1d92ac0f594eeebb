// Stand-in for Firebase Instance ID (push tokens need a Firebase project and Google's servers, which can't be had
// here, and no key is made for them): only the members the app calls. As the service does, it hands out a token of
// this install's own: made on the first ask, kept with the install's data (the app's own preferences, under the
// name the service uses) and handed out again until deleteInstanceId; the next ask then makes a new one. Nothing is
// pushed through it here.
package com.google.firebase.iid;

import android.app.ActivityThread;
import android.content.Context;
import android.content.SharedPreferences;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.io.IOException;
import java.util.UUID;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();
    private static final String TOKEN = "token";

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public synchronized Task<InstanceIdResult> getInstanceId() {
        String token = store().getString(TOKEN, null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            store().edit().putString(TOKEN, token).commit();
        }
        String issued = token;
        return Tasks.forResult(() -> issued);
    }

    public synchronized void deleteInstanceId() throws IOException {
        store().edit().clear().commit();
    }

    /** The install's data: the app's own preferences (the application of this process, as the framework holds it). */
    private static SharedPreferences store() {
        return ActivityThread.currentApplication().getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE);
    }
}
