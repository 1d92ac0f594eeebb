// Stand-in for Google Play services' SafetyNet reCAPTCHA (play-services-safetynet): the check runs inside
// Play services on the device and against Google's servers, neither of which is here. Only the members the
// app calls: the verification passes and answers with a token made on the spot, which the app then sends to
// its server (the stand-in server takes it).
package com.google.android.gms.safetynet;

import android.content.Context;

public final class SafetyNet {

    private SafetyNet() {
    }

    public static SafetyNetClient getClient(Context context) {
        return new SafetyNetClient();
    }
}
