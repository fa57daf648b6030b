/*
 * Launches FaceScanResultActivity with the scan's s3 key, persona key and image URI as intent
 * extras. It is packaged as a no-argument function object, so an instance can be passed wherever a
 * () -> Unit callback is expected.
 */
package com.ixverel.beautyplastic.compose.face_scanner

import android.content.Context
import android.content.Intent

import com.ixverel.beautyplastic.activity.face_scanner.FaceScanResultActivity

internal class OpenResultAction(
    private val s3Key: String?,
    private val context: Context,
    private val personaKey: String,
    private val imageUri: String?
) : () -> Unit {
    fun openResultActivity() {
        // A null s3Key makes the call do nothing: no intent is built and no activity starts.
        // imageUri may still be null inside the extras.
        s3Key?.let { s3KeyForActivity ->
            val intent = Intent(context, FaceScanResultActivity::class.java).apply {
                putExtra("s3_key", s3KeyForActivity)
                putExtra("persona_key", personaKey)
                putExtra("image_uri", imageUri)
            }
            context.startActivity(intent)
        }
    }

    override fun invoke(): Unit {
        openResultActivity()
        return Unit // Returning Unit as void
    }
}
