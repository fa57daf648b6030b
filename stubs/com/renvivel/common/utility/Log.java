// Stands in for the renamed vendor face/makeup SDK (com.renvivel, not served here): the SDK's log, sent
// to a default printer (logcat, or nothing) and to any added printers, from a minimum level.
package com.renvivel.common.utility;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Log {
    public static final int VERBOSE = android.util.Log.VERBOSE;
    public static final int DEBUG = android.util.Log.DEBUG;
    public static final int INFO = android.util.Log.INFO;
    public static final int WARN = android.util.Log.WARN;
    public static final int ERROR = android.util.Log.ERROR;

    private static final List<Printer> PRINTERS = new CopyOnWriteArrayList<>();
    private static volatile Printer defaultPrinter = DefaultPrinter.DEFAULT;
    private static volatile int logLevel = VERBOSE;

    private Log() {
    }

    public interface Printer {
        int print(int priority, String tag, String msg);

        int printError(String tag, String msg, Throwable tr);
    }

    public enum DefaultPrinter implements Printer {
        /** Writes to logcat. */
        DEFAULT {
            @Override
            public int print(int priority, String tag, String msg) {
                return android.util.Log.println(priority, tag, msg);
            }

            @Override
            public int printError(String tag, String msg, Throwable tr) {
                return android.util.Log.e(tag, msg, tr);
            }
        },
        /** Writes nowhere. */
        NOP {
            @Override
            public int print(int priority, String tag, String msg) {
                return 0;
            }

            @Override
            public int printError(String tag, String msg, Throwable tr) {
                return 0;
            }
        }
    }

    public static void setDefaultPrinter(Printer printer) {
        defaultPrinter = printer != null ? printer : DefaultPrinter.NOP;
    }

    public static void addPrinter(Printer printer) {
        PRINTERS.add(printer);
    }

    public static void removePrinter(Printer printer) {
        PRINTERS.remove(printer);
    }

    public static void setLogLevel(int level) {
        logLevel = level;
    }

    public static int d(String tag, String msg) {
        return print(DEBUG, tag, msg, null);
    }

    public static int d(String tag, String msg, Throwable tr) {
        return print(DEBUG, tag, msg, tr);
    }

    public static int i(String tag, String msg) {
        return print(INFO, tag, msg, null);
    }

    public static int w(String tag, String msg) {
        return print(WARN, tag, msg, null);
    }

    public static int w(String tag, String msg, Throwable tr) {
        return print(WARN, tag, msg, tr);
    }

    public static int e(String tag, String msg) {
        return print(ERROR, tag, msg, null);
    }

    public static int e(String tag, String msg, Throwable tr) {
        return print(ERROR, tag, msg, tr);
    }

    /** Returns what the default printer returns: the bytes logcat wrote, or 0. */
    private static int print(int priority, String tag, String msg, Throwable tr) {
        if (priority < logLevel) {
            return 0;
        }
        String text = tr == null ? msg : msg + '\n' + android.util.Log.getStackTraceString(tr);
        int written = defaultPrinter.print(priority, tag, text);
        for (Printer printer : PRINTERS) {
            if (tr != null && priority == ERROR) {
                printer.printError(tag, msg, tr);
            } else {
                printer.print(priority, tag, text);
            }
        }
        return written;
    }
}
