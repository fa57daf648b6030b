package app.result

/**
 * One page of items with the links to the next and previous pages.
 */
data class PagedData2<out T>(
    val items: List<T>,
    val nextUrl: String?,
    val prevUrl: String?
)
