/*
 * Builds a SENDTO intent from the stored URI and pins it to one resolved app, so each app found by
 * a query can get its own intent.
 */
package com.ixverel.beautyplastic.helper

import android.content.ComponentName
import android.content.Intent
import android.content.pm.ResolveInfo
import android.net.Uri

internal class EmailIntentFactory(
    private val uri: String
) : (ResolveInfo) -> Intent {
    override fun invoke(app: ResolveInfo): Intent {
        val packageName = app.activityInfo.packageName
        val emailIntent = Intent(Intent.ACTION_SENDTO, Uri.parse(uri))
        // Setting both component and package targets exactly this activity, so the system does not
        // offer a chooser.
        emailIntent.component = ComponentName(packageName, app.activityInfo.name)
        emailIntent.setPackage(packageName)
        return emailIntent
    }
}
