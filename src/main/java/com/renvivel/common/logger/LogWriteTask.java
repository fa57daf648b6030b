/*
 * Writes one formatted entry to the logger's file on the logger thread. On first use it makes sure
 * the log directory exists and opens a 16 KB buffered writer. It then replaces any pending delayed
 * flush with one two seconds out, so output reaches disk after a pause in logging, and finally
 * formats and writes the line. Every value except the sequence number was captured by
 * FileLogger.logEntry on the calling thread.
 */
package com.renvivel.common.logger;

import androidx.annotation.NonNull;

import com.renvivel.common.utility.Log;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Writes log message to file.
 */
final class LogWriteTask
        implements Runnable {
    private FileLogger logger;
    private long elapsedMillis;
    private long pid;
    private long tid;
    @NonNull
    private Date date;
    @NonNull
    private FileLogger.Level level;
    @NonNull
    private String tag;
    @NonNull
    private String message;

    LogWriteTask(@NonNull final FileLogger logger,
            final long elapsedMillis,
            final long pid,
            final long tid,
            @NonNull final Date date,
            @NonNull final FileLogger.Level level,
            @NonNull final String tag,
            @NonNull final String message) {
        this.logger = logger;
        this.elapsedMillis = elapsedMillis;
        this.pid = pid;
        this.tid = tid;
        this.date = date;
        this.level = level;
        this.tag = tag;
        this.message = message;
    }

    @Override
    public void run() {
        // writer is null before the first entry and after closeWriter.
        if (logger.writer == null) {
            if (logger.logDir.exists()) {
                // A plain file in the directory's place is deleted so mkdirs can create the
                // directory.
                if (!logger.logDir.isDirectory()) {
                    //noinspection ResultOfMethodCallIgnored
                    logger.logDir.delete();
                    //noinspection ResultOfMethodCallIgnored
                    logger.logDir.mkdirs();
                }
            } else {
                //noinspection ResultOfMethodCallIgnored
                logger.logDir.mkdirs();
            }

            try {
                // false truncates any existing file of that name.
                final boolean append = false;
                logger.writer = new BufferedWriter(new FileWriter(logger.logFile, append), 16 * 1024);
            } catch (IOException e) {
                // Without a writer this entry is dropped; the next task tries to open it again.
                Log.w("FileLogger", "Cannot create log writer", e);
                return;
            }
        }

        // postpone flushing to later
        if (logger.pendingFlush != null) {
            // false lets a flush that is already running finish.
            final boolean mayInterruptIfRunning = false;
            logger.pendingFlush.cancel(mayInterruptIfRunning);
        }

        // Debounce: writes at 0 s, 1 s and 1.5 s leave one flush pending at 3.5 s.
        logger.pendingFlush = logger.executor.schedule(new FlushTask(logger),
                2,
                TimeUnit.SECONDS);

        try {
            // 1500 ms elapsed prints as 1.500000000, and pid 123 as 00123.
            final String entry = String.format(Locale.US, "%08d\t%10.9f\t[%05d-%05d] %s %s/%s:\t%s",
                    logger.sequence.incrementAndGet(),
                    elapsedMillis / 1000f,
                    pid,
                    tid,
                    FileLogger.entryDateFormat.get().format(date),
                    level,
                    tag,
                    message);

            // A newline is added only when the message doesn't already end with one.
            logger.writer.write(entry);

            // ensure newline
            if (!message.endsWith("\n") && !message.endsWith("\r")) {
                logger.writer.newLine();
            }
        } catch (IOException e) {
            Log.w("FileLogger", "Cannot log message", e);
        }
    }
}
