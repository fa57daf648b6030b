@file:JvmName("DeepLinkOpener")

package co.ab180.airbridge.billing.api

import android.content.Context
import android.content.Intent
import co.ab180.airbridge.internal.common.extension.parseUri
import co.ab180.airbridge.internal.common.log.Logger2

/**
 * Open [url] in an external app via `Intent.ACTION_VIEW` with flags
 * `FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_SINGLE_TOP`.
 *
 * Returns:
 * - `true` if [url] was non-null/non-empty AND `startActivity` succeeded
 * - `false` if [url] was null/empty OR an exception was thrown (the
 *   exception is logged under [logTag])
 *
 * @param context the launching `Context`.
 * @param url the deep-link URL to open; nullable / empty short-circuits
 *   to `false`.
 * @param logTag the logger tag used when opening fails.
 */
fun openUrl(context: Context, url: String?, logTag: String): Boolean {
    val nullableUrl = url
    if (nullableUrl.isNullOrEmpty()) return false
    return try {
        val uri = nullableUrl.parseUri()
        // NEW_TASK lets a non-Activity context start the activity; SINGLE_TOP reuses the instance
        // already on top.
        val intent = Intent(Intent.ACTION_VIEW, uri).setFlags(
            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP,
        )
        context.startActivity(intent)
        true
    } catch (e: Throwable) {
        Logger2.instance.logger(logTag).error(e)
        false
    }
}
