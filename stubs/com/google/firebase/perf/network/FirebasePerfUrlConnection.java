// Stand-in for Firebase Performance's URL connection wrapper (com.google.firebase:firebase-perf),
// which no registry here serves. Nothing is measured: the connection or stream is the plain one.
package com.google.firebase.perf.network;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public final class FirebasePerfUrlConnection {
    private FirebasePerfUrlConnection() {
    }

    /** Hands back the connection it is given, so the caller's cast still holds. */
    public static Object instrument(Object connection) {
        return connection;
    }

    public static InputStream openStream(URL url) throws IOException {
        return url.openStream();
    }
}
