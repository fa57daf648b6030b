// Stand-in for the logger interface of the Amplitude SDK (com.amplitude:analytics-android, module
// common), which no registry here serves. The project's session replay files log through it; the
// log mode is the lowest level that is written, in the order DEBUG < INFO < WARN < ERROR.
package com.amplitude.common

interface Logger {
    var logMode: LogMode

    fun debug(message: String)

    fun info(message: String)

    fun warn(message: String)

    fun error(message: String)

    enum class LogMode {
        DEBUG,
        INFO,
        WARN,
        ERROR,
    }
}
