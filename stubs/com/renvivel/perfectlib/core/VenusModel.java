// Stands in for the renamed vendor face/makeup SDK (com.renvivel, not served here): finds an engine model file,
// in the app's assets (prefix + version + suffix) or as a file named by its version, under a folder.
package com.renvivel.perfectlib.core;

import android.content.Context;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public final class VenusModel {
    private VenusModel() {
    }

    public static final class Assets {
        final String fileName;

        public Assets(String prefix, String suffix, String version) {
            this.fileName = prefix + version + suffix;
        }

        /** The asset path of the model; throws when the app has no such asset. */
        public static String getPath(Context context, String folder, Assets model) throws IOException {
            String path = getPathIfExist(context, folder, model);
            if (path == null) {
                throw new FileNotFoundException(folder + model.fileName);
            }
            return path;
        }

        /** The asset path of the model, or null when the app has no such asset. */
        public static String getPathIfExist(Context context, String folder, Assets model) {
            String path = folder + model.fileName;
            try (InputStream ignored = context.getAssets().open(path)) {
                return path;
            } catch (IOException e) {
                return null;
            }
        }
    }

    public static final class Files {
        final String fileName;

        public Files(String version) {
            this.fileName = version;
        }

        public static String getPath(String folder, Files model) throws IOException {
            String path = getPathIfExist(folder, model);
            if (path == null) {
                throw new FileNotFoundException(folder + model.fileName);
            }
            return path;
        }

        public static String getPathIfExist(String folder, Files model) {
            File file = new File(folder, model.fileName);
            return file.isFile() ? file.getAbsolutePath() : null;
        }
    }
}
