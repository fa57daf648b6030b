// Stand-in for the push message of Firebase Cloud Messaging
// (com.google.firebase:firebase-messaging), which no registry here serves. It holds a data map
// and, when the message carries "gcm.notification.title" / "gcm.notification.body" keys, a
// notification part, the way FCM puts a notification payload into a message bundle.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class RemoteMessage {
    static final String NOTIFICATION_TITLE = "gcm.notification.title";
    static final String NOTIFICATION_BODY = "gcm.notification.body";

    private final Map<String, String> data;
    private final Notification notification;

    /** Builds a message from a bundle of string extras, as delivered to the messaging service. */
    public RemoteMessage(Bundle bundle) {
        Map<String, String> values = new LinkedHashMap<>();
        String title = null;
        String body = null;
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                Object value = bundle.get(key);
                if (value == null) {
                    continue;
                }
                if (NOTIFICATION_TITLE.equals(key)) {
                    title = value.toString();
                } else if (NOTIFICATION_BODY.equals(key)) {
                    body = value.toString();
                } else {
                    values.put(key, value.toString());
                }
            }
        }
        data = Collections.unmodifiableMap(values);
        notification = title != null || body != null ? new Notification(title, body) : null;
    }

    public Map<String, String> getData() {
        return data;
    }

    public Notification getNotification() {
        return notification;
    }

    public static class Notification {
        private final String title;
        private final String body;

        Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }
    }
}
