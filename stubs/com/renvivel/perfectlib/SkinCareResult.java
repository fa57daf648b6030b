// Stands in for the renamed vendor face/makeup SDK (com.renvivel, not served here): the images of a finished
// skin analysis. The stand-in engine analyses nothing, so no result holds an image.
package com.renvivel.perfectlib;

import android.graphics.Bitmap;

public final class SkinCareResult {
    private SkinCareResult() {
    }

    public Bitmap getWrinkleImage(int width, int height) {
        return null;
    }

    public Bitmap getWhiteningImage(int width, int height) {
        return null;
    }

    public Bitmap getMoistureImage(int width, int height) {
        return null;
    }
}
