/*
 * Wraps Bitmap.createBitmap so that a null result throws BitmapNullException instead of being
 * returned, and adds copy, validity and debug-string helpers. The exception extends
 * OutOfMemoryError, so callers that catch that error also catch a failed creation.
 */
package com.renvivel.common.utility;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

public final class Bitmaps
{
    /**
     * Thrown only by checkNotNull; the message carries the requested size and options.
     */
    public static final class BitmapNullException extends OutOfMemoryError
    {
        public BitmapNullException(final String detailMessage)
        {
            super(detailMessage);
        }
    }

    private Bitmaps() {
    }

    private static Bitmap checkNotNull(final Bitmap bitmap, final String source)
    {
        if (bitmap == null) {
            throw new BitmapNullException("Bitmap.createBitmap() returns null: " + source);
        }
        return bitmap;
    }

    public static Bitmap copyBitmap(final Bitmap bitmap)
    {
        // The copy is always ARGB_8888 whatever the source config is. Drawing at 0,0 with no paint
        // puts the source pixels onto the new mutable bitmap.
        final Bitmap bitmap2 = createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        new Canvas(bitmap2).drawBitmap(bitmap, 0.0f, 0.0f, null);
        return bitmap2;
    }

    public static Bitmap createBitmap(final int width, final int height, final Bitmap.Config config) {
        // For example, a null result for 100, 50, ARGB_8888 throws with the message ending "100x50
        // ARGB_8888".
        return checkNotNull(Bitmap.createBitmap(width, height, config), width + "x" + height + " " + config);
    }

    public static Bitmap createBitmap(final Bitmap source, final int x, final int y, final int width, final int height, final Matrix m, final boolean filter) {
        return checkNotNull(Bitmap.createBitmap(source, x, y, width, height, m, filter), width + "x" + height + "+" + x + "+" + y + " matrix:" + m + " filter:" + filter);
    }

    /**
     * False for null or recycled bitmaps, since a recycled bitmap can no longer be drawn.
     */
    public static boolean isValid(final Bitmap bitmap) {
        return bitmap != null && !bitmap.isRecycled();
    }

    public static String toString(final Bitmap bitmap) {
        if (bitmap != null) {
            return bitmap + " [" + bitmap.getWidth() + "x" + bitmap.getHeight() + ", config=" + bitmap.getConfig() + ", hasAlpha=" + bitmap.hasAlpha() + ", isRecycled=" + bitmap.isRecycled() + ", isMutable=" + bitmap.isMutable() + "]";
        }
        return "null";
    }
}
