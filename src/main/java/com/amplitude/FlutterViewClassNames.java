/*
 * Holds a lazily computed value from FlutterDetector and a set of three fully qualified Flutter
 * view class names.
 */
package com.amplitude;

import java.util.Set;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

public abstract class FlutterViewClassNames {
    /**
     * PUBLICATION mode may run the initializer concurrently, but only the first result is kept.
     */
    public static final Lazy flutterDetection = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, FlutterDetector.INSTANCE);

    public static final Set classNames = kotlin.collections.SetsKt.setOf(new String[]{
            "io.flutter.embedding.android.FlutterSurfaceView",
            "io.flutter.embedding.android.FlutterTextureView",
            "io.flutter.embedding.android.FlutterImageView"
    });
}
