// Stand-in for Firebase Instance ID (push tokens need a Firebase project and Google's servers, which can't be had
// here, and no key is made for them): only the members the app calls. Asking for the id fails, so the app keeps
// its token unset, as it does when the real call fails.
package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.io.IOException;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public Task<InstanceIdResult> getInstanceId() {
        return Tasks.forException(new IOException("SERVICE_NOT_AVAILABLE"));
    }

    public void deleteInstanceId() throws IOException {
    }
}
