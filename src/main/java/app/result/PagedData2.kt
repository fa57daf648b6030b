package app.result

/**
 * Items are untyped, so callers must cast each element themselves.
 */
data class PagedData2(
    val items: List<*>,
    val nextUrl: String?,
    val prevUrl: String?
)
