// Stand-in for the messaging service base class of Firebase Cloud Messaging
// (com.google.firebase:firebase-messaging), which no registry here serves. A service that extends
// it receives messages and tokens through start commands: an intent with action
// ACTION_MESSAGING_EVENT and string extras becomes a RemoteMessage for onMessageReceived, and an
// intent with action ACTION_NEW_TOKEN and the extra EXTRA_TOKEN goes to onNewToken. deliver() does
// the same for a test or a start command that holds no service yet.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import java.util.Map;

public class FirebaseMessagingService extends Service {
    public static final String ACTION_MESSAGING_EVENT = "com.google.firebase.MESSAGING_EVENT";
    public static final String ACTION_NEW_TOKEN = "com.google.firebase.messaging.NEW_TOKEN";
    public static final String EXTRA_TOKEN = "token";

    public FirebaseMessagingService() {
    }

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            if (ACTION_NEW_TOKEN.equals(intent.getAction())) {
                String token = intent.getStringExtra(EXTRA_TOKEN);
                if (token != null) {
                    onNewToken(token);
                }
            } else if (ACTION_MESSAGING_EVENT.equals(intent.getAction())) {
                Bundle extras = intent.getExtras();
                onMessageReceived(new RemoteMessage(extras != null ? extras : new Bundle()));
            }
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** The start command that hands {@code data} to a messaging service as one message. */
    public static Intent messageIntent(Context context, Class<? extends FirebaseMessagingService> serviceClass,
                                       Map<String, String> data) {
        Intent intent = new Intent(context, serviceClass).setAction(ACTION_MESSAGING_EVENT);
        for (Map.Entry<String, String> entry : data.entrySet()) {
            intent.putExtra(entry.getKey(), entry.getValue());
        }
        return intent;
    }

    /**
     * Creates the service on {@code context}, hands it one message built from {@code data}
     * (a "gcm.notification.title" / "gcm.notification.body" key fills the notification part), and
     * destroys it again. Returns the message delivered.
     */
    public static RemoteMessage deliver(Context context, Class<? extends FirebaseMessagingService> serviceClass,
                                        Map<String, String> data) {
        FirebaseMessagingService service;
        try {
            service = serviceClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("cannot create " + serviceClass.getName(), e);
        }
        service.attachBaseContext(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        service.onCreate();
        try {
            Bundle bundle = new Bundle();
            for (Map.Entry<String, String> entry : data.entrySet()) {
                bundle.putString(entry.getKey(), entry.getValue());
            }
            RemoteMessage message = new RemoteMessage(bundle);
            service.onMessageReceived(message);
            return message;
        } finally {
            service.onDestroy();
        }
    }
}
