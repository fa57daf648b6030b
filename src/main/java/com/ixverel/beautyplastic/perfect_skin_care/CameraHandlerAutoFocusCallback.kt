/*
 * Autofocus listener that only logs whether focusing succeeded and changes no camera or view
 * state.
 */
package com.ixverel.beautyplastic.perfect_skin_care

import android.util.Log

object CameraHandlerAutoFocusCallback : PerfectCamera.AutoFocusCallback {
    override fun onAutoFocus(success: Boolean, camera: PerfectCamera?) {
        Log.d("SkinCareCaptureActivity", "[Camera.AutoFocusCallback] success=$success")
    }
}
