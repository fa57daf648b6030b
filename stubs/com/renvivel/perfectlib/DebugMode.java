// Stands in for the renamed vendor face/makeup SDK (com.renvivel, not served here): which logs the SDK writes,
// and from which level.
package com.renvivel.perfectlib;

import java.io.File;

public final class DebugMode {
    final boolean logcatEnabled;
    final int logcatLevel;
    final boolean fileLoggerEnabled;
    final File fileLoggerDirectory;
    final int fileLoggerLevel;

    private DebugMode(Builder builder) {
        logcatEnabled = builder.logcatEnabled;
        logcatLevel = builder.logcatLevel;
        fileLoggerEnabled = builder.fileLoggerEnabled;
        fileLoggerDirectory = builder.fileLoggerDirectory;
        fileLoggerLevel = builder.fileLoggerLevel;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private boolean logcatEnabled;
        private int logcatLevel;
        private boolean fileLoggerEnabled;
        private File fileLoggerDirectory;
        private int fileLoggerLevel;

        private Builder() {
        }

        public Builder enableLogcat(int level) {
            logcatEnabled = true;
            logcatLevel = level;
            return this;
        }

        public Builder enableFileLogger(File directory, int level) {
            fileLoggerEnabled = true;
            fileLoggerDirectory = directory;
            fileLoggerLevel = level;
            return this;
        }

        public DebugMode build() {
            return new DebugMode(this);
        }
    }
}
