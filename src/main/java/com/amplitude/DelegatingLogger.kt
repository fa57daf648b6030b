/*
 * Wraps an optional Logger, so callers can log without checking for null. When the wrapped logger
 * is null, every call does nothing and logMode reads as INFO. The lazy methods build their message
 * only when the mode allows that level.
 */
package com.amplitude

import com.amplitude.common.Logger

internal class DelegatingLogger(val logger: Logger?) : Logger {

    /**
     * Registers itself with ReplayStatsCollector as soon as it is built, so the latest instance
     * replaces any earlier one.
     */
    init {
        ReplayStatsCollector.logger = this
    }

    /**
     * A level is enabled when the configured mode is at or below it, so DEBUG mode lets every
     * level through.
     */
    fun isEnabled(logMode: Logger.LogMode): Boolean = logger != null && logger.logMode <= logMode

    fun debugLazy(message: () -> String) {
        if (logger != null && isEnabled(Logger.LogMode.DEBUG)) logger.debug(message())
    }

    fun errorLazy(message: () -> String) {
        if (logger != null && isEnabled(Logger.LogMode.ERROR)) logger.error(message())
    }

    /**
     * Logs the message and then the full stack trace as two separate error lines.
     */
    fun errorWithThrowable(throwable: Throwable, message: () -> String) {
        if (logger != null && isEnabled(Logger.LogMode.ERROR)) {
            logger.error(message())
            logger.error(throwable.stackTraceToString())
        }
    }

    fun infoLazy(message: () -> String) {
        if (logger != null && isEnabled(Logger.LogMode.INFO)) logger.info(message())
    }

    fun warnLazy(message: () -> String) {
        if (logger != null && isEnabled(Logger.LogMode.WARN)) logger.warn(message())
    }

    override fun debug(message: String) {
        logger?.debug(message)
    }

    override fun error(message: String) {
        logger?.error(message)
    }

    /**
     * When there is no wrapped logger, the setter is dropped and the getter keeps returning INFO.
     */
    override var logMode: Logger.LogMode
        get() = logger?.logMode ?: Logger.LogMode.INFO
        set(value) {
            logger?.logMode = value
        }

    override fun info(message: String) {
        logger?.info(message)
    }

    override fun warn(message: String) {
        logger?.warn(message)
    }
}
