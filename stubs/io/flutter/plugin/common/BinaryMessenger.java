// Stands in for the Flutter embedding (io.flutter, Flutter's own repository, not served here): the
// channel a Flutter host sends binary messages over. No Flutter engine runs in this app, so nothing
// implements it here.
package io.flutter.plugin.common;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.nio.ByteBuffer;

public interface BinaryMessenger {
    void send(@NonNull String channel, @Nullable ByteBuffer message);

    void setMessageHandler(@NonNull String channel, @Nullable BinaryMessageHandler handler);

    interface BinaryMessageHandler {
        void onMessage(@Nullable ByteBuffer message, @NonNull BinaryReply reply);
    }

    interface BinaryReply {
        void reply(@Nullable ByteBuffer reply);
    }
}
