/*
 * Produces cache keys for Uri image data; only resource URIs get a configuration suffix, while all
 * other schemes key on the URI string alone, so options never affect them.
 */
package image.key

import android.content.ContentResolver
import android.net.Uri
import image.request.Options
import imagecache.ImageCacheUtils

class UriKeyGenerator : KeyGenerator<Uri> {

    override fun createKey(data: Uri, options: Options): String {
        return buildKey(data, options)
    }

    fun buildKey(uri: Uri, options: Options): String {
        return when (uri.scheme) {
            ContentResolver.SCHEME_ANDROID_RESOURCE -> {
                val configuration = ImageCacheUtils.configurationKey(
                    options.context.resources.configuration
                )
                "$uri-$configuration"
            }
            else -> uri.toString()
        }
    }
}
