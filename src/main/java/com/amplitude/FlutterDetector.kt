/*
 * Returns true when the Flutter embedding view class can be loaded, and false if loading throws
 * anything.
 */
package com.amplitude

internal object FlutterDetector: () -> Any {
    override fun invoke(): Any {
        return try {
            Class.forName("io.flutter.embedding.android.FlutterView")
            true
        } catch (t: Throwable) {
            false
        }
    }

}
