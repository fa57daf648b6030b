// Stand-in for the logger of the Airbridge SDK (io.airbridge:sdk-android), which no registry here
// serves. One logger per tag (the Airbridge instance name or token) writes to logcat under
// "Airbridge"; setLevel sets the lowest android.util.Log priority that tag writes (INFO until set).
// The project's Airbridge files reach it under several names (of, withTag, getLogger, get, forTag,
// logger, getLogSink) and, through type aliases, from several packages; a null tag (an instance
// not yet named) logs under "Airbridge".
package co.ab180.airbridge.logging

import android.util.Log
import java.util.concurrent.ConcurrentHashMap

class Logger private constructor(private val tag: String) {
    fun setLevel(priority: Int) {
        levels[tag] = priority
    }

    fun log(priority: Int, throwable: Throwable?, message: String) {
        if (priority < (levels[tag] ?: Log.INFO)) return
        val text = "[$tag] $message"
        if (throwable != null) {
            Log.println(priority, TAG, text + '\n' + Log.getStackTraceString(throwable))
        } else {
            Log.println(priority, TAG, text)
        }
    }

    fun trace(message: String) = log(Log.VERBOSE, null, message)

    fun debug(message: String) = log(Log.DEBUG, null, message)

    fun info(message: String) = log(Log.INFO, null, message)

    fun warn(message: String) = log(Log.WARN, null, message)

    fun error(message: String) = log(Log.ERROR, null, message)

    fun error(throwable: Throwable) = log(Log.ERROR, throwable, throwable.toString())

    fun logException(throwable: Throwable) = error(throwable)

    fun d(message: String) = debug(message)

    fun e(message: String) = error(message)

    fun e(throwable: Throwable, message: String) = log(Log.ERROR, throwable, message)

    /** A failure the SDK goes on from. */
    fun f(message: String) = warn(message)

    companion object {
        private const val TAG = "Airbridge"
        private val levels = ConcurrentHashMap<String, Int>()
        private val loggers = ConcurrentHashMap<String, Logger>()

        @JvmStatic
        fun of(tag: String?): Logger = (tag ?: TAG).let { name -> loggers.getOrPut(name) { Logger(name) } }

        @JvmStatic
        fun withTag(tag: String?): Logger = of(tag)

        @JvmStatic
        fun getLogger(tag: String?): Logger = of(tag)

        @JvmStatic
        fun get(tag: String?): Logger = of(tag)

        @JvmStatic
        fun forTag(tag: String?): Logger = of(tag)

        @JvmStatic
        fun logger(tag: String?): Logger = of(tag)

        @JvmStatic
        fun getLogSink(tag: String?): Logger = of(tag)
    }
}

/** Logging that is not tied to one Airbridge instance. */
object Logger2 {
    private val default: Logger get() = Logger.of("Airbridge")

    val instance: Logger2 get() = this

    fun get(tag: String?): Logger = Logger.of(tag)

    fun logger(tag: String?): Logger = Logger.of(tag)

    fun debug(message: String) = default.debug(message)

    fun warn(message: String) = default.warn(message)

    fun error(throwable: Throwable, message: String) = default.log(android.util.Log.ERROR, throwable, message)
}
