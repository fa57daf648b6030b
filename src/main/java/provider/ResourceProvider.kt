package provider

/**
 * Resolves string resources for code that holds no Context, such as view models.
 */
interface ResourceProvider {
    fun getString(resId: Int): String
}
