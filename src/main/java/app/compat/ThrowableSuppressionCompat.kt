package app.compat

import platform.SuppressionStrategy

abstract class ThrowableSuppressionCompat : SuppressionStrategy() {
    override fun addSuppressed(cause: Throwable, suppressed: Throwable) {
        // Throwable.addSuppressed exists from SDK level 19, and older levels fall back to the base
        // strategy. Non-Android runtimes report no level and use the direct call.
        if (isSdkAtLeast(19)) {
            cause.addSuppressed(suppressed)
        } else {
            super.addSuppressed(cause, suppressed)
        }
    }

    // An unknown SDK level counts as new enough.
    private fun isSdkAtLeast(level: Int): Boolean {
        val sdkLevel: Int? = SdkVersion.sdkLevel
        if (sdkLevel == null) return true
        return sdkLevel >= level
    }

    private object SdkVersion {
        /**
         * An integer denoting the SDK level like in Build.VERSION.SDK_INT.
         *
         * null if not Android or reflection failed.
         */
        val sdkLevel: Int?

        init {
            // Computed once, when SdkVersion is first used.
            var level = sdkReflectionLevel
            // Non-positive values are treated as unknown.
            if (level == null || level <= 0) {
                level = null
            }
            this.sdkLevel = level
        }

        private val sdkReflectionLevel: Int?
            private get() {
                try {
                    // The nested class needs its binary name with "$", and the static field is
                    // read with a null receiver.
                    val sdkIntField = Class.forName("android.os.Build\$VERSION").getField("SDK_INT")
                    val sdkIntObject = sdkIntField.get(null)
                    if (sdkIntObject !is Int) {
                        return null
                    }
                    return sdkIntObject
                } catch (ignored: Throwable) {
                    // Reflection failed; the level stays unknown.
                }
                return null
            }
    }
}
