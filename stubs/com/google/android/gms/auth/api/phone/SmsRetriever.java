// Stands in for the SMS retriever of Google Play services (com.google.android.gms:play-services-auth-api-phone),
// which runs inside Play services on a phone; this host has none. Only the members the app calls.
package com.google.android.gms.auth.api.phone;

import android.content.Context;

import androidx.annotation.NonNull;

public final class SmsRetriever {
    public static final String SMS_RETRIEVED_ACTION = "com.google.android.gms.auth.api.phone.SMS_RETRIEVED";
    public static final String EXTRA_SMS_MESSAGE = "com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE";
    public static final String EXTRA_STATUS = "com.google.android.gms.auth.api.phone.EXTRA_STATUS";

    private SmsRetriever() {
    }

    @NonNull
    public static SmsRetrieverClient getClient(@NonNull Context context) {
        return new SmsRetrieverClient();
    }
}
