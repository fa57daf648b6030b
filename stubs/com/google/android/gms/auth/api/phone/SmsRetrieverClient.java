// Stands in for the SMS retriever client of Google Play services (com.google.android.gms:play-services-auth-api-phone):
// starting the retriever succeeds; no SMS is read on this host, so none is broadcast.
package com.google.android.gms.auth.api.phone;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class SmsRetrieverClient {
    SmsRetrieverClient() {
    }

    @NonNull
    public Task<Void> startSmsRetriever() {
        return Tasks.forResult(null);
    }
}
