// Stands in for the renamed vendor face/makeup SDK (com.renvivel, not served here): marks pictures made in
// developer mode with a "DEVELOPER MODE" text across their middle.
package com.renvivel.perfectlib.developermode;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public final class WatermarkBlender {
    public static volatile boolean isDeveloperMode;

    private WatermarkBlender() {
    }

    public static void blendDeveloperMode(Bitmap bitmap) {
        if (!isDeveloperMode || bitmap == null || !bitmap.isMutable()) {
            return;
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.argb(128, 255, 255, 255));
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(bitmap.getWidth() / 12f);
        new Canvas(bitmap).drawText("DEVELOPER MODE", bitmap.getWidth() / 2f, bitmap.getHeight() / 2f, paint);
    }
}
