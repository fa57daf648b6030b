package network

/**
 * How much of each request and response the HTTP client logs.
 */
sealed interface LogLevelSetting {
    data object NoneLogLevel : LogLevelSetting
    data object BasicLogLevel : LogLevelSetting
    data object HeadersLogLevel : LogLevelSetting
    data object BodyLogLevel : LogLevelSetting

    companion object {
        /** Headers only, the level the app's own client logs at. */
        val Default: LogLevelSetting = HeadersLogLevel
        val Body: LogLevelSetting = BodyLogLevel
    }
}
