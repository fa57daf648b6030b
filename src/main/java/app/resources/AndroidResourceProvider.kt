/*
 * Resolves string resource ids through the wrapped Android Context.
 */
package app.resources

import android.content.Context
import provider.ResourceProvider

class AndroidResourceProvider(private val context: Context) : ResourceProvider {
    override fun getString(resId: Int): String {
        return context.getString(resId)
    }
}
