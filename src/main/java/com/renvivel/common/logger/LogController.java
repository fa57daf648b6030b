package com.renvivel.common.logger;

import android.util.Log;

import androidx.annotation.Nullable;

import java.io.File;
import java.util.concurrent.atomic.AtomicReference;

/**
 * ---------------------------------------<br>
 * Log Display Level Priority
 * ---------------------------------------<br>
 * <pre><code>
 * Log {
 * VERBOSE &lt; DEBUG &lt; INFO &lt; WARN&lt; ERROR
 * }
 * </code></pre>
 */
public final class LogController {
    // hold current FileLogger instance
    private static final AtomicReference<FileLogger> currentLogger = new AtomicReference<>();

    /**
     * Disable file logger
     */
    public static void disableFileLogger() {
        // A null here means no file logger is enabled.
        FileLogger curLogger = currentLogger.get();
        if (curLogger == null) {
            Log.e("LogController", "[disabledFileLogger] failed, current file logger not exist");
            return;
        }

        // The compare-and-set lets only one caller detach and close a given logger. If another
        // thread swapped it in the meantime, this call gives up.
        if (!currentLogger.compareAndSet(curLogger, null)) {
            Log.e("LogController", "[disabledFileLogger] failed, it might be edited by other thread at the same time.");
            return;
        }

        com.renvivel.common.utility.Log.removePrinter(curLogger);
        curLogger.close();
        Log.d("LogController", "[disabledFileLogger] success.");
    }

    /**
     * Disable all loggers (logcat & file)
     */
    public static void disableAll() {
        enableLogcat(false);

        FileLogger curLogger = currentLogger.get();
        if (curLogger == null) {
            return;
        }

        // Loops until the slot is empty, so a logger enabled concurrently is also removed and
        // closed.
        while (curLogger != null) {
            if (currentLogger.compareAndSet(curLogger, null)) {
                com.renvivel.common.utility.Log.removePrinter(curLogger);
                curLogger.close();
            }
            curLogger = currentLogger.get();
        }
    }

    /**
     * Accepts only the five android.util.Log priorities from VERBOSE through ERROR. ASSERT and any
     * other value are rejected.
     */
    private static boolean isValidLevel(int level) {
        switch (level) {
            case Log.VERBOSE:
            case Log.DEBUG:
            case Log.INFO:
            case Log.WARN:
            case Log.ERROR:
                return true;
            default:
                Log.i("LogController", "unknown log level: " + level);
        }
        return false;
    }

    /**
     * Setup log level for logcat
     *
     * @param level log priority, from {@link Log#VERBOSE} to {@link Log#ERROR}
     */
    public static void setLogcatLevel(int level) {
        if (isValidLevel(level)) {
            com.renvivel.common.utility.Log.setLogLevel(level);
            Log.i("LogController", "set SDK logcat level success, level=" + level);
        }
    }

    /**
     * Setup log level for file logger
     *
     * @param level log priority, from {@link Log#VERBOSE} to {@link Log#ERROR}
     */
    public static void setFileLoggerLevel(int level) {
        FileLogger curLogger = currentLogger.get();
        // Fails when no file logger exists or when the level is invalid. The level is not kept for
        // a logger enabled later.
        if (curLogger == null || !isValidLevel(level)) {
            Log.e("LogController", "[setupFileLoggerLevel] failed, it might be edited by other thread at the same time.");
            return;
        }

        curLogger.setLevel(level);
        Log.d("LogController", "[setupFileLoggerLevel] success.");
    }

    /**
     * Setup file logger
     *
     * @param logFolder The folder stores file logs
     */
    public static void enableFileLogger(@Nullable File logFolder) {
        // This early check avoids creating a logger when one exists. The compare-and-set below
        // still settles a race.
        if (currentLogger.get() != null) {
            Log.e("LogController", "[enableFileLogger] already enabled.");
            return;
        }

        if (logFolder == null) {
            Log.e("LogController", "[enableFileLogger] Log folder can not be null.");
            return;
        }

        if (!logFolder.isDirectory()) {
            Log.e("LogController", "[enableFileLogger] Log folder is not a directory.");
            return;
        }

        FileLogger newLogger = FileLogger.create(logFolder);
        // Only the thread that wins the slot registers its logger as a printer.
        if (!currentLogger.compareAndSet(null, newLogger)) {
            Log.e("LogController", "[enableFileLogger] setup file logger failed, it might be edited by other thread at the same time.");
            return;
        }

        com.renvivel.common.utility.Log.addPrinter(newLogger);
        Log.i("LogController", "[enableFileLogger] setup file logger success.");
    }

    /**
     * Writes out the entries the file logger holds, behind the writes already queued. Does nothing
     * while no file logger is enabled.
     */
    public static void flush() {
        FileLogger curLogger = currentLogger.get();
        if (curLogger != null) {
            curLogger.executor.execute(new FlushTask(curLogger));
        }
    }

    /**
     * Enable/disable Logcat logging
     *
     * @param enabled Whether enable logcat or not
     */
    public static void enableLogcat(boolean enabled) {
        // Switching logcat on or off only swaps the default printer. An enabled file logger keeps
        // receiving entries.
        final com.renvivel.common.utility.Log.DefaultPrinter printer = enabled
                ? com.renvivel.common.utility.Log.DefaultPrinter.DEFAULT
                : com.renvivel.common.utility.Log.DefaultPrinter.NOP;

        com.renvivel.common.utility.Log.setDefaultPrinter(printer);
        Log.i("LogController", "[enableLogcat] setup success, enabled=" + enabled);
    }
}
