package app.resources

import android.content.Context

class AndroidResourceProvider(private val context: Context) : StringProvider {
    /**
     * The text is resolved through the held context and follows its configuration.
     */
    override fun getString(resId: Int): String {
        return context.getString(resId)
    }
}
