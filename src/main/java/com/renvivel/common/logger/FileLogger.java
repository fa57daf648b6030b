/*
 * Writes log messages to a timestamped text file on one low-priority background thread. create
 * names the file after the current local time and builds the logger, whose constructor starts a
 * one-thread scheduled executor and queues a CleanupTask first. print and printError filter by
 * minimum level on the caller's thread and capture the process id, thread id, elapsed time and
 * wall-clock time. They then hand a LogWriteTask to the executor, which opens the writer lazily
 * and reschedules a FlushTask. close queues a ShutdownTask behind pending writes; the writer and
 * pendingFlush are package fields shared with these tasks.
 */
package com.renvivel.common.logger;

import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renvivel.common.utility.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Saves the log message to files.
 */
public final class FileLogger implements com.renvivel.common.utility.Log.Printer {
    /**
     * Directory holding the log files; CleanupTask scans it and LogWriteTask recreates it if it is
     * missing.
     */
    @NonNull
    final File logDir;
    @NonNull
    final File logFile;
    /**
     * Reference point for the elapsed-seconds column; elapsedRealtime keeps counting during deep
     * sleep and ignores wall-clock changes.
     */
    private final long startTimeMillis = SystemClock.elapsedRealtime();
    /**
     * 6 is Android's ERROR priority, so until setLevel is called only E entries pass logEntry's
     * check.
     */
    private int minLevel = 6;
    /**
     * One thread, so cleanup, writes, flushes and shutdown run in submission order; DiscardPolicy
     * silently drops tasks submitted after shutdown.
     */
    @NonNull
    final ScheduledThreadPoolExecutor executor;
    /**
     * LogWriteTask increments before formatting, so the first entry is numbered 00000001.
     */
    @NonNull
    final AtomicInteger sequence = new AtomicInteger(0);
    /**
     * The single delayed FlushTask; each write cancels it and schedules a new one two seconds out.
     */
    @Nullable
    ScheduledFuture pendingFlush = null;
    /**
     * Opened by the first LogWriteTask and set back to null by closeWriter.
     */
    @Nullable
    BufferedWriter writer = null;
    /**
     * Tab-separated entry layout: zero-padded sequence, elapsed seconds with nine decimals,
     * five-digit pid and tid, timestamp, level, tag and message.
     */
    @NonNull
    private final String entryFormat = "%08d\t%10.9f\t[%05d-%05d] %s %s/%s:\t%s";
    /**
     * SimpleDateFormat isn't thread-safe, so each thread gets its own instance; the pattern
     * separates hour, minute and second with dots, keeping colons out of the file name.
     */
    private static final ThreadLocal<SimpleDateFormat> fileNameDateFormat = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd'T'HH.mm.ss", Locale.US);
        }
    };
    /**
     * Per-thread millisecond timestamp for entries, package-visible so LogWriteTask can format on
     * the logger thread.
     */
    static final ThreadLocal<SimpleDateFormat> entryDateFormat = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US);
        }
    };

    /**
     * Callers go through create; requireNonNull fails fast on a null directory or file before any
     * thread starts.
     */
    private FileLogger(@NonNull final File dir, @NonNull final File file) {
        logDir = Objects.requireNonNull(dir);
        logFile = Objects.requireNonNull(file);

        // LoggerThreadFactory names the thread and lowers its priority; CleanupTask is the first
        // task queued.
        executor = new ScheduledThreadPoolExecutor(1,
                new LoggerThreadFactory(this),
                new ThreadPoolExecutor.DiscardPolicy());

        // clear old files
        executor.execute(new CleanupTask(this));
    }

    /**
     * Flush and close are tried separately so a failed flush still attempts the close; nulling the
     * field makes a later LogWriteTask open a writer instead of using a closed one.
     */
    final void closeWriter() {
        if (writer != null) {
            try {
                writer.flush();
            } catch (IOException e) {
                // ignore
            }

            try {
                writer.close();
            } catch (IOException e) {
                // ignore
            }

            writer = null;
        }
    }

    /**
     * Maps the Android priority to a Level and queues the entry; returns 0 in every case.
     */
    @Override
    public int print(final int priority, @NonNull final String tag, @NonNull final String msg) {
        // Priority 7 becomes E, and an unlisted value such as 1 becomes V.
        final Level level = Level.fromLogPriority(priority);
        logEntry(level, tag, msg);

        return 0;
    }

    /**
     * Runs on the finalizer thread if the logger is collected; shutdown lets already queued tasks
     * run.
     */
    @Override
    protected void finalize() throws Throwable {
        try {
            closeWriter();

            if (executor.isShutdown()) {
                return;
            }

            executor.shutdown();
        } finally {
            super.finalize();
        }
    }

    /**
     * Logs at E level; only tag and message are written, not the throwable.
     */
    @Override
    public int printError(@NonNull final String tag, @NonNull final String msg, @NonNull final Throwable tr) {
        final Level level = Level.E;
        logEntry(level, tag, msg);

        return 0;
    }

    /**
     * A logger created at 09:05:30 writes to yyyy-MM-ddT09.05.30_sdk.txt in dir; two loggers
     * created within the same second get the same name, and the file appears only on the first
     * write.
     */
    @NonNull
    public static FileLogger create(@NonNull final File dir) {
        final SimpleDateFormat df = fileNameDateFormat.get();
        final String date = df.format(new Date());
        final String name = String.format("%s_sdk.txt", date);
        final File file = new File(dir, name);

        final FileLogger logger = new FileLogger(dir, file);
        return logger;
    }

    /**
     * Queued instead of run directly, so entries already submitted are written before ShutdownTask
     * closes the writer and stops the executor.
     */
    public void close() {
        executor.execute(new ShutdownTask(this));
    }

    /**
     * No range check here; LogController.setFileLoggerLevel validates the value before calling.
     */
    public void setLevel(final int level) {
        this.minLevel = level;
    }

    /**
     * Runs on the caller's thread so pid, tid, elapsed time and date reflect the moment of
     * logging, not the later write.
     */
    private void logEntry(@NonNull final Level level,
            @NonNull final String tag,
            @NonNull final String msg) {
        if (logDir == null) {
            return;
        }

        // With minLevel 6, a W entry (priority 5) is dropped.
        final int priority = level.priority;
        if (priority < minLevel) {
            return;
        }

        // get values
        final long pid = android.os.Process.myPid();
        final long tid = android.os.Process.myTid();

        final long elapsedMillis = SystemClock.elapsedRealtime() - startTimeMillis;

        final Date date = new Date();
        executor.execute(new LogWriteTask(this, elapsedMillis, pid, tid, date, level, tag, msg));
    }

    /**
     * priority is what logEntry compares with minLevel; the constant's name is what fills the
     * entry's level column.
     */
    enum Level {
        S(0, 2),
        V(1, 2),
        D(-2, 3),
        I(2, 4),
        W(3, 5),
        E(4, 6),
        N(-99, 0);

        private final int code;
        private final int priority;

        Level(final int code, final int logPriority) {
            this.code = code;
            this.priority = logPriority;
        }

        /**
         * Priorities 2 to 6 map to V, D, I, W, E; 7 also maps to E and anything else falls back to
         * V, so S and N are never returned.
         */
        @NonNull
        static Level fromLogPriority(final int logPriority) {
            switch (logPriority) {
                case 2:
                    return V;
                case 3:
                    return D;
                case 4:
                    return I;
                case 5:
                    return W;
                case 6:
                case 7:
                    return E;
            }

            return V;
        }
    }
}
