// Stands in for the renamed vendor face/makeup SDK (com.renvivel, not served here): small file helpers.
package com.renvivel.common.io;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;

public final class IO {
    private IO() {
    }

    /** [path] with one trailing separator, so a file name can be appended. */
    public static String makeDirPrefix(String path) {
        return path.endsWith(File.separator) ? path : path + File.separator;
    }

    public static void closeNoThrow(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
            // nothing left to do with a stream that cannot be closed
        }
    }
}
