package co.ab180.airbridge.retry

import android.content.Context
import co.ab180.airbridge.internal.common.extension.toUri

object DeepLinkFilter {

    /**
     * The host used by Expo Development Clients for their internal deep links
     * (e.g. <package name>://expo-development-client).
     */
    private const val EXPO_DEV_CLIENT_HOST = "expo-development-client"

    /**
     * Returns true if this URL should be processed as a real deep link.
     * Expo Development Client internal deep links return false.
     */
    fun isNotDevClientLink(context: Context, url: String): Boolean {
        val uri = url.toUri()
        // False only when both match exactly, as in <package name>://expo-development-client. A
        // null scheme or host keeps the link.
        return uri.scheme != context.packageName || uri.host != EXPO_DEV_CLIENT_HOST
    }
}
