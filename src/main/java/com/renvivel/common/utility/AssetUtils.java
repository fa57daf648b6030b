/*
 * Copies a folder tree out of the app's bundled assets into a folder on disk, and decodes a bitmap
 * from either an asset path or a file path. copy lists one asset folder, mirrors each entry under
 * the destination, and calls itself for any entry that cannot be opened as a file. Errors are
 * logged for each entry, so one failure does not stop the rest of the loop.
 */
package com.renvivel.common.utility;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.renvivel.common.PfCommons;
import com.renvivel.common.io.IO;
import com.google.common.io.ByteStreams;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class AssetUtils
{
    /**
     * loadImage checks the same literal prefix and strips its 9 characters to get the
     * asset-relative path.
     */
    public static final String URI_SCHEME = "assets://";

    public static void copy(final Context context, final String assetFolder, final File destFolder)
    {
        android.util.Log.d("AssetUtils", "Asset folder : " + assetFolder);
        final AssetManager assetManager = context.getApplicationContext().getAssets();
        final String[] array;
        try {
            // If listing throws, nothing is copied and the method returns after logging.
            array = assetManager.list(assetFolder);
        }
        catch (Throwable e) {
            android.util.Log.e("AssetUtils", "List asset files failed.", e);
            return;
        }
        for (final String s : array) {
            // Entries keep their full path from the asset root. For example, folder "fonts", entry
            // "a.ttf" and destFolder /data/x give asset path "fonts/a.ttf" and destination
            // /data/x/fonts/a.ttf.
            final String path = assetFolder + "/" + s;
            String destPath = destFolder.getAbsolutePath();
            // An empty absolute path makes the destination the bare asset path; otherwise a
            // trailing slash is ensured before joining.
            if (TextUtils.isEmpty(destPath)) {
                destPath = "";
            }
            else if (!destPath.endsWith("/")) {
                destPath = destPath + "/";
            }
            final String fullDestPath = destPath + path;
            final File destFile = new File(fullDestPath);
            // Parents are created first so FileOutputStream can create the file.
            if (destFile.getParentFile() != null) {
                destFile.getParentFile().mkdirs();
            }
            try {
                try {
                    // Opening fails with FileNotFoundException when the entry is a folder
                    assetManager.open(path).close();
                    // A second stream is opened for the real copy; try-with-resources closes both
                    // streams even when the copy throws.
                    try (InputStream is = assetManager.open(path);
                         FileOutputStream fos = new FileOutputStream(destFile)) {
                        ByteStreams.copy(is, fos);
                    }
                }
                catch (FileNotFoundException e) {
                    // The entry is a folder: create it and copy its content recursively
                    if (!destFile.mkdirs() && !destFile.isDirectory()) {
                        // Reached only when mkdirs fails and no folder exists there; the
                        // IOException is caught below, logged, and the entry is skipped.
                        throw new IOException("Create folder failed. folder=" + destFile);
                    }
                    // The same destFolder is passed with path as the new asset folder, so nesting
                    // below the asset root is kept on disk.
                    copy(context, path, destFolder);
                }
            }
            catch (Throwable t) {
                // Errors are logged and the loop moves on to the next entry.
                android.util.Log.e("AssetUtils", "Copy asset files failed.", t);
            }
        }
    }

    public static Bitmap loadImage(final String imagePath)
    {
        InputStream is = null;
        try {
            final Context context = PfCommons.getApplicationContext();
            final AssetManager assetManager = context.getAssets();
            if (imagePath.startsWith("assets://")) {
                is = assetManager.open(imagePath.substring(9));
            }
            else {
                is = new FileInputStream(imagePath);
            }
            // BitmapFactory returns null when the data cannot be decoded, so a null result does
            // not always mean an exception.
            return  BitmapFactory.decodeStream(is);
        } catch (Throwable th) {
            Log.e("AssetUtils", "loadImage", th);
            return null;
        } finally {
            // Runs on success and on failure, so the stream is closed without throwing in both
            // cases.
            IO.closeNoThrow(is);
        }
    }

    private AssetUtils() {}
}
