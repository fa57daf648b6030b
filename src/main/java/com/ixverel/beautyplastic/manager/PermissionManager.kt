/*
 * Checks a runtime permission against the context and asks the given launcher to request it only
 * when it is not yet granted; the answer arrives through the launcher's own registered callback.
 */
package com.ixverel.beautyplastic.manager

import android.content.Context
import android.content.pm.PackageManager
import androidx.activity.result.ActivityResultLauncher

object PermissionManager {

    fun checkPermission(context: Context, permission: String): Boolean {
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED
    }

    fun requestPermission(
        context: Context,
        permission: String,
        permissionResultLauncher: ActivityResultLauncher<String>
    ) {
        if (!checkPermission(context, permission)) {
            permissionResultLauncher.launch(permission)
        }
    }
}
